// Stand-in for Audience Network's ad listener (com.facebook.ads.AdListener); the Facebook Audience
// Network SDK is not served.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
