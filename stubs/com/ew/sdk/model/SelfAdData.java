// Stand-in for the ew ad SDK's self-ad record (com.ew.sdk.model.SelfAdData); the real SDK is not
// served. Public fields only, as the ad code and JsonUtil read and write them.
package com.ew.sdk.model;

import android.text.TextUtils;

import java.util.List;

public class SelfAdData {
    public String name;
    public String title;
    public String sdesc;
    public String ldesc;
    public String offer_title;
    public String offer_sdesc;
    public String offer_ldesc;
    public String condition;
    public String pkgname;
    public String icon;
    public String iconurl;
    public String action;
    public String uri;
    public String weburl;
    public int weight;
    public String tasktype;
    public String socialid;
    public String feature;
    public int coins;
    public String pub_account;
    public SelfMarketInfo market;
    public String appfeature;
    public int order;
    public List<SelfImageInfo> img;

    /** The icon field, else the URL of the first image of type "icon", else "". */
    public String getIconUrl() {
        if (!TextUtils.isEmpty(icon)) {
            return icon;
        }
        if (img != null) {
            for (SelfImageInfo image : img) {
                if ("icon".equals(image.type)) {
                    return image.imgUrl;
                }
            }
        }
        return "";
    }
}
