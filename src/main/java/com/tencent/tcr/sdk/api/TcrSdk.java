/*
 * Provides the singleton that must reach the INITED state before sessions, render views or the EGL
 * context can be created. init moves the state from INIT to INITING and sets up logging. It then
 * either uses plugin classes already on the app's class path or, given a zip path, verifies,
 * extracts and loads that zip on the IO executor. Success sets INITED and failure returns the
 * state to INIT. Each factory method first checks for INITED, then calls a static method of the
 * plugin class by reflection through the class loader chosen during init.
 */
package com.tencent.tcr.sdk.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;

import com.tencent.component.utils.FileUtils;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.component.utils.SecurityUtils;
import com.tencent.tcr.sdk.api.view.TcrRenderView;
import com.tencent.tcr.sdk.hide.LogFileWriter;
import com.tencent.tcr.sdk.hide.LogLevel2;
import com.tencent.tcr.sdk.hide.PluginDirectory;
import com.tencent.tcr.sdk.hide.AppContextHolder;
import com.tencent.tcr.sdk.hide.ThreadManager;
import com.tencent.tcr.sdk.hide.TcrLogProxy;
import com.tencent.tcr.sdk.hide.utils.ReflectUtils;
import com.tencent.tcr.sdk.hide.utils.SystemUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * TcrSdk
 */
public class TcrSdk {
    private static final String TAG = "TcrSdk";

    /**
     * Fully qualified name of the plugin entry class; every reflective call resolves it through
     * mDexClassLoader, so it must be present in the bundled classes or in the loaded dex.
     */
    private static final String CLS_TCR_SDK_PLUGIN = "com.tencent.tcr.sdk.plugin.impl.TcrSdkPlugin";

    /**
     * This one proxy is installed into LogUtils during init; setLogger only replaces its logger
     * field, so it can be called before or after init without reinstalling anything.
     */
    private final TcrLogProxy mLogProxyImpl = new TcrLogProxy();
    /**
     * Volatile because the create and getEGLContext methods read it without the lock, and the
     * plugin-loading path on the IO executor sets it.
     */
    private volatile State mState = State.INIT;
    /**
     * Class loader used for all reflective calls: the SDK's own loader when the plugin is bundled,
     * or a DexClassLoader over the extracted dex.
     */
    private ClassLoader mDexClassLoader;
    /**
     * Assigned at the start of loadPlugin(File), before verification; it stays null when init took
     * the bundled-class path.
     */
    private PluginDirectory mPlugin;

    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private TcrSdk() {
    }

    /**
     * 获取TcrSdk单例对象
     *
     * @return TcrSdk
     */
    public static TcrSdk getInstance() {
        // The JVM initializes Holder on first access, so the instance is created lazily and only
        // once, even with concurrent callers.
        return Holder.INSTANCE;
    }

    public static String getPluginUrl() {
        if (TextUtils.isEmpty("")) {
            return null;
        }
        return "https://plugins.example/tcrsdk/plugins/";
    }

    /**
     * 初始化TcrSdk
     *
     * @param context         用户上下文
     * @param localPluginFile 插件文件, zip
     * @param callback        异步回调，初始化是否成功
     */
    public synchronized void init(@NonNull Context context, String localPluginFile, @NonNull AsyncCallback<Void> callback) {
        // A repeated init after success reports success at once; the new context and plugin path
        // are ignored.
        if (mState == State.INITED) {
            LogUtils.w(TAG, "TcrSdk already init");
            callback.onSuccess(null);
            return;
        } else if (mState == State.INITING) {
            LogUtils.w(TAG, "sdk is initializing");
            // A second caller during an in-flight init is refused; only the first caller's
            // callback later reports the outcome.
            callback.onFailure(TcrCode.ERR_SDK_STATE_INITIALIZING, "sdk is initializing");
            return;
        }
        // Set while holding the lock, so a concurrent init sees INITING; the paths below end in
        // initSuccess (INITED) or initFailed (INIT).
        mState = State.INITING;
        // Only the first non-null context is kept; later calls leave the holder unchanged.
        if (AppContextHolder.context == null && context != null) {
            AppContextHolder.context = context.getApplicationContext();
        }

        final TcrLogProxy logProxy = mLogProxyImpl;
        // File logging is on only when the system property is exactly "true"; a missing property
        // gives null and leaves it off.
        logProxy.fileEnabled = "true".equals(PropertyUtils.getQuickly("log.tag.tcr.enable-log", null));
        logProxy.minLevel = LogLevel2.getLogLevel();

        final String dirPrefix = "3.11.3_" + android.os.Process.myPid();
        final LogFileWriter fileInstance = LogFileWriter.LogFileWriterHolder.INSTANCE;
        fileInstance.context = AppContextHolder.context.getApplicationContext();
        fileInstance.subDir = "tcrlogs";
        fileInstance.filePrefix = dirPrefix;
        fileInstance.logTag = "tcr.log-level";
        // 日志文件写入线程
        HandlerThread writerThread = new HandlerThread("LogWriter-Thread");
        writerThread.start();
        // The file writer's handler is bound to this new thread's looper, not to the caller's.
        fileInstance.handler = new Handler(writerThread.getLooper());
        LogUtils.setProxy(mLogProxyImpl);

        // Logs SDK and device details once per init; the proxy was installed on the line above, so
        // this line goes through it.
        LogUtils.i(TAG, "version=3.11.3, plugin=, time=20240419_1749, git=62eb2aa1c, level=4, pkg="
                + context.getApplicationContext().getApplicationInfo().packageName
                + ", deviceId=" + SystemUtil.getDeviceId(context)
                + ", board=" + PropertyUtils.getQuickly("ro.board.platform", Build.BOARD)
                + ", brand=" + Build.BRAND + ", model=" + Build.MODEL
                + ", memInGb=" + SystemUtil.getTotalMemoryGb(context));

        // No zip path means the plugin classes are expected on the app's own class path; this
        // branch completes on the calling thread, so the callback fires before init returns.
        if (TextUtils.isEmpty(localPluginFile)) {
            Class<?> sdkPluginClass;
            try {
                sdkPluginClass = Class.forName(CLS_TCR_SDK_PLUGIN);
            } catch (ClassNotFoundException e) {
                LogUtils.e(TAG, "init() TcrSdkPlugin ClassNotFound");
                sdkPluginClass = null;
            }
            if (sdkPluginClass == null) {
                initFailed(callback, TcrCode.ERR_PLUGIN_DO_NOT_EXIST, null);
            } else {
                mDexClassLoader = getClass().getClassLoader();
                initSuccess(callback);
            }
        } else {
            // With a zip path, verification and extraction run on the IO executor; init returns at
            // once, the state stays INITING meanwhile, and the callback later fires on the
            // executor's thread.
            ThreadManager.ioExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    loadPlugin(localPluginFile, callback);
                }
            });
        }
    }

    /**
     * 设置日志接口
     *
     * @param logger 供用户自行输出日志
     */
    public void setLogger(@NonNull TcrLogger logger) {
        mLogProxyImpl.logger = logger;
    }

    /**
     * 创建TcrSession，创建之前需要确保TcrSdk已经初始化
     *
     * @param tcrSessionConfig Session配置
     * @return TcrSession
     */
    public TcrSession createTcrSession(TcrSessionConfig tcrSessionConfig) {
        // Returns null instead of failing while the state is INIT or INITING.
        if (mState != State.INITED) {
            LogUtils.w(TAG, "createTcrSession() failed, TcrSdk is not initialized, mState= " + mState);
            return null;
        }
        // Passes the config and the plugin's ABI directory, or an empty string when mPlugin is
        // null, as after a bundled-class init.
        return (TcrSession) ReflectUtils.invokeMethod(CLS_TCR_SDK_PLUGIN, "createTcrSession",
                null, new Object[]{tcrSessionConfig, mPlugin == null ? "" : mPlugin.abiDir},
                1, mDexClassLoader);
    }

    /**
     * 创建{@link TcrRenderView},  创建之前需要确保TcrSdk已经初始化
     *
     * @param context 用户上下文，仅支持在UI线程调用
     * @param session Session对象
     * @param type    renderView的的类型 texture or surface
     * @return TcrRenderView
     */
    @Nullable
    @UiThread
    public TcrRenderView createTcrRenderView(
            @NonNull Context context, @NonNull TcrSession session, @NonNull TcrRenderView.TcrRenderViewType type) {
        if (mState != State.INITED) {
            LogUtils.w(TAG, "createTcrRenderView() failed, TcrSdk is not initialized,mState=+ " + mState);
            return null;
        }
        return (TcrRenderView) ReflectUtils.invokeMethod(
                CLS_TCR_SDK_PLUGIN, "createTcrRenderView",
                new Class<?>[]{Context.class, TcrSession.class, TcrRenderView.TcrRenderViewType.class},
                null, new Object[]{context, session, type},
                1, mDexClassLoader);
    }

    /**
     * 获取EGLContext, 获取之前需要确保TcrSdk已经初始化
     *
     * @return EGL上下文
     */
    @RequiresApi(17)
    public EGLContext getEGLContext() {
        if (mState != State.INITED) {
            LogUtils.w(TAG, "getEGLContext() failed, TcrSdk is not initialized, mState= " + mState);
            return null;
        }
        return (EGLContext) ReflectUtils.invokeMethod(CLS_TCR_SDK_PLUGIN, "getEGLContext", null, null, 1, mDexClassLoader);
    }

    /**
     * The plugin's own init runs before the state becomes INITED, so no factory method can reach
     * the plugin before that call.
     */
    private void initSuccess(AsyncCallback<Void> callback) {
        LogUtils.d(TAG, "init success.");
        ReflectUtils.invokeMethod(CLS_TCR_SDK_PLUGIN, "init", null, null, null, 1, mDexClassLoader);
        mState = State.INITED;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private void initFailed(@NonNull AsyncCallback<Void> callback, int errCode, String errMsg) {
        // The callback runs before the state goes back to INIT, so an init call made from inside
        // onFailure still sees INITING and is rejected.
        callback.onFailure(errCode, errMsg);
        mState = State.INIT;
    }

    /**
     * Each step fails with its own TcrCode: the file must exist, the zip digest must match, the
     * install root must exist, then the per-hash folder is reused or extracted and loaded.
     */
    private void loadPlugin(@NonNull String file, @NonNull AsyncCallback<Void> callback) {
        final File pluginFile = new File(file);
        if (!pluginFile.exists()) {
            LogUtils.w(TAG, "pluginFile not exists:" + file);
            initFailed(callback, TcrCode.ERR_PLUGIN_DO_NOT_EXIST, "pluginFile not exists：" + file);
            return;
        }

        // The whole zip is hashed; a mismatch stops before anything is written to disk.
        final String zipHash = SecurityUtils.digest(pluginFile);
        final String targetHash = "";
        if (!targetHash.equals(zipHash)) {
            LogUtils.w(TAG, "plugin hash no correct:" + pluginFile.getAbsolutePath());
            initFailed(callback, TcrCode.ERR_PLUGIN_MD5_VERIFY_FAILED, "plugin hash no correct:" + pluginFile.getAbsolutePath());
            return;
        }

        //校验通过，可以安装了。
        final File installDir = new File(AppContextHolder.context.getFilesDir(),
                "tcr_plugins");
        // mkdir creates only the last level; the app's files directory itself is expected to
        // exist.
        if (!installDir.exists()) {
            if (!installDir.mkdir()) {
                LogUtils.e(TAG, "mkdir failed:" + installDir.getAbsolutePath());
                initFailed(callback, TcrCode.ERR_CREATE_DIRECTORY_FAILED, "mkdir failed: " + installDir.getAbsolutePath());
                return;
            }
        }

        // The folder is named after the expected hash, so a later init with the same zip finds it
        // and can skip extraction.
        final File targetPluginDir = new File(installDir, targetHash);
        if (targetPluginDir.exists()) {
            // If loading the existing folder fails, extraction below is attempted into the same
            // folder.
            if (loadPlugin(targetPluginDir)) {
                LogUtils.i(TAG, "loadPlugin() exist");
                initSuccess(callback);
                return;
            }
        }

        // An empty zip extracts successfully but then fails the dex check in loadPlugin, which
        // ends in ERR_INSTALL_PLUGIN_FAILED.
        if (!unzip(file, targetPluginDir)) {
            LogUtils.w(TAG, "cannot unzip plugin" + pluginFile.getAbsolutePath());
            initFailed(callback, TcrCode.ERR_EXTRACT_PLUGIN_FAILED, "cannot unzip plugin");
            return;
        }
        if (loadPlugin(targetPluginDir)) {
            LogUtils.i(TAG, "loadPlugin() unzip");
            initSuccess(callback);
        } else {
            LogUtils.e(TAG, "install plugin failed.");
            initFailed(callback, TcrCode.ERR_INSTALL_PLUGIN_FAILED, "install plugin failed.");
        }
    }

    /**
     * 将插件zip包解压到目标目录
     */
    private boolean unzip(String assetFile, File targetPluginFolder) {
        // The first failing entry aborts extraction and returns false; files written for earlier
        // entries are left in place.
        final File sourceFile = new File(assetFile);
        if (!sourceFile.exists()) {
            LogUtils.d(TAG, "src not exists:" + assetFile);
            return false;
        }
        final String targetPath = targetPluginFolder.getAbsolutePath();
        final File zipSource = new File(sourceFile.getAbsolutePath());
        if (!zipSource.exists()) {
            LogUtils.w("FileUtil", "zip file not exists:" + zipSource.getAbsolutePath());
            return false;
        }
        ZipFile zipFile;
        try {
            zipFile = new ZipFile(zipSource);
        } catch (IOException e) {
            LogUtils.w("FileUtil", "unZipFolder() originFile:" + zipSource.getAbsolutePath() + ", e:" + e.getMessage());
            return false;
        }
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // Entry names are joined onto the target path as they are, so a name such as ../x
            // would resolve outside the folder; the next check rejects that.
            File targetFile = new File(targetPath + File.separator + entry.getName());
            // A single entry outside the target folder rejects the whole archive.
            if (!isInsideDirectory(targetPluginFolder, targetFile)) {
                LogUtils.w("FileUtil", "zip entry outside target folder:" + entry.getName());
                return false;
            }
            if (entry.isDirectory()) {
                if (!targetFile.mkdirs()) {
                    LogUtils.w("FileUtil", "mkdir failed:" + targetFile.getAbsolutePath());
                    return false;
                }
                continue;
            }
            File parentFile = targetFile.getParentFile();
            // The parent cannot be null here, because every target path begins with the folder's
            // absolute path.
            Objects.requireNonNull(parentFile);
            if (!FileUtils.mkdirs(parentFile)) {
                LogUtils.w("FileUtil", "mkdir failed:" + targetFile.getParentFile().getAbsolutePath());
                return false;
            }
            // The file is created empty first, then filled from the entry's stream by copyFile.
            if (!FileUtils.touch(targetFile)) {
                LogUtils.w("FileUtil", "createNewFile failed:" + targetFile.getAbsolutePath());
                return false;
            }
            InputStream inputStream;
            try {
                inputStream = zipFile.getInputStream(entry);
            } catch (IOException e) {
                LogUtils.w("FileUtil", "unZipFolder() e:" + e.getMessage());
                return false;
            }
            if (!FileUtils.copyFile(inputStream, targetFile, true)) {
                LogUtils.w("FileUtil", "copy zipEntry failed targetFile:" + targetFile.getAbsolutePath());
                return false;
            }
        }
        return true;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. Adding the separator stops a
     * sibling such as plugins/abc2 from counting as inside plugins/abc. An IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            LogUtils.w("FileUtil", "getCanonicalPath() e:" + e.getMessage());
            return false;
        }
    }

    /**
     * Synchronized on the same monitor as init. The plugin counts as complete only when the dex
     * exists with the expected digest and libtwebrtc_so.so exists in the ABI directory with a
     * non-empty, matching digest.
     */
    private synchronized boolean loadPlugin(File pluginFile) {
        LogUtils.d(TAG, "load plugin:" + pluginFile.getAbsolutePath());
        final PluginDirectory plugin = new PluginDirectory(pluginFile);
        mPlugin = plugin;
        boolean completePlugin = false;

        // The do/while(false) loop lets each failed check break straight to the cleanup below;
        // completePlugin is set only after every check passes.
        do {
            // dex文件校验
            if (plugin.dexFile.exists() && "".equals(SecurityUtils.digest(plugin.dexFile))) {
                String cpuAbi = Build.CPU_ABI;
                if (!"arm64-v8a".equals(cpuAbi) && !"armeabi-v7a".equals(cpuAbi)) {
                    "armeabi".equals(cpuAbi);
                }

                if (TextUtils.isEmpty("")) {
                    LogUtils.d("Plugin", "webrtcHash is empty.");
                    break;
                }
                // so文件校验
                //noinspection ConstantConditions
                File soFile = new File(plugin.abiDir + "/" + "libtwebrtc_so" + ".so");
                if (!soFile.exists()) {
                    LogUtils.d("Plugin", "file not exists:" + soFile.getAbsolutePath());
                    break;
                }
                String soHash = SecurityUtils.digest(soFile);
                if (TextUtils.isEmpty(soHash)) {
                    LogUtils.d("Plugin", "soHash is empty.");
                    break;
                }
                if (!"".equals(soHash)) {
                    LogUtils.d("Plugin", soFile + " not complete.");
                    break;
                }
                completePlugin = true;
            } else {
                LogUtils.d("Plugin", plugin.dexFile + " not complete");
            }
        } while (false);
        if (completePlugin) {
            LogUtils.d(TAG, "dex path:" + mPlugin.dexFile.getAbsolutePath());
            // The dex is loaded with odxDir as the optimized-output folder, no native library
            // path, and the app's class loader as parent.
            mDexClassLoader = new DexClassLoader(
                    mPlugin.dexFile.getAbsolutePath(),
                    mPlugin.odxDir.getAbsolutePath(), null,
                    AppContextHolder.context.getClassLoader());
            LogUtils.d(TAG, "load plugin success.");
            return true;
        } else {
            // The plugin folder of an incomplete plugin is deleted, so the next attempt starts
            // from a fresh extraction.
            FileUtils.delete(mPlugin.pluginDir);
            return false;
        }
    }

    /**
     * INIT means not started or the last attempt failed; INITING means an init is in flight;
     * INITED means the plugin is loaded and its init was invoked.
     */
    public enum State {
        INIT, INITING, INITED
    }

    /**
     * Its private constructor and private INSTANCE leave getInstance as the only way to reach the
     * singleton.
     */
    public static final class Holder {
        /**
         * TcrSdk 单例对象
         */
        @SuppressLint("StaticFieldLeak")
        private static final TcrSdk INSTANCE = new TcrSdk();

        private Holder() {
        }
    }
}
