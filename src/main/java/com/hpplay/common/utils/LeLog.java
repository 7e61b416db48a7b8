package com.hpplay.common.utils;

/**
 * The older name of com.hpplay.common.log.LeLog, kept for its Java callers.
 */
public class LeLog extends com.hpplay.common.log.LeLog {
}
