/*
 * Orders Document items newest first: a larger lastModified returns -1 so it sorts earlier, equal
 * values return 0, and a smaller one returns 1.
 */
package com.hpplay.externalscreen.filescanner;

import com.hpplay.externalscreen.filescanner.models.Document;

import java.util.Comparator;

public class FileComparator implements Comparator<Document> {
    //按最后修改时间降序排列
    @Override
    public int compare(Document left, Document right) {
        if (left.lastModified > right.lastModified) {
            return -1;
        } else if (left.lastModified == right.lastModified) {
            return 0;
        }
        return 1;
    }
}
