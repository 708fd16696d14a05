/*
 * Callbacks for one rewarded show: the reward earned, the ad closed, or a failure.
 */
package ad.tasks;

/**
 * What a rewarded adapter tells the caller of show.
 */
public interface RewardCallback {
    void onRewarded();

    void onClosed();

    void onFailed();
}
