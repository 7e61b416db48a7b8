/*
 * Process-wide holder for UI, login and server-driven settings, reached through one lazily created
 * instance. ConfigManager fills the close flags, timeouts, notUpload, oppoNet and useWocucc from
 * the server config. VerifyTimeoutTask reads the timeouts and resets loginEnabled. The timeout and
 * notUpload getters substitute defaults on read, so a null list or a non-positive timeout never
 * reaches callers.
 */
package com.mob.secverify.core;

import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerifySettings {
    private static VerifySettings instance;
    private String token;

    public AccessCode getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(AccessCode accessCode) {
        this.accessCode = accessCode;
    }

    private AccessCode accessCode;
    private UiSettings uiSettings;
    private LandUiSettings landUiSettings;
    private String customPageName;
    private Class<? extends LoginAdapter> loginAdapterClass;

    /**
     * Starts true, and VerifyTimeoutTask sets it back to true when a task with stage code 2 times
     * out.
     */
    private boolean loginEnabled = true;
    private boolean privacyChecked = false;

    private int oppoNet;

    /**
     * These are 0 until set; 0 or negative values, including ones copied from config, read back as
     * 4000 ms.
     */
    private int loginTimeoutMs;
    private int preTimeoutMs;
    private int verifyTimeoutMs;

    /**
     * Written from clientConfig, with 0 when the key is absent; this class gives the values no
     * meaning of its own.
     */
    private int cmccClose;
    private int ctccClose;
    private int cuccClose;
    private int isClose;
    /**
     * Can be set to null; getNotUpload then creates and keeps an empty ArrayList, so later reads
     * return that same list.
     */
    private List<String> notUpload;

    private boolean useWocucc = false;

    private int retryCount = 0;

    private VerifySettings() {
    }

    /**
     * The class lock is taken only while instance is null, and the second check inside it stops
     * two racing threads from each creating an instance.
     */
    public static VerifySettings getInstance() {
        if (null == instance) {
            synchronized (VerifySettings.class) {
                if (null == instance) {
                    instance = new VerifySettings();
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setUiSettings(UiSettings uiSettings) {
        this.uiSettings = uiSettings;
    }

    public LandUiSettings getLandUiSettings() {
        return landUiSettings;
    }

    public void setLandUiSettings(LandUiSettings landUiSettings) {
        this.landUiSettings = landUiSettings;
    }

    public String getCustomPageName() {
        return customPageName;
    }

    public void setCustomPageName(String customPageName) {
        this.customPageName = customPageName;
    }

    public void setLoginAdapterClass(Class<? extends LoginAdapter> clazz) {
        this.loginAdapterClass = clazz;
    }

    public Class<? extends LoginAdapter> getLoginAdapterClass() {
        return loginAdapterClass;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public void setPrivacyChecked(boolean response) {
        privacyChecked = response;
    }

    public int getOppoNet() {
        return oppoNet;
    }

    public void setOppoNet(int oppoNet) {
        this.oppoNet = oppoNet;
    }

    public int getLoginTimeoutMs() {
        // The default is written back, so after reading 0 the field holds 4000 until the next
        // setter call.
        if (loginTimeoutMs <= 0) {
            loginTimeoutMs = 4 * 1000;
        }
        return loginTimeoutMs;
    }

    public void setLoginTimeoutMs(int timeoutMs) {
        this.loginTimeoutMs = timeoutMs;
    }

    public int getPreTimeoutMs() {
        if (preTimeoutMs <= 0) {
            preTimeoutMs = 4 * 1000;
        }
        return preTimeoutMs;
    }

    public void setPreTimeoutMs(int timeoutMs) {
        this.preTimeoutMs = timeoutMs;
    }

    public int getVerifyTimeoutMs() {
        if (verifyTimeoutMs <= 0) {
            verifyTimeoutMs = 4 * 1000;
        }
        return verifyTimeoutMs;
    }

    public void setVerifyTimeoutMs(int timeoutMs) {
        this.verifyTimeoutMs = timeoutMs;
    }

    public int getCmccClose() {
        return cmccClose;
    }

    public void setCmccClose(int cmccClose) {
        this.cmccClose = cmccClose;
    }

    public int getCtccClose() {
        return ctccClose;
    }

    public void setCtccClose(int ctccClose) {
        this.ctccClose = ctccClose;
    }

    public int getCuccClose() {
        return cuccClose;
    }

    public void setCuccClose(int cuccClose) {
        this.cuccClose = cuccClose;
    }

    public int getIsClose() {
        return isClose;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public List<String> getNotUpload() {
        if (notUpload == null) {
            notUpload = new ArrayList<String>();
        }
        return notUpload;
    }

    public void setNotUpload(List<String> notUpload) {
        this.notUpload = notUpload;
    }

    public void setUseWocucc(boolean useWocucc) {
        this.useWocucc = useWocucc;
    }

    public boolean isUseWocucc() {
        return useWocucc;
    }
}
