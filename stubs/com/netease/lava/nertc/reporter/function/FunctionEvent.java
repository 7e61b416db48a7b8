/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.reporter.function;

public class FunctionEvent {
    public static final int FUNCTION_AUDIO = 0;
    public static final int FUNCTION_AUDIO_SUB = 1;
    public static final int FUNCTION_ON_DISCONNECT = 2;
    public static final int FUNCTION_ON_ERROR = 3;
    public static final int FUNCTION_PUB_SUB_AUDIO = 4;
    public static final int FUNCTION_SUB_SUB_AUDIO = 5;
    public static final int FUNCTION_VIDEO = 6;
    public static final int FUNCTION_VIDEO_SUB = 7;

    public static void commit(Object... fields) { }
}
