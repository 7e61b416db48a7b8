/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.impl;

public class LavaGlobalRef {
    /** The engine's audio scenario; 2 is music. */
    public static int audioScenario;
}
