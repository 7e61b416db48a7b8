/*
 * Simulates tapping an NFC cast tag. The test builds an NDEF message from a URI record made by
 * NfcUitls and an application record for this package, and wraps it in an ACTION_NDEF_DISCOVERED
 * intent whose data is the same link. Resolving that intent through the package manager shows the
 * manifest routes it to NFCMirrorActivity. The activity is then launched with the intent, and its
 * confirmation popup is accepted. Afterwards SDKManager must hold a connect target whose uid comes
 * from the link, and the page must be finishing. AppConfig.init runs after the server address is
 * set and before the page is built.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.component.nfc.NfcUitls;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A cast tag written by the app (its link and the app's record) is tapped: the system's tag dispatch
 * (the NFC hardware, here the intent the test hands over) opens the NFC mirror page, which reads the TV from
 * the tag and, agreed to, starts the mirror to it.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcCastTagTest {
    private AppServer server;

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void tappingACastTagMirrorsToItsTv() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        AppConfig.init();
        Application app = ApplicationProvider.getApplicationContext();
        String link = "https://cast-link.example/nfc.html?appId=1001&uid=tv-1";
        NdefMessage tag = new NdefMessage(new NdefRecord[]{NfcUitls.createUriRecord(link),
                NdefRecord.createApplicationRecord(app.getPackageName())});
        Intent tapped = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse(link))
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{tag});
        // Resolution goes through the intent filters registered in Robolectric's package manager,
        // so a missing or wrong filter fails here, before the page is built.
        ResolveInfo target = app.getPackageManager().resolveActivity(tapped, 0);
        assertEquals(NFCMirrorActivity.class.getName(), target.activityInfo.name);

        // setClassName makes the intent explicit for buildActivity while keeping the action, data
        // and NDEF extras the page reads.
        NFCMirrorActivity page = Robolectric.buildActivity(NFCMirrorActivity.class,
                tapped.setClassName(app, target.activityInfo.name)).setup().get();
        // The popup appears asynchronously. latestPopup fetches the most recent window on each
        // call, so both conditions look at the same current popup.
        await(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(com.hpplay.common.R.id.confirm_window_ok).performClick();

        // "tv-1" is the uid query parameter of the link, so this proves the page took the TV from
        // the tag's data.
        assertEquals("tv-1", SDKManager.getInstance().getOnConnectServiceInfo().getUid());
        assertTrue(page.isFinishing());
    }

    private static PopupWindow latestPopup() {
        // The cast to Application selects the shadowOf overload whose shadow tracks popup windows.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }
}
