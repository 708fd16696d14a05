// Stand-in for Audience Network's ad type (com.facebook.ads.Ad); the Facebook Audience Network
// SDK is not served.
package com.facebook.ads;

public interface Ad {
}
