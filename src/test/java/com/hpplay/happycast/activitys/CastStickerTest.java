package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.TextView;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.OpenNfcGuideAction;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The drawer's "投屏贴" opens the cast-sticker guide, which takes the NFC tags while it is open, sends the user to
 * the NFC settings while NFC is off, offers the server's sticker shop, and writes a chosen TV onto a tag. A tag is
 * hardware that no stand-in gives: Robolectric's adapter records the dispatch, and its mock tag refuses the write.
 */
@RunWith(RobolectricTestRunner.class)
public class CastStickerTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        ShadowNfcAdapter.setNfcHardwareExists(true); // a phone with NFC
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void stickerGuideTakesTagsOffersTheShopAndWritesTheChosenTv() throws Exception {
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        new OpenNfcGuideAction(home).invoke(); // the drawer item's action (ChatUiActivityTest taps the item)
        NFCGuideActivity guide = Robolectric.buildActivity(NFCGuideActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(guide);
        assertSame(guide, shadowOf(adapter).getEnabledActivity());

        shadowOf(adapter).setEnabled(false);
        guide.findViewById(R.id.fragment_nfc_make).performClick();
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(guide).getNextStartedActivity().getAction());

        Thread.sleep(600); // the page drops a second tap within 500 ms
        guide.findViewById(R.id.fragment_nfc_buy).performClick();
        Intent shop = shadowOf(guide).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals(server.url() + "/h5/nfc-sale.html", shop.getStringExtra("h5url"));

        shadowOf(adapter).setEnabled(true);
        Thread.sleep(600);
        guide.findViewById(R.id.fragment_nfc_make).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.getSupportFragmentManager().findFragmentByTag("prevWrite").isAdded());

        // The device list's sticker icon opens the guide with its TV: the write step waits for a tag.
        LelinkServiceInfo tv = new LelinkServiceInfo("tv-uid-7", "客厅电视");
        ActivityController<NFCGuideActivity> writing = Robolectric.buildActivity(NFCGuideActivity.class,
                new Intent(home, NFCGuideActivity.class).putExtra("lelinkServiceInfo", tv)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView result = writing.get().findViewById(R.id.fragment_nfc_write_title_tv);
        writing.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()));
        // the mock tag is no NTAG: the write, on a thread of its own, fails at the tag
        await(() -> "绑定失败".contentEquals(result.getText()));
    }
}
