/*
 * Runs a blocking worker loop that takes requests from the context's request queue and drives an
 * encrypted AirPlay session. A "connect" request opens the server connection, creates the
 * encryptSession and either verifies an existing pairing or waits for a "pin" request to finish
 * setup. Those outcomes go to the handler's listener. Any other request is framed by
 * encryptSession, sent, decrypted and reported to the request's own listener. Later requests
 * depend on the encryptSession made by "connect", so "connect" must be queued first. mErrorCode
 * and mErrorMsg are shared fields set on failures and read when building error results.
 */
package com.hpplay.component.protocol;

import android.text.TextUtils;

import com.hpplay.component.common.protocol.ProtocolListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.encrypt.AirplayEncryptSession;

import org.json.JSONObject;

public class AirplayHandler extends ProtocolCore {
    private static final String TAG = "AirplayHandler";
    /**
     * Replaced on each successful server connection in startAirplaySession; pairing, verification,
     * framing and decryption all go through it.
     */
    private AirplayEncryptSession encryptSession;
    private AirplayContext context;
    private ProtocolListener listener;
    /**
     * Loop flag; connect and pin set it to their outcome, so a failed pairing stops
     * processRequests.
     */
    private boolean running;
    /**
     * Passed to the info and setup steps; when true, a result of 0 from startAirplaySession runs
     * setup with a fixed code instead of asking for a PIN.
     */
    private boolean transMode;

    public AirplayHandler(AirplayContext context, ProtocolListener listener) {
        super();
        CLog.i(TAG, " create AirplayHandler  ");
        this.context = context;
        this.listener = listener;
        this.mIP = context.mIP;
        this.mPort = context.mPort;
    }

    /**
     * Leaves context and listener null; notifyStatus reports nothing while listener is null.
     */
    public AirplayHandler(String ip, int port) {
        super();
        this.mIP = ip;
        this.mPort = port;
    }

    /**
     * Only "successful" carries the device id from encryptSession as an extra value; other
     * statuses such as "603" or "failed" pass the status alone.
     */
    private void notifyStatus(String status) {
        if (listener != null) {
            if (TextUtils.equals(status, "successful"))
                listener.onResult(listener.cmdType, status, encryptSession.getDeviceId());
            else
                listener.onResult(listener.cmdType, status);
        }
    }

    /**
     * Because && binds tighter than ||, the JSON with errMsg and errCode is attached for every
     * result when cmdType is 1, and for cmdType 11 only when the result is "failed". Other types
     * get a null message.
     */
    private void notifyResult(PendingRequest request, String result) throws Exception {
        if (request.getListener() != null) {
            String message = null;
            if (request.getListener().cmdType == 1
                    || request.getListener().cmdType == 11 &&
                    result.equals("failed")) {
                JSONObject object = new JSONObject();
                object.put("errMsg", mErrorMsg);
                object.put("errCode", mErrorCode);
                message = object.toString();
            }
            request.getListener().onResult(request.getListener().cmdType, result, message);
        }
    }

    public void processRequests() {
        running = true;
        while (running) {
            try {
                PendingRequest pendingRequest = context.requestQueue.takeRequest();
                String cmd = new String(pendingRequest.getData()[0]);
                if (TextUtils.equals(cmd, "connect")) {
                    // startAirplaySession returns 2 when a PIN is needed, 1 when the device is
                    // already paired, 0 for the unpaired path and -1 when connecting fails.
                    int startResult = startAirplaySession();
                    if (startResult == 2) {
                        CLog.i(TAG, "waiting for input pin code ");
                        running = true;
                        // The outcome is reported after the "pin" request, so the check below is
                        // skipped here.
                        notifyStatus("603");
                        continue;
                    } else if (startResult == 1) {
                        CLog.i(TAG, "the device is paired ");
                        // If verifying the stored pairing fails, the pairing is cleared so that a
                        // later connect starts pairing again instead of retrying the same stale
                        // data.
                        running = checkAirplayVerify(encryptSession);
                        if (!running) {
                            encryptSession.clearPairedDevice();
                        }
                    } else if (startResult == 0 && transMode) {
                        CLog.i(TAG, "the device is transMode ");
                        running = checkAirplaySetup(encryptSession, "3939", transMode) == 0;
                    } else {
                        CLog.i(TAG, "connect server error ");
                        running = false;
                        notifyStatus("failed");
                        break;
                    }
                    if (running) {
                        notifyStatus("successful");
                    } else {
                        notifyStatus("failed");
                    }
                } else if (TextUtils.equals(cmd, "pin")) {
                    // The PIN comes from the request's second data element; the first holds the
                    // "pin" command.
                    String pinCode = new String(pendingRequest.getData()[1]);
                    running = checkAirplaySetup(encryptSession, pinCode, transMode) == 0;
                    if (running) {
                        notifyStatus("successful");
                    } else {
                        notifyStatus("failed");
                    }
                } else {
                    String result = null;
                    try {
                        result = sendRequest(pendingRequest);
                        if (result.equals("failed")) {
                            // Each command gets one retry. A first "failed" raises retryCount from
                            // 0 to 1 and re-queues the request at the back without notifying. If
                            // it fails again, retryCount is already 1, so it is reset to 0 and
                            // "failed" is reported. Any reported result also resets the counter.
                            if (context.retryCount < 1) {
                                context.retryCount++;
                                context.requestQueue.addRequest(pendingRequest);
                                CLog.i("IPushHandler", "========RESULT_FAILED========");
                                continue;
                            }
                        }
                        context.retryCount = 0;
                    } catch (Exception e) {
                        mErrorCode = 120103102;
                        mErrorMsg = CLog.getExceptionStr(e);
                        notifyResult(pendingRequest, "failed");
                        break;
                    }
                    notifyResult(pendingRequest, result);
                }
            } catch (Exception e) {
                CLog.w(TAG, "InterruptedException thread exit ...");
                break;
            }
        }
        running = false;
    }

    /**
     * Returns -1 when the connection fails or an exception occurs (message kept in mErrorMsg);
     * otherwise a fresh encryptSession runs the info exchange and its code is returned.
     */
    private int startAirplaySession() {
        try {
            if (connectServer()) {
                encryptSession = new AirplayEncryptSession();
                return getAirplayPlayInfo(encryptSession, transMode);
            }
        } catch (Exception e) {
            mErrorMsg = e.toString();
            CLog.w(TAG, e);
        }
        return -1;
    }


    /**
     * Returns the decrypted response text, or "failed" when emptyFrames yields null, the sink
     * sends nothing or an empty reply, or emptyPayload throws. The command's first line is used
     * only in log messages, and round trips longer than 1000 ms are logged.
     */
    private String sendRequest(PendingRequest pendingRequest) throws Exception {
        long start = System.currentTimeMillis();
        byte[] request = encryptSession.emptyFrames(pendingRequest.getData());
        String cmd = new String(pendingRequest.getData()[0]).split("\r\n")[0];
        byte[] responseRaw = request != null ? interactiveEncryptData(new byte[][]{request}) : null;
        if (System.currentTimeMillis() - start > 1000) {
            CLog.i(TAG, "============= timeout===> " + (System.currentTimeMillis() - start) + " " + cmd + "  " + hashCode());
        }
        String result = "failed";
        if (responseRaw != null && responseRaw.length != 0) {
            byte[] response = null;
            try {
                response = encryptSession.emptyPayload(responseRaw);
            } catch (Exception e) {
                mErrorCode = 120103102;
                mErrorMsg = CLog.getExceptionStr(e);
                CLog.w(TAG, e);
            }
            if (response != null) {
                result = new String(response);
            }
        } else {
            CLog.i(TAG, " request failed  " + (System.currentTimeMillis() - start) + "====hashCode==== " + hashCode() + "  " + cmd + "    hashCode  " + hashCode());
            mErrorCode = 120103102;
            mErrorMsg = "sink is not response";
        }
        return result;
    }
}
