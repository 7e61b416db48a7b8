/* Stand-in for MobTech MobTools (not the vendor's code): the tools' logger, writing to logcat. */
package com.mob.tools;

import com.mob.tools.log.NLog;

public class MobLog {
    public static NLog getInstance() {
        return NLog.getInstance("MobTools");
    }
}
