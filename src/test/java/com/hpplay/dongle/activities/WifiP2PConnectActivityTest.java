/*
 * Covers connecting to the dongle over Wi-Fi Direct, with P2pHost installed through @Config in
 * place of the platform's P2P manager. The first test runs the whole route: the connect page, a
 * BLE scan hit for the tagged dongle, the Wi-Fi guide's back button, and the Wi-Fi Direct page. A
 * simulated GATT link then answers with the dongle's P2P address, and the test checks the config
 * passed to connect. The second test drives WifiP2pController alone with two broadcasts and checks
 * it keeps the device that owns the group. P2pHost's static fields are the state the shadow and
 * the tests share; they are not reset between tests.
 */
package com.hpplay.dongle.activities;

import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.BaseGatt;
import com.bytedance.sdk.commonsdk.biz.proguard.wifip2p.WifiP2pController;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.dongle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Wi-Fi Direct is hardware, so up to the host call: with no Wi-Fi, the connect page finds the dongle over BLE;
 * leaving its Wi-Fi guide opens the Wi-Fi Direct page, which reads the dongle's P2P address over the GATT link and
 * asks the P2P manager to connect to that peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiP2PConnectActivityTest.P2pHost.class)
public class WifiP2PConnectActivityTest {

    @Test
    public void leavingTheWifiGuideConnectsToTheDongleByWifiDirect() {
        Application app = ApplicationProvider.getApplicationContext();
        // Location and both Bluetooth permissions are granted before the page is built, so it
        // finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Bundle tag = new Bundle();
        tag.putString("tag", "AB123");
        // The tag "AB123" given to the route is the same as the name the device advertises below.
        ARouterUtils.navigation(ARouterConstant.DONGLE_CONNECT, tag);
        DongleConnectActivity page = Robolectric.buildActivity(DongleConnectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs 2 s of main-looper time, so the page's posted and delayed work has run before its
        // scan callbacks are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the dongle advertises its name and its "BL" tag
        BluetoothDevice dongle = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The name matches the tag passed to the route.
        shadowOf(dongle).setName("AB123");
        byte[] advert = {6, 0x09, 'A', 'B', '1', '2', '3', 4, (byte) 0xff, 0x42, 0x4c, 0x01};
        // Each registered LE scan callback gets the record, as the adapter would deliver it; -40
        // is the signal strength in dBm.
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            scan.onLeScan(dongle, -40, advert);
        }
        // The latest popup window is taken as the Wi-Fi guide; its back button is what leads on to
        // the Wi-Fi Direct page.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.back_ib).performClick();
        Intent direct = started(page, WifiP2PConnectActivity.class);
        // Built from the intent the connect page started, so the Wi-Fi Direct page gets the same
        // extras.
        Robolectric.buildActivity(WifiP2PConnectActivity.class, direct).setup();

        // the dongle's GATT link answers the mirror command with its P2P MAC
        List<BluetoothGatt> gatts = shadowOf(dongle).getBluetoothGatts();
        // The last GATT opened on the device is the one the Wi-Fi Direct page opened.
        ShadowBluetoothGatt gatt = Shadow.extract(gatts.get(gatts.size() - 1));
        // The service UUID is random because the test relies on nothing about it; the
        // characteristics carry BaseGatt's write and read UUIDs.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BaseGatt.UUID_WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString(BaseGatt.UUID_READ),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        byte[] mac = "aabbccddeeff".getBytes();
        // Arrays.copyOf pads the 7 header bytes with zeros to 19 bytes. The 12 ASCII MAC
        // characters then fill indices 7 to 18 exactly (7 + 12 = 19).
        byte[] frame = Arrays.copyOf(new byte[]{(byte) 0xcc, 5, 6, 19, 0, 1, 12}, 19);
        System.arraycopy(mac, 0, frame, 7, 12);
        // The value is in place before discovery, so any read of the characteristic returns the
        // frame.
        read.setValue(frame);
        service.addCharacteristic(read);
        gatt.addDiscoverableService(service);
        // Reports the link as connected, which sets off the page's GATT callback.
        shadowOf(dongle).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Gives the posted GATT and P2P steps 2 s of looper time to run through to connect().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The 12 bare hex characters must reach connect() as the colon-separated address
        // "aa:bb:cc:dd:ee:ff", the second of P2pHost's two peers.
        assertEquals("aa:bb:cc:dd:ee:ff", P2pHost.connected.deviceAddress);
    }

    /** The dongle owns the group it forms with the phone (the phone asks to be a client), so the link it brings up stands. */
    @Test
    public void theLinkToTheDongleOwningTheGroupStands() {
        Application app = ApplicationProvider.getApplicationContext();
        // A controller with no page on top, posting to the main looper.
        WifiP2pController controller = new WifiP2pController(app, new Handler(Looper.getMainLooper()), null);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        // The peers-changed broadcast runs here, so the controller has seen P2pHost's peer list
        // before connecting.
        shadowOf(Looper.getMainLooper()).idle();
        // The address is given in the bare 12-character form, as the GATT frame carries it.
        controller.connectToAddress("aabbccddeeff");
        WifiP2pDevice dongle = new WifiP2pDevice();
        dongle.deviceAddress = "aa:bb:cc:dd:ee:ff";
        P2pHost.group = new WifiP2pGroup();
        // setOwner is not public on WifiP2pGroup, so it is called reflectively to make the dongle
        // the group owner.
        ReflectionHelpers.callInstanceMethod(P2pHost.group, "setOwner", ReflectionHelpers.ClassParameter.from(WifiP2pDevice.class, dongle));
        // A connected P2P network; P2pHost answers the controller's group-info request with the
        // group set above.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // connectedDevice is private, so it is read reflectively.
        assertEquals(dongle, ReflectionHelpers.getField(controller, "connectedDevice")); // not aborted as a stranger to the group
    }

    /** The P2P manager as Robolectric shadows it, with peer discovery answering two peers, one of them the dongle. */
    @Implements(WifiP2pManager.class)
    public static class P2pHost extends ShadowWifiP2pManager {
        /**
         * The address config from the last connect() call, read by the first test.
         */
        static WifiP2pConfig connected;
        /**
         * Handed to every requestGroupInfo caller; it stays null until a test sets it, and it is
         * never cleared afterwards.
         */
        static WifiP2pGroup group;

        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            // Discovery reports success at once, with no delay.
            listener.onSuccess();
        }

        /**
         * A no-op that never calls its listener.
         */
        @Implementation
        protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        }

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
            // Each call answers with the same two available peers, the second one being the
            // dongle's address.
            ArrayList<WifiP2pDevice> peers = new ArrayList<>();
            for (String address : new String[]{"11:22:33:44:55:66", "aa:bb:cc:dd:ee:ff"}) {
                WifiP2pDevice peer = new WifiP2pDevice();
                peer.deviceAddress = address;
                peer.status = WifiP2pDevice.AVAILABLE;
                peers.add(peer);
            }
            // WifiP2pDeviceList's ArrayList constructor is not public, so it is reached through
            // reflection.
            listener.onPeersAvailable(ReflectionHelpers.callConstructor(WifiP2pDeviceList.class,
                    ReflectionHelpers.ClassParameter.from(ArrayList.class, peers)));
        }

        @Override
        @Implementation
        protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
            // Records the config first, then defers to the base shadow so its own connect handling
            // still runs.
            connected = config;
            super.connect(channel, config, listener);
        }

        @Implementation
        protected void requestGroupInfo(WifiP2pManager.Channel channel, WifiP2pManager.GroupInfoListener listener) {
            // Passes the group along as it is, null included.
            listener.onGroupInfoAvailable(group);
        }
    }
}
