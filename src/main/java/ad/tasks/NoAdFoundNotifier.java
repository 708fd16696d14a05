/*
 * Runnable that tells an AdLoader's listener that no ad was found, and skips the call when no
 * listener is set.
 */
package ad.tasks;

class NoAdFoundNotifier implements Runnable {
    final AdLoader owner;

    NoAdFoundNotifier(AdLoader owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.noAdFound();
        }
    }
}
