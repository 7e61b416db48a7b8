/*
 * connect replaces any earlier link: it disconnects, stores the receiver and listener, and opens a
 * new RequestClient. That client's result callback acts only while it is still the current client.
 * sendRelevantInfo needs that client: it serializes the values with toMessage, builds the
 * pass-through header around the body's byte length, and sends header and body as two byte arrays.
 * The answer's body goes to the listener set by setRelevantInfoListener. connected is volatile
 * because the connect callback writes it while isConnected and disconnect read it.
 */
package com.hpplay.sdk.source.protocol;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.bean.StaffBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The control connection of a mirror player to its receiver: it connects to the receiver's Lelink
 * port and carries pass-through messages ("POST /passthrough" with a JSON body
 * {"type", "sid", "data"}), whose answers go to the relevant-info listener.
 */
public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    private RequestClient client;
    private IRelevantInfoListener relevantInfoListener;
    private IConnectListener connectListener;
    private LelinkServiceInfo serviceInfo;
    private volatile boolean connected;

    public void connect(final LelinkServiceInfo serviceInfo, BrowseDevice device, IConnectListener listener) {
        // Tears down the previous client first. If it had connected, the old listener gets a
        // normal disconnect before the new listener is stored.
        disconnect();
        this.serviceInfo = serviceInfo;
        this.connectListener = listener;
        final RequestClient requestClient = new RequestClient();
        client = requestClient;
        // The port comes from MirrorClient.mirrorPort over the device's extras and its port, the
        // same way LelinkMirrorBridge picks its mirror port.
        int port = MirrorClient.mirrorPort(device.getExtras(), device.getPort());
        requestClient.connect(device.getIp(), port, new RequestClient.ResultListener() {
            @Override
            public void onResult(String result) {
                // Results of a replaced client are dropped. After connect(A), then connect(B) or
                // disconnect, a late "success" from A neither sets connected nor calls a listener.
                if (client != requestClient) {
                    return;
                }
                // Only the exact string "success" counts. Any other result, null included, leaves
                // connected false and reports the device offline.
                connected = "success".equals(result);
                IConnectListener l = connectListener;
                if (l == null) {
                    return;
                }
                if (connected) {
                    l.onConnect(serviceInfo, 1);
                } else {
                    l.onDisconnect(serviceInfo, IConnectListener.WHAT_CONNECT_FAILED,
                            IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void setRelevantInfoListener(IRelevantInfoListener listener) {
        relevantInfoListener = listener;
    }

    public void sendRelevantInfo(final int type, Object[] values) {
        // A local copy, so a disconnect in between cannot null the client in the middle of a send.
        RequestClient requestClient = client;
        if (requestClient == null) {
            SourceLog.w(TAG, "sendRelevantInfo " + type + " without connection");
            return;
        }
        byte[] body;
        try {
            // The body is encoded first because the Content-Length is its UTF-8 byte count: a
            // value with "é" adds two bytes, not one.
            body = toMessage(type, values).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            SourceLog.w(TAG, e);
            return;
        }
        String request = new RequestBuilder().create().passthroughRequest().setUserAgent("HappyCast5,0/500.0")
                .setSessionId(Session.getInstance().getMac()).setContentType("application/json")
                .setContentLength(String.valueOf(body.length)).build(true);
        requestClient.send(new ResponseListener() {
            @Override
            public void onResult(String result) {
                // An answer is dropped when no listener is set at that moment or the client passed
                // no text.
                if (relevantInfoListener == null || result == null) {
                    return;
                }
                // The body is everything after the first blank line. "HTTP/1.1 200 OK\r\n\r\n{}"
                // gives "{}", and an answer with no blank line gives an empty string.
                int bodyStart = result.indexOf("\r\n\r\n");
                relevantInfoListener.onSendRelevantInfoResult(type, bodyStart < 0 ? "" : result.substring(bodyStart + 4));
            }
        }, new byte[][]{request.getBytes(StandardCharsets.UTF_8), body});
    }

    /**
     * The JSON of one message: a staff member as his fields, other values as they are.
     */
    static JSONObject toMessage(int type, Object[] values) throws JSONException {
        // Example: type 3 with values {staff, "x", null} gives
        // {"type":3,"sid":mac,"data":[{"jobNumber":…,"department":…,"mirrorUri":…},"x",null]}. A
        // null values array gives an empty data array, and a null staff field is left out, since
        // JSONObject.put drops a null value.
        JSONArray data = new JSONArray();
        if (values != null) {
            for (Object value : values) {
                if (value instanceof StaffBean) {
                    StaffBean staff = (StaffBean) value;
                    data.put(new JSONObject().put("jobNumber", staff.getJobNumber())
                            .put("department", staff.getDepartment()).put("mirrorUri", staff.mirrorUri));
                } else {
                    // JSONObject.NULL keeps a null value's slot in the array as JSON null.
                    data.put(value == null ? JSONObject.NULL : value);
                }
            }
        }
        return new JSONObject().put("type", type).put("sid", Session.getInstance().getMac()).put("data", data);
    }

    public void disconnect() {
        RequestClient requestClient = client;
        // The field is cleared before closing, so a result that still arrives from the closed
        // client fails the identity check in connect.
        client = null;
        if (requestClient != null) {
            requestClient.disconnect();
        }
        // Only a link that reported success gets a disconnect notice; a failed connect has already
        // had WHAT_CONNECT_FAILED.
        if (connected) {
            connected = false;
            if (connectListener != null) {
                connectListener.onDisconnect(serviceInfo, IConnectListener.WHAT_DISCONNECT,
                        IConnectListener.EXTRA_DISCONNECT_NORMAL);
            }
        }
    }
}
