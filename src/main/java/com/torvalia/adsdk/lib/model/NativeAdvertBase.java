/*
 * Exposes one ad's tracking lists, deep-link and landing targets, keyword data and ids through the
 * NativeAdvertTrack interface by reading each value straight from the held Ad record. Nothing in
 * this class assigns that record, so a subclass or other code in the package must set it before
 * any getter is called.
 */
package com.torvalia.adsdk.lib.model;

import com.torvalia.adsdk.lib.interf.NativeAdvertTrack;

import java.util.List;
import java.util.Map;

public class NativeAdvertBase implements NativeAdvertTrack {

    /**
     * Source of every value returned below. Each getter dereferences it, so calling one while it
     * is still null throws NullPointerException.
     */
    protected Ad advertInfo;

    /**
     * Holds nothing of its own to release; subclasses may override this.
     */
    @Override
    public void destroy() {
    }

    @Override
    public List<String> getViewAbility() {
        return advertInfo.getView_ability();
    }

    @Override
    public List<String> getClickTracking() {
        return advertInfo.getClick_tracking();
    }

    @Override
    public List<String> getImpTracking() {
        return advertInfo.getImp_tracking();
    }

    @Override
    public String getDpUrl() {
        return advertInfo.getDp_url();
    }

    @Override
    public List<String> getDpClk() {
        return advertInfo.getDp_clk();
    }

    @Override
    public String getLandingUrl() {
        return advertInfo.getLanding_url();
    }

    @Override
    public String getKeywordReplace() {
        return advertInfo.getKeyword_replace();
    }

    @Override
    public String getKeyword() {
        return advertInfo.getKeyword();
    }

    @Override
    public String getLogo() {
        // Logo and brand come from the optional ext block. A missing block yields null rather than
        // an exception.
        AdExt adExt = advertInfo.getExt();
        if (adExt != null) {
            return adExt.getLogo();
        } else {
            return null;
        }
    }

    @Override
    public String getBrand() {
        AdExt adExt = advertInfo.getExt();
        if (adExt != null) {
            // The brand is the advertiser name held on the ext block.
            return adExt.getAdvertiserName();
        } else {
            return null;
        }
    }

    @Override
    public String getUa() {
        return advertInfo.getUa();
    }

    @Override
    public int getNeedApi() {
        return advertInfo.getNeedApi();
    }

    @Override
    public int getSid() {
        return advertInfo.getSid();
    }

    @Override
    public String getFeedType() {
        return advertInfo.getFeedType();
    }

    @Override
    public int getAid() {
        return advertInfo.getAid();
    }


    @Override
    public String getExpressStyle() {
        return advertInfo.getExpressStyle();
    }

    @Override
    public String getFeatureTag() {
        return advertInfo.getFeature_tag();
    }

    @Override
    public Map<String, List<String>> getVideoImp() {
        // The map is returned as the record holds it, with no copy made in this method.
        return advertInfo.getVideo_imp();
    }

    @Override
    public Map<String, List<String>> getAllImp() {
        return advertInfo.getAllImp();
    }
}
