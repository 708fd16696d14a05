/*
 * Executor job that runs ImageCache.read to fill the memory cache ahead of use. A missing or
 * undecodable file caches nothing.
 */
package ad.tasks;

/**
 * Reads an image file into the cache's memory, if it has been downloaded.
 */
class ImageReadTask implements Runnable {
    final AdSdk.ImageCache cache;
    final String path;

    ImageReadTask(AdSdk.ImageCache cache, String path) {
        this.cache = cache;
        this.path = path;
    }

    public void run() {
        this.cache.read(this.path);
    }
}
