/*
 * Base class that ties an application-defined, named channel to an EngineDji and relays traffic
 * both ways. Package code first calls setup to store the engine, then add registers this channel's
 * single forwarder with the engine under its name. Incoming connect-state, raw and string events
 * reach the forwarder, which logs them and calls the subclass hooks. sendBytes, sendString and
 * remove go to the same engine by the same name, and each stops with an error log if setup has not
 * run.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import com.aliyun.wuying.aspsdk.utils.LogUtil;

// A lync channel to send/receive data through data channel.
// application should create using below format:
//
// class XXX extends LyncChannel {
//
//   XXX(String name) {
//     super(...);
//   }
//
//   @Override
//   protected void onConnectStateChanged(boolean connected) {
//     if (connected) {}
//   }
//
//   @Override
//   protected void onReceiveRawData(byte[] rawData) {}
//
//   @Override
//   protected void onReceiveStringData(String stringData) {}
// }
//
public abstract class LyncChannel {
    public static final String TAG = "ASPEngineJ";

    // Lync channel listener
    private class LyncChannelListenerForwarder implements ILyncChannelListenerDji {
        // Notify connect state changed
        public void onConnectStateChanged(boolean connected) {
            LogUtil.i(TAG, "Connected state " + connected + " for lync channel " + mName);
            // The subclass hook runs directly inside this callback, with no thread switch or
            // locking added here.
            LyncChannel.this.onConnectStateChanged(connected);
        }

        // Notify data received
        public void onReceiveRawData(final byte[] data) {
            // data.length is read for the log before the hook runs, so a null array would throw
            // here before reaching the subclass.
            LogUtil.d(TAG, "Received " + data.length + " bytes raw data from lync channel " + mName);
            LyncChannel.this.onReceiveRawData(data);
        }

        public void onReceiveStringData(final String data) {
            LogUtil.d(TAG, "Received " + data.length() + " bytes string data from lync channel " + mName);
            LyncChannel.this.onReceiveStringData(data);
        }
    };

    private String mName = null;
    EngineDji mEngine = null;
    /**
     * One forwarder per channel, created with the object, so repeated add calls give the engine
     * the same listener instance.
     */
    private LyncChannelListenerForwarder mListener = new LyncChannelListenerForwarder();

    public LyncChannel(final String name) {
        LogUtil.i(TAG, "Create lync channel: " + name);
        mName = name;
    }

    // package access
    boolean add() {
        LogUtil.i(TAG, "Add lync channel: " + mName);
        // Without setup there is no engine to register with, and the failure shows only in the
        // false return and the log.
        if (mEngine == null) {
            LogUtil.e(TAG, "Failed to add dc due to dc not setup!");
            return false;
        }
        // Registration is keyed by mName, the same key remove and both send methods pass later.
        return mEngine.addLyncChannel(mName, mListener);
    }

    // package access
    String name() {
        return mName;
    }

    protected abstract void onConnectStateChanged(final boolean connected);

    /**
     * Optional hooks: a subclass that overrides neither silently drops incoming data, whereas
     * onConnectStateChanged must be implemented.
     */
    protected void onReceiveRawData(final byte[] data) {}

    protected void onReceiveStringData(final String data) {}

    // package access
    void remove() {
        LogUtil.i(TAG, "remove lync channel: " + mName);
        if (mEngine == null) {
            LogUtil.e(TAG, "Failed to remove dc due to dc not setup!");
            return;
        }
        // Removal is requested by name only, and no result reaches the caller.
        mEngine.removeDataChannel(mName);
    }

    public LyncErrorCode sendBytes(final byte[] data) {
        // A null buffer and a missing engine both return LYNC_ERROR_ERROR, so the code alone
        // cannot tell them apart. Otherwise the engine's own code is passed back.
        if (data == null) {
            LogUtil.e(TAG, "Failed to send bytes by lync channel due to null buffer!");
            return LyncErrorCode.LYNC_ERROR_ERROR;
        }
        if (mEngine == null) {
            LogUtil.e(TAG, "Failed to send bytes by lync channel due to dc not setup!");
            return LyncErrorCode.LYNC_ERROR_ERROR;
        }
        LogUtil.d(TAG, "Send " + data.length + " bytes through lync channel " + mName);
        return mEngine.sendLyncRawData(mName, data);
    }

    public LyncErrorCode sendString(final String data) {
        if (data == null) {
            LogUtil.e(TAG, "Failed to send string by lync channel due to null buffer!");
            return LyncErrorCode.LYNC_ERROR_ERROR;
        }
        if (mEngine == null) {
            LogUtil.e(TAG, "Failed to send string by lync channel due to dc not setup!");
            return LyncErrorCode.LYNC_ERROR_ERROR;
        }
        LogUtil.d(TAG, "Send " + data.length() + " bytes string through lync channel " + mName);
        return mEngine.sendLyncStringData(mName, data);
    }

    // package access
    void setup(EngineDji engine) {
        LogUtil.i(TAG, "Setup lync channel: " + mName);
        // Only stores the reference, and nothing is registered until add runs. Passing null puts
        // the channel back in the state where every operation fails.
        mEngine = engine;
    }

}
