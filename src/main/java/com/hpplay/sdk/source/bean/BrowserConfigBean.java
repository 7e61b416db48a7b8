package com.hpplay.sdk.source.bean;

/**
 * Which discovery channels a browse uses.
 */
public class BrowserConfigBean {
    public boolean useLelink = true;
    public boolean useFirplay = true;
    public boolean useDlna = true;
    public boolean useBLE;
    public boolean useSonic;
    public boolean useWifiP2P;
}
