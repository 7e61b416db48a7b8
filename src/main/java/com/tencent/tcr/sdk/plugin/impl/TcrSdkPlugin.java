/*
 * A static entry point that prepares SDK-wide state and builds sessions and render views. init
 * must run first. It fills the reporter's common parameters from the device, creates the Volley
 * queue that getRequestQueue returns, and gives PrefsManager the default shared preferences;
 * before init, getRequestQueue returns null. createTcrSession can install a native loader for the
 * Monet library before building a TcrSessionImpl. A single EglBase, created when the class loads,
 * supplies the EGL context used for video decoding.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.opengl.EGLContext;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tencent.component.utils.CpuUtils;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.NetworkUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.monet.api.IMonetNativeExternalLoader;
import com.tencent.monet.api.MonetSDK;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.TcrSessionConfig;
import com.tencent.tcr.sdk.api.view.TcrRenderView;
import com.tencent.tcr.sdk.hide.AppContextHolder;
import com.tencent.tcr.sdk.hide.utils.SystemUtil;
import com.tencent.tcr.sdk.plugin.constant.DefaultValues;
import com.tencent.tcr.sdk.plugin.manager.PrefsManager;


import org.twebrtc.EglBase;
import org.twebrtc.EglBase14;

public class TcrSdkPlugin {
    private static final String TAG = "TcrSdkPlugin";

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created once when the class initializes, with the RGBA config and no shared parent context,
     * and used by every caller of the context getters.
     */
    private static final EglBase sVideoDecoderEglBase =
            com.bytedance.sdk.commonsdk.biz.proguard.egl.EglBaseFactory.create(null, EglBase.CONFIG_RGBA);

    private static RequestQueue sRequestQueue;

    /**
     * SDK公共参数上报，在初始化阶段进行
     */
    private static void configReporterCommonParam() {
        // Relies on AppContextHolder.context being set before init.
        Context context = AppContextHolder.context;
        TcrReporter reporter = TcrReporter.InstanceHolder.instance;
        // 包名
        String packageName = context.getApplicationInfo().packageName;
        reporter.commonParams.put("pkg_name", packageName);
        // 设备ID
        String deviceId = SystemUtil.getDeviceId(context);
        reporter.commonParams.put("device_id", deviceId);
        // 内存大小
        long memory = SystemUtil.getTotalMemoryGb(context);
        reporter.commonParams.put("memory", memory);
        // 运营商
        String networkOperator = "UNKNOWN";
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Known SIM operator codes map to a short carrier label. An empty or unlisted code stays
        // "UNKNOWN".
        String operator = telManager.getSimOperator();
        if (!TextUtils.isEmpty(operator)) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46007":
                    networkOperator = "CMCC"; // 中国移动
                    break;
                case "46001":
                    networkOperator = "CUCC"; // 中国联通
                    break;
                case "46003":
                    networkOperator = "CTC"; // 中国电信
                    break;
            }
        }
        reporter.commonParams.put("network_operator", networkOperator);
        // TCR SDK版本
        reporter.commonParams.put("version", "3.11.3");
        // 平台
        reporter.commonParams.put("platform", DefaultValues.ONE_VALUE);
        // 编译时间
        reporter.commonParams.put("build_time", "20240419_1749");
        // commitHash版本
        reporter.commonParams.put("commit_hash", "62eb2aa1c");
        // cpu核数
        long coreNum = CpuUtils.getNumCores();
        reporter.commonParams.put("client_cpu_core", coreNum);
        // 手机厂商
        String brand = Build.BRAND;
        reporter.commonParams.put("brand", brand);
        // 手机型号
        String model = Build.MODEL;
        reporter.commonParams.put("model", model);
        // 网络类型
        String netWorkType = "UNKNOWN";
        // No active network gives "UNABLE". Connection types other than Wi-Fi or mobile stay
        // "UNKNOWN", and mobile subtypes not listed below become "MOBILE".
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        if (info != null) {
            if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                netWorkType = "WIFI";
            } else if (info.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = "2G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netWorkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        netWorkType = "4G";
                        break;
                    case 20: // NETWORK_TYPE_NR
                        netWorkType = "5G";
                        break;
                    default:
                        netWorkType = "MOBILE";
                        break;
                }
            }
        } else {
            netWorkType = "UNABLE";
        }
        reporter.commonParams.put("network_type", netWorkType);
        // cpu型号
        String cpu = PropertyUtils.getQuickly("ro.board.platform", Build.BOARD);
        if (!TextUtils.isEmpty(cpu)) {
            reporter.commonParams.put("client_cpu", cpu);
        }
    }

    public static void init() {
        LogUtils.d(TAG, "init");
        Context context = AppContextHolder.context;

        configReporterCommonParam();

        // Each init call builds a new queue and replaces the one returned by getRequestQueue.
        sRequestQueue = Volley.newRequestQueue(context);

        // The preferences come from the application context, not the caller's context.
        PrefsManager.PrefsHolder.instance.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * 创建渲染视图
     *
     * @param context  上下文
     * @param session  TcrSession
     * @param viewType view的类型
     * @return TcrRenderView 实例
     */
    public static TcrRenderView createTcrRenderView(Context context, TcrSession session,
            TcrRenderView.TcrRenderViewType viewType) {
        return new RenderViewImpl(context, viewType, session);
    }

    /**
     * 创建TcrSession
     *
     * @param config      TcrSession的配置对象
     * @param monetLibDir MonetSDK库的加载路径
     * @return TcrSession 实例
     */
    public static TcrSession createTcrSession(TcrSessionConfig config, String monetLibDir) {
        // A null or empty directory leaves Monet on its default library loading.
        if (!TextUtils.isEmpty(monetLibDir)) {
            setMonetSOLoader(monetLibDir);
        }
        return new TcrSessionImpl(config, monetLibDir);
    }

    /**
     * 设置Monet库的外部加载器
     *
     * @param libPath monet动态库所在的目录
     */
    private static void setMonetSOLoader(final String libPath) {
        LogUtils.d(TAG, "load monet.so");
        MonetSDK.setExternalLibLoader(new IMonetNativeExternalLoader() {
            @Override
            @SuppressLint("UnsafeDynamicallyLoadedCode")
            public boolean loadLib(String libName, String libDir) {
                try {
                    // The libName and libDir arguments are ignored; libmonet.so is always loaded
                    // from libPath. Any failure is logged and reported to MonetSDK as false.
                    System.load(libPath + "/libmonet.so");
                    return true;
                } catch (Exception | UnsatisfiedLinkError e) {
                    LogUtils.e(TAG, "load libmonet.so failed," + e.getMessage());
                    return false;
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static EGLContext getEGLContext() {
        // The cast relies on the shared EglBase being the EGL14 variant. The Android EGLContext is
        // taken from its raw context.
        EglBase14.Context context = (EglBase14.Context) getVideoDecoderEglBaseContext();
        if (context == null) {
            LogUtils.w(TAG, "getEGLContext() context=null");
            return null;
        }
        return context.getRawContext();
    }

    public static EglBase.Context getVideoDecoderEglBaseContext() {
        return sVideoDecoderEglBase.getEglBaseContext();
    }

    public static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }
}
