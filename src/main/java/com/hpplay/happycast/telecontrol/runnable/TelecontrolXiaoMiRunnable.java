/*
 * Hands a XiaoMi remote-control request to KeyXiaoMiUtil, started at once by the constructor
 * through a NativeRunnable. Port 5353 selects a device search using only the first packet; any
 * other port sends a key using both packets to that port.
 */
package com.hpplay.happycast.telecontrol.runnable;

import com.hpplay.happycast.telecontrol.keydata.XiaoMiKey;
import com.hpplay.happycast.telecontrol.util.KeyXiaoMiUtil;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.caldavel.happlylink.utils.LogCat;

public class TelecontrolXiaoMiRunnable {
    private static final String TAG = "TelecontrolXiaoMiRunnable";

    private byte[] mDataBf;  //发送key之前的包
    private byte[] mDataAf;  //发送key指令后可能会发送的数据包
    private int mPort;

    public TelecontrolXiaoMiRunnable(byte[] dataBf, byte[] dataAf, int port) {
        mDataBf = dataBf;
        mDataAf = dataAf;
        mPort = port;
        onRunThread();
    }

    public void onRunThread() {
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                // mDataAf is passed on only for the key path; the search ignores it.
                if (mPort == 5353) {
                    KeyXiaoMiUtil.getInstance().searchDeviceCast(mDataBf, mPort);
                } else {
                    LogCat.d(TAG, XiaoMiKey.mServerIp + "----XiaoMiKey----" + mPort);
                    KeyXiaoMiUtil.getInstance().sendTelecontrolKey(mDataBf, mDataAf, mPort);
                }
                return null;
            }
        };
    }
}
