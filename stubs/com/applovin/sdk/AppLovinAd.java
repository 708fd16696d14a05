// Stand-in for AppLovin's loaded full-screen ad (com.applovin.sdk.AppLovinAd); the AppLovin SDK
// is not served. A placeholder ad carries nothing.
package com.applovin.sdk;

public class AppLovinAd {
}
