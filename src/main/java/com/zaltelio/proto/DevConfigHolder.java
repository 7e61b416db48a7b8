/*
 * Plain holder for a dev config with a label and level, filled in by callers.
 */
package com.zaltelio.proto;

import com.zaltelio.core.common.BaseDevConfig;

//主要为了拿到dev的信息
public class DevConfigHolder {
    public String label;
    public int level;
    public BaseDevConfig devConfig;
}
