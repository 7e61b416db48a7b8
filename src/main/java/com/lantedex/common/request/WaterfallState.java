/*
 * Holds the waterfall built by AdSourceBuilder: count-1 sources go in defaultLevel and count-2
 * sources go in levels keyed by event status, with counters and keys filled alongside.
 */
package com.lantedex.common.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 瀑布流配置
 */
public class WaterfallState {

    public static class AdLevel {
        public int levelTime;
        public long maxTimeout;
        public List<AdnRequestItem> sources = new ArrayList<>();

    }

    public HashMap<Integer, AdLevel> levels = new HashMap<>();
    public AdLevel defaultLevel = new AdLevel();
    public int levelCount;
    public int sourceCount;
    public long startTime;
    /** 竞价广告源中的最高价 */
    public long maxPrice;
    public List<String> keys = new ArrayList<>();
}
