/*
 * A Runnable command that also offers stop to end its work early.
 */
package com.hpplay.cls.plugin.network_diagnosis.netanalysis;

public interface CommandPerformer extends Runnable {
    void stop();

}
