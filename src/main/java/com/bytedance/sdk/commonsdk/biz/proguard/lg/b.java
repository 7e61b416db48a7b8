package com.bytedance.sdk.commonsdk.biz.proguard.lg;

import android.content.Context;

import com.hpplay.happycast.model.entity.SearchHistory;

import java.util.List;

/**
 * The search page's keyword history, kept by {@link SearchHistoryStore}.
 */
public class b {

    public static void b(Context context) {
        SearchHistoryStore.INSTANCE.clearHistory(context);
    }

    /** The stored keywords, newest first. */
    public static List<SearchHistory> c(Context context) {
        return SearchHistoryStore.INSTANCE.loadHistory(context);
    }
}
