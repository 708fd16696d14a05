// Stand-in for AdMob's mediation adapter class (com.google.ads.mediation.admob.AdMobAdapter); the
// AdMob SDK at the version the code calls is not served. Only its class is used, as the key of
// a request's extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
