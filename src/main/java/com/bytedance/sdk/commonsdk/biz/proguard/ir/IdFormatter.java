package com.bytedance.sdk.commonsdk.biz.proguard.ir;

/**
 * Formats a media-store row id as the last path segment of its content URI.
 */
public final class IdFormatter {

    private IdFormatter() {
    }

    public static String format(long id) {
        return String.valueOf(id);
    }
}
