/*
 * Keeps named lists of page records in one preferences file, each list as a JSON array under its
 * own key. Every operation reads the whole list, changes it in memory and writes it back with a
 * synchronous commit. A single shared instance is handed out by a synchronized getInstance.
 */
package com.hpplay.happycast.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.bean.WebViewItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The web pages the user keeps (e.g. the favourites, "web_favourite_page"), each list oldest
 * first, stored as JSON in the "web_pages" preferences under its name.
 */
public class WebPageStore {
    public static final String FAVOURITE = "web_favourite_page";
    private static WebPageStore instance;

    public static synchronized WebPageStore getInstance() {
        if (instance == null) {
            instance = new WebPageStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Mode 0 is a private preferences file.
        return Utils.getContext().getSharedPreferences("web_pages", 0);
    }

    public List<WebViewItemBean> getPages(String table) {
        // A missing key reads as "[]", which gives an empty list. The null check covers stored
        // text that Gson parses to null.
        List<WebViewItemBean> pages = new Gson().fromJson(prefs().getString(table, "[]"),
                new TypeToken<List<WebViewItemBean>>() {}.getType());
        return pages == null ? new ArrayList<WebViewItemBean>() : pages;
    }

    private void putPages(String table, List<WebViewItemBean> pages) {
        // commit writes to storage on the calling thread before returning.
        prefs().edit().putString(table, new Gson().toJson(pages)).commit();
    }

    public void addPage(WebViewItemBean page, String table) {
        List<WebViewItemBean> pages = getPages(table);
        // Appends at the end, which keeps the list oldest first. Nothing stops the same url from
        // being added twice.
        pages.add(page);
        putPages(table, pages);
    }

    public void clearPages(String table) {
        prefs().edit().remove(table).commit();
    }

    /** Removes every favourite with this url. */
    public void removePageByUrl(String url) {
        List<WebViewItemBean> pages = getPages(FAVOURITE);
        List<WebViewItemBean> kept = new ArrayList<WebViewItemBean>();
        for (WebViewItemBean page : pages) {
            // A null url matches no page, so every favourite is kept and written back unchanged.
            if (url == null || !url.equals(page.getUrl())) {
                kept.add(page);
            }
        }
        putPages(FAVOURITE, kept);
    }

    public boolean isFavourite(String url) {
        for (WebViewItemBean page : getPages(FAVOURITE)) {
            if (url != null && url.equals(page.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
