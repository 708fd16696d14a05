// Stand-in for Appnext's native ad (com.appnext.appnextsdk.API.AppnextAd); the Appnext SDK is not
// served. A placeholder ad has plain texts and no image URLs, so nothing is fetched.
package com.appnext.appnextsdk.API;

public class AppnextAd {
    public String getAdTitle() {
        return "Appnext test ad";
    }

    public String getAdDescription() {
        return "Placeholder native ad";
    }

    public String getImageURL() {
        return "";
    }

    public String getWideImageURL() {
        return "";
    }
}
