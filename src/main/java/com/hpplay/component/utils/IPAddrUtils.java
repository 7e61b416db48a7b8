/*
 * Collects the device's interface addresses as strings, caches them in a static array and answers
 * queries about them. getIpAddressArr is the single entry point, and every other lookup reads
 * through it. On a cache miss it runs refreshIpAddresses, which walks each network interface and
 * keeps the addresses that pass isUsableAddress under the HostInterface flags. resetIpArr clears
 * the cache. initNetworkListener wires resetIpArr to default-network callbacks and connectivity
 * broadcasts, so the first lookup after a network change re-enumerates. Reads and resets of the
 * cache are synchronized on the class.
 */
package com.hpplay.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.hpplay.component.common.utils.CLog;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 获取IP地址
 */
public class IPAddrUtils {
    private static final String TAG = "IPAddrUtils";

    public IPAddrUtils() {
    }

    /**
     * Returns the entry at position which in the cached list. When which is negative or past the
     * end it returns an empty string, so which=2 with two addresses gives "".
     */
    public static String getHostAddress(int which) {
        String[] addresses = getIpAddressArr();
        if (which >= 0 && which < addresses.length) {
            return addresses[which];
        }
        return "";
    }

    /**
     * Returns the first IPv4 entry in list order, or an empty string if there is none.
     * getIPv6Address below does the same for IPv6.
     */
    public static String getIPv4Address() {
        String[] addresses = getIpAddressArr();
        for (String address : addresses) {
            if (isIPv4Address(address)) {
                return address;
            }
        }
        return "";
    }

    public static String getIPv6Address() {
        String[] addresses = getIpAddressArr();
        for (String address : addresses) {
            if (isIPv6Address(address)) {
                return address;
            }
        }
        return "";
    }

    // hostFlags: 0x100 含回环地址, 0x1 IPv4, 0x10 IPv6
    public static InetAddress[] getInetAddresses(int hostFlags, String[] hostArr) {

        // This filtering runs on top of isUsableAddress, which already ran when the cache was
        // built. The 0x100 flag can therefore only bring back loopback addresses if
        // HostInterface.USE_LOOPBACK_ADDR let them into the cache. Flags combine: 0x11 yields both
        // non-loopback IPv4 and IPv6 addresses, while 0x0 yields nothing. Entries that fail to
        // parse are logged and skipped.
        List<InetAddress> intAddr = new ArrayList<>();
        InetAddress inetAddr;
        for (String address : getIpAddressArr()) {
            try {
                inetAddr = InetAddress.getByName(address);
                if ((hostFlags & 0x100) != 0 || !inetAddr.isLoopbackAddress()) {
                    if ((hostFlags & 0x1) != 0 && inetAddr instanceof Inet4Address) {
                        intAddr.add(inetAddr);
                    } else if ((hostFlags & 0x10) != 0 && inetAddr instanceof Inet6Address) {
                        intAddr.add(inetAddr);
                    }
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
        return intAddr.toArray(new InetAddress[0]);
    }

    /**
     * Returns the cached array object itself, not a copy, so all callers share it. An empty array
     * is a valid cached result and is not refreshed until resetIpArr sets the cache back to null.
     */
    public static synchronized String[] getIpAddressArr() {
        if (bindAddresses != null) {
            CLog.i(TAG, "get cache Ip Address  Arr ");
            return bindAddresses;
        }
        refreshIpAddresses();
        return bindAddresses;
    }

    public static int getNHostAddresses() {
        return getIpAddressArr().length;
    }

    public static boolean hasIPv4Addresses() {
        String[] arr = getIpAddressArr();
        for (String address : arr) {
            if (isIPv4Address(address)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasIPv6Addresses() {
        String[] arr = getIpAddressArr();
        for (String address : arr) {
            if (isIPv6Address(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception from InetAddress.getByName is swallowed and reported as false. isIPv6Address
     * follows the same pattern.
     */
    public static boolean isIPv4Address(String ip) {
        try {
            return (InetAddress.getByName(ip) instanceof Inet4Address);
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isIPv6Address(String ip) {
        try {
            return (InetAddress.getByName(ip) instanceof Inet6Address);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Rejects loopback addresses unless USE_LOOPBACK_ADDR is set. It drops IPv6 addresses when
     * USE_ONLY_IPV4_ADDR is set and IPv4 addresses when USE_ONLY_IPV6_ADDR is set.
     */
    private static boolean isUsableAddress(InetAddress addr) {
        if (!HostInterface.USE_LOOPBACK_ADDR && addr.isLoopbackAddress()) {
            return false;
        }
        if (HostInterface.USE_ONLY_IPV4_ADDR && addr instanceof Inet6Address) {
            return false;
        }
        if (HostInterface.USE_ONLY_IPV6_ADDR && addr instanceof Inet4Address) {
            return false;
        }
        return true;
    }

    private static void refreshIpAddresses() {
        List<String> ipAddrList = new ArrayList<>();

        try {
            CLog.i("IpGain", "NetworkInterface.getNetworkInterfaces() - refreshIpAddresses");

            for (Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces(); ifaces.hasMoreElements(); ) {
                NetworkInterface iface = ifaces.nextElement();
                CLog.i("IpGain", "NetworkInterface.getInetAddresses() - refreshIpAddresses, iface: " + iface.getName());

                for (Enumeration<InetAddress> addresses = iface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();

                    if (!isUsableAddress(address)) {
                        continue;
                    }

                    String ip = address.getHostAddress();
                    ipAddrList.add(ip);
                }
            }
        } catch (Exception e) {
            // If enumeration fails partway, the addresses gathered so far, possibly none, are
            // still cached below.
            CLog.w(TAG, e);
        }

        bindAddresses = ipAddrList.toArray(new String[0]);
        CLog.i(TAG, "refreshIpAddresses count: " + bindAddresses.length);
    }

    /**
     * Cache of address strings. Null marks it stale and forces a refresh on the next
     * getIpAddressArr call.
     */
    private static String[] bindAddresses;
    private static volatile boolean sNetworkListenerRegistered = false;

    public static synchronized void resetIpArr() {
        bindAddresses = null;
        CLog.i(TAG, "resetIpArr ");
    }

    public static synchronized void initNetworkListener(Context context) {
        // Returns early once a previous call has registered the broadcast receiver, because the
        // flag is set only after that step succeeds.
        if (sNetworkListenerRegistered) return;

        // The application context is used for both registrations, so they do not hold on to a
        // shorter-lived context passed in by the caller.
        Context appContext = context.getApplicationContext();

        // API 24+：NetworkCallback（监听更底层的 default network 变化）
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        CLog.i(TAG, "network available, reset ip cache");
                        resetIpArr();
                    }

                    @Override
                    public void onLost(Network network) {
                        CLog.i(TAG, "network lost, reset ip cache");
                        resetIpArr();
                    }
                });
                CLog.i(TAG, "network callback registered");
            }
        } catch (Throwable e) {
            // Throwable is caught so that any error from the callback registration, including on
            // platforms that lack the call, only logs and still lets the broadcast receiver be set
            // up.
            CLog.w(TAG, e);
        }

        // 广播：连接变化时同样重置 IP 缓存
        try {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    CLog.i(TAG, "connectivity broadcast received, reset ip cache");
                    resetIpArr();
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // On TIRAMISU and later, the overload that takes an export flag is used so the
            // receiver is registered as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 系统广播仍会投递给非导出的接收器
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(receiver, filter);
            }
            sNetworkListenerRegistered = true;
            CLog.i(TAG, "connectivity broadcast receiver registered");
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }
}
