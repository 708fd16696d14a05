/*
 * Resolves resource names to ids through the Resources of the SDK's context, searching the app's
 * own package; getIdentifier returns 0 when no resource has that name.
 */
package ad.tasks;

import android.content.Context;

/**
 * Finds the app's resources by name, as the SDK's code has no R class of the app.
 */
public class ResourceLookup {

    public static int getLayoutId(String name) {
        return lookup(name, "layout");
    }

    public static int getId(String name) {
        return lookup(name, "id");
    }

    private static int lookup(String name, String type) {
        // AdSdk must already hold a context, or this call fails.
        Context context = AdSdk.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
