// Stand-in for the ad server's report of follow-task clicks (ad.tasks.ClickReporter); no ad server
// answers here, so a report goes to the log; a click id is a random UUID.
package ad.tasks;

import android.content.Context;

import java.util.UUID;

/**
 * Click ids and the reports of follow-task clicks.
 */
public class ClickReporter {

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static void reportClick(Context context, String feature, String socialId, int coins) {
        Logger.log(context.getPackageName(), AdSdk.AD_TYPE_TASK, "follow click id=" + AdSettings.clickId
                + " feature=" + feature + " socialid=" + socialId + " coins=" + coins);
    }
}
