// Stand-in for the ew ad SDK's self-ad image record (com.ew.sdk.model.SelfImageInfo); the real SDK
// is not served.
package com.ew.sdk.model;

public class SelfImageInfo {
    public String type;
    public String imgUrl;
}
