package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.AdBidLossReason;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;

import java.util.Map;

/**
 * An ad the SDK loaded: which source (consumer) brought it, whether it may still be shown, and the
 * bidding results the media reports for it.
 */
public interface PtgAd {
    AdFilterAdapter getAdFilterAdapter();

    void setAdFilterAdapter(AdFilterAdapter adFilterAdapter);

    String getAdId();

    String getConsumer();

    boolean isReady();

    Map<String, Object> getMediaExtraInfo();

    void notifyBidWin(double winPrice, double secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();
}
