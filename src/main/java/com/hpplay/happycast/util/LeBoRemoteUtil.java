/*
 * Keeps one shared instance that connects a remote link to a cast device and remembers that device
 * across runs. The device is held in mCastDevice and also stored in the "happlyLink"
 * SharedPreferences as Java-serialized bytes turned into a URL-encoded string. autoConnectLink,
 * getPlayRateControl and the context overload of getLeLinConnectState read the device through
 * deSerialization. connectLeLinDevice then hands it to the HapplyLinkControl and asks for
 * play-rate control. isContainApk rebuilds the shared package list read by getTVUpdataApkList, and
 * colseLeBoRemote closes both controls and drops the shared instance.
 */
package com.hpplay.happycast.util;

import com.caldavel.happlylink.utils.LogCat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.HapplyLinkReversedControl;
import com.caldavel.happlylink.HappyCast;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.ServerPackageInfo;
import com.caldavel.happlylink.utils.HpplayLinkUtil;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;
import com.hpplay.happycast.threadmanager.NativeRunnable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class LeBoRemoteUtil {

    /**
     * The shared connection control, taken from HapplyLinkControl.getInstance() in the
     * constructor; all connect, close, rate and link-telecontrol calls go through it.
     */
    private HapplyLinkControl mLeBoRemoteTCP;
    /**
     * Result of the last connect attempt; connectLeLinDevice returns it unchanged when it makes no
     * attempt, and the context overload of getLeLinConnectState overwrites it.
     */
    private boolean isConnect;
    private static LeBoRemoteUtil mLeBoRemoteUtil = null;
    private SharedPreferences mSharedPreferences;
    private Context mContext;
    /**
     * Rebuilt by each isContainApk call: cleared first, then filled through setTVUpdataApkList.
     */
    private LinkedList<ServerPackageInfo> mList = new LinkedList<ServerPackageInfo>();
    /**
     * Device last passed to serialize or connectLeLinDevice; while non-null, deSerialization
     * returns it without reading preferences.
     */
    private CastDevice mCastDevice;
    private HappyCast mHappyCast;

    /**
     * Lazily creates the shared instance under the class lock; after colseLeBoRemote clears it,
     * the next call builds a fresh instance.
     */
    public static synchronized LeBoRemoteUtil getInstance() {
        if (null == mLeBoRemoteUtil) {
            mLeBoRemoteUtil = new LeBoRemoteUtil();
        }
        return mLeBoRemoteUtil;
    }

    public LeBoRemoteUtil() {
        mLeBoRemoteTCP = HapplyLinkControl.getInstance();
    }

    public HappyCast getHappyCast() {
        return mHappyCast;
    }

    public void setHappyCast(HappyCast mHappyCast) {
        this.mHappyCast = mHappyCast;
    }

    @SuppressWarnings("unused")
    public void isContainApk(Context context, CastDevice castDevice) {
        mList.clear();
        HpplayLinkUtil hpplayLinkUtil = HpplayLinkUtil.getInstance(context);
        hpplayLinkUtil.setLeBoAppsList(castDevice);
        List<ServerPackageInfo> mUpdate = hpplayLinkUtil.getUpdatePackageInfo();
        for (int i = 0; i < mUpdate.size(); i++) {
            ServerPackageInfo info = mUpdate.get(i);
            String packName = info.getPackagename();
            int code = info.getVersioncode();
            if (packName != null) {
                int isContain = hpplayLinkUtil.isContainsApp(packName, code);
                if (isContain == 1) {
                    setTVUpdataApkList(info);
                }
            }
        }
    }

    /**
     * Same filtering as the other overload, but type 2 entries are skipped before the check, and
     * the result tells whether any collected entry has the requested type. Example: with a type 2
     * and a type 3 entry both reported as 1 and type 3 requested, only the type 3 entry is added
     * and true is returned; requesting type 2 always yields false.
     */
    public boolean isContainApk(Context context, CastDevice castDevice, int type) {
        boolean isContain_slef = false;
        mList.clear();
        HpplayLinkUtil hpplayLinkUtil = HpplayLinkUtil.getInstance(context);
        hpplayLinkUtil.setLeBoAppsList(castDevice);
        List<ServerPackageInfo> mUpdate = hpplayLinkUtil.getUpdatePackageInfo();
        for (int i = 0; i < mUpdate.size(); i++) {
            ServerPackageInfo info = mUpdate.get(i);
            if (info.getType() == 2)
                continue;
            String packName = info.getPackagename();
            int code = info.getVersioncode();
            if (packName != null) {
                int isContain = hpplayLinkUtil.isContainsApp(packName, code);
                if (isContain == 1) {
                    setTVUpdataApkList(info);
                    if (type == info.getType()) {
                        isContain_slef = true;
                    }
                }
            }
        }
        return isContain_slef;
    }

    public void setPlayRateControl(int rate) {
        // rate is captured by the anonymous class, so the control call uses the value passed here.
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                mLeBoRemoteTCP.setOtherPlayRateControl(rate);
                return null;
            }
        };
    }

    /**
     * Returns the live list rather than a copy, so its contents change on the next isContainApk
     * call.
     */
    public List<ServerPackageInfo> getTVUpdataApkList() {
        return mList;
    }

    public synchronized void setTVUpdataApkList(ServerPackageInfo info) {
        mList.addLast(info);
    }

    public void autoConnectLink(Context context) {
        // The context argument is not used; the application instance is read instead.
        mContext = MyApplication.getInstance();
        final CastDevice castDevice = deSerialization(mContext);
        // Work is only set up when a device was stored or set and it has an IP address.
        if (castDevice != null && !TextUtils.isEmpty(castDevice.getDeviceIp())) {
            new NativeRunnable(null, 0) {
                @Override
                public Object doInBackground() {
                    connectLeLinDevice(castDevice);
                    return null;
                }
            };
        }
    }

    // 序列化castDevice
    public void serialize(Context context, CastDevice castDevice) {
        LogCat.d("~~~~~~~~~~~~", "-----serialize-------");
        // Set before writing, so this process sees the device through deSerialization even if
        // storing it fails.
        mCastDevice = castDevice;
        String device;
        try {
            mSharedPreferences = context.getSharedPreferences("happlyLink", Context.MODE_PRIVATE);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(castDevice);
            // 将字节流编码成URL编码的字符串
            device = URLEncoder.encode(
                    byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8");
            objectOutputStream.close();
            byteArrayOutputStream.close();
            // commit writes synchronously, so a read right after this call sees the new value.
            mSharedPreferences.edit().putString("CastDevice", device).commit();
        } catch (Exception e) {
            LogCat.e("LeBoRemoteUtil", e.toString());
        }
    }

    // 反序列化castDevice
    public CastDevice deSerialization(Context context) {
        // Returns null when nothing is stored or when decoding or reading the stored bytes throws.
        CastDevice castDevice = null;
        if (mCastDevice != null) {
            castDevice = mCastDevice;
        } else {
            try {
                mSharedPreferences = context.getSharedPreferences("happlyLink", Context.MODE_PRIVATE);
                String redStr = null;
                String device = mSharedPreferences.getString("CastDevice", null);
                if (device == null)
                    return null;
                // Reverses serialize step by step: URL-decode, turn the chars back into the
                // original bytes through ISO-8859-1, then read the object.
                redStr = URLDecoder.decode(device, "UTF-8");
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                        redStr.getBytes("ISO-8859-1"));
                ObjectInputStream objectInputStream = new ObjectInputStream(
                        byteArrayInputStream);
                castDevice = (CastDevice) objectInputStream.readObject();
                objectInputStream.close();
                byteArrayInputStream.close();
            } catch (Exception e) {
                LogCat.e("LeBoRemoteUtil", e.toString());
            }
            LogCat.d("LeBoRemoteUtil", "castDevice        " + (castDevice == null));
        }
        return castDevice;
    }

    public boolean connectLeLinDevice(CastDevice castDevice) {
        // Stored even when null, which makes deSerialization fall back to preferences.
        mCastDevice = castDevice;
        try {
            if (castDevice != null) {
                if (!TextUtils.isEmpty(castDevice.getDeviceIp())) {
                    mLeBoRemoteTCP.setCastDevice(castDevice);
                    isConnect = mLeBoRemoteTCP.connectDevice();
                    // The play-rate request follows the connect and reads the device through
                    // deSerialization, which on this instance returns the one just stored.
                    getInstance().getPlayRateControl(MyApplication.getInstance().getApplicationContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null device or an empty IP no attempt is made and the previous result is
        // returned.
        return isConnect;
    }

    /**
     * Asks the connected TV whether it takes the remote's keys over the link; the remote then
     * sends each key to it as well.
     */
    public void getLinkTelecon() {
        KeyTelecontrolUtils.getInstance().setLinkTele(mLeBoRemoteTCP.getLinkTelecontrol());
    }

    public void getPlayRateControl(Context mcontext) {
        CastDevice castDevice = deSerialization(mcontext);
        HapplyLinkReversedControl.getInstance().getOtherPlayRateControl(mcontext, castDevice);
    }

    public boolean getLeLinConnectState() {
        return mLeBoRemoteTCP.getConnectState();
    }

    public boolean getLeLinConnectState(Context context) {
        // Logs the value from before this call, not the result of the reconnect below.
        LogCat.d("LeBoRemoteUtil", "getLeLinConnectState   " + isConnect);
        CastDevice device = deSerialization(context);
        isConnect = connectLeLinDevice(device);
        // The returned state is the control's own report, replacing what connectLeLinDevice
        // returned.
        isConnect = mLeBoRemoteTCP.getConnectState();
        return isConnect;
    }

    public void colseLeBoRemote() {
        mLeBoRemoteTCP.colseLeBoRemoteTcp();
        HapplyLinkReversedControl.getInstance().colseLeReversed();
        // Clearing the static reference makes getInstance build a new object; callers that kept
        // this instance still reference the old one.
        mLeBoRemoteUtil = null;
    }

    /**
     * 保存对象
     */
    public static void saveDeviceList(Context context, Serializable devicelist) {
        String device;
        try {
            SharedPreferences sp = context.getSharedPreferences("happlyLink",
                    Context.MODE_PRIVATE);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(devicelist);
            // 将字节流编码成URL编码的字符串
            device = URLEncoder.encode(
                    byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8");
            objectOutputStream.close();
            byteArrayOutputStream.close();
            sp.edit().putString("finddevicelist", device).commit();
        } catch (Exception e) {
            LogCat.e("LeBoRemoteUtil", e.toString());
        }
    }

    /**
     * 读取对象
     */
    public static Object loadDeviceList(Context context) {
        Object castDevice = null;
        try {
            SharedPreferences sp = context.getSharedPreferences("happlyLink", Context.MODE_PRIVATE);
            String redStr = null;
            String device = sp.getString("finddevicelist", null);
            if (device == null)
                return null;
            redStr = URLDecoder.decode(device, "UTF-8");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    redStr.getBytes("ISO-8859-1"));
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    byteArrayInputStream);
            castDevice = objectInputStream.readObject();
            objectInputStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {
            LogCat.e("LeBoRemoteUtil", e.toString());
        }
        LogCat.d("LeBoRemoteUtil", "castDevice        " + (castDevice == null));
        return castDevice;
    }
}
