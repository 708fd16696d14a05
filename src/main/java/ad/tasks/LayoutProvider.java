/*
 * Gives the resource names of the native ad layouts; ResourceLookup turns them into layout ids at
 * run time, so each name must match a layout in the app's resources.
 */
package ad.tasks;

/**
 * Names of the native ad layouts in the app's resources.
 */
public class LayoutProvider {

    /** Icon, title, description and wide image: the Appnext banner and the self banner. */
    public static String getBannerLayout() {
        return "ad_native_banner";
    }

    /** The banner layout's views and a call-to-action button: the AppLovin native ad. */
    public static String getAppLovinNativeLayout() {
        return "ad_native_applovin";
    }

    /** A strip with icon, title, description and install button: the Audience Network ad. */
    public static String getFacebookNativeLayout() {
        return "ad_facebook_native";
    }
}
