package com.torvalia.adsdk.lib.interf;

import java.util.List;
import java.util.Map;

/**
 * The tracking side of an ad's data: the URLs to call on view, click, impression and deep link,
 * and the fields their macros need.
 */
public interface NativeAdvertTrack {
    void destroy();

    List<String> getViewAbility();

    List<String> getClickTracking();

    List<String> getImpTracking();

    String getDpUrl();

    List<String> getDpClk();

    String getLandingUrl();

    String getKeywordReplace();

    String getKeyword();

    String getLogo();

    String getBrand();

    String getUa();

    int getNeedApi();

    int getSid();

    String getFeedType();

    int getAid();

    String getExpressStyle();

    String getFeatureTag();

    Map<String, List<String>> getVideoImp();

    Map<String, List<String>> getAllImp();
}
