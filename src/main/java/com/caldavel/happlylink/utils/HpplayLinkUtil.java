/*
 * Talks over HTTP to a receiver device and to a fixed update server, and turns their JSON replies
 * into device, app and package beans. getInstance keeps one shared object, and every
 * ConnectManager request uses that object's context. getDeviceInfoByRemotePort builds a CastDevice
 * from a receiver's reply, and the other device calls build their URLs from that bean's IP and
 * remote port. setLeBoAppsList fills the shared app list that getLeBoAppsList returns and
 * isContainsApp searches, so it must run before those two give useful answers. The update-package
 * list is fetched once and then cached after the first non-empty result.
 */
package com.caldavel.happlylink.utils;

import android.content.Context;
import android.util.Base64;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.LeboTVAppInfo;
import com.caldavel.happlylink.bean.ServerPackageInfo;
import com.caldavel.happlylink.view.ConnectManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HpplayLinkUtil {
    private final static String TAG = "HpplayLinkUtil";
    /**
     * Single shared instance, created on the first getInstance call and kept afterwards, so later
     * calls ignore the context they pass.
     */
    private static HpplayLinkUtil mLeboRemoteUtil;
    private Context mContext;
    /**
     * The receiver's installed-app list. It is one list object for the whole lifetime, cleared and
     * refilled by setLeBoAppsList and handed out by reference.
     */
    private List<LeboTVAppInfo> mList = null;
    private final static String URL = "http://api.vendor.example/?a=lebo_apk";
    /**
     * Cache for getUpdatePackageInfo. It stays null until a fetch yields at least one entry.
     */
    private List<ServerPackageInfo> mUpdateList;

    public HpplayLinkUtil(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<LeboTVAppInfo>();
    }

    public static HpplayLinkUtil getInstance(Context context) {
        if (mLeboRemoteUtil == null) {
            mLeboRemoteUtil = new HpplayLinkUtil(context);
        }
        return mLeboRemoteUtil;
    }

    /**
     * Asks the receiver at deviceAddress:remotePort for its description and maps the JSON into a
     * CastDevice. Returns null on a missing or empty reply, and also when any required key is
     * absent or has the wrong type, since every get call throws into the catch.
     */
    public CastDevice getDeviceInfoByRemotePort(String deviceAddress,
                                                String remotePort) {
        CastDevice mDeviceBean = null;
        String path = "http://" + deviceAddress + ":" + remotePort
                + "/www.hpplay.com.cn/tv/app/DnsTxtInfo";
        LogCat.i(TAG, "getDeviceInfoByRemotePort path=" + path);
        String responseEntity = ConnectManager.getHttp(mContext, path, 2000);
        if (responseEntity == null || responseEntity.length() <= 0) {
            return null;
        }
        LogCat.i(TAG, "getDeviceInfoByRemotePort responseEntity="
                + responseEntity);
        try {
            mDeviceBean = new CastDevice();
            JSONObject jOb = new JSONObject(responseEntity);
            mDeviceBean.setAirPlayName(jOb.getString("serviceName"));
            mDeviceBean.setDomain(jOb.getString("hostName"));
            // The IP comes from the argument, not from the reply.
            mDeviceBean.setDeviceIp(deviceAddress);
            // optJSONObject yields null when leLinkTxt is missing, so the next line throws and the
            // method returns null.
            JSONObject josonobject = jOb.optJSONObject("leLinkTxt");
            mDeviceBean.setLelinkPort(josonobject.getInt("lelinkport"));
            mDeviceBean.setChannel(josonobject.getString("channel"));
            mDeviceBean.setMirrorPort(josonobject.getInt("mirror"));
            mDeviceBean.setAirPlayPort(josonobject.getInt("airplay"));
            mDeviceBean.setRaopPort(josonobject.getInt("raop"));
            mDeviceBean.setRemotePort(josonobject.getInt("remote"));
            // Dots are removed before parsing, e.g. a version of 3.10.2 becomes 3102. A
            // non-numeric part makes parseInt throw, and the method then returns null.
            mDeviceBean.setVersion(Integer.parseInt(josonobject.getString("version")
                    .replace(".", "")));
            mDeviceBean.setFeatures(josonobject.getInt("feature"));
            mDeviceBean.setWidth(josonobject.getInt("w"));
            mDeviceBean.setHeight(josonobject.getInt("h"));
            mDeviceBean.setTvMac(josonobject.getString("devicemac"));
            return mDeviceBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 for a null device without making any request. Otherwise it returns whatever
     * ConnectManager.getStatusCode gives for the device's remote port.
     */
    public int getDeviceConnectStatus(CastDevice mDeviceBean) {
        int status = 0;
        if (mDeviceBean != null) {
            String path = "http://" + mDeviceBean.getDeviceIp() + ":"
                    + mDeviceBean.getRemotePort()
                    + "/www.hpplay.com.cn/tv/app/AskConnectStatus";
            LogCat.i(TAG, "getDeviceConnectStatus path=" + path);
            status = ConnectManager.getStatusCode(path);
        }
        return status;
    }

    public List<LeboTVAppInfo> getLeBoAppsList() {
        return mList;
    }

    public List<LeboTVAppInfo> setLeBoAppsList(final CastDevice mDeviceBean) {
        // The list is cleared first, so a null device, an empty reply or a parse failure each
        // leaves it empty, and any caller holding the list sees the change.
        mList.clear();
        if (mDeviceBean == null) {
            return mList;
        }
        String path = "http://"
                + mDeviceBean.getDeviceIp()
                + ":"
                + mDeviceBean.getRemotePort()
                + "/www.hpplay.com.cn/tv/app/SearchInst?callback=123";
        LogCat.i(TAG, "setLeBoAppsList path=" + path);
        String responseEntity = ConnectManager.getHttp(mContext, path);
        // A reply of four characters or fewer cannot hold anything after the prefix that is cut
        // below.
        if (responseEntity == null || responseEntity.length() <= 4) {
            return mList;
        }
        // Drops the first four characters and the last one, e.g. 123({"apps":[]}) becomes
        // {"apps":[]}.
        String content = responseEntity.substring(4, responseEntity.length() - 1);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonObjs = (JSONArray) jsonObject.get("apps");
            // Entries parsed before a failing one stay in the list, and the entries after it are
            // skipped.
            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jso = (JSONObject) jsonObjs.get(i);
                LeboTVAppInfo DemoBean = new LeboTVAppInfo();
                DemoBean.setPackageName(jso.getString("package"));
                DemoBean.setVersionCode(jso.getInt("ver"));
                DemoBean.setUserServer(jso.getString("usr"));
                DemoBean.setFlag(jso.getString("flag"));
                DemoBean.setIcon(jso.getString("icon"));
                mList.add(DemoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    public String getServerJs(String mUrl) {
        LogCat.i(TAG, "getServerJs path=" + mUrl);
        return ConnectManager.getHttp(mContext, mUrl);

    }

    /**
     * Returns an empty list for null content or unparseable JSON, and keeps any entries added
     * before an exception. The local list shadows the app-list field.
     */
    private List<ServerPackageInfo> fromJson(String content) {
        List<ServerPackageInfo> mList = new ArrayList<ServerPackageInfo>();
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                JSONArray jsonObjs = (JSONArray) json.get("list");
                for (int i = 0; i < jsonObjs.length(); i++) {
                    JSONObject jso = (JSONObject) jsonObjs.get(i);
                    ServerPackageInfo DemoBean = new ServerPackageInfo();
                    DemoBean.setPackagename(jso.getString("package_name"));
                    DemoBean.setUpdateurl(jso.getString("url"));
                    DemoBean.setActivity(jso.getString("activity"));
                    DemoBean.setVersioncode(jso.getInt("version_code"));
                    DemoBean.setIcon(jso.getString("package_icon"));
                    DemoBean.setType(jso.getInt("type"));
                    mList.add(DemoBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Posts to the fixed URL only while nothing is cached. An empty result is returned but not
     * cached, so the next call posts again.
     */
    public List<ServerPackageInfo> getUpdatePackageInfo() {
        if (mUpdateList != null) {
            return mUpdateList;
        } else {
            String content = ConnectManager.post(mContext, URL);
            List<ServerPackageInfo> list = fromJson(content);
            if (!list.isEmpty()) {
                mUpdateList = list;
            }
            return list;
        }
    }


    /**
     * @return
     * 0 应用列表为空
     * 1 列表中没有这个应用，或电视端版本低于客户端版本
     * 2 已安装这个应用，无需升级
     */
    public int isContainsApp(String packageName, int clientVersion) {
        // Stays 0 only when the list is empty. Any entry that does not match sets it to 1, so 1 is
        // returned when no entry has the package.
        int isContails = 0;
        LogCat.d("~~~~~isContainsApp~~~~~", clientVersion + "~~~~~~~~~~~~~" + packageName);
        for (int i = 0; i < mList.size(); i++) {
            LeboTVAppInfo info = mList.get(i);
            if (info.getPackageName().equals(packageName)) {
                LogCat.d("~~~~~isContainsApp~~~~~", clientVersion + "~~~~11111111111~~~~~~~~~" + packageName);
                int versionCode = info.getVersionCode();
                // A receiver version below 500200000 counts as installed and up to date whatever
                // the client version is, e.g. receiver 500100000 with client 600000000 still
                // returns 2.
                if(versionCode < 500200000) {
                    return 2;
                }
                // Otherwise the receiver needs no upgrade when its version is at least the
                // client's. For example, receiver 500300000 with client 500250000 gives 2, and
                // with client 500400000 gives 1.
                if(clientVersion <= info.getVersionCode()) {
                    return 2;
                }

                return 1;
            }
            isContails = 1;
        }
        return isContails;
    }
    
    /**
     * 通知电视端下载应用
     */
    public String downOtherApp(final CastDevice castDevice, String userServer, String appPackageName) {

        // The package name goes into the query Base64-encoded from its default-charset bytes.
        appPackageName = new String(Base64.encode(
                appPackageName.getBytes(), Base64.DEFAULT));
        String urlString = "http://" + castDevice.getDeviceIp() + ":"
                + castDevice.getRemotePort()
                + "/www.hpplay.com.cn/tv/app/Download=" + userServer
                + "&callback=123&apkname=" + appPackageName;
        // Returns ConnectManager.post's reply text unchanged.
        return  ConnectManager.post(mContext, urlString);

    }

}
