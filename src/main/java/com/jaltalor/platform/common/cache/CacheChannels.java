/*
 * Plain Serializable holder of five public fields, with no behavior of its own.
 */
package com.jaltalor.platform.common.cache;

import java.io.Serializable;

public class CacheChannels implements Serializable {
    public String showModelList;
    public int hotWordCategoryId;
    public String channelList;
    public int industryId;
    public boolean showXmlyCategory;
}
