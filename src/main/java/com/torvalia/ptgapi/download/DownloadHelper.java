/*
 * Routes a click on a download-type ad through several stages: validation, a check of the link
 * type, an optional confirmation dialog, the APK download and the system installer. Progress is
 * reported to listeners that are registered per download URL. Listeners sit in a static map keyed
 * by the MD5 of the URL, so registration, lookup and removal must all use the same URL string.
 * DownloadManager callbacks are re-posted to the main thread before any listener runs. A finished
 * APK is installed at once while the app is in the foreground; otherwise its details are stored
 * through PackageInstallHelper, and checkUninstallApp installs it later. Two static flags tie each
 * installer launch to at most one onInstalled report.
 */
package com.torvalia.ptgapi.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.receiver.PackageInstallHelper;
import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.helper.interfaces.IViewClickCallback;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.download.interfaces.InstalledCallback;
import com.torvalia.ptgapi.utils.AlertDialogUtils;
import com.torvalia.ptgapi.utils.DownloadUtils;
import com.torvalia.ptgapi.utils.ToastHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadHelper {

    /*保存app下载状态回调监听*/
    private static final Map<String, PtgAppDownloadListener> appDownloadListenerList = new HashMap<>(); //保存
    /**
     * Used both to build the local file name and to register the DownloadManager task, so the
     * cached-file check and the running-task check look for the same name.
     */
    public static final String FILE_SUFFIX = ".apk";
    /**
     * Set true only after the installer activity has been started. It is reset to false on an
     * exception or after an onInstalled report.
     */
    private static AtomicBoolean installationStarted = new AtomicBoolean(false);
    /**
     * Once true, later installed reports are dropped until a new installer launch sets
     * installationStarted again.
     */
    private static AtomicBoolean callbackInstalled = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the delayed installRunnable runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 安装在后台时下载完成、尚未安装的APK
    private static final Runnable installRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the APK path, download URL and app name that onDownloadCompleted stored while
            // the app was in the background.
            String unPath = PackageInstallHelper.getUninstallApkPath(PtgAdSdk.getContext());
            String aUrl = PackageInstallHelper.getUninstallApkDownloadUrl(PtgAdSdk.getContext());
            String aName = PackageInstallHelper.getUninstallAppName(PtgAdSdk.getContext());
            // The stored URL, not the path, decides whether to try the install; startInstall
            // itself returns false on an empty path.
            if(!TextUtils.isEmpty(aUrl)){
                startInstall(PtgAdSdk.getContext(), unPath, new InstalledCallback() {
                    @Override
                    public void onInstalled(String packageName) {
                        callbackInstalledAndJump(aUrl,aName);
                    }
                });
            }
            // Runs whether or not an install was attempted, so the stored details are used at most
            // once.
            PackageInstallHelper.clearUninstallApkInfo(PtgAdSdk.getContext());
        }
    };

    /**
     * 添加用于监听APP下载状态的监听
     *
     * @param downloadUrl
     * @param appDownloadListener
     */
    public static void addAppDownloadListener(final String downloadUrl, final PtgAppDownloadListener appDownloadListener) {
        // An empty URL or a null listener is ignored silently.
        if (TextUtils.isEmpty(downloadUrl) || appDownloadListener == null) {
            return;
        }
        // Hashing gives a fixed-length key for any URL; a second registration for the same URL
        // replaces the first.
        String md5Key = CommonUtil.md5(downloadUrl);
        if (appDownloadListenerList.containsKey(md5Key)) {
            appDownloadListenerList.remove(md5Key);
        }
        appDownloadListenerList.put(md5Key, appDownloadListener);
    }

    private static void callbackInstalledAndJump(String downloadUrl, String appName) {
        ThreadUtils.runMain(new Runnable() {
            @Override
            public void run() {
                // Trace: on the first call, callbackInstalled is false, so the report goes through
                // and the flag becomes true. A second call with no new launch finds true/false and
                // returns. After startInstall sets installationStarted to true, the next call
                // passes again.
                if (callbackInstalled.get() && !installationStarted.get()) return;
                callbackInstalled.set(true);
                installationStarted.set(false);
                // The listener is looked up when the runnable runs, so one removed before then
                // receives nothing.
                PtgAppDownloadListener appDownloadListener = getAppDownloadListener(downloadUrl);
                if (appDownloadListener != null) {
                    appDownloadListener.onInstalled(appName);
                }
            }
        });
    }

    /**
     * 检查下载并安装 APK 文件。
     *
     * @param context 当前的 Android 上下文。
     * @param advert  广告信息对象，包含广告的详细信息。
     */
    public static void checkDownloadApk(final Context context, final Ad advert, final AdSlot adSlot, final IViewClickCallback iViewClickCallback) {
        // These checks mirror those in checkDownloadUrlType, so the click callback gets error
        // 50009 before any file or network work.
        if (advert == null) {
            if (iViewClickCallback != null) {
                iViewClickCallback.onFailure(50009, "资源数据异常！[ad]");
            }
            return;
        }
        if (advert.getAction() != 0) {
            if (iViewClickCallback != null) {
                iViewClickCallback.onFailure(50009, "资源数据异常！[action]");
            }
            return;
        }

        final String downloadUrl = advert.getUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            if (iViewClickCallback != null) {
                iViewClickCallback.onFailure(50009, "资源数据异常！[url]");
            }
            return;
        }

        final String appName = advert.getAppName();
        final String fileName = DownloadUtils.buildFileName(appName, FILE_SUFFIX);
        final File localFile = DownloadUtils.getLocalFile(context, fileName);
        // An APK already present locally skips the link check and the download. onSuccess is sent
        // before the installer launch, whatever startInstall returns.
        if (DownloadUtils.checkFileDownloaded(localFile)) {
            if (iViewClickCallback != null) {
                iViewClickCallback.onSuccess();
            }
            startInstall(context, localFile.getAbsolutePath(), new InstalledCallback() {
                @Override
                public void onInstalled(String packageName) {
                    callbackInstalledAndJump(advert.getUrl(), advert.getAppName());
                }
            });
            return;
        }

        // Type 2 goes down the APK download path and type 1 hands the click to CallManager. Any
        // other type, such as the 0 from a failed validation, is passed on as a failure with its
        // code and message.
        checkDownloadUrlType(advert, new IDownloadUrlCheckListener() {
            @Override
            public void onCallBack(int adviewDownloadType, int errorCode, String msg) {
                if (2 == adviewDownloadType) {
                    if (iViewClickCallback != null) {
                        iViewClickCallback.onSuccess();
                    }
                    // If a task for this file and URL is already running, only a toast is shown,
                    // so no second task is added; onSuccess has already been sent.
                    if (DownloadManager.getInstance().isDownloading(fileName, downloadUrl, FILE_SUFFIX, null, true)) {
                        ToastHelper.showToast(context, "正在下载中...");
                        return;
                    } else {
                        // The four-argument overload decides between a direct download and a
                        // confirmation dialog.
                        checkDownloadApk(context, advert, appName, downloadUrl);
                    }
                } else if (1 == adviewDownloadType) {
                    if (iViewClickCallback != null) {
                        iViewClickCallback.onSuccess();
                    }
                    CallManager.callViewClick(context, advert, adSlot);
                } else {
                    if (iViewClickCallback != null) {
                        iViewClickCallback.onFailure(errorCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 获取下载的链接对应类型的类型
     *
     * @param ad       广告数据
     * @param listener
     */
    public static void checkDownloadUrlType(final Ad ad, IDownloadUrlCheckListener listener) {
        // With no listener there is nobody to notify, so nothing is reported.
        if (listener == null) {
            return;
        }
        if (ad == null) {
            listener.onCallBack(0, 50009, "资源数据异常！[ad]");
            return;
        }
        if (ad.getAction() != 0) {
            listener.onCallBack(0, 50009, "资源数据异常！[action]");
            return;
        }
        if (TextUtils.isEmpty(ad.getUrl())) {
            listener.onCallBack(0, 50009, "资源数据异常！[url]");
            return;
        }
        // A local type of 0 means no link type is cached yet, so DownloadManager resolves it and
        // calls the listener. A cached type is returned at once with error code -1 and an empty
        // message.
        if (ad.getLocalUrlType() == 0) {
            DownloadManager.getInstance().checkDownloadUrlType(ad, listener);
        } else {//直接返回已经缓存的链接类型
            listener.onCallBack(ad.getLocalUrlType(), -1, "");
        }
    }

    /**
     * 检查卸载的应用(主要是下载单独处理)
     *
     * @param context
     * @param ad
     */
    public static void checkUninstallApp(Context context, Ad ad) {
        // A stored pending APK takes priority over checking the given ad.
        String empty = PackageInstallHelper.getUninstallApkPath(context);
        if (!TextUtils.isEmpty(empty)) {
            // Removing the same runnable instance before posting means that repeated calls within
            // 3000 ms collapse into one install run, 3000 ms after the last call.
            mainHandler.removeCallbacks(installRunnable);
            mainHandler.postDelayed(installRunnable, 3000);
        } else if (ad != null && ad.getAction() == 0 && ad.getApp() != null) {
            final String packageName = ad.getApp().getPackage_name();
            if (!TextUtils.isEmpty(packageName)) {
                boolean installed = DownloadUtils.isAppInstalled(context, packageName);
                if (installed) {
                    callbackInstalledAndJump(ad.getUrl(), ad.getAppName());
                }
            }
        }
    }

    /**
     * 获取用于监听APP下载状态的监听
     *
     * @param downloadUrl
     */
    public static PtgAppDownloadListener getAppDownloadListener(String downloadUrl) {
        // Null stands for "no listener" to every caller in this class.
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        String md5Key = CommonUtil.md5(downloadUrl);
        return appDownloadListenerList.get(md5Key);
    }

    /**
     * Every download started here gets the same install callback, which reports by the ad's URL
     * and app name.
     */
    private static void handleDownloadAndDp(Context context, Ad advert, String appName, String downloadUrl, String fileSuffix) {
        startDownload(context, advert, appName, downloadUrl, fileSuffix, new InstalledCallback() {
            @Override
            public void onInstalled(String packageName) {
                callbackInstalledAndJump(advert.getUrl(), advert.getAppName());
            }
        });
    }

    private static void registerInstalledReceiver(Context context, String packageName, InstalledCallback listener) {
    }

    /**
     * Removal uses the same MD5 key as registration; an empty URL is ignored.
     */
    public static void removeAppDownloadListener(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String md5Key = CommonUtil.md5(downloadUrl);
        appDownloadListenerList.remove(md5Key);
    }

    /**
     * Each DownloadManager callback hops to the main thread before it notifies the listener. The
     * listener is found by the URL carried in the DownloadResult.
     */
    private static void startDownload(final Context context, final Ad advert, String appName, String downloadUrl, String fileSuffix, final InstalledCallback pkgChk) {
        //向DownloadManager添加下载任务并提交
        DownloadManager.getInstance().addTask(appName, downloadUrl, fileSuffix, new DownloadCallback() {
            @Override
            public void onDownloadWaiting(final DownloadResult fileInfo) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        PtgAppDownloadListener appDownloadListener = getAppDownloadListener(fileInfo.getUrl());
                        if (appDownloadListener != null) {
                            appDownloadListener.onIdle();
                        }
                        Logger.d("DownloadManager waiting [" + fileInfo.fileName + "]");
                    }
                });
            }

            @Override
            public void onDownloadStart(final DownloadResult fileInfo) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        PtgAppDownloadListener appDownloadListener = getAppDownloadListener(fileInfo.getUrl());
                        if (appDownloadListener != null) {
                            // Start, pause and progress all go through onDownloadActive with total
                            // and current bytes, so a listener cannot tell a pause from progress
                            // through this method.
                            appDownloadListener.onDownloadActive(fileInfo.totalBytes, fileInfo.currentBytes, fileInfo.fileName);
                        }
                        Logger.d("DownloadManager start [" + fileInfo.fileName + "]");
                    }
                });
            }

            @Override
            public void onDownloadPause(final DownloadResult fileInfo, int position) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        PtgAppDownloadListener appDownloadListener = getAppDownloadListener(fileInfo.getUrl());
                        if (appDownloadListener != null) {
                            appDownloadListener.onDownloadActive(fileInfo.totalBytes, fileInfo.currentBytes, fileInfo.fileName);
                        }
                        Logger.d("DownloadManager pause [" + fileInfo.fileName + "]");
                    }
                });
            }

            @Override
            public void onDownloading(final DownloadResult fileInfo, int position) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        PtgAppDownloadListener appDownloadListener = getAppDownloadListener(fileInfo.getUrl());
                        if (appDownloadListener != null) {
                            appDownloadListener.onDownloadActive(fileInfo.totalBytes, fileInfo.currentBytes, fileInfo.fileName);
                        }
                        Logger.d("DownloadManager downloading [" + fileInfo.fileName + "]");
                    }
                });
            }

            @Override
            public void onDownloadError(final DownloadResult fileInfo, final Throwable t) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        PtgAppDownloadListener appDownloadListener = getAppDownloadListener(fileInfo.getUrl());
                        if (appDownloadListener != null) {
                            // The listener receives only the throwable's message text, not the
                            // throwable itself.
                            appDownloadListener.onDownloadFailed(t.getMessage());
                        }
                        Logger.d("DownloadManager error [" + fileInfo.fileName + "]");
                    }
                });
            }

            @Override
            public void onDownloadCompleted(final DownloadResult fileInfo) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        PtgAppDownloadListener appDownloadListener = getAppDownloadListener(fileInfo.getUrl());
                        if (appDownloadListener != null) {
                            appDownloadListener.onDownloadFinished(fileInfo.fileName);
                        }
                        Logger.d("DownloadManager completed [" + fileInfo.fileName + "]");
                    }
                });
                // The install decision runs on the callback's own thread, not inside the
                // main-thread runnable above.
                if (advert != null && fileInfo != null) {
                    // While the app is in the background, the install is postponed: the details
                    // are stored for installRunnable to pick up through checkUninstallApp.
                    if (Lifecycle.isBackgroundProcess(context)) {
                        PackageInstallHelper.setUninstallApkInfo(context, advert.getUrl(), advert.getAppName(), fileInfo.getFilePath());
                    } else {
                        // The SDK's context is used here; FLAG_ACTIVITY_NEW_TASK on the intent
                        // lets a non-Activity context start the installer.
                        startInstall(PtgAdSdk.getContext(), fileInfo.getFilePath(), pkgChk);
                    }
                }
            }

            @Override
            public void onDownloadCancel(final DownloadResult fileInfo) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        PtgAppDownloadListener appDownloadListener = getAppDownloadListener(fileInfo.getUrl());
                        if (appDownloadListener != null) {
                            // Cancellation carries no file name to the listener.
                            appDownloadListener.onDownloadCancel();
                        }
                        Logger.d("DownloadManager cancel");
                    }
                });
            }
        }, true).submit(context);
    }

    /**
     * 安装应用的方法。
     *
     * @param context  当前的 Android 上下文，用于启动安装操作。
     * @param filePath APK 文件的完整路径。
     */
    private static boolean startInstall(Context context, String filePath, InstalledCallback pkgChk) {
        // Returns false without touching either flag when there is no context or no path.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Clearing the stored details first keeps a later checkUninstallApp from launching the
        // same file again.
        PackageInstallHelper.clearUninstallApkInfo(context);
        try {
            File file = new File(filePath);
            //创建一个Intent用于启动安装程序
            Intent intent = new Intent();
            //设置为动作，动作为：Intent.ACTION_VIEW -> 表示将Uri对应的数据通过合适的方式在手机上展示出来
            intent.setAction(Intent.ACTION_VIEW);
            //判断SDK版本，Android 7.0 及更高版本需要通过 FileProvider 获取安装文件的 Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The authority is the package name plus ".fileProvider", which must match a
                // FileProvider declared in the manifest. A file outside its configured paths makes
                // getUriForFile throw, and the catch below handles that.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                //Android 7.0 以下直接返回 APK 文件的直接 Uri(其 APK 文件的本质是一个压缩包，内部是由.dex文件和各种资源文件构成)
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // This only launches the installer; the flag records a launch, not a completed
            // install.
            context.startActivity(intent);
            installationStarted.set(true);
            return true;
        } catch (Exception e) {
            // Any failure, such as a missing provider or no activity to handle the intent, resets
            // the flag and returns false.
            installationStarted.set(false);
            Logger.e(e.getMessage());
            return false;
        }
    }

    /* 广告下载提示框 */
    public static void checkDownloadApk(Context context, final Ad advert, final String appName, final String downloadUrl) {
        // The config flag checked depends on the network: mobile uses the mobile setting, and any
        // other network uses the Wi-Fi setting.
        boolean isDirect = false;
        boolean isMobile = NetWorkUtils.isMobileType(context);
        if (isMobile && PtgAdSdk.getConfig().isAllowDirectDownloadOverMobileNetwork()) {
            isDirect = true;
        } else if (!isMobile && PtgAdSdk.getConfig().isAllowDirectDownloadOverWifiNetwork()) {
            isDirect = true;
        }
        //当前网络类型允许直接下载，或无法弹窗时，直接下载
        if (!(context instanceof Activity) || isDirect) {
            // A non-Activity context cannot host a dialog, so the download starts directly
            // whatever the config says.
            handleDownloadAndDp(context, advert, appName, downloadUrl, FILE_SUFFIX);
            return;
        }

        //提醒
        AlertDialogUtils.showDownloadDialog((Activity) context, "是否开始下载" + appName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button starts the download; any other choice does nothing and
                // sends no listener callback.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handleDownloadAndDp(context, advert, appName, downloadUrl, FILE_SUFFIX);
                }
            }
        });
    }

    /**
     * The callback type follows the convention used above: 2 means an APK download, 1 means a
     * click for CallManager, and 0 means failure with an error code and message.
     */
    public interface IDownloadUrlCheckListener {
        void onCallBack(int type, int errorCode, String msg);
    }
}
