// Stand-in for AppLovin's reward listener (com.applovin.sdk.AppLovinAdRewardListener); the
// AppLovin SDK is not served. The stand-in only ever verifies a reward.
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);
}
