package com.hpplay.happycast.db;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.bean.AppItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps each user keeps on the home page's app list, stored per user id (the user's leboId).
 */
public class AppDataManager {
    private static AppDataManager instance;

    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences("user_apps", 0);
    }

    private List<AppItemBean> getApps(String uid) {
        List<AppItemBean> apps = new Gson().fromJson(prefs().getString(uid, "[]"),
                new TypeToken<List<AppItemBean>>() {}.getType());
        return apps == null ? new ArrayList<AppItemBean>() : apps;
    }

    /** An app is there when one of the user's apps has its id. */
    public boolean isExist(AppItemBean item, String uid) {
        for (AppItemBean app : getApps(uid)) {
            if (app.getId() != null && app.getId().equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    public void insert(AppItemBean item, String uid) {
        List<AppItemBean> apps = getApps(uid);
        apps.add(item);
        prefs().edit().putString(uid, new Gson().toJson(apps)).apply();
    }
}
