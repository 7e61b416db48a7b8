package com.hpplay.dongle.activities;

import static org.junit.Assert.assertEquals;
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
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.BaseGatt;
import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.f;
import com.hpplay.common.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

/**
 * Job H2 (Bluetooth hardware, so up to the host call): with the dongle's GATT link up, the Wi-Fi the connect page
 * hands on is written to the dongle's write characteristic, in packets, as one frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DongleBlueToothActivityTest {

    @Test
    public void writesTheChosenWifiToTheDongle() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // the dongle the connect page found, linked as it links it, offering the write and notify characteristics
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        f.x().h(device);
        ShadowBluetoothGatt gatt = Shadow.extract(shadowOf(device).getBluetoothGatts().get(0));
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

        // what the connect page sends on for the Wi-Fi "Home" with its password
        Robolectric.buildActivity(DongleBlueToothActivity.class, new Intent(app, DongleBlueToothActivity.class)
                .putExtra("wifiName", "Home").putExtra("wifiPwd", "12345678").putExtra("wifiType", 3)
                .putExtra("hotelMode", 0).putExtra("uid", "dongle-1").putExtra("bssid", "aa:bb:cc:dd:ee:ff")).setup();

        byte[] frame = written.toByteArray();
        assertEquals("[-86, 1, 2]", Arrays.toString(Arrays.copyOf(frame, 3)));
        // after the 2-byte length: the name, password and BSSID, each after its length
        assertEquals(4, frame[5]);
        assertEquals("Home", new String(frame, 6, 4, StandardCharsets.UTF_8));
        assertEquals(8, frame[10]);
        assertEquals("12345678", new String(frame, 11, 8, StandardCharsets.UTF_8));
        assertEquals(17, frame[19]);
        assertEquals("aa:bb:cc:dd:ee:ff", new String(frame, 20, 17, StandardCharsets.UTF_8));
        // "5G", then the Wi-Fi type, hidden and hotel-mode bytes, each after its length 1
        assertEquals("[2, 53, 71, 1, 3, 1, 0, 1, 0]", Arrays.toString(Arrays.copyOfRange(frame, 37, frame.length)));
    }
}
