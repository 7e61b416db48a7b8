package com.hpplay.happycast.manager;

import com.hpplay.happycast.sqlite.TVAppDBHelperManager;

/**
 * Which apps the connected TV has installed: the TV's user apps that the app list last read from it and cached
 * (TVAppDBHelperManager).
 */
public class InstalledAppManager {
    private static final InstalledAppManager sInstance = new InstalledAppManager();

    public static InstalledAppManager getInstance() {
        return sInstance;
    }

    public boolean isInstalled(String packageName) {
        return packageName != null && TVAppDBHelperManager.getInstance().isAppExsits(packageName);
    }
}
