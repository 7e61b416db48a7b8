package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.OpenNfcGuideAction;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The cast-sticker guide's TV chooser borrows the device search's one listener from the home while it is open;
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
        DeviceCacheManager.LocalDeviceListener homes = DeviceCacheManager.getInstance().getLocalDeviceListener();
        assertNotNull(homes);
        new OpenNfcGuideAction(home).invoke();
        NFCGuideActivity guide = Robolectric.buildActivity(NFCGuideActivity.class, started(home, NFCGuideActivity.class)).setup().get();
        shadowOf(NfcAdapter.getDefaultAdapter(guide)).setEnabled(true);
        guide.findViewById(R.id.fragment_nfc_make).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guide.getSupportFragmentManager().findFragmentByTag("prevWrite").getView().findViewById(R.id.btn_add_nfc_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("chooseDeviceDialog");
        chooser.getDialog().findViewById(R.id.btn_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the search's results go to the home's listener again (the SDK searches only after its licence, which the
        // stand-in refuses, so the test checks whom the results would reach)
        assertSame(homes, DeviceCacheManager.getInstance().getLocalDeviceListener());
    }
}
