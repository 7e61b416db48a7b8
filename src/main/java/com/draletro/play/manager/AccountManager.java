/*
 * Holds the process-wide account state. A lazily created singleton keeps the login flag, the
 * switch user name and a LocalUserInfo; loadLocalUserInfo replaces that LocalUserInfo from
 * UserInfo.xml under a cache directory, and saveUserInfo writes to the same path through
 * UserInfoStorage.
 */
package com.draletro.play.manager;

import com.draletro.core.datacenter.entity.LocalUserInfo;

import java.io.File;
import java.util.Objects;

public class AccountManager {
    private static String dataFileName = "/UserInfo.xml";
    private static AccountManager instance;
    private boolean hasLogined = false;
    private LocalUserInfo localUserInfo = new LocalUserInfo();
    private String switchUserName = "";

    protected AccountManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance, and that instance is
     * always a plain AccountManager even though the constructor is protected.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null)
            instance = new AccountManager();
        return instance;
    }

    public boolean getLoginState() {
        return hasLogined;
    }

    public final String getSwitchUserName() {
        return this.switchUserName;
    }

    public LocalUserInfo getUserInfo() {
        return this.localUserInfo;
    }

    /**
     * Keeps the default empty LocalUserInfo when the file is missing or the load returns null; any
     * exception is printed and not rethrown.
     */
    public void loadLocalUserInfo(String cacheDir) {
        try {
            String filePath = cacheDir + dataFileName;
            File teamFile = new File(filePath);
            if (teamFile.exists()) {
                LocalUserInfo ui = UserInfoStorage.getInstance().load(filePath);
                if (ui != null) {
                    localUserInfo = ui;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUserInfo(String cacheDir) {
        String filePath = cacheDir + dataFileName;
        UserInfoStorage.getInstance().save(filePath);
    }

    public void setLoginState(boolean isSuccess) {
        this.hasLogined = isSuccess;
    }

    /**
     * Null is refused with a NullPointerException whose message is "name == null".
     */
    public final void setSwitchUserName(String paramString) {
        this.switchUserName = Objects.requireNonNull(paramString, "name == null");
    }

}
