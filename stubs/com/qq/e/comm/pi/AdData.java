/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): the data bound to a template ad; never handed out here. */
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getDuration();

        int getCurrentPosition();
    }
}
