/*
 * Finds AirPlay receivers on the local network by browsing mDNS for the _airplay._tcp service type
 * and hands each usable one to an IBrowseResultListener as a JSON object with result code 7.
 * startBrowse creates or reuses one Browse and attaches a fresh MDNSListener. That listener's
 * serviceDiscovered copies the TXT attributes, adds the instance name, an IPv4 address and the
 * port, and drops instances whose pi and srcvers match the constants below. release clears the
 * Browse and listener, and the listener calls it itself on any exception other than an IOException
 * for no route to host.
 */
package com.hpplay.component.browse;

import android.text.TextUtils;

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

public class AirplayBrowse {
    public static final String TAG = "AirplayBrowse";
    private static final String Airplay_DNS_TYPE = "_airplay._tcp";
    private static final String IPADDRESS_PATTERN =
            "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
    /**
     * Instances whose TXT pi and srcvers both equal these two values are left out of the results.
     */
    private static final String AIRPLAY_PI = "2e388006-13ba-4041-9a67-25dd4a43d536";
    private static final String AIRPLAY_SRCVERS = "220.68";
    private static final String AIRPLAY_FEATURE = "0x527FFFF7,0x1E";
    private Browse mBrowse;
    private IBrowseResultListener mListener;


    /**
     * Sets mBrowse to null even when close throws, so the next startBrowse builds a new Browse
     * instead of reusing this one.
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

    /**
     * Returns null before the first startBrowse and after release, since both leave mBrowse null.
     */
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
     * A second call while a Browse exists reuses it and starts it with another MDNSListener bound
     * to the new listener; any failure here is logged, not thrown.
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
         * Keeps its own reference taken at construction, so release clearing the outer mListener
         * does not clear this one.
         */
        private IBrowseResultListener mListener;

        private MDNSListener(IBrowseResultListener listener) {
            this.mListener = listener;
        }

        @Override
        public void handleException(Object o, Exception e) {
            // An IOException whose message equals "no route to host", ignoring case, is skipped
            // and browsing goes on; every other exception is logged and closes the browse through
            // the outer release.
            if (!(e instanceof IOException) || !("no route to host").equalsIgnoreCase(e.getMessage())) {
                CLog.w(TAG, e);
                release();
            }
        }

        @Override
        public void receiveMessage(Object o, Message message) {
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
                    // With no addresses, address[0] below throws and the outer catch only logs it,
                    // so the device is not reported.
                    InetAddress[] address = serviceInstance.getAddresses();
                    JSONObject airplayJson = new JSONObject(mstrDeviceTxt);
                    airplayJson.put("devicename", serviceInstance.getName().getInstance());
                    CLog.i(TAG, " serviceDiscovered " + serviceInstance.toString());
                    String ipAddress = address[0].getHostAddress();
                    // Picks the first address in IPv4 form; if none is, ipAddress stays
                    // address[0]'s text and the check below rejects the instance.
                    for (int i = 0; i < address.length; i++) {
                        if (isValidIPAddress(address[i].getHostAddress())) {
                            ipAddress = address[i].getHostAddress();
                            break;
                        }
                    }

                    if (!isValidIPAddress(ipAddress)) {
                        return;
                    }
                    airplayJson.put("deviceip", ipAddress);
                    airplayJson.put("raop", serviceInstance.getPort());
                    boolean isFiltered = false;
                    try {
                        // A missing pi or srcvers key makes getString throw; the catch leaves
                        // isFiltered false, so such devices are still reported.
                        if (TextUtils.equals(airplayJson.getString("pi").trim().toLowerCase(),
                                AIRPLAY_PI.toLowerCase()) &&
                                TextUtils.equals(airplayJson.getString("srcvers").trim(), AIRPLAY_SRCVERS)) {
                            isFiltered = true;
                        }
                    } catch (Exception e) {
                        CLog.w(TAG, e);
                    }
                    if (isFiltered) {
                        CLog.i(TAG, "filter : " + serviceInstance.getName().getInstance());
                        return;
                    }
                    CLog.i(TAG, "airplay dev : " + serviceInstance.getName().getInstance() + " " + address.length);
                    mListener.onBrowseResultCallback(7, airplayJson);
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
