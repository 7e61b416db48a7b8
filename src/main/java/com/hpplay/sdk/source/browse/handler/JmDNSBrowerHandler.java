/*
 * Discovers receivers advertising the _leboremote._tcp.local. mDNS service by creating a JmDNS
 * instance for each usable local address and attaching a ServiceBrowseListener to each. Resolved
 * services whose version and channel properties pass a filter become BrowseServiceInfo objects
 * delivered to the IBrowseResultListener. The state field works as idle (0), running (1) or stop
 * requested (2), so stop() or release() called while start() is still setting up marks state 2 and
 * start() then closes what it created. setListener must come before start(), because each
 * ServiceBrowseListener keeps the listener it was given at creation. A Wi-Fi multicast lock is
 * taken in start() and let go in release().
 */
package com.hpplay.sdk.source.browse.handler;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hpplay.common.utils.ContextPath;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.jmdns.JmDNS;
import com.hpplay.jmdns.ServiceEvent;
import com.hpplay.jmdns.ServiceInfo;
import com.hpplay.jmdns.ServiceListener;
import com.hpplay.sdk.source.browse.callback.IBrowseResultListener;
import com.hpplay.sdk.source.browse.info.BrowseServiceInfo;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JmDNSBrowerHandler {
    public static final String LOG_TAG = "JmDNSBrowerHandler";
    private static final String SERVICE_TYPE = "_leboremote._tcp.local.";
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_RUNNING = 1;
    protected static final int STATE_STOPPING = 2;
    private ServiceBrowseListener browseListener;
    private Context context;
    /**
     * When true, a "vv" property equal to "1" is left out of the reported properties.
     */
    private boolean filterNewLelinkV1 = true;
    private ArrayList<JmDNS> jmdnsInstances = new ArrayList<>();
    private IBrowseResultListener listener;
    private WifiManager.MulticastLock multicastLock;
    /**
     * Volatile because stop() and release() can change it from another thread while the
     * synchronized start() is still working.
     */
    private volatile int state = 0;
    private final Object stateLock = new Object();

    public JmDNSBrowerHandler(Context context) {
        this.context = context;
        LogUtil.debug("jmrelease", "JmDNSBrowerHandler");
        // When the debug marker file exists, filtering of vv "1" is turned off, so such services
        // keep their vv property.
        if (new File(ContextPath.jointPath(Session.getInstance().contextPath.getPath("sdcard_hpplay"), "lebo_debug")).exists()) {
            this.filterNewLelinkV1 = false;
        }
    }

    public void setListener(IBrowseResultListener resultListener) {
        this.listener = resultListener;
    }

    public synchronized void start() {
        // Setup only proceeds when not running and with no instances. A repeated start() just
        // logs and returns, and a leftover stop request is cleared.
        if (this.jmdnsInstances.size() != 0 || this.state == 1) {
            LogUtil.info(LOG_TAG, "jmdns is initialized");
            return;
        }
        this.state = 0;
        LogUtil.debug("jmrelease", "jmdns start scan");
        try {
            WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                this.multicastLock = wifiManager.createMulticastLock(LOG_TAG);
                // Not reference-counted, so the single release() call in release() frees the lock
                // however many times start() acquired it.
                this.multicastLock.setReferenceCounted(false);
                this.multicastLock.acquire();
            }
            try {
                int hostCount = HapplayUtils.getHostCount();
                for (int i = 0; i < hostCount; i++) {
                    String ipStr = HapplayUtils.getIpStr(i);
                    if (!TextUtils.isEmpty(ipStr) && !ipStr.equals("0.0.0.0")) {
                        InetAddress byName = InetAddress.getByName(ipStr);
                        JmDNS jmdns = JmDNS.create(byName, byName.getHostName());
                        // A stop requested during setup closes the instance just created and ends
                        // the loop, so that instance never enters the list.
                        if (this.state == 2) {
                            try {
                                jmdns.close();
                            } catch (IOException e4) {
                                LogUtil.logException(LOG_TAG, e4);
                            }
                            break;
                        }
                        this.browseListener = new ServiceBrowseListener(this.listener, this.filterNewLelinkV1);
                        jmdns.addServiceListener(SERVICE_TYPE, this.browseListener);
                        this.jmdnsInstances.add(jmdns);
                    }
                }
                // Closes the instances added before the stop request was seen; closeInstances also
                // returns state to 0.
                if (this.state == 2) {
                    closeInstances();
                    return;
                }
            } catch (Exception e3) {
                LogUtil.logException(LOG_TAG, e3);
                // fall back to the device's own address
                InetAddress deviceIpAddress = DeviceUtil.getDeviceIpAddress(this.context);
                JmDNS jmdns = JmDNS.create(deviceIpAddress, deviceIpAddress.getHostName());
                this.browseListener = new ServiceBrowseListener(this.listener, this.filterNewLelinkV1);
                jmdns.addServiceListener(SERVICE_TYPE, this.browseListener);
                this.jmdnsInstances.add(jmdns);
            }
        } catch (Exception e2) {
            LogUtil.logException(LOG_TAG, e2);
        }
        // The final check is made under stateLock, the lock stop() also holds, so a stop request
        // cannot slip in between reading state 2 and marking the handler running.
        synchronized (this.stateLock) {
            if (this.state != 2) {
                this.state = 1;
                return;
            }
        }
        closeInstances();
    }

    public void release() {
        // While idle or still starting, release only records a stop request; the listener and
        // multicast lock are dropped only once the handler is running.
        if (this.state == 0 || 2 == this.state) {
            this.state = 2;
        } else {
            if (this.listener != null) {
                // Only ServiceBrowseListener objects made by later start() calls are affected;
                // existing ones hold their own reference.
                this.listener = null;
            }
            if (this.multicastLock != null && this.multicastLock.isHeld()) {
                this.multicastLock.release();
                this.multicastLock = null;
            }
        }
    }

    public void stop() {
        synchronized (this.stateLock) {
            // In state 0 or 2 nothing is running yet, so the stop is recorded for start() to act
            // on; in state 1 the instances are closed right away.
            if (this.state == 0 || 2 == this.state) {
                this.state = 2;
            } else {
                closeInstances();
            }
        }
    }

    private void closeInstances() {
        // With no browse listener there are no registered instances to tear down, but state is
        // still reset to 0 below.
        if (this.browseListener != null) {
            Iterator<JmDNS> it = this.jmdnsInstances.iterator();
            while (it.hasNext()) {
                JmDNS jmdns = it.next();
                jmdns.removeServiceListener(SERVICE_TYPE, this.browseListener);
                try {
                    jmdns.close();
                } catch (IOException e2) {
                    LogUtil.logException(LOG_TAG, e2);
                }
            }
            this.jmdnsInstances.clear();
            this.browseListener = null;
        }
        // Returning to idle lets a later start() set everything up again.
        this.state = 0;
    }

    private static class ServiceBrowseListener implements ServiceListener {
        private IBrowseResultListener listener;
        private boolean filterNewLelinkV1;

        private ServiceBrowseListener(IBrowseResultListener resultListener, boolean filterNewLelinkV1) {
            this.listener = resultListener;
            this.filterNewLelinkV1 = filterNewLelinkV1;
        }

        @Override // com.hpplay.jmdns.ServiceListener
        public void serviceAdded(ServiceEvent event) {
            LogUtil.info(JmDNSBrowerHandler.LOG_TAG, "Service added: " + event.getName());
        }

        @Override // com.hpplay.jmdns.ServiceListener
        public void serviceRemoved(ServiceEvent event) {
            LogUtil.info(JmDNSBrowerHandler.LOG_TAG, "Service removed: " + event.getInfo());
        }

        @Override // com.hpplay.jmdns.ServiceListener
        public void serviceResolved(ServiceEvent event) {
            LogUtil.debug(JmDNSBrowerHandler.LOG_TAG, "service Resolved: " + event.getInfo());
            if (this.listener != null) {
                ServiceInfo serviceInfo = event.getInfo();
                Enumeration<String> propertyNames = serviceInfo.getPropertyNames();
                // Services without TXT properties are dropped, since the version and channel
                // filters below need them.
                if (propertyNames == null || !propertyNames.hasMoreElements()) {
                    LogUtil.warn(JmDNSBrowerHandler.LOG_TAG, "propertyNames is null or empty");
                    return;
                }
                String versionStr = serviceInfo.getPropertyString("version");
                String channel = serviceInfo.getPropertyString("channel");
                LogUtil.info(JmDNSBrowerHandler.LOG_TAG, "serviceResolved Property version:" + versionStr + " channel:" + channel);
                float version = -1.0f;
                try {
                    // A missing or non-numeric version leaves -1, so such a service passes only
                    // through the 60001 channel code. A version string of "2.9" parses to a float
                    // slightly above the double 2.9 and therefore passes the version test.
                    version = Float.parseFloat(versionStr);
                } catch (Exception e2) {
                    LogUtil.logException(JmDNSBrowerHandler.LOG_TAG, e2);
                }
                String channelCode = "";
                if (!TextUtils.isEmpty(channel)) {
                    // The channel code is the fourth dash-separated field; for "a-b-c-60001" it is
                    // "60001", and with fewer than four fields it stays empty.
                    String[] parts = channel.split("-");
                    if (parts.length >= 4) {
                        channelCode = parts[3];
                    }
                }
                LogUtil.info(JmDNSBrowerHandler.LOG_TAG, "serviceResolved Property parse name:" + serviceInfo.getName() + "version:" + version + " channel:" + channelCode + " isFilter501Version:" + Session.getInstance().isFilter501Version);
                if (Session.getInstance().isFilter501Version) {
                    if (version > 2.9d && !channelCode.contains("5.0.1.") || channelCode.equalsIgnoreCase("60001")) {
                        this.listener.serviceAdded(resolveServiceInfo(serviceInfo));
                        return;
                    }
                    return;
                } else if (version > 2.9d || channelCode.equalsIgnoreCase("60001")) {
                    this.listener.serviceAdded(resolveServiceInfo(serviceInfo));
                    return;
                } else {
                    return;
                }
            }
        }

        private BrowseServiceInfo resolveServiceInfo(ServiceInfo serviceInfo) {
            String vv = serviceInfo.getPropertyString("vv");
            // whether the "vv" property is kept in the property map
            boolean keepVv = true;
            LogUtil.debug(JmDNSBrowerHandler.LOG_TAG, "resolveServiceInfo vv:" + vv + " isFilterNewLelinkV1:" + this.filterNewLelinkV1);
            // vv is dropped when it is empty or "0", and also when it is "1" while
            // filterNewLelinkV1 is set; any other value is kept.
            if (TextUtils.isEmpty(vv) || vv.equalsIgnoreCase("0")) {
                keepVv = false;
            } else if (this.filterNewLelinkV1 && vv.equalsIgnoreCase("1")) {
                keepVv = false;
            }
            BrowseServiceInfo info = new BrowseServiceInfo(1, 1);
            info.setName(serviceInfo.getName());
            info.setHostAddress(serviceInfo.getHostAddress());
            info.setAvailable(true);
            String uid = serviceInfo.getPropertyString("u");
            if (!TextUtils.isEmpty(uid)) {
                info.setUid(uid);
            }
            // A separate enumeration of the property names is taken here so the loop below walks
            // all keys from the start.
            Enumeration<String> propertyNames = serviceInfo.getPropertyNames();
            // Only the "lelinkport" property sets the port; if it is missing or not a number, the
            // port is never set.
            String lelinkPort = serviceInfo.getPropertyString("lelinkport");
            LogUtil.info(JmDNSBrowerHandler.LOG_TAG, "resolveServiceInfo name:" + serviceInfo.getName() + " lelink port:" + lelinkPort);
            if (!TextUtils.isEmpty(lelinkPort)) {
                try {
                    info.setPort(Integer.parseInt(lelinkPort));
                } catch (Exception e2) {
                    LogUtil.logException(JmDNSBrowerHandler.LOG_TAG, e2);
                }
            }
            Map<String, String> properties = new HashMap<>();
            while (propertyNames.hasMoreElements()) {
                String key = propertyNames.nextElement();
                // Every TXT property is copied as a string except vv when keepVv is false, so
                // callers see the same keys the service advertised, minus the filtered one.
                if (!keepVv && key.equalsIgnoreCase("vv")) {
                    LogUtil.debug(JmDNSBrowerHandler.LOG_TAG, "filter new lelink field vv");
                } else {
                    properties.put(key, serviceInfo.getPropertyString(key));
                }
            }
            info.setProperties(properties);
            return info;
        }
    }
}
