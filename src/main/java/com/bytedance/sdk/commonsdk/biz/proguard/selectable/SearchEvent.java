package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

/**
 * A search typed in the picker: the lists show the files whose name holds the keyword, or all of
 * them for an empty one.
 */
public class SearchEvent {
    private final String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
