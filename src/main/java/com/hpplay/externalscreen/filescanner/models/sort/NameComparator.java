/*
 * Orders Documents alphabetically by title, ignoring case by lower-casing both titles with the
 * default locale before comparing.
 */
package com.hpplay.externalscreen.filescanner.models.sort;

import com.hpplay.externalscreen.filescanner.models.Document;

import java.util.Comparator;

public class NameComparator implements Comparator<Document> {
    protected NameComparator() {
    }

    @Override
    public int compare(Document first, Document second) {
        // A null title on either side throws NullPointerException, and a sort using this
        // comparator then fails.
        return first.getTitle().toLowerCase().compareTo(second.getTitle().toLowerCase());
    }
}
