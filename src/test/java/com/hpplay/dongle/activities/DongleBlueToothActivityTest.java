package com.hpplay.dongle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.BaseGatt;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.dongle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Bluetooth is hardware, so up to the host call: the connect page opened by its route with the tag a dongle's
 * QR code gives; the Wi-Fi typed on its form, sent before the dongle is found, is refused with a message; once the
 * dongle is found and linked, it is written to the dongle's write characteristic, in packets, as one frame.
 */
@RunWith(RobolectricTestRunner.class)
public class DongleBlueToothActivityTest {

    @Test
    public void writesTheTypedWifiToTheFoundDongle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Bundle qr = new Bundle();
        qr.putString("tag", "AB123");
        qr.putString("uid", "dongle-1");
        ARouterUtils.navigation(ARouterConstant.DONGLE_CONNECT, qr);
        Intent connectIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DongleConnectActivity.class.getName(), connectIntent.getComponent().getClassName());
        ActivityController<DongleConnectActivity> controller = Robolectric.buildActivity(DongleConnectActivity.class, connectIntent).setup();
        DongleConnectActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // a password under 8 characters keeps the button off; sent before any dongle is found, the user is told to wait
        ((EditText) page.findViewById(R.id.dongle_wifi_et)).setText("Home");
        EditText password = page.findViewById(R.id.dongle_password_et);
        password.setText("1234567");
        View send = page.findViewById(R.id.dongle_connect_btn);
        assertFalse(send.isEnabled());
        password.setText("12345678");
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals("请稍候", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());

        // the dongle advertises its name (the tag) and "BL"; the page links to it over GATT
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("AB123");
        byte[] advert = {6, 0x09, 'A', 'B', '1', '2', '3', 4, (byte) 0xff, 0x42, 0x4c, 0x01};
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            scan.onLeScan(device, -40, advert);
        }
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        ShadowBluetoothGatt gatt = Shadow.extract(gatts.get(gatts.size() - 1));
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BaseGatt.UUID_WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BaseGatt.UUID_READ),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        gatt.addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // every packet the host writes, kept before the app's callback sends the next one
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        BluetoothGattCallback appCallback = gatt.getGattCallback();
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.write(c.getValue(), 0, c.getValue().length);
                appCallback.onCharacteristicWrite(g, c, status);
            }
        });

        Thread.sleep(600); // the page ignores a second tap within half a second
        send.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(DongleBlueToothActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(DongleBlueToothActivity.class, open).setup();
        controller.pause().stop().destroy();

        byte[] frame = written.toByteArray();
        assertEquals("[-86, 1, 2]", Arrays.toString(Arrays.copyOf(frame, 3)));
        // after the 2-byte length: the name and password, each after its length
        assertEquals(4, frame[5]);
        assertEquals("Home", new String(frame, 6, 4, StandardCharsets.UTF_8));
        assertEquals(8, frame[10]);
        assertEquals("12345678", new String(frame, 11, 8, StandardCharsets.UTF_8));
        // no BSSID picked from a list: the phone's Wi-Fi MAC stands for it, none here
        assertEquals(12, frame[19]);
        assertEquals("020000000000", new String(frame, 20, 12, StandardCharsets.UTF_8));
        // "5G", then the Wi-Fi type (a password network), hidden and hotel-mode bytes, each after its length 1
        assertEquals("[2, 53, 71, 1, 2, 1, 0, 1, 0]", Arrays.toString(Arrays.copyOfRange(frame, 32, frame.length)));
    }
}
