package ad.tasks;

import android.view.View;

/**
 * Callbacks an adapter can send to a listener set through load or setListener.
 */
public interface AdListener2 {
    void onAdLoaded(View view);
    void onAdFailed();
    void onAdShown();
    void onAdClicked();
    void close();
}
