package com.hpplay.upnp.xml;

import com.hpplay.http.HttpServer;
import com.hpplay.upnp.device.Advertiser;
import com.hpplay.upnp.ssdp.SsdpListener;
import com.hpplay.upnp.ssdp.SsdpSearcher;
import com.hpplay.upnp.ssdp.SsdpUtils;
import com.hpplay.util.DataMap;

import java.io.File;
import java.net.InetAddress;

/**
 * Settings shared by the UPnP stack. The http server and SSDP searcher are built lazily from the
 * field values at the time of the first get, so addresses, ports and the UUID must be set before
 * then.
 */
public class UpnpConfig extends BaseConfig {
    /** Specifies the friendly device name. */
    private String deviceName = null;
    private File cacheDir = null;
    /** Specifies the User-Agent string. */
    private String userAgent = "";
    private int timeout = 30;
    /** Specifies the default http server. */
    private HttpServer httpServer = null;
    private InetAddress[] bindAddresses = null;
    /** Specifies the HTTP port. */
    private int httpPort = 4004;
    /**
     * Created once and never replaced. getDataMap returns this same instance, so all callers share
     * its contents.
     */
    private DataMap dataMap = new DataMap();

    /** Specifies the default SSDP searcher. */
    private SsdpSearcher ssdpSearcher = null;
    /** Specifies the multicast address. */
    private String multicastAddress = "239.255.255.250";
    /** Specifies the device UUID. */
    private String deviceUuid = SsdpUtils.createUuid();
    private int ssdpPort = 1900;
    private InetAddress[] localAddresses = null;
    private SsdpListener ssdpListener = null;
    private Advertiser advertiser = null;

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public File getCacheDir() {
        return (cacheDir);
    }

    /**
     * Gets the friendly device name.
     * 
     * @return The device name.
     */

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Gets the addresses the http server binds to.
     * 
     * @return The binding addresses.
     */

    public InetAddress[] getBindAddresses() {
        return bindAddresses;
    }

    public int getHttpPort() {
        return httpPort;
    }

    /**
     * Gets the http server, creating it on first use.
     * 
     * @return The default http server.
     */
    public HttpServer getHttpServer() {
        if (httpServer == null) {
            // Built once from the current bindAddresses and httpPort. Later calls to setHttpPort
            // or setBindAddresses do not reach an existing server until resetIfUnused clears it.
            httpServer = new HttpServer(bindAddresses, httpPort);
        }
        return httpServer;
    }

    public int getTimeout() {
        return (timeout);
    }

    /**
     * Gets the user-agent string.
     * 
     * @return The http user-agent string.
     */

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Gets the SSDP multicast ip address.
     * 
     * @return The ssdp multicast address as a string.
     */

    public String getMulticastAddress() {
        return (multicastAddress);
    }

    /**
     * Gets the UPnP UUID string.
     * 
     * @return The device UUID.
     */

    public String getDeviceUuid() {
        return (deviceUuid);
    }

    /**
     * Gets the local addresses used to bind sockets.
     *
     * @return The host ip addresses.
     */

    public InetAddress[] getLocalAddresses() {
        return localAddresses;
    }

    /**
     * Gets the custom SsdpListener.
     * 
     * @return The custom SsdpListener.
     */

    public SsdpListener getSsdpListener() {
        return ssdpListener;
    }

    /**
     * Gets the SSDP multicast port.
     * 
     * @return The port number.
     */

    public int getSsdpPort() {
        return (ssdpPort);
    }

    /**
     * Gets the default SsdpSearcher, creating it on first use.
     * 
     * @return The SsdpSearcher.
     */

    public SsdpSearcher getSsdpSearcher() {
        if (ssdpSearcher == null) {
            // Captures localAddresses, ssdpPort, multicastAddress and deviceUuid at creation.
            // Changing them afterwards has no effect on this instance.
            ssdpSearcher = new SsdpSearcher(
                    localAddresses, ssdpPort, multicastAddress, deviceUuid);
        }
        return ssdpSearcher;
    }

    /**
     * Resets the http server and SsdpSearcher if not used.
     * 
     * @see HttpServer#isEmpty
     * @see SsdpSearcher#isEmpty
     */

    public boolean resetIfUnused() {
        // A null counts as unused. Both are cleared together, and only when neither is in use. If
        // either is busy, nothing changes and false is returned.
        if ((httpServer == null || httpServer.isEmpty()) &&
                (ssdpSearcher == null || ssdpSearcher.isEmpty())) {
            httpServer = null;
            ssdpSearcher = null;
            return true;
        } else {
            return false;
        }
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSsdpPort(int port) {
        ssdpPort = port;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setBindAddresses(InetAddress[] bindAddr) {
        this.bindAddresses = bindAddr;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public void setMulticastAddress(String multicastAddress) {
        this.multicastAddress = multicastAddress;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    /**
     * Sets the host adddress(es) for sockets bindings.
     * 
     * @param addrs The host addresses.
     */

    public void setLocalAddresses(InetAddress[] addrs) {
        localAddresses = addrs;
    }

    /**
     * Sets a custom SsdpListener.
     * 
     * @param listener The listener.
     */

    public void setSsdpListener(SsdpListener listener) {
        ssdpListener = listener;
    }

    /**
     * Sets a custom Advertiser.
     * 
     * @param advertiser The Advertiser.
     */

    public void setAdvertiser(Advertiser advertiser) {
        this.advertiser = advertiser;
    }

    public Advertiser getAdvertiser() {
        return advertiser;
    }

}
