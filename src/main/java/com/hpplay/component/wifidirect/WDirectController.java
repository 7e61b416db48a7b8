/*
 * Forwards each IWDirectController call, unchanged, to a WDirectControlImp created in the
 * constructor, and returns its results as they are. Callers therefore get the same behavior,
 * return codes and preconditions, such as calling init before the other methods.
 */
package com.hpplay.component.wifidirect;

import android.net.wifi.p2p.WifiP2pDevice;

import com.hpplay.component.common.browse.IBrowseResultListener;
import com.hpplay.component.common.protocol.ProtocolListener;
import com.hpplay.component.common.wifidirect.IDataTransmitter;
import com.hpplay.component.common.wifidirect.IWDirectController;

import java.util.Map;

public class WDirectController implements IWDirectController {

    /**
     * Typed as the interface, so only interface methods are reachable; the reflective channel
     * setter and accessors of the implementation stay hidden.
     */
    private IWDirectController mWifiP2pControlImp;

    /**
     * The implementation reads its context from ModuleLinker here, so that context must be
     * available before construction.
     */
    public WDirectController() {
        mWifiP2pControlImp = new WDirectControlImp();
    }

    @Override
    public void setWDirectStateListener(ProtocolListener protocolListener) {
        mWifiP2pControlImp.setWDirectStateListener(protocolListener);
    }

    @Override
    public int init(boolean isServer) {
        // Passes through 0, -1 or -2 from the implementation unchanged.
        return mWifiP2pControlImp.init(isServer);
    }

    @Override
    public boolean isSupportWifiP2p() {
        return mWifiP2pControlImp.isSupportWifiP2p();
    }

    @Override
    public void requestDnsInfos() {
        mWifiP2pControlImp.requestDnsInfos();
    }

    @Override
    public void setBrowseResultListener(IBrowseResultListener browseResultListener) {
        mWifiP2pControlImp.setBrowseResultListener(browseResultListener);
    }

    @Override
    public void setDnsTxtRecord(Map map) {
        mWifiP2pControlImp.setDnsTxtRecord(map);
    }

    @Override
    public void setPinCode(String code) {
        mWifiP2pControlImp.setPinCode(code);
    }

    @Override
    public void setOptimizationChannel(boolean isOptimizationChannel) {
        mWifiP2pControlImp.setOptimizationChannel(isOptimizationChannel);
    }

    @Override
    public void setServerDeviceName(String name) {
        mWifiP2pControlImp.setServerDeviceName(name);
    }

    @Override
    public void discover() {
        mWifiP2pControlImp.discover();
    }

    @Override
    public void stopDiscover() {
        mWifiP2pControlImp.stopDiscover();
    }

    @Override
    public void connect(WifiP2pDevice device) {
        mWifiP2pControlImp.connect(device);
    }

    @Override
    public void disConnect() {
        mWifiP2pControlImp.disConnect();
    }

    @Override
    public void startWifiP2pServer() {
        mWifiP2pControlImp.startWifiP2pServer();
    }

    @Override
    public void stopDirect() {
        mWifiP2pControlImp.stopDirect();
    }

    @Override
    public void release() {
        mWifiP2pControlImp.release();
    }

    /**
     * Null for a server-role instance.
     */
    @Override
    public IDataTransmitter createDataTransmitter(int dataTransmitterType) {
        return mWifiP2pControlImp.createDataTransmitter(dataTransmitterType);
    }

    @Override
    public String getGoIp() {
        return mWifiP2pControlImp.getGoIp();
    }

    @Override
    public int getGroupFreq() {
        // 0 until a group has been seen.
        return mWifiP2pControlImp.getGroupFreq();
    }
}
