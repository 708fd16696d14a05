/*
 * TimerTask whose every run stores a fresh ClickReporter id in the shared AdSettings.clickId.
 */
package ad.tasks;

import java.util.TimerTask;

class UpdateTimerTask extends TimerTask {
    final AdSdk sdk;

    UpdateTimerTask(AdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        AdSettings.clickId = ClickReporter.generateId();
    }
}
