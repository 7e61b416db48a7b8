package com.torvalia.adsdk.lib.model;

import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.tracking.TrackingData;

/**
 * An ad request of the media for one of its slots, and what the SDK adds to it on the way: the
 * request id, the ad type (stype), the source slot (codeId) and policy item chosen for it, and
 * the tracking data of the request.
 */
public interface AdSlot {
    String getPtgSlotID();

    void setPtgSlotID(String ptgSlotID);

    String getCodeId();

    void setCodeId(String codeId);

    String getVendorId();

    void setVendorId(String vendorId);

    String getUserID();

    void setUserID(String userID);

    String getMediaExtra();

    void setMediaExtra(String mediaExtra);

    String getReqId();

    void setReqId(String reqId);

    int getStype();

    void setStype(int stype);

    int getCt();

    void setCt(int ct);

    long getBasePrice();

    void setBasePrice(long basePrice);

    long getConsumerPrice();

    void setConsumerPrice(long consumerPrice);

    boolean isSelfRender();

    void setSelfRender(boolean selfRender);

    boolean isSupportShake();

    void setSupportShake(boolean supportShake);

    float getExpressViewAcceptedWidth();

    void setExpressViewAcceptedWidth(float expressViewAcceptedWidth);

    float getExpressViewAcceptedHeight();

    void setExpressViewAcceptedHeight(float expressViewAcceptedHeight);

    DeviceInfo getDeviceInfo();

    void setDeviceInfo(DeviceInfo deviceInfo);

    TrackingData getTrackingData();

    void setTrackingData(TrackingData trackingData);

    DispatchPolicyCustomerItem getDispatchPolicyCustomerItem();

    void setDispatchPolicyCustomerItem(DispatchPolicyCustomerItem dispatchPolicyCustomerItem);

    /**
     * Copies every field of this slot into the target and returns it.
     */
    AdSlot write(AdSlot target);

    /**
     * A copy of this slot for one source of the dispatch policy: its slot id and tracking.
     */
    AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem policyItem);
}
