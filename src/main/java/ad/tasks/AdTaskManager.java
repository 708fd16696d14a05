/*
 * Holds a singleton's in-memory ad catalog and answers ad requests with weighted random draws. The
 * catalog has placement groups parsed from a config JSON array, entry groups, pending ads and a
 * persisted list of task records. Config items go through parseAdDatas, which localizes text,
 * drops invalid, blocked, installed and unsupported items, and sorts the rest. refreshAds and
 * removeInvalidAds then prune installed or pending packages and preselect one weighted install ad
 * per group. getAd and getAdWithFallback choose a group by type and page, with "default"
 * fallbacks, filter it, write the filtered list back through updateAdGroup and draw from it.
 * Follow-task state is kept in SharedPrefs under social_json and lastClickTime_<feature>
 * (seconds), and task records under taskAdDatas.
 */
package ad.tasks;

import android.text.TextUtils;

import com.ew.sdk.model.SelfAdData;
import com.ew.sdk.model.SelfImageInfo;
import com.ew.sdk.model.SelfMarketInfo;
import com.ew.sdk.model.TaskAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 管理类
 */
public class AdTaskManager {
    /**
     * Created eagerly and shared by every caller. The four public lists below live on this one
     * object and are mutated in place by the methods here.
     */
    private static AdTaskManager instance = new AdTaskManager();
    /**
     * Placement groups built by refreshAds(String) and extended by updateAdGroup. A group is
     * matched by its adType and page strings, and "default" serves as the fallback value for both.
     */
    public List adGroups = new ArrayList();
    /**
     * Task records restored from the "taskAdDatas" preference by loadTaskAds and rewritten to it
     * by saveTaskAd and removeTaskAd. isTaskPending reads this list to hide ads whose package
     * already has a pending task.
     */
    public List taskAds = new ArrayList();
    /**
     * Entry groups filled by parseEntries and read by getEntryAds, which also prunes their content
     * lists in place.
     */
    public List entryGroups = new ArrayList();
    /**
     * Pending ads from loadPendingAds, with installed packages removed; pickRandomAd draws from
     * this list by weight.
     */
    public List pendingAds = new ArrayList();

    public static AdTaskManager getInstance() {
        return instance;
    }

    /**
     * Private, so getInstance() is the only way to reach the shared state.
     */
    private AdTaskManager() {
    }

    /**
     * 从config刷新获取到的新广告
     * @param json : 新广告信息
     */
    public void refreshAds(String json) {
        // Everything below runs in one try, so a malformed item aborts the rest. adGroups keeps
        // the groups added so far, refreshAds() is not run, and adConfigLoaded keeps its old
        // value.
        try {
            // Old groups are dropped before parsing, so the new config replaces rather than
            // merges; with unparsable JSON the list ends up empty.
            if (adGroups != null && adGroups.size() > 0) {
                adGroups.clear();
            }
            JSONArray adTypes = new JSONArray(json);
            for (int i = 0; i < adTypes.length(); i++) {
                JSONObject adType = (JSONObject) adTypes.get(i);

                String adtype = adType.optString("adtype");

                JSONArray contents = adType.optJSONArray("contents");
                // optJSONArray yields null for a missing key. parseAdDatas then catches the
                // failure and returns an empty list, so such a type still produces groups, just
                // with no ads.
                List datas = parseAdDatas(contents, false);

                String page = adType.optString("page");

                if (!TextUtils.isEmpty(adtype)) {
                    // One config item can name several types separated by commas; for example
                    // "a,b" yields two groups with the same page. Both groups point at the same
                    // datas list, so removals made through one group show in the other.
                    String[] adtypeArray = adtype.split(",");
                    for (String item : adtypeArray) {
                        AdGroup group = new AdGroup();
                        group.adType = item;
                        group.page = page;
                        group.ads = datas;
                        this.adGroups.add(group);
                    }
                }
            }
            // Prunes installed or pending packages and preselects one weighted install ad per
            // group before the config is marked as loaded.
            refreshAds();

            AdSettings.adConfigLoaded = true;
        }
        catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 广告数据转换成AdEntry集合
     * @param adArray : 广告数据
     */
    public void parseEntries(JSONArray adArray) {
        // Cleared outside the try, so a failed parse leaves only the entries read before the
        // failure.
        this.entryGroups.clear();
        try {
            if (adArray != null && adArray.length() > 0) {
                int i = 0;
                while (i < adArray.length()) {
                    AdEntry ad = new AdEntry();
                    JSONObject item = (JSONObject) adArray.get(i);
                    ad.entry = item.optString("entry");
                    JSONArray contents = item.optJSONArray("contents");
                    // Passing true makes parseAdDatas also preload the images of install ads.
                    ad.contents = parseAdDatas(contents, true);

                    this.entryGroups.add(ad);
                    i++;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 加载pending广告, 过滤已安装的应用
     * @param contents : 广告数据
     */
    public void loadPendingAds(JSONArray contents) {
        try {
            // Cleared even when contents is null, and in that case pendingLoaded is not set.
            this.pendingAds.clear();

            if (contents != null) {
                // parseAdDatas drops installed packages only for install-type ads; the loop below
                // repeats the check for every ad, follow ads included.
                this.pendingAds.addAll(parseAdDatas(contents, true));

                int i = 0;
                // The index advances only when nothing is removed, because a removal shifts the
                // next item into slot i.
                while (i < this.pendingAds.size()) {
                    SelfAdData ad = (SelfAdData) this.pendingAds.get(i);
                    if (AdSdk.getInstance().installedPkgs.contains(ad.pkgname)) {
                        pendingAds.remove(i);
                    } else {
                        i++;
                    }
                }

                AdSettings.pendingLoaded = true;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 获取任务的类型的广告 (目前有无任务)
     * @param tasktype : 任务的类型 (ALL,INSTALL,FOLLOW)
     * @return : 任务类型集合
     */
    public List getAdsByTaskType(int tasktype) {
        String sTaskType;
        // Maps the code to the string compared with each ad's tasktype: 1 is "install", 2 is
        // "follow", and 0 or any unknown code means "all". For example, code 5 behaves like 0.
        switch (tasktype) {
            case 0:
                sTaskType = "all";
                break;
            case 1:
                sTaskType = "install";
                break;
            case 2:
                sTaskType = "follow";
                break;
            default:
                sTaskType = "all";
                break;
        }

        // getAdsForType returns null when neither a matching group nor a default group exists; the
        // null check below turns that into an empty result.
        List ads = this.getAdsForType(AdSdk.AD_TYPE_TASK);
        List newAds = new ArrayList();
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); ++i) {
                SelfAdData data = (SelfAdData) ads.get(i);
                // "all" keeps every ad; otherwise an ad is kept only when its tasktype equals the
                // mapped string.
                if (sTaskType.equals("all")) {
                    newAds.add(data);
                } else if (sTaskType.equals(data.tasktype)) {
                    newAds.add(data);
                }
            }
        }

        // 可能是follow了某个应用
        return filterFollowedAds(newAds);
    }

    /**
     * 按权重从某个entry下随机抽取广告
     * @param entry : entry
     * @param count : 抽取数量
     * @return : 广告集合
     */
    public List getEntryAds(String entry, int count) {
        // Returns null only when the chosen entry is absent or empty. With no entry groups at all,
        // or when no ad has a positive weight, it returns an empty list.
        List result = null;
        List pickedAds = new ArrayList();
        if (entryGroups != null && entryGroups.size() > 0) {
            // This pruning edits the stored content lists of every entry group, so null, pending
            // and installed ads are removed for good, not just for this call.
            for (int i = 0; i < entryGroups.size(); i++) {
                AdEntry group = (AdEntry) entryGroups.get(i);
                if (group.contents != null) {
                    List ads = group.contents;
                    int j = 0;
                    while (j < ads.size()) {
                        SelfAdData ad = (SelfAdData) ads.get(j);
                        if (ad == null || isTaskPending(ad.pkgname)) {
                            ads.remove(j);
                        } else if (AdSdk.getInstance().installedPkgs.contains(ad.pkgname)) {
                            ads.remove(j);
                        } else {
                            j++;
                        }
                    }
                }
            }

            // 优先取同名entry, 否则取default
            AdEntry selectEntry = null;
            // An exact name match stops the scan. A "default" group seen earlier is only a
            // provisional choice, and with several "default" groups and no exact match the last
            // one wins. Contents are copied so the draw's removals leave the stored list intact.
            for (int i = 0; i < entryGroups.size(); i++) {
                AdEntry group = (AdEntry) entryGroups.get(i);
                if (group.entry == null || !group.entry.equals(entry)) {
                    if (group.entry != null && group.entry.equals("default")) {
                        selectEntry = new AdEntry();
                        selectEntry.entry = group.entry;
                        if (group.contents != null) {
                            selectEntry.contents = new ArrayList();
                            selectEntry.contents.addAll(group.contents);
                        }
                    }
                    continue;
                }
                selectEntry = new AdEntry();
                selectEntry.entry = group.entry;
                if (group.contents != null) {
                    selectEntry.contents = new ArrayList();
                    selectEntry.contents.addAll(group.contents);
                }
                break;
            }

            if (selectEntry == null || selectEntry.contents == null || selectEntry.contents.size() == 0) {
                return result;
            }
            // count is clamped to the number of candidates; for example, asking for 5 from 3 ads
            // yields at most 3.
            if (count > selectEntry.contents.size()) {
                count = selectEntry.contents.size();
            }

            for (int n = 0; n < count; n++) {
                // Total weight is recomputed each round because the previous pick was removed. Ads
                // with zero or negative weight never add to it and can never be drawn.
                int totalWeight = 0;
                for (int i = 0; i < selectEntry.contents.size(); i++) {
                    SelfAdData ad = (SelfAdData) selectEntry.contents.get(i);
                    if (ad.weight > 0) {
                        totalWeight += ad.weight;
                    }
                }
                if (totalWeight <= 0) {
                    // When no remaining ad has a positive weight, the draw ends and the ads
                    // already picked in earlier rounds are returned.
                    break;
                }

                // Example: weights 3, 0 and 5 give a total of 8. Index 0 to 2 picks the first ad
                // and 3 to 7 the third. The picked ad is removed, so no ad appears twice.
                int index = new Random().nextInt(totalWeight);
                int j = 0;
                int lastWeight = 0;
                while (j < selectEntry.contents.size()) {
                    SelfAdData ad = (SelfAdData) selectEntry.contents.get(j);
                    if (ad.weight > 0) {
                        lastWeight += ad.weight;
                        if (index < lastWeight) {
                            pickedAds.add(ad);
                            selectEntry.contents.remove(j);
                            break;
                        }
                    }
                    j++;
                }
            }
        }
        result = pickedAds;
        return result;
    }

    /**
     * 过滤已follow过的任务广告
     * @param ads :　广告信息集合
     * @return : 过滤后的集合
     */
    public List filterFollowedAds(List ads) {
        // Times are whole seconds since the epoch, matching what saveSocialClick and
        // clickFollowTask store.
        List newAds = new ArrayList();
        List socialAds = new ArrayList();
        List followFeatures = new ArrayList();
        long now = System.currentTimeMillis() / 1000;
        // A stored list that fails to parse is logged and treated as empty.
        String fetchJson = SharedPrefs.getInstance().getString("social_json");
        if (!TextUtils.isEmpty(fetchJson)) {
            try {
                JSONArray array = new JSONArray(fetchJson);
                socialAds = JsonUtil.parseList(array, SelfAdData.class);
            } catch (JSONException e) {
                Logger.error(e);
            }
        }

        // 1.如果点击过某个follow广告，在间隔时间内，不要展示同feature的其他follow广告
        // 1.1 检查当前时间与上次点击时间之差是否在规定时间内
        if (socialAds != null) {
            // Collects features whose last recorded click is less than followInterval seconds ago;
            // only stored entries with a non-empty socialid and feature count. Each collected
            // feature blocks every follow ad with that feature in step 2.
            for (int i = 0; i < socialAds.size(); i++) {
                SelfAdData ad = (SelfAdData) socialAds.get(i);
                if (!TextUtils.isEmpty(ad.socialid) && !TextUtils.isEmpty(ad.feature)) {
                    long last = SharedPrefs.getInstance().getLong("lastClickTime_" + ad.feature);
                    long timediff = now - last;
                    if (timediff < AppConfig.getInstance().followInterval) {
                        if (!followFeatures.contains(ad.feature)) {
                            followFeatures.add(ad.feature);
                        }
                    }
                }
            }
        }

        // 2.未点击过的follow任务，每个feature只保留一个
        if (ads != null && ads.size() > 0) {
            // Non-follow ads pass through untouched and keep their order.
            for (int i = 0; i < ads.size(); i++) {
                SelfAdData ad = (SelfAdData) ads.get(i);

                if (AdSdk.TASK_FOLLOW.equals(ad.tasktype)) {
                    boolean in = false;
                    // A follow ad whose socialid is already in the stored list is dropped, even if
                    // its feature is free.
                    if (socialAds != null) {
                        for (int j = 0; j < socialAds.size(); j++) {
                            SelfAdData ad2 = (SelfAdData) socialAds.get(j);
                            if (!TextUtils.isEmpty(ad2.socialid) && ad2.socialid.equals(ad.socialid)) {
                                in = true;
                                break;
                            }
                        }
                    }
                    if (!in) {
                        // Recording the feature after keeping an ad limits the output to one
                        // follow ad per feature, the first in list order. Example: two unclicked
                        // follow ads with feature "f" return only the first. Had "f" been clicked
                        // 10 seconds ago with a 3600-second interval, neither would be returned.
                        if (!followFeatures.contains(ad.feature)) {
                            followFeatures.add(ad.feature);
                            newAds.add(ad);
                        }
                    }
                } else {
                    newAds.add(ad);
                }
            }
        }

        return newAds;
    }

    /**
     * 解析广告数据 (集合分类:任务,广告)
     * @param contents : 广告数据
     * @param isEntry : 是否预加载广告图片
     * @return : 集合
     */
    public List parseAdDatas(JSONArray contents, boolean isEntry) {
        // Language suffix for localized keys. For example, with "de" the key "title_de" wins over
        // "title" whenever it is present, even when its value is empty.
        String language = AdSdk.getInstance().getLanguage();
        List datas = new ArrayList();

        try {
            // contents must be non-null. A null array throws here, the outer handler catches it,
            // and an empty list is returned.
            for (int j = 0; j < contents.length(); j++) {
                JSONObject content = (JSONObject) contents.get(j);

                try {
                    // Each item has its own try, so one bad item is logged and skipped without
                    // losing the others.
                    SelfAdData adData = new SelfAdData();
                    adData.name = content.optString("name");
                    if (content.has("title_"+language)) {
                        adData.title = content.optString("title_"+language);
                    } else {
                        adData.title = content.optString("title");
                    }
                    if (content.has("sdesc_"+language)) {
                        adData.sdesc = content.optString("sdesc_"+language);
                    } else {
                        adData.sdesc = content.optString("sdesc");
                    }
                    if (content.has("ldesc_"+language)) {
                        adData.ldesc = content.optString("ldesc_"+language);
                    } else {
                        adData.ldesc = content.optString("ldesc");
                    }
                    if (content.has("offer_title_"+language)) {
                        adData.offer_title = content.optString("offer_title_"+language);
                    } else {
                        adData.offer_title = content.optString("offer_title");
                    }
                    if (content.has("offer_sdesc_"+language)) {
                        adData.offer_sdesc = content.optString("offer_sdesc_"+language);
                    } else {
                        adData.offer_sdesc = content.optString("offer_sdesc");
                    }
                    if (content.has("offer_ldesc_"+language)) {
                        adData.offer_ldesc = content.optString("offer_ldesc_"+language);
                    } else {
                        adData.offer_ldesc = content.optString("offer_ldesc");
                    }
                    adData.condition = content.optString("condition");

                    adData.pkgname = content.optString("pkgname");
                    adData.icon = content.optString("icon");
                    adData.action = content.optString("action");
                    adData.uri = content.optString("uri");
                    adData.weburl = content.optString("weburl");
                    // optInt gives 0 for a missing weight, and an ad with weight 0 can never win
                    // any of the weighted draws in this class.
                    adData.weight = content.optInt("weight");
                    adData.tasktype = content.optString("tasktype");
                    adData.socialid = content.optString("socialid");
                    adData.feature = content.optString("feature");
                    adData.coins = content.optInt("coins");
                    adData.pub_account = content.optString("pubaccount");
                    adData.market = parseMarketInfo(content.optJSONObject("market"));
                    adData.appfeature = content.optString("appfeature");
                    adData.order = content.optInt("order");

                    // 过滤条件无效或功能被屏蔽的广告
                    if (ConditionChecker.isInvalidCondition(adData.condition))
                        continue;
                    // Ads whose appfeature is blocked by the app config are skipped, as are ads
                    // that fail the condition check just above.
                    if (ConditionChecker.isFeatureBlocked(AppConfig.getInstance().appFeatureBlock, adData.appfeature))
                        continue;

                    // Only "install" and "follow" task types are kept; an item with any other or a
                    // missing tasktype is parsed and then dropped. Installed packages are excluded
                    // here only for install ads.
                    if (AdSdk.TASK_INSTALL.equals(adData.tasktype)) {
                        if (AdSdk.getInstance().installedPkgs.contains(adData.pkgname))
                            continue;

                        JSONArray img = content.optJSONArray("img");

                        List images = new ArrayList();
                        if (img != null && img.length() > 0) {
                            for (int m = 0; m < img.length(); m++) {
                                JSONObject item = (JSONObject) img.get(m);
                                String type = item.optString("type");
                                String resolution = item.optString("resolution");
                                // An image is kept only if its resolution splits on "x" into
                                // exactly two parts, such as "320x50". "320" gives one part, and
                                // so does "320x" because split drops the trailing empty part, so
                                // both are skipped.
                                if (!TextUtils.isEmpty(resolution)) {
                                    String[] imgSize = resolution.split("x");
                                    if (imgSize != null && imgSize.length == 2) {
                                        SelfImageInfo image = new SelfImageInfo();
                                        image.type = type;
                                        image.imgUrl = item.optString("imgurl");

                                        images.add(image);
                                    }
                                }
                            }
                            // Images are preloaded only for entry data; the icon below is
                            // downloaded in both cases.
                            if (images.size() > 0 && isEntry) {
                                for (int n = 0; n < images.size(); n++) {
                                    SelfImageInfo image = (SelfImageInfo) images.get(n);
                                    String filename = AdSettings.buildImagePath(AdSdk.IMAGE_DIR, image.imgUrl);
                                    AdSdk.getImageCache().loadImage(filename);
                                }
                            }
                        }
                        adData.img = images;
                        // iconurl is filled only for install and follow ads; getAdWithFallback
                        // prefers ads where it is non-empty.
                        adData.iconurl = adData.getIconUrl();
                        AdSdk.getImageCache().downloadImage(adData.iconurl);

                        datas.add(adData);
                    } else if (AdSdk.TASK_FOLLOW.equals(adData.tasktype)) {
                        adData.iconurl = adData.getIconUrl();
                        AdSdk.getImageCache().downloadImage(adData.iconurl);

                        datas.add(adData);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            if (datas != null) {
                // Final order comes from AdSortComparator, which receives this manager.
                Collections.sort(datas, new AdSortComparator(this));
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }

        return datas;
    }

    /**
     * 解析 market数据
     * @param json : 数据
     * @return : 类型为电子市场的数据
     */
    public SelfMarketInfo parseMarketInfo(JSONObject json) {
        // Always returns an object, even for null input. On a JSON error, the fields set before
        // the error are kept.
        SelfMarketInfo marketInfo = new SelfMarketInfo();

        if (json != null) {
            try {
                marketInfo.main = json.optString("main");

                JSONArray other = json.optJSONArray("other");
                if (other != null) {
                    // others is assigned only when the "other" array exists; otherwise it is left
                    // unset here.
                    String[] others = new String[other.length()];
                    for (int i = 0; i < other.length(); i++) {
                        others[i] = other.getString(i);
                    }

                    marketInfo.others = others;
                }

            } catch (JSONException e) {
                Logger.error("get market info error!", e);
            }
        }

        return marketInfo;
    }

    /**
     * 保存社媒的点击时间
     * @param ad : 广告数据
     */
    public void saveSocialClick(SelfAdData ad) {
        try {
            // Reads the stored list of clicked social ads; unreadable JSON is logged and treated
            // as an empty list.
            String fetchJson = SharedPrefs.getInstance().getString("social_json");
            List socialAds = new ArrayList();
            if (!TextUtils.isEmpty(fetchJson)) {
                try {
                    JSONArray array = new JSONArray(fetchJson);
                    socialAds = JsonUtil.parseList(array, SelfAdData.class);
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }

            if (socialAds != null) {
                // Removes every stored entry with the same socialid and feature, stepping i back
                // after each removal so the shifted next item is not skipped. The ad is then
                // appended, so this pair appears exactly once afterward.
                for (int i = 0; i < socialAds.size(); i++) {
                    SelfAdData data = (SelfAdData) socialAds.get(i);
                    if (ad.socialid.equals(data.socialid) && ad.feature.equals(data.feature)) {
                        socialAds.remove(i);
                        i--;
                    }
                }
            } else {
                socialAds = new ArrayList();
            }

            socialAds.add(ad);
            // 更新follow点击时间
            SharedPrefs.getInstance().putLong("lastClickTime_" + ad.feature, System.currentTimeMillis() / 1000);
            String socialJson = JsonUtil.toJson(socialAds);

            SharedPrefs.getInstance().putString("social_json", socialJson);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }


    /**
     * 保存任务广告类型的数据
     * @param ad : 广告数据
     */
    public void saveTaskAd(TaskAd ad) {

        // Keeps at most one task per package: the first record with the same pkgname is removed,
        // the new one is appended, and the whole list is written to preferences.
        if (this.taskAds == null) {
            this.taskAds = new ArrayList();
        }

        for (int i = 0; i < this.taskAds.size(); ++i) {
            TaskAd data = (TaskAd) this.taskAds.get(i);
            if (ad.adData.pkgname.equals(data.adData.pkgname)) {
                this.taskAds.remove(data);
                break;
            }
        }

        try {
            this.taskAds.add(ad);
            // If serialization fails, the ad stays in memory but preferences keep the previous
            // list.
            String json = JsonUtil.toJson(this.taskAds);

            SharedPrefs.getInstance().putString("taskAdDatas",json);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }


    /**
     * 按权重随机选出一个安装类广告
     * @param group : 同一个位置下的广告集合
     */
    public void selectWeightedAd(AdGroup group) {
        // Only install ads whose weight is not -1 take part. If their weights sum to 0, the
        // group's selected ad is left unchanged.
        List ads = group.ads;


        int totalWeight = 0;
        for (int i = 0; i < ads.size(); i++) {
            SelfAdData ad = (SelfAdData) ads.get(i);
            if (AdSdk.TASK_INSTALL.equals(ad.tasktype) && ad.weight != -1) {
                totalWeight += ad.weight;
            }
        }

        if (totalWeight == 0) {
            return;
        }

        Random random = new Random();
        // Example: install weights 2 and 6 give a total of 8. Index 0 or 1 selects the first ad
        // and 2 to 7 the second. One random image of the chosen ad is loaded before the ad is
        // stored as selected.
        int index = random.nextInt(totalWeight);

        int lastWeight = 0;
        for (int i = 0; i < ads.size(); i++) {
            SelfAdData ad = (SelfAdData) ads.get(i);
            if (AdSdk.TASK_INSTALL.equals(ad.tasktype) && ad.weight != -1) {
                lastWeight += ad.weight;
                if (index < lastWeight) {

                    if (ad.img != null && ad.img.size() > 0) {
                        Random random2 = new Random();
                        int index2 = random2.nextInt(ad.img.size());
                        SelfImageInfo image = (SelfImageInfo) ad.img.get(index2);
                        String filename = AdSettings.buildImagePath(AdSdk.IMAGE_DIR, image.imgUrl);
                        AdSdk.getImageCache().loadImage(filename);
                    }

                    group.selected = ad;
                    break;
                }
            }
        }
    }

    /**
     * 更新广告
     */
    public void refreshAds() {
        // Pruning first keeps installed and pending packages out of the weighted selection that
        // follows.
        removeInvalidAds();

        for (int i = 0; i < this.adGroups.size(); i++) {
            AdGroup group = (AdGroup) adGroups.get(i);

            selectWeightedAd(group);
        }
    }

    /**
     * 删除无效的广告
     */
    private void removeInvalidAds() {
        // Ads are removed in place from each group's list, so a list shared by several groups
        // loses the item in all of them.
        if (this.adGroups != null && adGroups.size() > 0) {
            for (int i = 0; i < adGroups.size(); i++) {
                AdGroup group = (AdGroup) adGroups.get(i);

                if (group.ads != null) {
                    List ads = group.ads;
                    int j = 0;
                    while (j < ads.size()) {
                        SelfAdData ad = (SelfAdData) ads.get(j);
                        if (ad == null || isTaskPending(ad.pkgname)) {
                            ads.remove(j);
                        } else {
                            if (AdSdk.getInstance().installedPkgs.contains(ad.pkgname)) {
                                ads.remove(j);
                            } else {
                                j++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据广告类型筛选广告
     * @param adType : 广告类型
     * @return : 广告数据
     */
    public List getAdsForType(String adType) {
        // Only the first group whose adType equals the argument is used, and its result is
        // returned even when empty. "default" groups are searched only when no group has that
        // type, and null comes back when neither exists.
        List ads = new ArrayList();

        if (adGroups != null) {
            // When this region check passes, an ad is skipped if its non-empty pub_account differs
            // from a non-empty configured pubAccount; if either value is empty, the ad is kept.
            boolean needPubaccount = ConditionChecker.isAllowedRegion(AppConfig.getInstance().getRegion(), adType);
            for (int i = 0; i < this.adGroups.size(); i++) {
                AdGroup data = (AdGroup) this.adGroups.get(i);
                if (data != null) {
                    if (data.ads != null) {
                        if (data.adType != null && data.adType.equals(adType)) {
                            for (int j = 0; j < data.ads.size(); j++) {
                                // An ad is kept only if it is non-null, passes the condition check
                                // for this type with no page, and its package is neither installed
                                // nor held by a pending task.
                                if (data.ads.get(j) != null && ConditionChecker.matchesCondition(((SelfAdData)data.ads.get(j)).condition, adType, null, null) &&
                                        !(AdSdk.getInstance().installedPkgs.contains(((SelfAdData)data.ads.get(j)).pkgname)
                                                || isTaskPending(((SelfAdData)data.ads.get(j)).pkgname))) {
                                    if (needPubaccount
                                            && !TextUtils.isEmpty(AppConfig.getInstance().pubAccount)
                                            && !TextUtils.isEmpty(((SelfAdData)data.ads.get(j)).pub_account)
                                            && !AppConfig.getInstance().pubAccount.equals((((SelfAdData)data.ads.get(j)).pub_account))) {
                                        continue;
                                    }
                                    ads.add(data.ads.get(j));
                                }
                            }
                            return ads;
                        }
                    }
                }
            }
            // The same filters as above, applied to the first group of type "default".
            for (int i = 0; i < this.adGroups.size(); i++) {
                AdGroup data = (AdGroup) this.adGroups.get(i);
                if (data != null && data.ads != null) {
                    if ("default".equals(data.adType)) {
                        for (int j = 0; j < data.ads.size(); j++) {
                            if (data.ads.get(j) != null && ConditionChecker.matchesCondition(((SelfAdData)data.ads.get(j)).condition, adType, null, null) &&
                                    !(AdSdk.getInstance().installedPkgs.contains(((SelfAdData)data.ads.get(j)).pkgname)
                                            || isTaskPending(((SelfAdData)data.ads.get(j)).pkgname) )) {
                                if (needPubaccount
                                        && !TextUtils.isEmpty(AppConfig.getInstance().pubAccount)
                                        && !TextUtils.isEmpty(((SelfAdData)data.ads.get(j)).pub_account)
                                        && !AppConfig.getInstance().pubAccount.equals((((SelfAdData)data.ads.get(j)).pub_account))) {
                                    continue;
                                }
                                ads.add(data.ads.get(j));
                            }
                        }
                        return ads;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 获取广告信息 (and 根据广告位置和页)
     * @param adType : 广告类型
     * @param page : 页
     * @return : 获取到的广告信息
     */
    public SelfAdData getAd(String adType, String page) {
        // Pruning first keeps installed and pending packages out of the candidate lists.
        removeInvalidAds();

        AdGroup selectGroup = null;
        if (adGroups != null && adGroups.size() > 0) {

            // Group lookup runs in this order: same type and page; same type with both pages null;
            // same type with page "default"; type and page both "default"; any group of type
            // "default". The first step that finds a group ends the search.
            for (int i = 0; i < adGroups.size(); i++) {
                AdGroup group = (AdGroup) adGroups.get(i);
                if (group.adType != null && group.adType.equals(adType)) {
                    if (group.page != null && group.page.equals(page)) {
                        selectGroup = group;
                        break;
                    }
                }
            }

            if (selectGroup == null) {
                for (int i = 0; i < adGroups.size(); i++) {
                    AdGroup group = (AdGroup) adGroups.get(i);
                    if (group.adType != null && group.adType.equals(adType)) {
                        if (group.page == null && page == null) {
                            selectGroup = group;
                            break;
                        }
                    }
                }
            }

            if (selectGroup == null) {
                for (int i = 0; i < adGroups.size(); i++) {
                    AdGroup group = (AdGroup) adGroups.get(i);
                    if (group.adType != null && group.adType.equals(adType)) {
                        if ("default".equals(group.page)) {
                            selectGroup = group;
                            break;
                        }
                    }
                }
            }

            if (selectGroup == null) {
                for (int i = 0; i < adGroups.size(); i++) {
                    AdGroup group = (AdGroup) adGroups.get(i);
                    if ("default".equals(group.adType)) {
                        if ("default".equals(group.page)) {
                            selectGroup = group;
                            break;
                        }
                    }
                }
            }

            if (selectGroup == null) {
                for (int i = 0; i < adGroups.size(); i++) {
                    AdGroup group = (AdGroup) adGroups.get(i);
                    if ("default".equals(group.adType)) {
                        selectGroup = group;
                        break;
                    }
                }
            }

            if (selectGroup == null) {
                return null;
            }

            List ads = selectGroup.ads;
            // Narrowed to install ads that pass the condition and account checks, so follow ads in
            // the group never reach this result.
            List usableAds = filterAdsByCondition(adType, page, ads);
            if (usableAds == null || usableAds.size() == 0) {
                return null;
            }

            // The filtered list is written into the group for this type and page, or into a newly
            // added group, and a fresh weighted selection is made. Example: a request for type "t"
            // and page "p" served from a "default" group creates a "t"/"p" group, which the first
            // lookup step finds next time.
            selectGroup = updateAdGroup(adType, page, usableAds);
            if (selectGroup == null) {
                return null;
            }
            return selectGroup.pickAd();
        }

        return null;
    }

    /**
     * 获取到new的广位位置下的group
     * @param adType : 广告类型
     * @param page : 广告位置
     * @param usableAds : 广告集合
     * @return : group 含有广告信息
     */
    private AdGroup updateAdGroup(String adType, String page, List usableAds) {
        // Finds the first group with this adType whose page equals the argument, treating null and
        // empty pages as equal.
        AdGroup targetGroup = null;
        if (this.adGroups == null || this.adGroups.size() <= 0) {
            return null;
        }
        for (int i = 0; i < this.adGroups.size(); i++) {
            AdGroup group = (AdGroup) this.adGroups.get(i);
            if (group.adType.equals(adType)) {
                if ((TextUtils.isEmpty(page) && TextUtils.isEmpty(group.page))
                        || (page != null && page.equals(group.page))
                        || (group.page != null && group.page.equals(page))) {
                    targetGroup = group;
                    break;
                }
            }
        }

        if (targetGroup != null) {
            // The matched group's ads are replaced by the filtered list, so ads filtered out here
            // are gone from that group until the next config refresh.
            targetGroup.ads = usableAds;
            selectWeightedAd(targetGroup);

            return targetGroup;
        }

        // With no match, a new group is appended, so each distinct type and page pair served here
        // adds at most one group.
        targetGroup = new AdGroup();
        targetGroup.page = page;
        targetGroup.adType = adType;
        targetGroup.ads = usableAds;
        selectWeightedAd(targetGroup);
        this.adGroups.add(targetGroup);

        return targetGroup;
    }

    /**
     * 获取广告 (and 根据广告位置和页和默认页)
     * @param adType : 广告类型
     * @param page : 页
     * @return : 广告信息
     */
    public SelfAdData getAdWithFallback(String adType, String page) {
        // Uses the same group lookup as getAd minus its last step, so a "default"-type group is
        // used only when its page is also "default".
        removeInvalidAds();

        AdGroup selectGroup = null;
        if (adGroups != null && adGroups.size() > 0) {

            for (int i = 0; i < adGroups.size(); i++) {
                AdGroup group = (AdGroup) adGroups.get(i);
                if (group.adType != null && group.adType.equals(adType)) {
                    if (group.page != null && group.page.equals(page)) {
                        selectGroup = group;
                        break;
                    }
                }
            }

            if (selectGroup == null) {
                for (int i = 0; i < adGroups.size(); i++) {
                    AdGroup group = (AdGroup) adGroups.get(i);
                    if (group.adType != null && group.adType.equals(adType)) {
                        if (group.page == null && page == null) {
                            selectGroup = group;
                            break;
                        }
                    }
                }
            }

            if (selectGroup == null) {
                for (int i = 0; i < adGroups.size(); i++) {
                    AdGroup group = (AdGroup) adGroups.get(i);
                    if (group.adType != null && group.adType.equals(adType)) {
                        if ("default".equals(group.page)) {
                            selectGroup = group;
                            break;
                        }
                    }
                }
            }

            if (selectGroup == null) {
                for (int i = 0; i < adGroups.size(); i++) {
                    AdGroup group = (AdGroup) adGroups.get(i);
                    if ("default".equals(group.adType)) {
                        if ("default".equals(group.page)) {
                            selectGroup = group;
                            break;
                        }
                    }
                }
            }

            if (selectGroup == null) {
                return null;
            }

            List ads = selectGroup.ads;
            List usableAds = filterAdsByCondition(adType, page, ads);
            if (usableAds == null || usableAds.size() == 0) {
                return null;
            }
            selectGroup = updateAdGroup(adType, page, usableAds);
            if (selectGroup == null || selectGroup.ads == null) {
                return null;
            }

            // A picked ad with a non-empty iconurl is returned at once; otherwise a new weighted
            // draw is made over the group's ads whose weight is not -1.
            SelfAdData ad = selectGroup.pickAd();
            if (ad != null && !TextUtils.isEmpty(ad.iconurl)) {
                return ad;
            }

            // The task type is not checked here, but the list came from filterAdsByCondition and
            // holds only install ads.
            int totalWeight = 0;
            for (int i = 0; i < selectGroup.ads.size(); i++) {
                SelfAdData ad2 = (SelfAdData) selectGroup.ads.get(i);
                if (ad2.weight != -1) {
                    totalWeight += ad2.weight;
                }
            }

            if (totalWeight <= 0) {
                return null;
            }

            Random random = new Random();
            int index = random.nextInt(totalWeight);

            int lastWeight = 0;

            // Once the drawn index falls inside an ad's range, every later ad also satisfies index
            // < lastWeight. This pass therefore returns the first ad at or after the drawn
            // position that has an icon URL. Example: weights 4, 4 and 4 with index 5 land on the
            // second ad; if it has no icon, the third is tried.
            Iterator iterator = selectGroup.ads.iterator();
            while (iterator.hasNext()) {
                ad = (SelfAdData) iterator.next();
                if (ad.weight != -1) {
                    lastWeight += ad.weight;
                    if (index < lastWeight && !TextUtils.isEmpty(ad.iconurl)) {
                        return ad;
                    }
                }
            }

            lastWeight = 0;

            // If no ad from the drawn position onward has an icon, the ad at the drawn position is
            // returned without one.
            iterator = selectGroup.ads.iterator();
            while (iterator.hasNext()) {
                ad = (SelfAdData) iterator.next();
                if (ad.weight != -1) {
                    lastWeight += ad.weight;
                    if (index < lastWeight) {
                        return ad;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 根据广告类型 (和 广告位置和页进行筛当前位置下的广告集合进行筛选)
     * @param adType : 广告类型
     * @param page : 　页
     * @param ads : 广告集合
     * @return : 广告集合
     */
    private List filterAdsByCondition(String adType, String page, List ads) {
        // Keeps only install ads that pass the condition check for this type and page and the
        // account rule used in getAdsForType; ads must be non-null.
        boolean needPubaccount = ConditionChecker.isAllowedRegion(AppConfig.getInstance().getRegion(), adType);
        List usableAds = new ArrayList();
        for (int i = 0; i < ads.size(); i++) {
            SelfAdData ad = (SelfAdData) ads.get(i);
            if (AdSdk.TASK_INSTALL.equals(ad.tasktype)) {
                if (ConditionChecker.matchesCondition(ad.condition, adType, page, null)) {
                    // The empty branch is the rejection: when the region check applies, an ad with
                    // a non-empty pub_account different from the configured one is left out.
                    if (needPubaccount && !TextUtils.isEmpty(AppConfig.getInstance().pubAccount) && !TextUtils.isEmpty(ad.pub_account) && !AppConfig.getInstance().pubAccount.equals(ad.pub_account)) {
                    } else {
                        usableAds.add(ad);
                    }
                }
            }
        }
        return usableAds;
    }

    /**
     * 加载任务广告集合的数据
     */
    public void loadTaskAds() {
        try {
            // Restores from preferences only when the in-memory list is empty, so records saved
            // during this session are not overwritten. A null parse result leaves the list as it
            // is.
            if (this.taskAds == null || this.taskAds.size() == 0) {
                String json = SharedPrefs.getInstance().getString("taskAdDatas");
                if (!TextUtils.isEmpty(json)) {
                    JSONArray array = new JSONArray(json);
                    List datas = JsonUtil.parseList(array, TaskAd.class);
                    if (datas != null) {
                        this.taskAds = datas;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("init task data error", e);
        }
    }

    /**
     * 点击 follow 任务
     * @param feature : feature
     * @param coin : 金币数量
     */
    public void clickFollowTask(String feature, int coin) {
        try {
            // Candidates are the follow ads visible through getAdsForType, so installed, pending
            // or condition-failing ads cannot be clicked here.
            List ads = this.getAdsForType(AdSdk.AD_TYPE_TASK);
            List followTasks = new ArrayList();

            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); ++i) {
                    SelfAdData data = (SelfAdData) ads.get(i);
                    if (AdSdk.TASK_FOLLOW.equals(data.tasktype)) {
                        followTasks.add(data);
                    }
                }
            }

            for (int i = 0; i < followTasks.size(); i++) {
                SelfAdData ad = (SelfAdData) followTasks.get(i);
                // The first ad with this feature whose socialid is not yet stored is added to the
                // stored list. Its feature's click time is set, the click is reported and the loop
                // stops; ads already stored are passed over. An ad with an empty socialid always
                // counts as new.
                if (feature.equals(ad.feature)) {
                    List socialAds = null;
                    String socialJson = SharedPrefs.getInstance().getString("social_json");
                    if (TextUtils.isEmpty(socialJson)) {
                        socialAds = new ArrayList();
                    } else {
                        try {
                            JSONArray array = new JSONArray(socialJson);
                            socialAds = JsonUtil.parseList(array, SelfAdData.class);
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }

                    boolean isAdded = true;
                    if (socialAds != null && socialAds.size() > 0) {
                        for (int j = 0; j < socialAds.size(); j++) {
                            SelfAdData ad2 = (SelfAdData ) socialAds.get(j);
                            if (!TextUtils.isEmpty(ad.socialid) && ad.socialid.equals(ad2.socialid)) {
                                isAdded = false;
                                break;
                            }
                        }
                    }

                    if (isAdded) {
                        if (socialAds == null) {
                            socialAds = new ArrayList();
                        }
                        socialAds.add(ad);

                        try {
                            String saveJson = JsonUtil.toJson(socialAds);
                            SharedPrefs.getInstance().putString("social_json", saveJson);
                        } catch (JSONException e) {
                            Logger.error(e);
                        }

                        // 更新follow点击时间
                        SharedPrefs.getInstance().putLong("lastClickTime_" + feature, System.currentTimeMillis() / 1000);
                        // A coin value of -1 reports the ad's own coins; any other value,
                        // including 0, overrides it.
                        ClickReporter.reportClick(AdSdk.getInstance().getContext(), ad.feature, ad.socialid, coin == -1 ? ad.coins : coin);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("clickFollowTaskForFeature error", e);
        }
    }

    /**
     * 判断集合 的某个元素是否到达follow_interval
     * @return : 是否有
     */
    public boolean hasUnfinishedFollowTask() {
        // Returns false when tasks are disabled. Otherwise it returns true as soon as one visible
        // follow ad's feature was last clicked more than followInterval seconds ago; ads with an
        // empty feature are ignored.
        boolean value = false;

        try {
            if (!AdSettings.taskEnabled) {
                return value;
            }
            List ads = this.getAdsForType(AdSdk.AD_TYPE_TASK);
            List followTasks = new ArrayList();

            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); ++i) {
                    SelfAdData data = (SelfAdData) ads.get(i);
                    if (AdSdk.TASK_FOLLOW.equals(data.tasktype)) {
                        followTasks.add(data);
                    }
                }
            }

            for (int i = 0; i < followTasks.size(); i++) {
                SelfAdData ad = (SelfAdData) followTasks.get(i);
                if (!TextUtils.isEmpty(ad.feature)) {
                    long last = SharedPrefs.getInstance().getLong("lastClickTime_" + ad.feature);
                    long now = System.currentTimeMillis() / 1000;
                    long diff = now - last;
                    // The test is strictly greater here, while hasFollowTaskForFeature treats a
                    // difference equal to the interval as elapsed. Example with interval 3600: a
                    // click exactly 3600 seconds ago makes this check false.
                    if (diff > AppConfig.getInstance().followInterval) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("hasFollowTask error", e);
        }

        return value;
    }

    /**
     * 判断某个广告是否到达follow_interval (feature)
     * @param feature : feature
     * @return : 是否有FollowTask
     */
    public boolean hasFollowTaskForFeature(String feature) {
        boolean value = false;

        try {
            if (!AdSettings.taskEnabled) {
                return value;
            }

            // The interval test comes first, so within followInterval seconds of the last click on
            // this feature the answer is false without looking at any ads.
            long last = SharedPrefs.getInstance().getLong("lastClickTime_" + feature);
            long now = System.currentTimeMillis() / 1000;
            long diff = now - last;

            if (diff < AppConfig.getInstance().followInterval) {
                return false;
            }

            List ads = this.getAdsForType(AdSdk.AD_TYPE_TASK);
            List followTasks = new ArrayList();

            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); ++i) {
                    SelfAdData data = (SelfAdData) ads.get(i);
                    if (AdSdk.TASK_FOLLOW.equals(data.tasktype)) {
                        followTasks.add(data);
                    }
                }
            }

            for (int i = 0; i < followTasks.size(); i++) {
                SelfAdData ad = (SelfAdData) followTasks.get(i);
                // Once past the interval, the answer is true only if some currently visible follow
                // ad carries exactly this feature.
                if (feature.equals(ad.feature)) {
                    return true;
                }
            }

        } catch (Exception e) {
            Logger.error("hasFollowTaskForFeature error", e);
        }

        return value;
    }

    /**
     * 判断广告类型是否有广告数据
     * @param adType : 广告类型
     * @return : 是否有
     */
    public boolean hasAdsForAdType(String adType) {
        boolean value = false;

        // Counts raw group contents without the condition, account or install filters of
        // getAdsForType, so true here does not guarantee that getAd returns an ad.
        if (this.adGroups != null && this.adGroups.size() > 0) {
            for (int i = 0; i < this.adGroups.size(); i++) {
                AdGroup data = (AdGroup) this.adGroups.get(i);
                if (data.adType != null && data.adType.equals(adType)) {
                    if (data.ads != null && data.ads.size() > 0) {
                        value = true;
                        break;
                    }
                }
            }

            // Groups of type "default" are consulted only when no group of the requested type has
            // ads.
            if (!value) {
                for (int i = 0; i < this.adGroups.size(); i++) {
                    AdGroup data = (AdGroup) this.adGroups.get(i);
                    if ("default".equals(data.adType)) {
                        if (data.ads != null && data.ads.size() > 0) {
                            value = true;
                            break;
                        }
                    }
                }
            }
        }

        return value;
    }


    /**
     * 按权重从pending广告中随机抽取一个广告
     * @return : 广告数据
     */
    public SelfAdData pickRandomAd() {
        SelfAdData ad = null;
        // Only positive weights count, and null is returned when the list is empty or no weight is
        // positive. Example: weights 0, 2 and 1 give a total of 3; index 0 or 1 picks the second
        // ad and 2 picks the third.
        if (this.pendingAds != null && this.pendingAds.size() > 0) {
            int totalWeight = 0;
            for (int i = 0; i < this.pendingAds.size(); i++) {
                SelfAdData data = (SelfAdData) this.pendingAds.get(i);
                if (data.weight > 0) {
                    totalWeight += data.weight;
                }
            }
            if (totalWeight == 0) {
                return null;
            }

            Random random = new Random();
            int index = random.nextInt(totalWeight);

            int lastWeight = 0;
            for (int j = 0; j < this.pendingAds.size(); j++) {
                SelfAdData data2 = (SelfAdData) this.pendingAds.get(j);
                if (data2.weight > 0) {
                    lastWeight += data2.weight;
                    if (index < lastWeight) {
                        ad = data2;
                        break;
                    }
                }
            }
        }
        return ad;
    }

    /**
     * 判断pending是否存在任务
     * @param pkgName : 包名
     * @return : 是否有
     */
    public boolean isTaskPending(final String pkgName) {
        boolean value = false;
        // Empty package names are never pending. A record counts only if its package matches,
        // isValid() holds and its pending flag is set; an exception while scanning is logged and
        // reads as false.
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                Iterator iterator = this.taskAds.iterator();
                while (iterator.hasNext()) {
                    TaskAd taskAd = (TaskAd) iterator.next();
                    if (taskAd != null && taskAd.adData != null &&
                            pkgName.equals(taskAd.adData.pkgname) &&
                            taskAd.isValid() && taskAd.pending) {
                        value = true;
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return value;
    }

    /**
     * 移除某个包名的任务广告
     * @param pkgName : 包名
     * @return : 被移除的任务
     */
    public TaskAd removeTaskAd(final String pkgName) {
        TaskAd ad = null;
        // Removes the first record for this package, persists the remaining list and returns the
        // removed record. Returns null when the name is empty or no record has a matching
        // non-empty pkgname.
        if (!TextUtils.isEmpty(pkgName)) {
            if (this.taskAds == null) {
                this.taskAds = new ArrayList();
            }

            for (int i = 0; i < this.taskAds.size(); ++i) {
                TaskAd data = (TaskAd) this.taskAds.get(i);
                if (data.adData != null && !TextUtils.isEmpty(data.adData.pkgname)) {
                    if (pkgName.equals(data.adData.pkgname)) {
                        this.taskAds.remove(data);
                        try {
                            String json = JsonUtil.toJson(this.taskAds);
                            SharedPrefs.getInstance().putString("taskAdDatas",json);
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                        ad = data;
                        break;
                    }
                }
            }
        }
        return ad;
    }

    /**
     * 获取安装类任务广告
     * @return : 任务数据
     */
    public List getInstallTaskAds() {
        // Uses the install type's groups, or the "default" ones, with every getAdsForType filter,
        // then keeps only ads whose tasktype is install. The result is an empty list, never null.
        List ads = this.getAdsForType(AdSdk.AD_TYPE_INSTALL);
        List installTasks = new ArrayList();

        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); ++i) {
                SelfAdData data = (SelfAdData) ads.get(i);
                if (AdSdk.TASK_INSTALL.equals(data.tasktype)) {
                    installTasks.add(data);
                }
            }
        }
        return installTasks;
    }
}
