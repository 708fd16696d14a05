/*
 * Executor job that runs ImageCache.fetch for one URL and ignores its boolean result. Failures are
 * only logged inside fetch.
 */
package ad.tasks;

/**
 * Fetches an image into its file in the cache folder, unless the file is there.
 */
class ImageFetchTask implements Runnable {
    final AdSdk.ImageCache cache;
    final String url;

    ImageFetchTask(AdSdk.ImageCache cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    public void run() {
        this.cache.fetch(this.url);
    }
}
