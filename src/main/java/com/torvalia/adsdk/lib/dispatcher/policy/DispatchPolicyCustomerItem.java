package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.List;

/**
 * One ad source (consumer) of a slot's policy: which source and source slot to ask, at which level
 * (page) and priority, and the URLs that report deep-link results.
 */
public class DispatchPolicyCustomerItem {
    /**
     * The source of the SDK's own ad API.
     */
    public static final String CONSUMER_PTG_API = "ptgapi";

    private String consumerType;
    private String consumerSlotId;
    private int level;
    private int priority;
    private List<String> dpTrackingUrls;
    private List<String> errorTrackingUrls;

    public DispatchPolicyCustomerItem() {
    }

    public DispatchPolicyCustomerItem(String consumerType, String consumerSlotId, int level, int priority) {
        this.consumerType = consumerType;
        this.consumerSlotId = consumerSlotId;
        this.level = level;
        this.priority = priority;
    }

    public String getConsumerType() {
        return consumerType;
    }

    public String getConsumerSlotId() {
        return consumerSlotId;
    }

    public int getLevel() {
        return level;
    }

    public int getPriority() {
        return priority;
    }

    public List<String> getDpTrackingUrls() {
        return dpTrackingUrls;
    }

    public void setDpTrackingUrls(List<String> dpTrackingUrls) {
        this.dpTrackingUrls = dpTrackingUrls;
    }

    public List<String> getErrorTrackingUrls() {
        return errorTrackingUrls;
    }

    public void setErrorTrackingUrls(List<String> errorTrackingUrls) {
        this.errorTrackingUrls = errorTrackingUrls;
    }
}
