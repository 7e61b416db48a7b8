/*
 * Finds receivers advertising the _raop._tcp service over mDNS and reports each as a JSON object
 * with result code 8. startBrowse creates or reuses one Browse with a new MDNSListener, and
 * release closes it and clears the listener. The listener also calls release on any exception
 * other than an IOException for no route to host. Each discovered instance's TXT attributes get a
 * trimmed name, an IPv4 address and the port added. Instances on port 7000 or 52244–52266 are
 * dropped.
 */
package com.hpplay.component.browse;

import com.hpplay.component.common.browse.IBrowseResultListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.sdk.source.mdns.Browse;
import com.hpplay.sdk.source.mdns.DNSSDListener;
import com.hpplay.sdk.source.mdns.ServiceInstance;
import com.hpplay.sdk.source.mdns.xbill.dns.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FairplayBrowse {
    public static final String TAG = "FairplayBrowse";
    private static final String Airplay_DNS_TYPE = "_raop._tcp";
    private static final String IPADDRESS_PATTERN =
            "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";

    private Browse mBrowse;
    private IBrowseResultListener mListener;
    private String skyworthFeature = "101101001111111111111111111";
    private long FEATURE_HOMEKIT = 70368744177664L;

    /**
     * Sets mBrowse to null even if close throws, so a later startBrowse always creates a fresh
     * Browse.
     */
    private void mdnsClose() {
        try {
            if (mBrowse != null) {
                mBrowse.close();
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        mBrowse = null;
    }

    public String getErrorMsg() {
        if (mBrowse != null) {
            return mBrowse.getErrorMsg();
        }
        return null;
    }

    public void release() {
        mdnsClose();
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * Reuses an existing Browse but attaches a new MDNSListener each time; errors are logged
     * rather than thrown.
     */
    public void startBrowse(IBrowseResultListener listener) {
        try {
            mListener = listener;
            if (mBrowse == null) {
                CLog.i(TAG, "create new AIRPLAY service");
                mBrowse = new Browse(Airplay_DNS_TYPE);
            } else {
                CLog.i(TAG, "use old AIRPLAY service");
            }
            mBrowse.start(new MDNSListener(mListener));
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    private class MDNSListener implements DNSSDListener {
        /**
         * A separate reference fixed at construction, unaffected when release nulls the outer
         * field.
         */
        private IBrowseResultListener mListener;

        private MDNSListener(IBrowseResultListener listener) {
            this.mListener = listener;

        }

        @Override
        public void handleException(Object o, Exception e) {
            // Only an IOException whose message is "no route to host", in any case, is ignored;
            // anything else is logged and stops browsing via the outer release.
            if (!(e instanceof IOException) || !("no route to host").equalsIgnoreCase(e.getMessage())) {
                CLog.w(TAG, e);
                release();
            }
        }

        @Override
        public void receiveMessage(Object o, Message message) {
        }

        public String hexToBinary(long num) {
            return Long.toBinaryString(num);
        }

        public boolean isValidIPAddress(String ipAddress) {
            Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
            Matcher matcher = pattern.matcher(ipAddress);
            return matcher.matches();
        }

        @Override
        public void serviceDiscovered(Object o, ServiceInstance serviceInstance) {
            Map<String, ?> mstrDeviceTxt = serviceInstance.getTextAttributes();
            if (mstrDeviceTxt == null) {
                return;
            }
            if (mListener != null) {
                try {
                    String instanceName = serviceInstance.getName().getInstance();
                    // Keeps only the text after the first "@": "A1B2@Kitchen" becomes "Kitchen"
                    // and "x@y@z" becomes "y"; a name ending in "@" yields no second part, so
                    // split's index throws and the catch below drops the instance.
                    if (instanceName.contains("@")) {
                        instanceName = instanceName.split("@")[1];
                    }
                    InetAddress[] address = serviceInstance.getAddresses();
                    JSONObject mdnsObject = new JSONObject(mstrDeviceTxt);
                    CLog.i(TAG, "===============" + instanceName + "  " + mdnsObject.toString());
                    mdnsObject.put("devicename", instanceName);

                    // An empty address array throws here and the device is dropped by the catch;
                    // otherwise the loop prefers the first IPv4-form address and falls back to
                    // address[0], which the check below then rejects.
                    String ipAddress = address[0].getHostAddress();
                    for (int i = 0; i < address.length; i++) {
                        if (isValidIPAddress(address[i].getHostAddress())) {
                            ipAddress = address[i].getHostAddress();
                            break;
                        }
                    }

                    if (!isValidIPAddress(ipAddress)) {
                        return;
                    }
                    final int port = serviceInstance.getPort();
                    // Both bounds are inclusive, so 52244 and 52266 are filtered while 52267 is
                    // reported; this runs after the address check, so filtered instances never
                    // reach the listener.
                    if (port == 7000 || (port >= 52244 && port <= 52266)) {
                        CLog.i(TAG, "=========filter device======" + instanceName);
                        return;
                    }
                    mdnsObject.put("deviceip", ipAddress);
                    // The port goes under the key raop, matching the key AirplayBrowse uses.
                    mdnsObject.put("raop", port);
                    CLog.i(TAG, "===============" + instanceName + " feature  port:  " + port);
                    mListener.onBrowseResultCallback(8, mdnsObject);
                } catch (Exception e) {
                    CLog.w(TAG, e);
                }
            }
        }

        @Override
        public void serviceRemoved(Object o, ServiceInstance serviceInstance) {
            CLog.d(TAG, "Service Removed - " + serviceInstance);
        }
    }
}
