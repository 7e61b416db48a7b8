/*
 * Discovers services of the _leboremote._tcp DNS-SD type through Android's NsdManager, resolves
 * each one and reports its TXT attributes, service name and host address to a browse listener.
 * startBrowse stores the listener and calls startSystemBrowse, which stops any running discovery,
 * builds a discovery listener and records the manager and listener in fields before calling
 * discoverServices, so release can later stop it through stopSystemBrowse. Found services are
 * resolved one at a time, tracked by mResolving and mResolveQueue under the queue's lock, and each
 * resolve outcome pulls in the next queued service.
 */
package com.hpplay.component.browse;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.hpplay.component.common.browse.IBrowseResultListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class SysMDNSBrowse {
    private static final String Firplay_DNS_TYPE = "_raop._tcp";

    private static final String Airplay_DNS_TYPE = "_airplay._tcp";


    /**
     * The only type passed to discoverServices; onServiceFound matches it with contains rather
     * than equals, so a reported type with extra text around it still passes.
     */
    private static final String LELINK_DNS_TYPE_SYS = "_leboremote._tcp";

    public static final String TAG = "SysMDNSBrowse";

    private IBrowseResultListener mListener = null;

    private int mType;

    private NsdManager mNsdManager;

    private NsdManager.DiscoveryListener mNsdDiscoveryListener;

    /**
     * Services found while a resolve is in progress wait here in arrival order; this object's
     * monitor also guards mResolving.
     */
    private final LinkedList<NsdServiceInfo> mResolveQueue = new LinkedList<NsdServiceInfo>();

    /**
     * True while a resolveService call is outstanding; it is set in onServiceFound and cleared
     * only in nextResolve, both under the mResolveQueue lock.
     */
    private boolean mResolving;

    /**
     * Any exception while starting discovery is logged and swallowed, so the caller receives no
     * failure signal.
     */
    public void startBrowse(int type, IBrowseResultListener callback) {
        try {
            mType = type;
            mListener = callback;
            startSystemBrowse();
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    private void mdnsClose() {
        stopSystemBrowse();
    }

    /**
     * 定义开始搜索的接口
     */
    private void startSystemBrowse() {
        CLog.i(TAG, "startSystemBrowse ");
        // The manager is captured in a final local, so the nested listeners keep resolving through
        // it even after onDiscoveryStopped clears mNsdManager.
        final NsdManager nsdManager = (NsdManager) ModuleLinker.getInstance().getContext().getSystemService(Context.NSD_SERVICE);
        // A discovery still running from an earlier start is stopped first.
        stopSystemBrowse();
        final NsdManager.DiscoveryListener discoveryListener =
                new NsdManager.DiscoveryListener() {
                    @Override
                    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                        // A listener that failed to start cannot be stopped.
                        if (mNsdDiscoveryListener == this) {
                            mNsdManager = null;
                            mNsdDiscoveryListener = null;
                        }
                    }

                    @Override
                    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                    }

                    /**
                     * 定义开始搜索的接口
                     */
                    @Override
                    public void onDiscoveryStarted(String serviceType) {
                        // The manager and listener are kept as soon as discovery is requested,
                        // so stopSystemBrowse can stop it before this callback arrives. If
                        // starting fails, they are cleared again.
                    }

                    @Override
                    public void onDiscoveryStopped(String serviceType) {
                        // The identity check keeps a late stop callback from an earlier listener
                        // from clearing fields that now belong to a newer discovery started by a
                        // later startSystemBrowse.
                        if (mNsdDiscoveryListener == this) {
                            mNsdManager = null;
                            mNsdDiscoveryListener = null;
                        }
                    }

                    /**
                     * 寻找到对应服务
                     */
                    @Override
                    public void onServiceFound(final NsdServiceInfo service) {
                        CLog.i(TAG, "onServiceFound: " + service.toString());
                        if (service.getServiceType().contains(LELINK_DNS_TYPE_SYS)) {
                            CLog.i(TAG, "Service found: " + service.getServiceName());
                            // Each found service gets its own resolve listener. Resolves run one
                            // at a time; services found meanwhile wait in mResolveQueue. A failed
                            // resolve is ignored and that device is simply not reported.
                            synchronized (mResolveQueue) {
                                if (mResolving) {
                                    mResolveQueue.add(service);
                                    return;
                                }
                                mResolving = true;
                            }
                            nsdManager.resolveService(service, new NsdManager.ResolveListener() {
                                private void resolveNext() {
                                    NsdServiceInfo next = nextResolve();
                                    if (next != null) {
                                        // Resolving the next queued service goes back through
                                        // onServiceFound, which sets mResolving again before
                                        // calling resolveService; with an empty queue, mResolving
                                        // stays false, so the next discovered service starts
                                        // resolving at once.
                                        onServiceFound(next);
                                    }
                                }

                                @Override
                                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                                    resolveNext();
                                }

                                @Override
                                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                                    try {
                                        Map<String, byte[]> attribute = serviceInfo.getAttributes();
                                        // Returning here still runs the finally block, so a
                                        // service without attributes does not stall the queue.
                                        if (attribute == null) {
                                            return;
                                        }
                                        //新的map
                                        Map<String, String> attribute2 = new HashMap<String, String>();
                                        for (String key : attribute.keySet()) {
                                            byte[] bytes = attribute.get(key);
                                            // If an attribute's value array is null, new String
                                            // throws and the catch below logs it, so that device
                                            // goes unreported.
                                            String s = new String(bytes);
                                            attribute2.put(key, s);
                                        }
                                        if (mListener != null) {
                                            // The name and address are written after the
                                            // attributes, so they replace any TXT keys named
                                            // devicename or deviceip.
                                            JSONObject obj = new JSONObject(attribute2);
                                            obj.put("devicename", serviceInfo.getServiceName());
                                            obj.put("deviceip", serviceInfo.getHost().getHostAddress());
                                            CLog.i(TAG, serviceInfo.getServiceName());
                                            mListener.onBrowseResultCallback(2, obj);
                                        }
                                    } catch (Exception e) {
                                        CLog.w(TAG, e);
                                    } finally {
                                        // Running resolveNext in finally moves the queue on
                                        // whether the callback succeeded, returned early or threw.
                                        resolveNext();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onServiceLost(NsdServiceInfo service) {
                    }
                };
        // stopSystemBrowse reads these fields; they are set after the earlier stopSystemBrowse
        // call, so that call acts on the previous discovery and not this one.
        mNsdManager = nsdManager;
        mNsdDiscoveryListener = discoveryListener;
        nsdManager.discoverServices(LELINK_DNS_TYPE_SYS, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    /**
     * Clears the busy flag and takes the oldest waiting service in one locked step, returning null
     * when the queue is empty.
     */
    private NsdServiceInfo nextResolve() {
        synchronized (mResolveQueue) {
            mResolving = false;
            return mResolveQueue.poll();
        }
    }


    private void stopSystemBrowse() {
        // Does nothing when no discovery is recorded, as before the first start or after a failed
        // start or a stop has cleared the fields; only those callbacks clear the fields, not this
        // method.
        if (mNsdManager != null && mNsdDiscoveryListener != null) {
            mNsdManager.stopServiceDiscovery(mNsdDiscoveryListener);
        }
    }

    /**
     * Stops discovery and drops the listener, so resolves that finish afterwards skip the callback
     * through the mListener null check.
     */
    public void release() {
        mdnsClose();
        if (mListener != null)
            mListener = null;
    }
}
