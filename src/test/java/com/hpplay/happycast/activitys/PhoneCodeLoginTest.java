/*
 * Tests the SMS-code sign-in page against a local app server that is started once for the class.
 * The server address property is set before any activity exists. open builds PhoneCodeActivity
 * with the "mobile" and "from" extras. Clicking the resend row makes the page ask the server for a
 * code, and the result shows as a toast. server.sentCode then reads the code the server issued,
 * and type feeds digits into InputCodeView as key events followed by Enter.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.InputCodeView;

import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone-code page asks the server for a code and signs in with the one typed. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** A number the server cannot text gets the server's own message, and no code. */
    @Test
    public void aMalformedNumberShowsTheServersMessage() throws Exception {
        PhoneCodeActivity page = open("12345");
        page.findViewById(R.id.phone_recode_tv).performClick();
        await(() -> ShadowToast.showedToast("手机号码格式错误"));
    }

    /** The texted code signs in (token and number kept, result 1001); a wrong one is refused and cleared. */
    @Test
    public void theTextedCodeSignsInAndAWrongOneIsRefused() throws Exception {
        String mobile = "13700000015";
        PhoneCodeActivity page = open(mobile);
        page.findViewById(R.id.phone_recode_tv).performClick();
        await(() -> ShadowToast.showedToast("验证码已发送"));
        String code = server.sentCode(mobile);
        InputCodeView input = page.findViewById(R.id.verify_code_view);

        // The wrong code must differ from the real one: "000000" is used unless that was the code
        // sent, in which case "111111" is.
        type(input, code.equals("000000") ? "111111" : "000000");
        // A refused code empties the input, which is how the test knows the server's answer came
        // back.
        await(() -> input.getCode().isEmpty());
        assertFalse(page.isFinishing());

        type(input, code);
        await(page::isFinishing);
        assertEquals(1001, shadowOf(page).getResultCode());
        assertEquals(mobile, SpUtils.getString("mobile", ""));
        assertFalse(SpUtils.getString("token", "").isEmpty());
    }

    private static PhoneCodeActivity open(String mobile) {
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("from", "login");
        return Robolectric.buildActivity(PhoneCodeActivity.class, intent).setup().get();
    }

    private static void type(InputCodeView input, String code) {
        for (char c : code.toCharArray()) {
            // Digit key codes are consecutive, so KEYCODE_0 plus the digit's offset gives its key.
            // For example, '7' gives KEYCODE_0 + 7, which is KEYCODE_7. Only the characters 0 to 9
            // map correctly.
            input.onKeyDown(KeyEvent.KEYCODE_0 + (c - '0'), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        // Enter submits the typed code. Without it the digits sit in the view and nothing is sent.
        input.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
