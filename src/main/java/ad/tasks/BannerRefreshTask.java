package ad.tasks;

import android.content.Context;

/**
 * Runnable that AdManager.refreshBanners posts to the main looper. It calls the adapter's
 * three-argument load with the captured context and slot config and no listener.
 */
final class BannerRefreshTask implements Runnable {
    final AdAdapter adapter;
    final Context context;
    final AdSlotConfig config;

    BannerRefreshTask(AdAdapter adapter,  Context context, AdSlotConfig config) {
        this.adapter = adapter;
        this.context = context;
        this.config = config;

    }

    public void run() {
        adapter.load(context, null, config);
    }
}
