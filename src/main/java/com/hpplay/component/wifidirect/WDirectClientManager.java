/*
 * Runs the client side of a Wi-Fi Direct session through the shared WDirectControlImp, which
 * supplies the WifiP2pManager, its channel and the result listeners. discoverWifiP2pDevices starts
 * peer discovery, and connect asks to join a chosen peer; both report progress codes to the
 * protocol listener. Once the group owner's IP is known, onConnected stores it and starts DNS-SD
 * service discovery for "_lelink._tcp", and TXT records that come back are forwarded to the browse
 * listener. getServerDnsInfos and createDataTransmitter both depend on that stored IP, so they
 * only reach the group owner after onConnected has run.
 */
package com.hpplay.component.wifidirect;

import android.annotation.TargetApi;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest;
import android.os.Build;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.common.wifidirect.IDataTransmitter;
import com.hpplay.component.wifidirect.channel.WDirectUtils;
import com.hpplay.component.wifidirect.wdsp.WDirectClient;
import com.hpplay.component.wifidirect.wdsp.WDirectDataSendTask;

import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WDirectClientManager {
    private static final String TAG = "WDirectClientManager";
    /**
     * Kept so that stop can remove exactly the request that discoverService added; each
     * discoverService call replaces it.
     */
    private WifiP2pDnsSdServiceRequest mServiceRequest;
    private WDirectControlImp mWifiP2pControlImp;
    /**
     * Group owner address set by onConnected and null until then; getServerDnsInfos and
     * createDataTransmitter use it as the target host.
     */
    public String mGroupIp;
    /**
     * Last peer passed to connect, which reconnectDevice dials again.
     */
    private WifiP2pDevice mCurrentDevice;
    /**
     * Set by reconnectDevice and never cleared in this class, so once true it stays true.
     */
    private boolean isReconnect;


    public WDirectClientManager(WDirectControlImp wifiP2pControlImp) {
        mWifiP2pControlImp = wifiP2pControlImp;
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    /**
     * Only logs found services; the service data itself is handled by txtRecordListener.
     */
    WifiP2pManager.DnsSdServiceResponseListener serviceListener = new WifiP2pManager.DnsSdServiceResponseListener() {
        @Override
        public void onDnsSdServiceAvailable(String instanceName, String registrationType, WifiP2pDevice srcDevice) {
            CLog.e(TAG, "Found " + instanceName + " " + registrationType);
        }
    };

    /**
     * Whichever way stopPeerDiscovery ends, discoverPeers runs, so the protocol listener receives
     * 5 when discovery starts and 6 when it fails; the null checks allow running with no listener
     * set.
     */
    public void discoverWifiP2pDevices() {
        // Peer discovery is restarted whether or not stopping the previous one succeeded
        mWifiP2pControlImp.getWifiP2pManager()
                .stopPeerDiscovery(mWifiP2pControlImp.getWifiP2pChannel(), new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        mWifiP2pControlImp.getWifiP2pManager()
                                .discoverPeers(mWifiP2pControlImp.getWifiP2pChannel(), new WifiP2pManager.ActionListener() {
                                    @Override
                                    public void onSuccess() {
                                        if (mWifiP2pControlImp.mProtocolListener != null) {
                                            mWifiP2pControlImp.mProtocolListener.onResult(5);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i) {
                                        if (mWifiP2pControlImp.mProtocolListener != null) {
                                            mWifiP2pControlImp.mProtocolListener.onResult(6);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int i) {
                        mWifiP2pControlImp.getWifiP2pManager()
                                .discoverPeers(mWifiP2pControlImp.getWifiP2pChannel(), new WifiP2pManager.ActionListener() {
                                    @Override
                                    public void onSuccess() {
                                        if (mWifiP2pControlImp.mProtocolListener != null) {
                                            mWifiP2pControlImp.mProtocolListener.onResult(5);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i) {
                                        if (mWifiP2pControlImp.mProtocolListener != null) {
                                            mWifiP2pControlImp.mProtocolListener.onResult(6);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * TXT maps that are null or have at most one entry are dropped; a larger map is forwarded
     * whole as its toString text with code 5, e.g. two entries a=1 and b=2 become text like "{a=1,
     * b=2}".
     */
    WifiP2pManager.DnsSdTxtRecordListener txtRecordListener = new WifiP2pManager.DnsSdTxtRecordListener() {
        @Override
        public void onDnsSdTxtRecordAvailable(String fullDomainName, Map<String, String> txtRecord, WifiP2pDevice device) {
            if (txtRecord == null || txtRecord.size() <= 1) {
                return;
            }
            CLog.e(TAG, "===============>onDnsSdTxtRecordAvailable:  " + device.deviceName + "\r\n" + txtRecord.toString());
            if (mWifiP2pControlImp.mBrowseResultListener != null) {
                mWifiP2pControlImp.mBrowseResultListener.onBrowseResultCallback(5, txtRecord.toString());
            }
        }
    };

    /**
     * Both DNS-SD listeners are registered on the channel before discoverServices is issued, so
     * responses from that discovery reach them.
     */
    private void setupDNSResponders() {
        CLog.e(TAG, "... setupDNSResponders ....");
        mWifiP2pControlImp.getWifiP2pManager()
                .setDnsSdResponseListeners(mWifiP2pControlImp.getWifiP2pChannel(), serviceListener, txtRecordListener);
    }

    /**
     * Earlier service requests and local services are cleared first, so repeated calls do not pile
     * up requests on the channel. The clear, add, listener and discover calls are all asynchronous
     * and none waits for the one before it.
     */
    private void discoverService() {
        mWifiP2pControlImp.getWifiP2pManager()
                .clearServiceRequests(mWifiP2pControlImp.getWifiP2pChannel(), mWifiP2pControlImp.stopActionListener);
        mWifiP2pControlImp.getWifiP2pManager()
                .clearLocalServices(mWifiP2pControlImp.getWifiP2pChannel(), null);

        // Requests instance "_lelink" of type "_lelink._tcp"; the instance is stored so stop can
        // remove it later.
        mServiceRequest = WifiP2pDnsSdServiceRequest.newInstance("_lelink", "_lelink._tcp");
        mWifiP2pControlImp.getWifiP2pManager()
                .addServiceRequest(mWifiP2pControlImp.getWifiP2pChannel(), mServiceRequest,
                        new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                                CLog.e(TAG, "Service discovery request onSuccess.");
                            }

                            @Override
                            public void onFailure(int reason) {
                                CLog.e(TAG, "Failed adding service discovery request.");
                            }
                        });
        setupDNSResponders();
        mWifiP2pControlImp.getWifiP2pManager()
                .discoverServices(mWifiP2pControlImp.getWifiP2pChannel(),
                        new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                                CLog.i(TAG, "discoverServices onSuccess");
                            }

                            @Override
                            public void onFailure(int reason) {
                                CLog.i(TAG, "discoverServices onFailure");
                            }
                        });
    }

    /**
     * Must run before getServerDnsInfos or createDataTransmitter, since it supplies the group
     * owner IP they connect to.
     */
    public void onConnected(String groupIp) {
        CLog.e(TAG, "onConnected GO IP " + groupIp);
        mGroupIp = groupIp;
        discoverService();
    }

    /**
     * Builds a new client on every call and points it at mGroupIp on WDirectUtils.SERVER_PORT; the
     * reply goes to the WSP result listener held by the control object.
     */
    public void getServerDnsInfos() {
        WDirectClient mClient = new WDirectClient();
        mClient.setConnectInfo(mGroupIp, WDirectUtils.SERVER_PORT);
        mClient.sendObtainDnsInfoMsg(mWifiP2pControlImp.mWSPResultCallbackProtocolListener);
    }

    /**
     * With no earlier connect call only the flag changes and nothing is dialled.
     */
    public void reconnectDevice() {
        isReconnect = true;
        if (mCurrentDevice != null) {
            connect(mCurrentDevice);
        }
    }

    /**
     * groupOwnerIntent 0 is the lowest value Android accepts (range 0 to 15), which asks for this
     * device to be the client and the peer to become group owner; WPS push-button setup needs no
     * PIN.
     */
    public void connect(WifiP2pDevice wifiP2pDevice) {
        // Stored before the manager null check, so reconnectDevice can retry this peer even when
        // this attempt does nothing.
        mCurrentDevice = wifiP2pDevice;
        final WifiP2pConfig config = new WifiP2pConfig();
        if (mWifiP2pControlImp.getWifiP2pManager() != null) {
            config.groupOwnerIntent = 0;
            config.wps.setup = WpsInfo.PBC;
            config.deviceAddress = wifiP2pDevice.deviceAddress;
            CLog.i(TAG, "isServiceDiscoveryCapable======================> " + wifiP2pDevice.isServiceDiscoveryCapable());
            CLog.i(TAG, "isGroupOwner======================> " + wifiP2pDevice.isGroupOwner());
            CLog.i(TAG, "wpsDisplaySupported======================> " + wifiP2pDevice.wpsDisplaySupported());
            CLog.i(TAG, "wpsKeypadSupported======================> " + wifiP2pDevice.wpsKeypadSupported());
            CLog.i(TAG, "wpsPbcSupported======================> " + wifiP2pDevice.wpsPbcSupported());
            CLog.i(TAG, "wifiP2pDevice======================> " + wifiP2pDevice.deviceAddress);
            // Any pending connect is cancelled first, but connect is sent right away without
            // waiting for the cancel result; both calls queue on the same channel.
            mWifiP2pControlImp.getWifiP2pManager()
                    .cancelConnect(mWifiP2pControlImp.getWifiP2pChannel(), new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                            CLog.i(TAG, "cancelConnect onSuccess");
                        }

                        @Override
                        public void onFailure(int i) {
                            CLog.i(TAG, "onFailure");
                        }
                    });
            // Reports 7 when the request is accepted, or 8 with the framework reason after a
            // space, so reason 2 gives " 2". Acceptance only means the request started, not that a
            // group was formed.
            mWifiP2pControlImp.getWifiP2pManager()
                    .connect(mWifiP2pControlImp.getWifiP2pChannel(), config, new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                            CLog.e(TAG, "start connect onSuccess");
                            if (mWifiP2pControlImp.mProtocolListener != null) {
                                mWifiP2pControlImp.mProtocolListener.onResult(7);
                            }
                        }

                        @Override
                        public void onFailure(int i) {
                            CLog.e(TAG, "start connect onFailure");
                            if (mWifiP2pControlImp.mProtocolListener != null) {
                                mWifiP2pControlImp.mProtocolListener.onResult(8, " " + i);
                            }
                        }
                    });
        }
    }


    /**
     * The send task targets the group owner IP for the given channel and is started before it is
     * returned, so the caller gets a transmitter that is already running.
     */
    public IDataTransmitter createDataTransmitter(int channelId) {
        WDirectDataSendTask task = new WDirectDataSendTask();
        task.WifiP2pDataSendTask(mGroupIp, channelId);
        task.startTask();
        return task;
    }

    /**
     * Returns early when either manager or channel is missing. Only the service request is
     * removed; peer discovery and any group connection stay as they are, and mServiceRequest keeps
     * its value, so a later stop issues the same removal again.
     */
    public void stop() {
        if (mWifiP2pControlImp.getWifiP2pManager() == null || mWifiP2pControlImp.getWifiP2pChannel() == null) {
            return;
        }
        if (mServiceRequest != null) {
            mWifiP2pControlImp.getWifiP2pManager()
                    .removeServiceRequest(mWifiP2pControlImp.getWifiP2pChannel(), mServiceRequest,
                            mWifiP2pControlImp.stopActionListener);
        }
    }

}
