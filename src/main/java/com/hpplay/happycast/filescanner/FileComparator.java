/*
 * Orders documents by lastModified, newest first; equal timestamps compare as 0, so a stable sort
 * keeps their order.
 */
package com.hpplay.happycast.filescanner;

import com.hpplay.externalscreen.filescanner.models.Document;

import java.util.Comparator;

public class FileComparator implements Comparator<Document> {

    @Override
    public int compare(Document o1, Document o2) {
        return o1.lastModified > o2.lastModified ? -1
                : (o1.lastModified == o2.lastModified ? 0 : 1);
    }
}
