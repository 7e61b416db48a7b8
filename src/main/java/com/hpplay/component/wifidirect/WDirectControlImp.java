/*
 * Drives Android Wi-Fi Direct through WifiP2pManager in either a server or a client role, chosen
 * once in init. init also registers a broadcast receiver whose callbacks (connection info,
 * disconnection, peers, self device) come back into this object. On the client, a connection leads
 * to a group-info request that records the group owner's IP, hands it to the client manager and
 * reports code 1 to the protocol listener. With optimization on, a channel check follows; its
 * result is sent to the group owner and applied locally once the reply arrives with code 2. init
 * must run first, because the manager, channel and handler are only created there.
 */
package com.hpplay.component.wifidirect;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.component.common.browse.IBrowseResultListener;
import com.hpplay.component.common.protocol.ProtocolListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.common.wifidirect.IDataTransmitter;
import com.hpplay.component.common.wifidirect.IWDirectController;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.wifidirect.channel.WDirectChannelManager;
import com.hpplay.component.wifidirect.channel.WDirectUtils;
import com.hpplay.component.wifidirect.wdsp.WDirectClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

@TargetApi(16)
public class WDirectControlImp implements IWDirectController, WDirectManagerListener {
    public static final String TAG = "WDirectControlImp";
    /**
     * Hidden WifiP2pManager method name, invoked by reflection through WDirectUtils.exeMethod in
     * setWifiP2pChannel.
     */
    public static final String METHOD_NAME_SETWIFICHANNEL = "setWifiP2pChannels";
    protected Context mContext;
    private WifiP2pManager mWifiP2pManager;
    private WifiP2pManager.Channel mChannel;
    private WDirectStateListenReceiver mWifiP2pStateListenReceiver;
    private WifiP2pDevice mSelfWifiP2pDevice;//本机的设备信息
    /**
     * Cleared and refilled on each peer update; this same list object is handed to the browse
     * listener every time.
     */
    private ArrayList<WifiP2pDevice> mDevices = new ArrayList<>();
    /**
     * Only one of the client and server managers is created in init, depending on the role; the
     * other stays null, so callers check before use.
     */
    private WDirectClientManager mP2PClient;
    private WDirectServerManager mP2PServer;
    /**
     * Client role only: set when a connection is reported and cleared in onDisconnection, which
     * uses it to choose between code 2 and code 9.
     */
    private WifiP2pInfo mConnectedWifiP2pInfo;
    public IBrowseResultListener mBrowseResultListener;
    private boolean isP2pServer;
    /**
     * Group owner IP as text; stays null or empty until a connection with an owner address has
     * been seen.
     */
    private String mGoIp;
    private int mLc; //listenChannel
    private int mOc; //operationWifiChannel
    private String mPincode;
    protected ProtocolListener mProtocolListener;
    /**
     * When false, requestGroupInfo never schedules the channel check.
     */
    private boolean isOptimization;
    private WifiP2pGroup mCurrentGroup;
    /**
     * Separator between device name and pincode in the advertised name; name "TV" with pincode
     * "1234" is advertised as "TVlepin@1234", and onPeersAvailable splits it back.
     */
    private static final String FLAG_PINCODE = "lepin@";
    private static final int INIT_OPER_CHANNEL = 12;//初始化工作信道参数
    private static final int INIT_LISTEN_CHANNEL = 8;
    /**
     * Main-looper handler created in init; removeCallbacksAndMessages(null) clears all its pending
     * work, including a queued channel check or server start.
     */
    private Handler mHandler;
    private WifiManager mWifiManager;


    /**
     * Called by WDirectChannelManager with new listen and operating channels; both are stored, and
     * only when both are positive is a change-channel message sent to the group owner's IP at
     * WDirectUtils.SERVER_PORT. The local channel changes later, when
     * mWSPResultCallbackProtocolListener gets code 2.
     */
    WDirectChannelManager.IChannelChangeListener mChannelChangeListener = new WDirectChannelManager.IChannelChangeListener() {
        @Override
        public void doChange(int lc, int oc) {
            mLc = lc;
            mOc = oc;
            if (mLc > 0 && mOc > 0) {
                WDirectClient mWdspClient = new WDirectClient();
                mWdspClient.setConnectInfo(mP2PClient.mGroupIp, WDirectUtils.SERVER_PORT);
                mWdspClient.sendChangeChannelMsg(mWSPResultCallbackProtocolListener,
                        mLc,
                        mOc);
            }
        }
    };

    /**
     * Shared by the stop, cancel, clear and remove requests; results are only logged and never
     * reported to listeners.
     */
    WifiP2pManager.ActionListener stopActionListener = new WifiP2pManager.ActionListener() {
        @Override
        public void onSuccess() {
            CLog.v(TAG, "Successfully removed service discovery request.");
        }

        @Override
        public void onFailure(int reason) {
            CLog.v(TAG, "Failed to remove service discovery request. Reason : " + reason);
        }
    };


    /**
     * Context comes from the ModuleLinker singleton; when it is null, init returns -1.
     */
    public WDirectControlImp() {
        mContext = ModuleLinker.getInstance().getContext();
    }

    @Override
    public void setWDirectStateListener(ProtocolListener protocolListener) {
        mProtocolListener = protocolListener;
    }


    /**
     * Turns a WifiP2pDevice status constant into a Chinese label for logs; any other value gives
     * the "unknown" label.
     */
    public static String getDeviceStatus(int deviceStatus) {
        switch (deviceStatus) {
            case WifiP2pDevice.CONNECTED:
                return "已连接";//Connected
            case WifiP2pDevice.INVITED:
                return "邀请中";// Invited
            case WifiP2pDevice.FAILED:
                return "失败的";// Failed
            case WifiP2pDevice.AVAILABLE:
                return "可用的";//Available
            case WifiP2pDevice.UNAVAILABLE:
                return "不可用的";// Unavailable
            default:
                return "未知";// Unknown
        }
    }

    /**
     * Returns 0 on success, -1 without a context and -2 when the P2P service is missing;
     * isP2pServer is set even on failure, but nothing is registered then.
     */
    @Override
    public int init(boolean isServer) {
        isP2pServer = isServer;
        if (mContext == null) return -1;
        mWifiP2pManager = (WifiP2pManager) mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        if (mWifiP2pManager == null) return -2;
        mHandler = new Handler(Looper.getMainLooper());
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        mChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), initListener);
        mWifiP2pStateListenReceiver = new WDirectStateListenReceiver(this);
        // The flagged overload exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mWifiP2pStateListenReceiver, WDirectStateListenReceiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mWifiP2pStateListenReceiver, WDirectStateListenReceiver.getIntentFilter());
        }
        if (isP2pServer) {
            mP2PServer = new WDirectServerManager(this);
        } else {
            mP2PClient = new WDirectClientManager(this);
            try {
                // Asks right away whether a group already exists, so a connection made before init
                // is picked up; a null owner address means no connection, and nothing happens.
                mWifiP2pManager.requestConnectionInfo(mChannel, new WifiP2pManager.ConnectionInfoListener() {

                    @Override
                    public void onConnectionInfoAvailable(WifiP2pInfo minfo) {
                        CLog.e(TAG, "连接设备检测 device " + (minfo.groupOwnerAddress == null));

                        if (mP2PClient != null && minfo.groupOwnerAddress != null) {
                            mGoIp = minfo.groupOwnerAddress.getHostAddress();
                            mP2PClient.onConnected(minfo.groupOwnerAddress.getHostAddress());
                            requestGroupInfo();
                        }

                    }
                });
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
        return 0;
    }


    /**
     * Re-initializes the channel when the framework drops it, passing itself again so later drops
     * are also handled.
     */
    WifiP2pManager.ChannelListener initListener = new WifiP2pManager.ChannelListener() {
        @Override
        public void onChannelDisconnected() {
            CLog.i(TAG, "retry int");
            mChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), this);
        }
    };

    /**
     * Stores the current group, refreshes mGoIp from the saved connection info on the client, and
     * passes the IP to the client manager. It then reports code 1 with the network name and starts
     * channel optimization. A null group means no group exists, and the call returns without
     * changes.
     */
    private void requestGroupInfo() {
        mWifiP2pManager.requestGroupInfo(mChannel, new WifiP2pManager.GroupInfoListener() {

            @Override
            public void onGroupInfoAvailable(WifiP2pGroup group) {
                if (group == null) return;
                mCurrentGroup = group;
                CLog.e(TAG, "requestGroupInfo =============>>" + group.toString());

                if (!isP2pServer && mP2PClient != null &&
                        mConnectedWifiP2pInfo != null && mConnectedWifiP2pInfo.groupOwnerAddress != null) {
                    mGoIp = mConnectedWifiP2pInfo.groupOwnerAddress.getHostAddress();
                    CLog.e(TAG, "set ip to tcp client =============>>" + mGoIp);
                }

                if (!TextUtils.isEmpty(mGoIp) && mP2PClient != null) {
                    mP2PClient.onConnected(mGoIp);
                }


                // getFrequency needs API 29, so only newer devices also report the frequency and
                // derive the starting channel from it; there the check starts even without an IP,
                // while older devices clear pending handler work and optimize with channel 0 only
                // once the IP is known.
                if (Build.VERSION.SDK_INT >= 29) {
                    CLog.i(TAG, " Frequency=============>>" + group.getFrequency() + "  " + mGoIp);
                    if (!TextUtils.isEmpty(mGoIp)) {
                        CLog.i(TAG, " WDIRECT_ON_DEVICE_CONNECTED " + mGoIp);
                        resultCallback(1, mCurrentGroup.getNetworkName(), String.valueOf(group.getFrequency()));
                    }
                    optimizationWifiP2pChannel(WDirectUtils.getWifiChannelByFreq(group.getFrequency()));
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                    if (!TextUtils.isEmpty(mGoIp)) {
                        resultCallback(1, mCurrentGroup.getNetworkName());
                        optimizationWifiP2pChannel(0);
                    }
                }

            }
        });

    }

    /**
     * Runs 200 ms later on the main handler; a positive channel is passed to startCheck, and 0
     * uses the overload without it. mCurrentGroup is read when the runnable runs, so it uses the
     * latest group.
     */
    private void optimizationWifiP2pChannel(int channel) {
        if (isOptimization) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WDirectChannelManager.getInstance().setChannelChangeListener(mChannelChangeListener);
                    if (channel > 0) {
                        WDirectChannelManager.getInstance().startCheck(mWifiManager, channel, mCurrentGroup.getNetworkName());
                    } else {
                        WDirectChannelManager.getInstance().startCheck(mWifiManager, mCurrentGroup.getNetworkName());
                    }
                }
            }, 200);
        }
    }


    /**
     * The setter is not public API, so it is reached by reflection; any exception is logged, and
     * success or failure is only logged.
     */
    public void setWifiP2pChannel(int lc, int oc) {
        try {
            CLog.e(TAG, "setWifiP2pChannel = " + lc + " oc " + oc);
            WifiP2pManager.ActionListener actionListener = new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    CLog.e(TAG, "set wifip2pchannel succeeded");
                }

                @Override
                public void onFailure(int code) {
                    CLog.e(TAG, "set wifip2pchannel failed");
                }
            };
            WDirectUtils.exeMethod(mWifiP2pManager, METHOD_NAME_SETWIFICHANNEL, mChannel, lc, oc, actionListener);
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }


    /**
     * Only the client role can connect; on a server instance this does nothing.
     */
    @Override
    public void connect(WifiP2pDevice device) {
        if (mP2PClient != null) {
            mP2PClient.connect(device);
        }
    }

    /**
     * Returns null for the server role or after a failed init, since no client manager exists
     * then.
     */
    @Override
    public IDataTransmitter createDataTransmitter(int type) {
        IDataTransmitter iDataTransmitter = null;
        if (mP2PClient != null) {
            iDataTransmitter = mP2PClient.createDataTransmitter(type);
        }
        return iDataTransmitter;
    }

    /**
     * init must have run first, because removeGroup uses the manager without checking it.
     */
    @Override
    public void disConnect() {
        removeGroup();
        if (mWifiP2pManager != null) {
            mWifiP2pManager.clearLocalServices(mChannel, stopActionListener);
        }
    }

    /**
     * With a known group, WDirectUtils.getAllWifiChannels is called for its network name before
     * the client restarts peer discovery; onDisconnection also calls this.
     */
    @Override
    public void discover() {
        CLog.i(TAG, "-------------- discover ");
        if (mCurrentGroup != null) {
            WDirectUtils.getAllWifiChannels(mWifiManager, mCurrentGroup.getNetworkName());
        }
        if (mP2PClient != null) {
            mP2PClient.discoverWifiP2pDevices();
        }
    }

    @Override
    public String getGoIp() {
        return mGoIp;
    }

    /**
     * Returns 0 when no group has been seen yet.
     */
    @Override
    @TargetApi(29)
    public int getGroupFreq() {
        int freq = 0;
        if (mCurrentGroup != null) {
            freq = mCurrentGroup.getFrequency();
        }
        return freq;
    }

    public WifiP2pManager.Channel getWifiP2pChannel() {
        return mChannel;
    }

    @TargetApi(29)
    public WifiP2pManager getWifiP2pManager() {
        return mWifiP2pManager;
    }

    @Override
    public boolean isSupportWifiP2p() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT);
    }


    /**
     * Receiver callback. The client saves the info and refreshes group data, while the server only
     * logs the group name.
     */
    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo minfo) {
        CLog.e(TAG, " ========>  ronConnectionInfoAvailable");
        if (!isP2pServer) {
            mConnectedWifiP2pInfo = minfo;
            this.requestGroupInfo();
        } else {
            mWifiP2pManager.requestGroupInfo(mChannel, new WifiP2pManager.GroupInfoListener() {

                @Override
                public void onGroupInfoAvailable(WifiP2pGroup group) {
                    if (group != null) {
                        CLog.i(TAG, "server  requestGroupInfo =============>>" + group.getNetworkName());
                    }
                }
            });
        }

    }

    /**
     * Client: code 9 when no connection had been recorded, otherwise it restarts discovery, clears
     * the info and reports code 2. Server: always code 2.
     */
    @Override
    public void onDisconnection() {
        if (!isP2pServer) {
            if (mConnectedWifiP2pInfo == null) {
                resultCallback(9);
            } else {
                discover();
                mConnectedWifiP2pInfo = null;
                resultCallback(2);
            }
        } else {
            mConnectedWifiP2pInfo = null;
            resultCallback(2);
        }
    }


    /**
     * "TVlepin@1234" becomes "TV" and reports code 6 with "1234". "TVlepin@" has no second part,
     * so index 1 throws; the exception is caught after the name was already shortened. Every
     * device is added either way, and the whole list is then sent with code 4.
     */
    @Override
    public void onPeersAvailable(Collection<WifiP2pDevice> list) {
        mDevices.clear();
        for (WifiP2pDevice bean : list) {
            String dn = bean.deviceName;
            if (!TextUtils.isEmpty(dn) && dn.contains(FLAG_PINCODE)) {
                try {
                    String name = dn.split(FLAG_PINCODE)[0];
                    bean.deviceName = name;
                    if (null != mBrowseResultListener) {
                        mBrowseResultListener.onBrowseResultCallback(6, dn.split(FLAG_PINCODE)[1]);
                    }
                } catch (Exception e) {
                    CLog.w(TAG, e);
                }

            }
            mDevices.add(bean);

        }
        if (null != mBrowseResultListener) {
            mBrowseResultListener.onBrowseResultCallback(4, mDevices);
        }
    }


    @Override
    public void onSelfDeviceAvailable(final WifiP2pDevice wifiP2pDevice) {
        // Reports code 10 with the numeric status as text; a connected client then fetches
        // connection info and group info again.
        CLog.e(TAG, "onSelfDeviceAvailable================>" + wifiP2pDevice.hashCode() + wifiP2pDevice.deviceName + wifiP2pDevice.deviceAddress + "  " + WDirectControlImp.getDeviceStatus(wifiP2pDevice.status));

        mSelfWifiP2pDevice = wifiP2pDevice;
        if (mProtocolListener != null) {
            mProtocolListener.onResult(10, String.valueOf(wifiP2pDevice.status));
        }

        if (!isP2pServer && wifiP2pDevice.status == WifiP2pDevice.CONNECTED) {
            mWifiP2pManager.requestConnectionInfo(mChannel, new WifiP2pManager.ConnectionInfoListener() {
                @Override
                public void onConnectionInfoAvailable(WifiP2pInfo minfo) {
                    mConnectedWifiP2pInfo = minfo;
                    requestGroupInfo();
                    CLog.e(TAG, "onSelfDeviceAvailable 已连接p2p设备 device " + minfo.toString());
                }
            });
        }
    }


    /**
     * unregisterReceiver throws if the receiver was never registered, so the error is caught.
     * Stopping first and then clearing both listeners keeps later callbacks from reporting.
     */
    @Override
    public void release() {
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mWifiP2pStateListenReceiver);
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
        stopDirect();
        mBrowseResultListener = null;
        mProtocolListener = null;
    }

    /**
     * Tears down the current P2P group; the outcome is only logged.
     */
    protected void removeGroup() {
        mWifiP2pManager.removeGroup(mChannel, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {
                CLog.e(TAG, "disconnect onSuccess");
            }

            @Override
            public void onFailure(int reason) {
                CLog.e(TAG, "disconnect onFailure:" + reason);
            }
        });

    }

    /**
     * Client role only; the server has no DNS info to request.
     */
    @Override
    public void requestDnsInfos() {
        if (mP2PClient != null) {
            CLog.i(TAG, "start request ServerDnsInfos");
            mP2PClient.getServerDnsInfos();
        }
    }

    /**
     * wdsp结果回调监听对象。
     */
    public ProtocolListener mWSPResultCallbackProtocolListener = new ProtocolListener() {
        @Override
        public void onResult(int arg, String... objects) {
            // Code 2 applies the stored channels locally. Any other code splits the first string
            // at its first blank line and reports the part after it with code 5, or null when
            // missing. For example, "HEAD\r\n\r\nBODY" gives "BODY"; anything after a second blank
            // line is dropped.
            if (arg == 2) {

                setWifiP2pChannel(mLc, mOc);
            } else {
                if (null != mBrowseResultListener && null != objects && null != objects[0]) {
                    String result = objects[0];
                    if (null != result) {
                        String[] strings = result.split("\r\n\r\n");
                        String body = strings.length > 1 ? strings[1] : null;
                        CLog.i(TAG, String.valueOf(body));
                        mBrowseResultListener.onBrowseResultCallback(5, body);
                    }
                } else if (null != mBrowseResultListener) {
                    mBrowseResultListener.onBrowseResultCallback(5, null);
                }

            }
        }
    };

    /**
     * Does nothing when no protocol listener is set, as after release.
     */
    protected void resultCallback(int arg, String... objects) {
        if (mProtocolListener != null) {
            mProtocolListener.onResult(arg, objects);
        }
    }

    @Override
    public void setBrowseResultListener(IBrowseResultListener browseResultListener) {
        mBrowseResultListener = browseResultListener;
    }

    /**
     * Server role only; on a client this does nothing.
     */
    @Override
    public void setDnsTxtRecord(Map map) {
        if (mP2PServer != null) {
            mP2PServer.setTxtRcord(map);
        }
    }

    @Override
    public void setOptimizationChannel(boolean isOptimization) {
        this.isOptimization = isOptimization;
    }

    /**
     * Takes effect only for setServerDeviceName calls made after it.
     */
    @Override
    public void setPinCode(String code) {
        mPincode = code;
    }

    /**
     * The device name setter is not public API and is reached by reflection; with a pincode set,
     * the name gets the FLAG_PINCODE suffix that peers split off in onPeersAvailable.
     */
    @Override
    public void setServerDeviceName(String name) {
        try {
            WifiP2pManager.ActionListener actionListener = new WifiP2pManager.ActionListener() {

                @Override
                public void onSuccess() {
                    CLog.e(TAG, "setDeviceName succeeded");
                }

                @Override
                public void onFailure(int reason) {
                    CLog.e(TAG, "setDeviceName failed");
                }
            };
            if (!TextUtils.isEmpty(mPincode)) {
                name = name + FLAG_PINCODE + mPincode;
            }
            WDirectUtils.exeMethod(mWifiP2pManager, "setDeviceName", mChannel, name, actionListener);
        } catch (Exception e) {
            CLog.w(TAG, e);
        }

    }

    /**
     * Stops everything and clears pending handler work, then starts the server 1000 ms later, so
     * the start follows the asynchronous stop and remove-group requests; it has an effect only in
     * the server role.
     */
    @Override
    public void startWifiP2pServer() {
        stopDirect();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mP2PServer != null) {
                    mP2PServer.startWifiP2pServer();
                }
            }
        }, 1000);

    }

    /**
     * Order: stop peer discovery, cancel any pending connect, stop the role's own manager, clear
     * local services, then remove the group. Does nothing before a successful init.
     */
    @Override
    public void stopDirect() {
        if (mWifiP2pManager != null) {
            mWifiP2pManager.stopPeerDiscovery(mChannel, stopActionListener);
            mWifiP2pManager.cancelConnect(mChannel, stopActionListener);
            if (isP2pServer && mP2PServer != null) {
                mP2PServer.stopServerDiscover();
            } else if (mP2PClient != null) {
                mP2PClient.stop();
            }
            if (mWifiP2pManager != null) {
                mWifiP2pManager.clearLocalServices(mChannel, stopActionListener);
            }
            if (mWifiP2pManager != null) {
                mWifiP2pManager.removeGroup(mChannel, stopActionListener);
            }
        }
    }

    /**
     * Stops only peer discovery and leaves any group and connection in place.
     */
    @Override
    public void stopDiscover() {
        if (mWifiP2pManager != null) {
            mWifiP2pManager.stopPeerDiscovery(mChannel, stopActionListener);
        }
    }

    /**
     * Only logs the state; nothing here reacts to Wi-Fi Direct being turned on or off.
     */
    @Override
    public void wifiP2pEnabled(boolean enabled) {
        CLog.i(TAG, "wifiP2pEnabled : " + enabled);
    }
}
