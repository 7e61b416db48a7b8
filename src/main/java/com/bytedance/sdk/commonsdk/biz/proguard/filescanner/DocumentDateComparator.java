/*
 * Orders Documents by lastModified with the newest first, and equal times compare as 0.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescanner;

import com.hpplay.externalscreen.filescanner.models.Document;

import java.util.Comparator;

public class DocumentDateComparator implements Comparator<Document> {
    @Override
    // 大到小排序
    public int compare(Document first, Document second) {
        // A larger lastModified returns -1, which puts that document earlier in a sorted list.
        if (first.lastModified > second.lastModified) {
            return -1;
        } else if (first.lastModified == second.lastModified) {
            return 0;
        } else {
            return 1;
        }
    }

}
