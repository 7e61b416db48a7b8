/*
 * Holds a type/status pair written as JSON. The constructor's checkStatus fills type, and
 * loginStatus fills status.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class CheckAutoLoginConfig implements ICheckable {
    @SerializedName("type")
    public String type;
    @SerializedName("status")
    public String status;

    public CheckAutoLoginConfig(String checkStatus, String loginStatus) {
        this.type = checkStatus;
        this.status = loginStatus;
    }

    @Override
    public boolean isValid() {
        // Only type decides validity, and status is ignored; a null type yields false.
        return "can_auto_login_now".equals(type);
    }
}
