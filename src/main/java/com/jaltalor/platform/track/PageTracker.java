package com.jaltalor.platform.track;

import android.os.SystemClock;

import com.jaltalor.platform.util.Log2;

import java.util.EnumMap;
import java.util.Map;

/**
 * Tracks page visits: the time a page was entered, and on exit the time it was shown.
 */
public class PageTracker {
    private static final Map<PageType, Long> ENTERED = new EnumMap<>(PageType.class);

    public static synchronized void trackEnter(PageType page) {
        ENTERED.put(page, SystemClock.elapsedRealtime());
        Log2.debug("PageTracker enter ", page);
    }

    /** @return ms the page was shown, or -1 when it was not entered */
    public static synchronized long trackExit(PageType page) {
        Long start = ENTERED.remove(page);
        long stay = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        Log2.debug("PageTracker exit ", page, " stay ", stay);
        return stay;
    }
}
