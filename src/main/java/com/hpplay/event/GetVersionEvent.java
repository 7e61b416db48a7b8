/*
 * Event carrying an upgrade-needed flag with version code and info strings, all set by its
 * constructor.
 */
package com.hpplay.event;

public class GetVersionEvent {
    public boolean isNeedUpgrade;
    public String verCode;
    public String verInfo;

    public GetVersionEvent(boolean isNeedUpgrade, String verCode, String verInfo) {
        this.isNeedUpgrade = isNeedUpgrade;
        this.verCode = verCode;
        this.verInfo = verInfo;
    }
}
