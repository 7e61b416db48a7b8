/*
 * Abstract base for a named data channel carried by an EngineDji. The lifecycle is setup(engine),
 * which stores the engine, then add, which registers the name with this channel's listener, then
 * send, which pushes bytes by name, and finally remove. The inner listener logs each engine
 * callback and forwards it to the subclass's abstract hooks. Calling add, send or remove before
 * setup logs an error and fails with false, ERR_GENERAL or no action.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import com.aliyun.wuying.aspsdk.utils.LogUtil;

/**
 * 数据通道
 */
public abstract class DataChannel {
    public static final String TAG = "ASPEngineJ";
    /**
     * The inner class is non-static so that callbacks can reach the owning channel's name and
     * abstract hooks.
     */
    private class DataChannelListener implements IDataChannelListenerDji {
        @Override
        public void onConnectStateChanged(DataChannelConnectState state) {
            LogUtil.i(TAG, "State changed to "
                    + state.name() + " for dc " + DataChannel.this.mName);
            DataChannel.this.onConnectStateChanged(state);
        }
        @Override
        public void onReceiveData(byte[] buffer) {
            // buffer.length is read before forwarding, so a null buffer from the engine would
            // throw here.
            LogUtil.d(TAG, "Received " + buffer.length + " bytes from dc " + DataChannel.this.mName);
            DataChannel.this.onReceiveData(buffer);
        }
        @Override
        public void onGEMSystemOptimizeProgressUpdate(byte[] jsonstr) {
            // Ignored for ordinary data channels
        }
    }
    /**
     * Package-private so the subclass can reach the engine; it stays null until setup.
     */
    EngineDji mEngine = null;
    private String mName;
    /**
     * One listener is created per channel, and the same instance is passed to every addDataChannel
     * call.
     */
    private DataChannelListener mListener = new DataChannelListener();

    public DataChannel(String proposedLabel) {
        LogUtil.i(TAG, "Create DC: " + proposedLabel);
        mName = proposedLabel;
    }

    /**
     * 连接状态变化回调
     */
    protected abstract void onConnectStateChanged(DataChannelConnectState newState);

    /**
     * 接收数据回调
     */
    protected abstract void onReceiveData(byte[] buffer);

    /**
     * Send data by DC
     */
    public DataChannelErrorCode send(byte[] buffer)
    {
        // The null buffer is checked before the engine, and both failures return ERR_GENERAL.
        if (null == buffer) {
            LogUtil.e(TAG, "Failed to send data by dc due to null buffer!");
            return DataChannelErrorCode.ERR_GENERAL;
        }
        if (null == mEngine) {
            LogUtil.e(TAG, "Failed to send data by dc due to dc not setup!");
            return DataChannelErrorCode.ERR_GENERAL;
        }
        LogUtil.d(TAG, "Send " + buffer.length + " bytes through dc " + mName);
        // The engine identifies the target channel by its name string alone.
        return mEngine.sendDataByDataChannel(mName, buffer);
    }

    boolean add() {
        LogUtil.i(TAG, "Add DC: " + mName);
        if (null == mEngine) {
            LogUtil.e(TAG, "Failed to add dc due to dc not setup!");
            return false;
        }
        return mEngine.addDataChannel(mName, mListener);
    }

    String name() {
        return mName;
    }

    void remove() {
        LogUtil.i(TAG, "remove DC: " + mName);
        if (null == mEngine) {
            LogUtil.e(TAG, "Failed to remove dc due to dc not setup!");
            return;
        }
        mEngine.removeDataChannel(mName);
    }

    /**
     * Only stores the reference and does not register anything; add must be called afterwards for
     * callbacks to arrive.
     */
    void setup(EngineDji engine) {
        LogUtil.i(TAG, "Setup DC: " + mName);
        mEngine = engine;
    }
}
