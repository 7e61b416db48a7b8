/*
 * Specialisation of DataChannel for the single EDSAgent channel. Instead of the engine's named
 * data-channel calls, it attaches through setEDSAgentChannel and sends through
 * sendDataByEDSAgentChannel, and remove detaches by passing null. Its own listener drops
 * connection-state events and forwards received data and GEM optimisation progress to abstract
 * hooks. startGEMOptimize, send, add and remove all need setup to have supplied an engine first.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import com.aliyun.wuying.aspsdk.utils.LogUtil;

/**
 * EDSAgent通道
 */
public abstract class EDSAgentChannel extends DataChannel {
    public static final String TAG = "ASPEngineJ";
    /**
     * A listener separate from the base class's private one; only this listener is handed to the
     * engine by this class's add.
     */
    private class EDSAgentChannelListener implements IDataChannelListenerDji {
        @Override
        public void onReceiveData(byte[] buffer) {
            LogUtil.d(TAG, "Received " + buffer.length + " bytes from edsagent channel");
            EDSAgentChannel.this.onReceiveData(buffer);
        }
        @Override
        public void onConnectStateChanged(DataChannelConnectState state) {
            // Do nothing
        }
        @Override
        public void onGEMSystemOptimizeProgressUpdate(byte[] jsonstr) {
            // jsonstr.length is read before forwarding, so a null progress buffer would throw
            // here.
            LogUtil.d(TAG, "Received " + jsonstr.length + " bytes gem opt progress update information.");
            EDSAgentChannel.this.onGEMSystemOptimizeProgressUpdate(jsonstr);
        }
    }
    private EDSAgentChannelListener mListener = new EDSAgentChannelListener();

    public EDSAgentChannel() {
        // The base label is empty, which is what the base constructor logs, while name() is
        // overridden to return "EDSAgent".
        super("");
        LogUtil.i(TAG, "Create EDSAgentChannel");
    }

    /**
     * 启动 GEM 优化
     */
    public boolean startGEMOptimize(byte[] jsonstr) {
        // A null payload and a missing engine both return false without contacting the engine.
        if (null == jsonstr) {
            LogUtil.e(TAG, "Failed to start gem optimize due to null buffer!");
            return false;
        }
        if (null == mEngine) {
            LogUtil.e(TAG, "Failed to start gem optimize due to not setup!");
            return false;
        }
        LogUtil.d(TAG, "Send " + jsonstr.length + " bytes through edsagent channel to start gem optimize");
        return mEngine.startGEMOptimize(jsonstr);
    }

    /**
     * [推送] 接收GEM优化进度
     */
    public abstract void onGEMSystemOptimizeProgressUpdate(byte[] jsonstr);


    /**
     * 接收数据回调
     */
    public abstract void onReceiveData(byte[] buffer);

    /**
     * Send data by edsagent channel
     */
    @Override
    public DataChannelErrorCode send(byte[] buffer)
    {
        if (null == buffer) {
            LogUtil.e(TAG, "Failed to send data by edsagent channel due to null buffer!");
            return DataChannelErrorCode.ERR_GENERAL;
        }
        if (null == mEngine) {
            LogUtil.e(TAG, "Failed to send data by edsagent channel due to not setup!");
            return DataChannelErrorCode.ERR_GENERAL;
        }
        LogUtil.d(TAG, "Send " + buffer.length + " bytes through edsagent channel ");
        // No channel name is passed, because the engine has a dedicated call for this channel.
        return mEngine.sendDataByEDSAgentChannel(buffer);
    }

    @Override
    boolean add() {
        LogUtil.i(TAG, "Set edsagent channel to engine");
        if (null == mEngine) {
            LogUtil.e(TAG, "Failed to add dc due to dc not setup!");
            return false;
        }
        // Returns the engine's boolean result of attaching this listener.
        return mEngine.setEDSAgentChannel(mListener);
    }

    @Override
    final String name() {
        return "EDSAgent";
    }

    /**
     * Final and empty, so subclasses cannot observe connection-state changes; the listener drops
     * them as well.
     */
    @Override
    public final void onConnectStateChanged(DataChannelConnectState newState) {
    }

    @Override
    void remove() {
        LogUtil.i(TAG, "remove edsagent channel from engine");
        if (null == mEngine) {
            LogUtil.e(TAG, "Failed to remove edsagent channel due to not setup!");
            return;
        }
        // Passing null to setEDSAgentChannel is how the channel is detached from the engine.
        mEngine.setEDSAgentChannel(null);
    }

    @Override
    void setup(EngineDji engine) {
        LogUtil.i(TAG, "Setup edsagent channel");
        // Adds only a log line and then stores the engine through the base setup.
        super.setup(engine);
    }
}
