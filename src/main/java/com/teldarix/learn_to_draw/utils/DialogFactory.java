/*
 * Groups static helpers that read package info and the consent flag with an instance helper that
 * builds and shows the rate dialog. Every dialog is a TextOptionDialog with a message, a positive
 * label and a DismissListener, so any button only closes it. Package lookups turn a package that
 * can't be found into a default value instead of an exception.
 */
package com.teldarix.learn_to_draw.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.teldarix.learn_to_draw.dialog.TextOptionDialog;

import learntodraw.howtodraw.animals.R;

/**
 * App facts read from the package (version, channel, the user's consent) and the app's notice
 * dialogs.
 */
public class DialogFactory {
    private final Context context;

    private DialogFactory(Context context) {
        this.context = context;
    }

    public static DialogFactory getInstance(Context context) {
        // Every call makes a new instance holding the given context; none is kept between calls.
        return new DialogFactory(context);
    }

    /** Shows the pending notice: the invitation to rate the app. */
    public void show() {
        TextOptionDialog dialog = new TextOptionDialog(context);
        dialog.setTextResId(R.string.rate_text);
        dialog.setPositiveTextId(R.string.sure);
        dialog.setClickListener(new DismissListener());
        dialog.show();
    }

    /**
     * The dialog is returned without being shown, so the caller chooses when to show it.
     */
    public static TextOptionDialog createFirstSaveDialog(Context context) {
        TextOptionDialog dialog = new TextOptionDialog(context);
        dialog.setTextResId(R.string.first_save);
        dialog.setPositiveTextId(R.string.sure);
        dialog.setClickListener(new DismissListener());
        return dialog;
    }

    /** Whether the user agreed to data collection; stored under "agreed". */
    public static boolean isAgreed(Context context) {
        // Reads false until true has been stored under this key through PreferenceUtils.
        return PreferenceUtils.getBoolean(context, "agreed", false);
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            // When the package can't be found, 0 is returned.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The store channel named by the manifest's UMENG_CHANNEL meta-data, or null. */
    public static String getChannel(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both give null.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Shared by both dialogs; it closes the dialog whichever button was pressed.
     */
    static final class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
