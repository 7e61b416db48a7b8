/*
 * Holds one ad's server fields together with state used while the ad is shown. isReady compares
 * the wall clock with loadTime plus expire seconds. getAllImp merges the plain and video
 * impression lists into one ordered map, and getAppName falls back to the nested app block's name.
 * The adExposed, running and tIndex fields are transient, so Java serialisation leaves them out
 * and a deserialised copy starts with false, false and null.
 */
package com.torvalia.adsdk.lib.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad of an ad response, as the ad server sends it (field names are the JSON keys), with the
 * state the SDK keeps while showing it.
 */
public class Ad implements Serializable {
    private String title;
    private String desc;
    private String src;
    private List<String> ext_urls;
    private String url;
    private String app_name;
    private AdApp app;
    /**
     * 0 download, 1 landing page, 2 deep link.
     */
    private int action;
    private int local_url_type;
    private String style;
    private String expressStyle;
    private long price;
    private String request_id;
    private AdExt ext;
    private List<String> view_ability;
    private List<String> click_tracking;
    private List<String> imp_tracking;
    private String dp_url;
    private List<String> dp_clk;
    private String landing_url;
    private String keyword_replace;
    private String keyword;
    private String ua;
    private int need_api;
    private int sid;
    private String feed_type;
    private int aid;
    private String feature_tag;
    private Map<String, List<String>> video_imp;
    /**
     * Seconds the ad stays valid after loading; 0 means it does not expire.
     */
    private long expire;
    /**
     * Milliseconds since the epoch, set through setLoadTime and compared with
     * System.currentTimeMillis in isReady. If it is left at 0, any positive expire is already in
     * the past, so the ad counts as not ready.
     */
    private long loadTime;
    /**
     * Show-time flags that are not part of the server data and are not carried through
     * serialisation.
     */
    private transient boolean adExposed;
    private transient boolean running;
    private transient TIndex tIndex;

    /**
     * A key that stands for this very object while it is handed between screens.
     */
    public String beanHashCode() {
        // identityHashCode ignores any overridden hashCode and belongs to this object, so even an
        // equal copy, such as one made by serialisation, gets a different key. Identity hashes are
        // not guaranteed to be unique.
        return String.valueOf(System.identityHashCode(this));
    }

    /**
     * True while the ad has not expired.
     */
    public boolean isReady() {
        // Example: expire 30 and loadTime 1000000 give a deadline of 1030000 ms, so the ad is
        // ready at 1029999 and not ready at 1030000. A negative expire also counts as never
        // expiring.
        return expire <= 0 || System.currentTimeMillis() < loadTime + expire * 1000L;
    }

    /**
     * Impression URLs by moment: "0" the ad's own impressions, then the video ones.
     */
    public Map<String, List<String>> getAllImp() {
        // LinkedHashMap keeps insertion order, so key "0" comes first, followed by video_imp's
        // keys in that map's own iteration order.
        Map<String, List<String>> all = new LinkedHashMap<>();
        if (imp_tracking != null) {
            all.put("0", imp_tracking);
        }
        if (video_imp != null) {
            // putAll overwrites on a clash, so a "0" key inside video_imp replaces the ad's own
            // impression list. The lists are stored by reference, not copied.
            all.putAll(video_imp);
        }
        // With neither list present the result is an empty map, never null.
        return all;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public List<String> getExt_urls() {
        return ext_urls;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        // A top-level app_name wins even when it is empty. Only a null one falls back to the app
        // block, and if both are missing the result is null.
        if (app_name == null && app != null) {
            return app.getApp_name();
        }
        return app_name;
    }

    public AdApp getApp() {
        return app;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getLocalUrlType() {
        return local_url_type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getExpressStyle() {
        return expressStyle;
    }

    public void setExpressStyle(String expressStyle) {
        this.expressStyle = expressStyle;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getRequestId() {
        return request_id;
    }

    public void setRequestId(String requestId) {
        this.request_id = requestId;
    }

    public AdExt getExt() {
        return ext;
    }

    public List<String> getView_ability() {
        return view_ability;
    }

    public List<String> getClick_tracking() {
        return click_tracking;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public String getDp_url() {
        return dp_url;
    }

    public List<String> getDp_clk() {
        return dp_clk;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public String getKeyword_replace() {
        return keyword_replace;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUa() {
        return ua;
    }

    public int getNeedApi() {
        return need_api;
    }

    public int getSid() {
        return sid;
    }

    public String getFeedType() {
        return feed_type;
    }

    public int getAid() {
        return aid;
    }

    public String getFeature_tag() {
        return feature_tag;
    }

    public Map<String, List<String>> getVideo_imp() {
        return video_imp;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isAdExposed() {
        return adExposed;
    }

    public void setAdExposed(boolean adExposed) {
        this.adExposed = adExposed;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public TIndex getTIndex() {
        return tIndex;
    }

    public void setTIndex(TIndex tIndex) {
        this.tIndex = tIndex;
    }
}
