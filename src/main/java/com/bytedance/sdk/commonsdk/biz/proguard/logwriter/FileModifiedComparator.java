/*
 * Orders files by last-modified time, oldest first, so sorted lists start with the oldest file.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator
        implements Comparator<File> {

    @Override
    public int compare(File o1, File o2) {
        return Long.compare(o1.lastModified(), o2.lastModified());
    }
}
