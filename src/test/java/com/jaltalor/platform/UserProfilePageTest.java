/*
 * Logs a phone user in through the real login page against a local AppServer, then checks what the
 * profile page shows and does. The server's URL reaches the module through the system property
 * that tearDown clears, and the user session is the singleton that the login fills and the logout
 * empties. Login and page loading finish asynchronously, so await carries the test from one step
 * to the next: sent code, filled session, shown views. The clicks on the profile page are then
 * checked through the activities they start and through the session.
 */
package com.jaltalor.platform;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.sdk.activity.LoginActivity;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.activity.UserProfileActivity;
import com.jaltalor.platform.user.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * The audio module's profile page ("我的"): logged in to the content server by a texted code, the page shows the
 * server's nickname and VIP state, opens the bought albums through the jump proxy and logs out.
 */
@RunWith(RobolectricTestRunner.class)
// The module runs in the host's Application, which inits it as here.
@Config(application = android.app.Application.class)
public class UserProfilePageTest {
    /**
     * Kept in a field so that tearDown can stop the server this test started.
     */
    private AppServer server;

    /**
     * Clears the address property and stops the server after each test, so a later test cannot
     * reach this server's URL.
     */
    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void profilePageShowsTheServersAccountAndLogsOut() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Every request the module makes in this test goes to the local server through this
        // property.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Initialises the module in the Robolectric application, as a host would, before any of
        // its activities is built.
        JaltalorPlatform.init(app, "id", "secret", "token");
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000017");
        login.findViewById(R.id.btn_login_code).performClick();
        // The code request runs asynchronously, so await reads the code the server recorded for
        // this number once it is there.
        String code = await(() -> server.sentCode("13900000017"));
        ((EditText) login.findViewById(R.id.et_login_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done once the session singleton holds a profile.
        await(() -> UserSession.getInstance().getProfile());

        // The VIP texts asserted below belong to this case, where the supportVipShow extra is
        // true.
        Intent open = new Intent(app, UserProfileActivity.class).putExtra("supportVipShow", true);
        Activity page = Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
        TextView name = await(() -> page.findViewById(R.id.tv_name));
        // The asserted nickname ends in the phone's last four digits, 0017.
        assertEquals("用户0017", name.getText().toString());
        assertEquals("开通即享四大权益", ((TextView) page.findViewById(R.id.tv_vip_status)).getText().toString());
        assertEquals("开通VIP", ((TextView) page.findViewById(R.id.btn_vip)).getText().toString());

        // Drops the activities started earlier, so the next started activity is the one from this
        // click.
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.layout_bought).performClick();
        Intent bought = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpProxyActivity.class.getName(), bought.getComponent().getClassName());
        // The proxy receives its JumpParams parcelled under the jumpProxy key, and this click must
        // set type 4.
        assertEquals(4, ((JumpParams) bought.getParcelableExtra("jumpProxy")).type);

        TextView logout = await(() -> page.findViewById(R.id.tv_button));
        assertEquals("退出登录", logout.getText().toString());
        ((android.view.View) logout.getParent()).performClick();
        // The session must already be empty right after the click, with no wait in between.
        assertNull(UserSession.getInstance().getProfile());
        assertTrue(page.isFinishing());
    }
}
