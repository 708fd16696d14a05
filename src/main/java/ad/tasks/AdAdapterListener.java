/*
 * Callbacks through which an adapter reports that its ad loaded, failed, was shown, was clicked or
 * was closed.
 */
package ad.tasks;

import android.view.View;

/**
 * Callbacks an adapter can send to a listener set through load or setListener.
 */
public interface AdAdapterListener {
    void onAdLoaded(View view);
    void onAdFailed();
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
}
