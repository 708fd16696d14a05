// Stand-in for the ew ad SDK's app-store record of a self ad (com.ew.sdk.model.SelfMarketInfo); the
// real SDK is not served.
package com.ew.sdk.model;

public class SelfMarketInfo {
    public String main;
    public String[] others;
}
