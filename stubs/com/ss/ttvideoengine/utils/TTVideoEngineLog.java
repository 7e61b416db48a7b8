/* Stand-in for the TTSDK engine log switch (not the vendor's code): the stand-in engine writes no vendor log. */
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLog {
    public static void turnOn(int level, int flag) {
    }

    public static void setLogNotifyLevel(int level, int flag) {
    }
}
