/*
 * Reads device details from NFC tags and writes device links to them, using the system NFC adapter
 * together with a handle loaded through ModuleLinker. The constructor takes the default adapter
 * from the application context. initNfcHandle must run before foreground dispatch, reading or
 * writing will do anything, because each of them skips silently while the handle is null. A read
 * decodes the tag bytes as a URL, takes sn, uid and appId, and asks SDKManager to build service
 * info from them. A write runs on a background thread, allows one at a time, and reports the
 * result through a listener.
 */
package com.hpplay.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.UrlUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.component.common.nfc.INFCController;
import com.hpplay.component.common.nfc.INFCHandle;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class NFCHelper {

    private static String TAG="NFCHelper";

    /**
     * Stays null on devices without NFC; isSupportNFC and isNFCEnable rely on that.
     */
    private NfcAdapter nfcAdapter;

    private INFCHandle infcHandle;

    private static NFCHelper mNFCHelper;

    /**
     * Set by enableForegroundDispatch and setForeground, and cleared by disableForegroundDispatch.
     */
    private Activity currentActivity;

    public static NFCHelper getInstance(){
        if(mNFCHelper==null){
            mNFCHelper=new NFCHelper();
        }
        return mNFCHelper;
    }

    private NFCHelper(){
        NfcManager nfcManager = (NfcManager) Utils.getContext().getSystemService(Context.NFC_SERVICE);
        if (nfcManager != null) {
            nfcAdapter = nfcManager.getDefaultAdapter();
        }
    }

    /**
     * Disabling goes straight to the system adapter, while enabling goes through the handle.
     * currentActivity is cleared even when there is no adapter.
     */
    public void disableForegroundDispatch(Activity activity) {
        LePlayLog.i(TAG,"disableForegroundDispatch:"+activity);
        if(nfcAdapter!=null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
        currentActivity=null;
    }
    public void enableForegroundDispatch(Activity activity){
        LePlayLog.i(TAG,"enableForegroundDispatch:"+activity);
        currentActivity=activity;
        // The PendingIntent relaunches the same Activity class. FLAG_MUTABLE lets the system add
        // the tag extras to the intent when a tag is delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()), PendingIntent.FLAG_MUTABLE);
        // Without a handle, currentActivity is still updated but no dispatch is enabled.
        if(infcHandle!=null){
            infcHandle.enableForegroundDispatch(activity,pendingIntent,null,null);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void initNfcHandle(){
        try {
            // If loading or the cast fails, the error is logged and infcHandle keeps its previous
            // value, which is null if this has never succeeded.
            INFCController infcController= (INFCController) ModuleLinker.getInstance().loadModule("CFAD10BE8F959E09898F5658C3065C24");
            infcHandle=infcController.CreateHandler(1);
        }catch (Exception e){
            LePlayLog.w(TAG,e);
        }
    }

    public boolean isNFCEnable(){
        if(nfcAdapter==null){
            return false;
        }
        return nfcAdapter.isEnabled();
    }

    public boolean isSupportNFC(){
        return nfcAdapter!=null;
    }

    public void openNFC(Activity activity){
        // Only opens the system NFC settings screen; the user still has to turn NFC on there.
        if(nfcAdapter!=null&&!nfcAdapter.isEnabled()){
            activity.startActivity(new Intent( "android.settings.NFC_SETTINGS"));
        }
    }

    /**
     * A payload whose query holds sn=A1, uid=7 and appId=3 goes to buildLelinkSeviceInfoByDSN. An
     * empty sn falls back to building from uid and appId. A missing handle or an empty payload
     * returns without ever calling the listener.
     */
    public void readDeviceFromNfcCard(Intent intent, ServiceInfoParseListener iServiceInfoParseListener){
        if(infcHandle!=null){
            byte[] data=infcHandle.ReadCard(intent);
            if(data!=null&&data.length>0){
                try {
                    // Decodes with the platform default charset, which on Android is UTF-8.
                    String content=new String(data);
                    LePlayLog.i(TAG,content);
                    UrlUtils.UrlEntity urlInfo=UrlUtils.parse(content);
                    String sn = urlInfo.params.get("sn");
                    String uid = urlInfo.params.get("uid");
                    String appId = urlInfo.params.get("appId");
                    // appId is stored in the login session before the branch, even when it is
                    // null.
                    LoginSession.getInstance().appId = appId;
                    LePlayLog.i(TAG, "sn=" + sn + "uid========="+ uid + " appId========"+appId);
                    if(!TextUtils.isEmpty(sn)){
                        SDKManager.getInstance().buildLelinkSeviceInfoByDSN(sn,uid,appId, iServiceInfoParseListener);
                    }else{
                        SDKManager.getInstance().buildLelinkSeviceInfo(uid,appId,iServiceInfoParseListener);
                    }
                }catch (Exception e){
                    LePlayLog.w(TAG,e);
                }
            }
        }
    }

    public void setForeground(Activity activity) {
        this.currentActivity=activity;
    }

    /**
     * true while a write thread is running. It keeps repeated tag intents from starting
     * overlapping writes.
     */
    private final AtomicBoolean isWritingCard = new AtomicBoolean(false);

    public void writeDeviceDataToNfcCard(final LelinkServiceInfo lelinkServiceInfo, Intent intent, final IWriteDeviceDataToNfcCardListener writeDeviceDataToNfcCardListener){
        Tag ntag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        LePlayLog.i(TAG, "writeDeviceDataToNfcCard action:" + intent.getAction() + " tag:" + ntag);
        // Returning early here, or for a null service info or handle, means the listener is never
        // called.
        if (ntag == null) {
            LePlayLog.i(TAG, "tag is null");
            return;
        }
        if(lelinkServiceInfo==null){
            return;
        }
        if(infcHandle!=null){
            // A second intent that arrives during a write is dropped, and that caller's listener
            // is not called.
            if (!isWritingCard.compareAndSet(false, true)) {
                LePlayLog.i(TAG, "ignore duplicate NFC intent while writing card");
                return;
            }
            new Thread(() -> {
                boolean writeCard = false;
                try {
                    String scheme = "lebocast";
                    // The written link carries appId and uid as query keys, the same keys
                    // readDeviceFromNfcCard reads back.
                    String host = "https://cast-link.example/nfc.html?appId="+lelinkServiceInfo.getAppId()+"&uid="+lelinkServiceInfo.getUid();
                    LePlayLog.i(TAG, "write uri:"+host);
                    String aarId = Utils.getContext().getPackageName();
                    writeCard = infcHandle.writeCard(ntag,scheme,host,aarId);
                    LePlayLog.i(TAG,"nfc write state:"+writeCard);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                } finally {
                    // The flag is cleared before the listener runs, so the listener can start
                    // another write. The listener runs on the NfcCardWriter thread, not on the
                    // caller's thread.
                    isWritingCard.set(false);
                    writeDeviceDataToNfcCardListener.onResult(writeCard);
                }
            }, "NfcCardWriter").start();
        }
    }

    public interface IWriteDeviceDataToNfcCardListener{
        void onResult(boolean isSuc);
    }
}
