/*
 * Request of type "auto_login" carrying a user name and password. The constructor's id becomes
 * user_name, and timeout is fixed at 300 unless it is reassigned.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class AutoLogin {
    @SerializedName("type")
    public String type = "auto_login";
    @SerializedName("user_name")
    public String userName;
    @SerializedName("psw")
    public String password;
    @SerializedName("timeout")
    public int timeout = 300;

    public AutoLogin(String id, String password) {
        this.userName = id;
        this.password = password;
    }
}
