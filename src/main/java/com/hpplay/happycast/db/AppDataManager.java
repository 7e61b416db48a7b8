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

    /** The apps the user keeps (the add-apps page marks them added). */
    public List<AppItemBean> getCollectedApps(String uid) {
        return getApps(uid);
    }

    /** Takes the app with this id out of the user's apps. */
    public void delete(AppItemBean item, String uid) {
        List<AppItemBean> apps = getApps(uid);
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).getId() != null && apps.get(i).getId().equals(item.getId())) {
                apps.remove(i);
            }
        }
        prefs().edit().putString(uid, new Gson().toJson(apps)).apply();
    }

    /**
     * The web apps of one type that the user may add: the catalogue kept in the "web_apps" preferences, a JSON
     * list under each type's key.
     */
    public ArrayList<AppItemBean> getAppsByType(String type) {
        ArrayList<AppItemBean> apps = new Gson().fromJson(
                Utils.getContext().getSharedPreferences("web_apps", 0).getString(type, "[]"),
                new TypeToken<ArrayList<AppItemBean>>() {}.getType());
        return apps == null ? new ArrayList<AppItemBean>() : apps;
    }
}
