/*
 * A mutable AdSlot whose fields are simply stored and returned. A slot built with no argument or
 * with false gets a fresh request id, while one built with true has none until write copies the
 * source's. write copies every field one by one onto any AdSlot and shares DeviceInfo,
 * TrackingData and the policy item by reference. createCustomerAdSlot uses write to clone this
 * slot, then points the clone at one policy item and that item's consumer slot id.
 */
package com.torvalia.adsdk.lib.model;

import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.tracking.TrackingData;

import java.util.UUID;

public class AdSlotImp implements AdSlot {
    private String ptgSlotID;
    private String codeId;
    private String vendorId;
    private String userID;
    private String mediaExtra;
    /**
     * Once generated, this is 32 lowercase hex characters: a random UUID with its four dashes
     * removed. A slot built as a copy keeps null here until write or setReqId sets it.
     */
    private String reqId;
    private int stype;
    private int ct;
    private long basePrice;
    private long consumerPrice;
    private boolean selfRender;
    private boolean supportShake;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private DeviceInfo deviceInfo;
    private TrackingData trackingData;
    private DispatchPolicyCustomerItem dispatchPolicyCustomerItem;

    /**
     * Equivalent to AdSlotImp(false), so the slot gets a new request id.
     */
    public AdSlotImp() {
        this(false);
    }

    /**
     * @param copy true for a slot that is filled by write() from another, which brings its request
     *             id; otherwise a new request id is made
     */
    public AdSlotImp(boolean copy) {
        // Copies skip generating an id because write overwrites reqId with the source's; a copy
        // that is never written keeps a null reqId.
        if (!copy) {
            reqId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    @Override
    public String getPtgSlotID() {
        return ptgSlotID;
    }

    @Override
    public void setPtgSlotID(String ptgSlotID) {
        this.ptgSlotID = ptgSlotID;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public String getVendorId() {
        return vendorId;
    }

    @Override
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public String getUserID() {
        return userID;
    }

    @Override
    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String getMediaExtra() {
        return mediaExtra;
    }

    @Override
    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    @Override
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public int getStype() {
        return stype;
    }

    @Override
    public void setStype(int stype) {
        this.stype = stype;
    }

    @Override
    public int getCt() {
        return ct;
    }

    @Override
    public void setCt(int ct) {
        this.ct = ct;
    }

    @Override
    public long getBasePrice() {
        return basePrice;
    }

    @Override
    public void setBasePrice(long basePrice) {
        this.basePrice = basePrice;
    }

    @Override
    public long getConsumerPrice() {
        return consumerPrice;
    }

    @Override
    public void setConsumerPrice(long consumerPrice) {
        this.consumerPrice = consumerPrice;
    }

    @Override
    public boolean isSelfRender() {
        return selfRender;
    }

    @Override
    public void setSelfRender(boolean selfRender) {
        this.selfRender = selfRender;
    }

    @Override
    public boolean isSupportShake() {
        return supportShake;
    }

    @Override
    public void setSupportShake(boolean supportShake) {
        this.supportShake = supportShake;
    }

    @Override
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    @Override
    public void setExpressViewAcceptedWidth(float expressViewAcceptedWidth) {
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
    }

    @Override
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    @Override
    public void setExpressViewAcceptedHeight(float expressViewAcceptedHeight) {
        this.expressViewAcceptedHeight = expressViewAcceptedHeight;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public TrackingData getTrackingData() {
        return trackingData;
    }

    @Override
    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    @Override
    public DispatchPolicyCustomerItem getDispatchPolicyCustomerItem() {
        return dispatchPolicyCustomerItem;
    }

    @Override
    public void setDispatchPolicyCustomerItem(DispatchPolicyCustomerItem dispatchPolicyCustomerItem) {
        this.dispatchPolicyCustomerItem = dispatchPolicyCustomerItem;
    }

    @Override
    public AdSlot write(AdSlot target) {
        target.setPtgSlotID(getPtgSlotID());
        target.setCodeId(getCodeId());
        target.setVendorId(getVendorId());
        target.setUserID(getUserID());
        target.setMediaExtra(getMediaExtra());
        // Carrying reqId over keeps the target tied to the same request as this slot.
        target.setReqId(getReqId());
        target.setStype(getStype());
        target.setCt(getCt());
        target.setBasePrice(getBasePrice());
        target.setConsumerPrice(getConsumerPrice());
        target.setSelfRender(isSelfRender());
        target.setSupportShake(isSupportShake());
        target.setExpressViewAcceptedWidth(getExpressViewAcceptedWidth());
        target.setExpressViewAcceptedHeight(getExpressViewAcceptedHeight());
        target.setDeviceInfo(getDeviceInfo());
        target.setTrackingData(getTrackingData());
        target.setDispatchPolicyCustomerItem(getDispatchPolicyCustomerItem());
        // Returns the target itself, which lets createCustomerAdSlot build and fill a slot in one
        // expression.
        return target;
    }

    @Override
    public AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem policyItem) {
        // Passing true skips a new request id, so the clone carries this slot's reqId.
        AdSlot slot = write(new AdSlotImp(true));
        // Replaces the policy item copied by write. If policyItem is null, the clone has no item
        // and keeps this slot's codeId.
        slot.setDispatchPolicyCustomerItem(policyItem);
        if (policyItem != null) {
            // For example, a slot with codeId X and an item whose getConsumerSlotId returns Y
            // gives a clone with codeId Y, while this slot keeps X.
            slot.setCodeId(policyItem.getConsumerSlotId());
        }
        return slot;
    }
}
