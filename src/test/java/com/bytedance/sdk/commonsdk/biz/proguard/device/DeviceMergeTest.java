package com.bytedance.sdk.commonsdk.biz.proguard.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hpplay.chatui.device.DeviceRowKind;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * How the device list changes as TVs are found on the LAN and lost from it: scanned devices merge
 * with the saved (history) ones, and each row is told apart by kind and name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceMergeTest {

    private static MyLelinkServiceInfo device(String uid, String name, String ip) {
        LelinkServiceInfo info = new LelinkServiceInfo(uid, name);
        info.setIp(ip);
        MyLelinkServiceInfo d = new MyLelinkServiceInfo(info, 0);
        d.deviceUid = uid;
        d.deviceName = name;
        return d;
    }

    private static MyLelinkServiceInfo saved(String uid, String name, long lastUpdate, boolean online) {
        MyLelinkServiceInfo d = device(uid, name, "");
        d.lastUpdateTime = lastUpdate;
        d.isOnline = online;
        d.historyAlias = "alias-" + uid;
        return d;
    }

    @Test
    public void foundDevicesComeFirstAndLostOnesStayAsHistory() {
        MyLelinkServiceInfo newTv = device("new", "新电视", "192.168.1.3");
        MyLelinkServiceInfo knownTv = device("known", "客厅", "192.168.1.2");
        List<MyLelinkServiceInfo> history = Arrays.asList(
                saved("known", "客厅", 200, true),
                saved("gone-offline", "卧室", 300, false),
                saved("gone-online", "书房", 100, true));

        List<MyLelinkServiceInfo> merged = DeviceListSourceKtKt.mergeDevices(Arrays.asList(newTv, knownTv), history);

        assertEquals(Arrays.asList("known", "new", "gone-online", "gone-offline"), keys(merged));
        // The found TV that was saved before keeps its alias and time and is flagged as history.
        assertTrue(knownTv.isHistory);
        assertEquals("alias-known", knownTv.historyAlias);
        assertEquals(200, knownTv.lastUpdateTime);
        assertTrue(knownTv.isLocalDevice);
        assertFalse(newTv.isHistory);
        assertEquals(DeviceRowKind.LAN, DeviceDisplayKt.getRowKind(newTv));
        // Lost from the LAN: an online one is a cloud row, the rest offline.
        assertEquals(DeviceRowKind.CLOUD, DeviceDisplayKt.getRowKind(merged.get(2)));
        assertEquals(DeviceRowKind.OFFLINE, DeviceDisplayKt.getRowKind(merged.get(3)));

        // Once the saved TV is lost as well, it moves behind the found one.
        merged = DeviceListSourceKtKt.mergeDevices(Collections.singletonList(newTv), history);
        assertEquals(Arrays.asList("new", "known", "gone-online", "gone-offline"), keys(merged));
        assertFalse(merged.get(1).isLocalDevice);
    }

    @Test
    public void devicesOfOneNameAreToldApartByTheirAddress() {
        MyLelinkServiceInfo a = device("a", "小米电视", "192.168.1.7");
        MyLelinkServiceInfo b = device("b", "小米电视", "192.168.1.9");
        MyLelinkServiceInfo c = device("c", "海信", "192.168.1.8");
        HashSet<String> duplicates = new HashSet<>(DeviceDisplayKt.findDuplicateNames(Arrays.asList(a, b, c)));

        assertEquals(Collections.singleton("小米电视"), duplicates);
        assertEquals("小米电视(7)", DeviceDisplayKt.disambiguatedName(a, duplicates));
        assertEquals("小米电视(9)", DeviceDisplayKt.disambiguatedName(b, duplicates));
        assertEquals("海信", DeviceDisplayKt.disambiguatedName(c, duplicates));
        // Without a usable address the name stays as it is.
        MyLelinkServiceInfo noIp = device("d", "小米电视", "");
        assertEquals("小米电视", DeviceDisplayKt.disambiguatedName(noIp, duplicates));
    }

    private static List<String> keys(List<MyLelinkServiceInfo> list) {
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = DeviceListSourceKtKt.deviceKey(list.get(i));
        }
        return Arrays.asList(out);
    }
}
