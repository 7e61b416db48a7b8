package com.hpplay.happycast.data;

import com.hpplay.happycast.bean.WebViewItemBean;

/**
 * The web page's name for the favourites of WebPageStore.
 */
public class AppDataManager {
    private static final AppDataManager instance = new AppDataManager();

    public static AppDataManager getInstance() {
        return instance;
    }

    public void addItem(WebViewItemBean item, String table) {
        WebPageStore.getInstance().addPage(item, table);
    }

    public void removeFavourite(String url) {
        WebPageStore.getInstance().removePageByUrl(url);
    }

    public boolean isFavourite(String url) {
        return WebPageStore.getInstance().isFavourite(url);
    }
}
