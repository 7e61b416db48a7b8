/*
 * Picks the transport for one selected receiver, runs its connector, and falls back to the next
 * transport when one fails. connect reads the receiver's browse map, keyed 1, 3 and 4;
 * selectLinkType turns the best key present into linkType, and connectByType builds a
 * LelinkV2Connector, LelinkConnector, DlnaConnector or CloudCastDevice for it. Each connector's
 * failure callback moves down the order and, when nothing is left, reports a disconnect.
 * setServiceInfo and the listeners should be set before connect, because each connector receives
 * the listeners when it is built.
 */
package com.hpplay.sdk.source.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.util.Logger;

import java.util.Map;

public class LinkServiceController {
    private static final int MSG_CONNECT_TIMEOUT = 10;
    private static final String TAG = "LinkServiceController";

    private Context context;
    private LelinkServiceInfo serviceInfo; // 用户选中的连接节点信息
    private Map<Integer, ? extends BrowseDevice> browserInfos; // 用户选中的连接节点信息集合
    private BrowseDevice browserInfo; //   当前连接节点信息
    private IConnectListener connectListener;
    private IRelevantInfoListener relevantInfoListener;
    private Handler handler;
    /**
     * 0 means no usable key; 1 and 5 come from key 1, and 3 and 4 from the keys of the same
     * number. The failure callbacks overwrite it on each fallback.
     */
    private int linkType;
    private int mode;

    public LinkServiceController(final Context context) {
        this.context = context;
        // Bound to the main looper, so the delayed recheck runs on the main thread; any message,
        // whatever its what, triggers the check.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // This reads the same map object that connect stored. If key 1 is present when the
                // message fires, selection runs again and starts a type 1 or 5 connection in
                // addition to the one connect already started.
                if (browserInfos != null) {
                    if (browserInfos.get(1) != null) {
                        selectLinkType();
                    }
                }
                super.handleMessage(msg);
            }
        };

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void connect() {
        // Throws NullPointerException if setServiceInfo was not called; a null map makes connect
        // do nothing.
        browserInfos = serviceInfo.getBrowserInfos();
        if (browserInfos != null) {
            browserInfo = browserInfos.get(1);
            // Cancels a recheck left pending by an earlier connect, so at most one is queued.
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
            //没有乐联节点时，三秒后再检查一次，若届时已有乐联节点则改用乐联连接
            if (browserInfo == null) {
                handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, 3000);
            }
            selectLinkType();
        }
    }


    /**
     * Priority is key 1, then 3, then 4. Key 1 gives type 5 when its "vv" extra equals "2", else
     * type 1. If none of these keys is present, linkType is reset and no connection starts.
     */
    public void selectLinkType() {
        if (browserInfos != null) {
            browserInfo = browserInfos.get(1);
            if (browserInfo != null) {

                // getExtras must not return null here. Example: vv "2" gives 5, while a missing,
                // empty or other value gives 1.
                String vv = browserInfo.getExtras().get("vv");
                if (!TextUtils.isEmpty(vv) && TextUtils.equals(vv, "2")) {
                    linkType = 5;
                } else {
                    linkType = 1;
                }
            } else {
                // 没有乐播TV协议时，优先判断DLNA，再使用互联网协议
                browserInfo = browserInfos.get(3);
                if (browserInfo != null) {
                    linkType = 3;
                } else {
                    browserInfo = browserInfos.get(4);
                    if (browserInfo != null) {
                        linkType = 4;
                    } else {
                        linkType = 0;
                    }
                }
            }
        }

        connectByType();
    }

    /**
     * Type 0, or any value other than 1, 3, 4 and 5, starts nothing and tells no listener.
     */
    protected void connectByType() {
        if (linkType == 1) {
            Logger.e(TAG, "connect name:" + browserInfo.getName() + "type:LINK_TYPE_LELINK");
            connectLelink();
        } else if (linkType == 3) {
            Logger.e(TAG, "connect name:" + browserInfo.getName() + "type:LINK_TYPE_DLNA");
            connectDlna();
        } else if (linkType == 4) {
            Logger.e(TAG, "connect name:" + browserInfo.getName() + "type:LINK_TYPE_INTERNET");
            connectInternet();
        } else if (linkType == 5) {
            connectNewLelink();
        }
    }

    private void connectNewLelink() {
        CastDevice device = new LelinkV2Connector();
        device.setServiceInfo(serviceInfo);
        device.setContext(context);
        device.setConnectListener(connectListener);
        device.setRelevantInfoListener(relevantInfoListener);
        device.setConnectFailedCallback(new CastDevice.ConnectFailedCallback() {
            @Override
            public void onConnectFailed(int errcode) {
                // Each fallback rewrites browserInfo and linkType before calling connectByType,
                // which reads both. Example: a map with keys 1 and 4 and vv "2" fails here, finds
                // no key 3, and moves to CloudCastDevice; if that fails too, the listener gets its
                // error code.
                browserInfo = browserInfos.get(3);
                if (browserInfo != null) {
                    linkType = 3;
                    connectByType();
                } else {
                    browserInfo = browserInfos.get(4);
                    if (browserInfo != null) {
                        linkType = 4;
                        connectByType();
                    } else {
                        notifyDisconnect(errcode);
                    }
                }
            }
        });
        device.connect();
    }

    private void connectLelink() {
        CastDevice device = new LelinkConnector();
        device.setServiceInfo(serviceInfo);
        device.setContext(context);
        device.setConnectListener(connectListener);
        device.setRelevantInfoListener(relevantInfoListener);
        device.setConnectFailedCallback(new CastDevice.ConnectFailedCallback() {
            @Override
            public void onConnectFailed(int errcode) {
                // Same fallback order as the type-5 connector.
                browserInfo = browserInfos.get(3);
                if (browserInfo != null) {
                    linkType = 3;
                    connectByType();
                } else {
                    browserInfo = browserInfos.get(4);
                    if (browserInfo != null) {
                        linkType = 4;

                        connectByType();
                    } else {
                        notifyDisconnect(errcode);
                    }
                }
            }
        });
        device.connect();
    }

    private void connectDlna() {
        CastDevice device = new DlnaConnector();
        device.setContext(context);
        device.setServiceInfo(serviceInfo);
        device.setConnectFailedCallback(new CastDevice.ConnectFailedCallback() {
            @Override
            public void onConnectFailed(int errcode) {
                // DLNA falls back only to key 4; key 1 is not retried.
                browserInfo = browserInfos.get(4);
                if (browserInfo != null) {
                    linkType = 4;

                    connectByType();
                } else {
                    Logger.e(TAG, "dlna onConnectFailed im connect failed");
                    notifyDisconnect(errcode);
                }
            }
        });
        device.setConnectListener(connectListener);
        device.connect();
    }


    public void connectInternet() {
        CastDevice device = new CloudCastDevice();
        device.setServiceInfo(serviceInfo);
        device.setContext(context);
        device.setRelevantInfoListener(relevantInfoListener);
        device.setConnectFailedCallback(new CastDevice.ConnectFailedCallback() {
            @Override
            public void onConnectFailed(int errcode) {
                // Last transport in the order, so a failure goes straight to the listener.
                Logger.e(TAG, "im onConnectFailed im connect failed ");
                notifyDisconnect(errcode);
            }
        });
        device.setConnectListener(connectListener);
        device.connect();
    }

    public void setRelevantInfoListener(IRelevantInfoListener relevantInfoListener) {
        this.relevantInfoListener = relevantInfoListener;
    }

    /**
     * With no connect listener, the connect flag is left unchanged and nothing is reported.
     * Otherwise the flag is cleared first, then onDisconnect gets the fixed code 212010 with the
     * connector's errcode as the extra value.
     */
    private void notifyDisconnect(int errcode) {
        if (connectListener != null) {
            serviceInfo.setConnect(false);
            connectListener.onDisconnect(serviceInfo, 212010, errcode);
        }
    }
}
