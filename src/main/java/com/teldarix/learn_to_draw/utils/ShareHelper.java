/*
 * Shares an image file through ACTION_SEND. shareToApp maps the tapped option's view id to a
 * target app id and a not-installed message. shareToPackage then builds the intent with a
 * FileProvider content URI, narrows it to a matching installed app, and opens a chooser or shows a
 * toast.
 */
package com.teldarix.learn_to_draw.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import learntodraw.howtodraw.animals.R;

public class ShareHelper {

    public static void shareToApp(DialogInterface dialog, int which, Context context, String path) {
        // which is compared with view ids, so callers pass the id of the clicked view; unknown ids
        // do nothing. The "more" option passes no package, so any app can receive the share.
        switch (which) {
            case R.id.google:
                shareToPackage("com.google.android.apps.plus", R.string.google_not_install, context, path);
                break;
            case R.id.facebook:
                shareToPackage("com.facebook.katana", R.string.facebook_not_install, context, path);
                break;
            case R.id.ins:
                shareToPackage("com.instagram.android", R.string.ins_not_install, context, path);
                break;
            case R.id.twi:
                shareToPackage("com.twitter.android", R.string.twi_not_install, context, path);
                break;
            case R.id.more:
                shareToPackage(null, 0, context, path);
                break;
            default:
                break;
        }
    }

    private static void shareToPackage(String packageName, int strId, Context context, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        File file = new File(path);

        String authority = context.getResources().getString(R.string.authorities);
        // path must lie under a directory declared for this FileProvider authority, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        boolean installed = true;
        if (packageName != null) {
            installed = false;
            // Lists only apps that can receive this image/png send intent; the first whose
            // lowercased package or activity name contains the id is chosen.
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    if (resInfo.activityInfo.packageName.toLowerCase().contains(packageName)
                            || resInfo.activityInfo.name.toLowerCase().contains(packageName)) {
                        shareIntent.setPackage(resInfo.activityInfo.packageName);
                        installed = true;
                        break;
                    }
                }
            }
        }
        if (!installed) {
            Toast.makeText(context, strId, Toast.LENGTH_SHORT).show();
        } else {
            // The chooser is shown even when a package was set, and then offers only that app's
            // activities.
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_msg)));
        }
    }
}
