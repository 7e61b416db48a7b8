/*
 * Immutable record of one ad network's failure, printed by UMTErrorInfo.toString.
 */
package com.lantedex.api.bean;

public class AdnErrorInfo {

    private final long adnId;

    private String adnName = "";

    private String adnSlotId = "";

    private String code = "";

    private String msg = "";

    /**
     * Only a null name falls back to the empty default. A null slot id, code or message is stored
     * as given, so those getters can return null.
     */
    public AdnErrorInfo(String adnName, String adnSlotId, String code, String msg, long adnId) {
        if (adnName != null) {
            this.adnName = adnName;
        }
        this.adnSlotId = adnSlotId;
        this.code = code;
        this.msg = msg;
        this.adnId = adnId;
    }

    public long getAdnId() {
        return adnId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
