package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The "get code" step of SMS login and forgotten password: the captcha window, answered, has the server text a code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifyCaptchaPopupWindowTest {
    private static final String MOBILE = "13800000001";
    private AppServer server;
    private String setting;
    private VerifyCaptchaPopupWindow popup;
    private boolean sent;

    @Before
    public void showWindow() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        setting = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, server.url());
        // the token the casting SDK's sign-in keeps; without one the window asks for it again and sends nothing
        AppSession.getInstance().setToken("sdk-session");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.setApplicationContext(activity); // as the app's Application does at its start
        popup = new VerifyCaptchaPopupWindow(activity, MOBILE, VerifyCaptchaPopupWindow.TYPE_BIND);
        popup.setCallback(() -> sent = true);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ImageView picture = popup.getContentView().findViewById(R.id.verify_captcha_iv);
        waitUntil(() -> picture.getDrawable() != null);
    }

    @After
    public void stopServer() {
        server.stop();
        if (setting == null) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    @Test
    public void theRightAnswerHasTheCodeTexted() {
        answer(server.captchaAnswer());

        waitUntil(() -> sent);
        assertFalse(popup.isShowing());
        assertNotNull(server.sentCode(MOBILE));
    }

    /** A wrong answer keeps the window open, empties the field and says so in its hint; no code is texted. */
    @Test
    public void aWrongAnswerIsRefused() {
        String right = server.captchaAnswer();
        EditText input = answer(right.equals("0000") ? "1111" : "0000");

        waitUntil(() -> input.getText().length() == 0);
        assertEquals(input.getContext().getString(R.string.error_answer), input.getHint().toString());
        assertTrue(popup.isShowing());
        assertFalse(sent);
        assertNull(server.sentCode(MOBILE));
    }

    private EditText answer(String text) {
        View window = popup.getContentView();
        EditText input = window.findViewById(R.id.verify_captcha_et);
        input.setText(text);
        window.findViewById(R.id.verify_captcha_btn).performClick();
        return input;
    }

    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
