/*
 * A network printer, identified by its name and URL, attached to a remote desktop through CpdDji.
 * Connect and disconnect both need CpdDji and the desktop id set first, and each acts only from
 * the opposite state. The status comes from the return code, 0 meaning success, and is reported to
 * IPrinterListener.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.text.TextUtils;

import com.aliyun.wuying.aspsdk.aspengine.CpdDji;
import com.aliyun.wuying.aspsdk.utils.LogUtil;

/**
 * 网络设备
 */
public class PrinterDevice extends BaseDeviceItem {

    private final String TAG = "PrinterDevice";
    private String mDesktopId = null;
    protected String mUrl;
    /**
     * When false, autoConnectIml does nothing, and the printer connects only through an explicit
     * connect.
     */
    protected boolean mIsAutoConnect;
    private CpdDji mCpdDji = null;
    private IPrinterListener mPrinterListener = null;

    /**
     * PrinterDevice 构造函数
     * @param name 设备名字
     * @param url 设备地址
     * @param isAutoConnect 是否自动连接
     */
    public PrinterDevice(String name, String url, boolean isAutoConnect) {
        mName = name;
        mUrl = url;
        mIsAutoConnect = isAutoConnect;
    }

    @Override
    protected void autoConnectIml() {
        if (mIsAutoConnect) {
            connectIml();
        }
    }

    @Override
    protected void autoDisConnectIml() {
        // Auto-disconnect ignores mIsAutoConnect and always tries to disconnect.
        disConnectIml();

    }

    @Override
    protected void connectIml() {
        if (mCpdDji != null) {
            if (TextUtils.isEmpty(mDesktopId)) {
                LogUtil.e(TAG, "connect fail because mDesktopId is null.");
                return;
            }
            // Connects only from DISCONNECTED. A second connect just logs the message.
            if (mStatus == ConnectStatus.DISCONNECTED) {
                int retCode = mCpdDji.connectNetworkPrint(mDesktopId, 0, 0, mName, mUrl);
                LogUtil.i(TAG, "connect printer " + mName + " result: " + retCode);
                mStatus = (retCode == 0) ? ConnectStatus.CONNECTED : ConnectStatus.DISCONNECTED;
            } else {
                LogUtil.i(TAG, "printer: " + mName + " is already connected.");
            }
            // Reached for a new connect and for an already connected printer alike, so the
            // listener also hears the unchanged status. It is not reached when the desktop id is
            // empty.
            onStatusChange();
        } else {
            LogUtil.e(TAG, "connect fail because mCpdDji is null.");
        }
    }

    @Override
    protected void disConnectIml() {
        if (mCpdDji != null) {
            if (TextUtils.isEmpty(mDesktopId)) {
                LogUtil.e(TAG, "disconnect fail because mDesktopId is null.");
                return;
            }
            if (mStatus == ConnectStatus.CONNECTED) {
                int retCode = mCpdDji.disconnectNetworkPrint(mDesktopId, mName);
                LogUtil.i(TAG, "disconnect printer: " + mName + " result: " + retCode);
                // A non-zero return keeps the printer CONNECTED, so a later disconnect can try
                // again.
                mStatus = (retCode == 0) ? ConnectStatus.DISCONNECTED : ConnectStatus.CONNECTED;
            } else {
                LogUtil.i(TAG, "printer: " + mName + " is already disconnect.");
            }
            onStatusChange();
        } else {
            LogUtil.e(TAG, "disconnect fail because mCpdDji is null.");
        }
    }

    @Override
    protected void onStatusChange() {
        if (mPrinterListener != null) {
            mPrinterListener.onStatusChange(mStatus);
        }
    }

    public void setDesktopId(String desktopId) {
        mDesktopId = desktopId;
    }

    public void setCpdDji(CpdDji cpdDji) {
        mCpdDji = cpdDji;
    }

    public void setPrinterListener(IPrinterListener listener) {
        mPrinterListener = listener;
    }

    /**
     * 网络设备监听类
     */
    public interface IPrinterListener {

        /**
         * 打印机状态回调
         * @param status 当前连接状态
         */
        void onStatusChange(ConnectStatus status);
    }
}
