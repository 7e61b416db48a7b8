/*
 * Holds the paging of a list answer and tells whether more pages follow.
 */
package com.jaltalor.platform.sdk;

import org.json.JSONObject;

/**
 * Paging of a list answer: the page returned, its size and the total count.
 */
public class XmlyPage {
    private final int page;
    private final int pageSize;
    private final int totalCount;

    public XmlyPage(int page, int pageSize, int totalCount) {
        this.page = page;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
    }

    public static XmlyPage fromJson(JSONObject json) {
        // A missing current_page defaults to 1, while a missing page_size defaults to 0.
        return new XmlyPage(json.optInt("current_page", 1), json.optInt("page_size"), json.optInt("total_count"));
    }

    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
    public int getTotalCount() { return totalCount; }

    public boolean hasMore() {
        // Page 2 of size 20 covers 40 items, so a total of 45 gives true and 40 gives false; the
        // long product avoids int overflow, and a zero size always gives false.
        return pageSize > 0 && (long) page * pageSize < totalCount;
    }
}
