/*
 * Sends app commands to a TV receiver as HTTP requests through ConnectManager.postInfo, with URLs
 * built from the receiver's ip and port. Launch runs the request directly on the calling thread
 * and returns the response string. Uninstall and install return nothing; they pass the request to
 * a NativeRunnable together with refreshUI and refreshCode.
 */
package com.hpplay.happycast.util;

import android.content.Context;

import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.netconn.ConnectManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;

public class TVAppUtils {

    /*****
     * 启动tv遥控应用
     *
     * @param applicationContext
     * @param ip
     * @param port
     * @param qvodInfoHash
     */
    public static String lunchTVApp(final Context applicationContext, String ip, int port, String
            qvodInfoHash) {
        // The URL is ip, port and a fixed path ending in Launch=, followed by the hash, then
        // callback=Launch and apkname= with the same hash; parts are joined as given, without
        // encoding.
        String mLunchUrl = "http://" + ip + ":" + port + "/www.hpplay.com.cn/tv/app/Launch=" +
                qvodInfoHash + "&callback=Launch&apkname=" + qvodInfoHash;
        // Runs on the caller's thread, so the caller waits for postInfo before it gets the result.
        return ConnectManager.postInfo(applicationContext, mLunchUrl);
    }

    /*****
     * 卸载应用
     *
     * @param applicationContext
     * @param ip
     * @param port
     * @param qvodInfoHash
     */
    public static void uninstallApp(final Context applicationContext, String ip, int port, String
            qvodInfoHash, RefreshUIInterface refreshUI, int refreshCode) {
        final String mUninstallUrl = "http://" + ip + ":" + port +
                "/www.hpplay.com.cn/tv/app/Uninstall=" + qvodInfoHash + "&callback=" +
                "Uninstall&apkname=" + qvodInfoHash;
        // The runnable is neither kept nor returned; the postInfo result comes out of
        // doInBackground, and refreshUI and refreshCode go to the NativeRunnable constructor.
        new NativeRunnable(refreshUI, refreshCode) {
            @Override
            public Object doInBackground() {
                return ConnectManager.postInfo(applicationContext, mUninstallUrl);
            }
        };
    }

    /*****
     * 下载并安装应用应用
     *
     * @param applicationContext
     * @param ip
     * @param port
     * @param qvodInfoHash
     */
    public static void installApp(final Context applicationContext, String ip, int port,
                                  String qvodUrl, String qvodInfoHash, RefreshUIInterface
                                          refreshUI, int refreshCode) {
        // Unlike launch and uninstall, Download= carries qvodUrl while apkname carries
        // qvodInfoHash, so these two values may differ.
        final String mDownLoadUrl = "http://" + ip + ":" + port +
                "/www.hpplay.com.cn/tv/app/Download=" + qvodUrl + "&callback=Install&apkname=" +
                qvodInfoHash;
        new NativeRunnable(refreshUI, refreshCode) {
            @Override
            public Object doInBackground() {
                return ConnectManager.postInfo(applicationContext, mDownLoadUrl);
            }
        };
    }

}
