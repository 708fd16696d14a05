/*
 * Three events the adapter reports after show: a click, a close and a failure.
 */
package ad.tasks;

/**
 * What an interstitial adapter tells the caller of show.
 */
public interface InterstitialCallback {
    void onClicked();

    void onClosed();

    void onFailed();
}
