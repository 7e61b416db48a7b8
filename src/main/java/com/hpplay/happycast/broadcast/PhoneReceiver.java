/*
 * Logs outgoing call numbers, and for any other broadcast attaches a call-state listener to the
 * telephony service. That listener posts each call state change as a PhoneStateEvent on the
 * LeboEvent bus and then logs the state.
 */
package com.hpplay.happycast.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.PhoneStateEvent;

public class PhoneReceiver extends BroadcastReceiver {
    /**
     * Held in a field so the same listener instance is passed to listen on every non-outgoing
     * broadcast this receiver object handles.
     */
    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Posted before the switch, so subscribers get every state, including values outside
            // the three logged cases.
            LeboEvent.getDefault().post(new PhoneStateEvent(state));
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LePlayLog.i(TAG, "挂掉电话");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LePlayLog.i(TAG, "电话进来");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LePlayLog.i(TAG, "接起电话");
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    private static final String TAG = "PhoneReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        LePlayLog.i(TAG, "action" + intent.getAction());
        // Outgoing-call broadcasts are only logged. Every other action leads to the listener
        // registration below.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            LePlayLog.i(TAG, "call OUT:" + phoneNumber);
        } else {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_CALL_STATE limits the callbacks to call state changes, which arrive in
            // onCallStateChanged above.
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

}
