/*
 * Declares, with no implementation, the calls made on a Wi-Fi Direct controller. Callers set
 * listeners and options, discover and connect to peer devices, run as group server, and release
 * it. init takes an isServer flag and returns an int, and data transmitters are created by an int
 * type.
 */
package com.hpplay.component.common.wifidirect;

import android.net.wifi.p2p.WifiP2pDevice;

import com.hpplay.component.common.browse.IBrowseResultListener;
import com.hpplay.component.common.protocol.ProtocolListener;

import java.util.Map;

/**
 * Wi-Fi Direct connection between a phone and a receiver, as client or as group server.
 */
public interface IWDirectController {
    void setWDirectStateListener(ProtocolListener protocolListener);

    int init(boolean isServer);

    boolean isSupportWifiP2p();

    void requestDnsInfos();

    void setBrowseResultListener(IBrowseResultListener browseResultListener);

    void setDnsTxtRecord(Map map);

    void setPinCode(String code);

    void setOptimizationChannel(boolean isOptimizationChannel);

    void setServerDeviceName(String name);

    void discover();

    void stopDiscover();

    void connect(WifiP2pDevice device);

    void disConnect();

    void startWifiP2pServer();

    void stopDirect();

    void release();

    IDataTransmitter createDataTransmitter(int dataTransmitterType);

    String getGoIp();

    int getGroupFreq();
}
