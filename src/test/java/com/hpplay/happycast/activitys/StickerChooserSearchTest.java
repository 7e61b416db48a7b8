package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.OpenNfcGuideAction;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.nio.file.Paths;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The cast-sticker guide's TV chooser (K8) borrows the device search's one listener from the home while it is open;
 * closed, the home hears the search again.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerChooserSearchTest {
    private AppServer server;

    @After
    public void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void theHomeHearsSearchResultsAgainAfterTheStickerChooser() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the home starts its search
        new OpenNfcGuideAction(home).invoke();
        NFCGuideActivity guide = Robolectric.buildActivity(NFCGuideActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(NfcAdapter.getDefaultAdapter(guide)).setEnabled(true);
        guide.findViewById(R.id.fragment_nfc_make).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guide.getSupportFragmentManager().findFragmentByTag("prevWrite").getView().findViewById(R.id.btn_add_nfc_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("chooseDeviceDialog");
        chooser.getDialog().findViewById(R.id.btn_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LelinkServiceInfo tv = new LelinkServiceInfo("tv-uid-8", "卧室电视");
        tv.setIp("192.168.1.20");
        tv.setOnLine(true);
        DeviceCacheManager.getInstance().onBrowse(IBrowseListener.BROWSE_SUCCESS, Collections.singletonList(tv)); // the casting SDK finds a TV
        await(() -> !LegacyDiscovery.INSTANCE.getDevicesFlow().getValue().isEmpty());
        assertEquals("卧室电视", LegacyDiscovery.INSTANCE.getDevicesFlow().getValue().get(0).deviceName);
    }
}
