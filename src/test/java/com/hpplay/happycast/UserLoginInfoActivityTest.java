/*
 * Each test stores users in the `user_info` and `guest_info` preferences as JSON strings before
 * building the page. It then reads the result from the page's two containers, which swap
 * visibility, and from its text views. It also checks the shared `AppState.uid` and the app list
 * kept by `AppDataManager`.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.bean.AppItemBean;
import com.hpplay.happycast.db.AppDataManager;
import com.hpplay.happycast.n.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older profile page (`UserLoginInfoActivity`): a stored user shows with its
 * name and id, becomes the app's user, gets the help entry on its app list once, and logging out
 * blanks the stored user and falls back to the guest's id.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginInfoActivityTest {

    @Test
    public void storedUserShowsAndLogoutFallsBackToGuest() {
        Context app = ApplicationProvider.getApplicationContext();
        // `platformOriginal` is itself a JSON string, escaped again inside the outer JSON, holding
        // a screen name and an empty image URL. `leboId` 42 is the id expected on screen and in
        // `AppState.uid`.
        app.getSharedPreferences("user_info", 0).edit().putString("user_info",
                "{\"data\":{\"platformOriginal\":\"{\\\"screen_name\\\":\\\"qq\\\",\\\"profile_image_url\\\":\\\"\\\"}\","
                        + "\"platformName\":\"Neo\",\"platformIcon\":\"\",\"leboId\":\"42\"}}").commit();
        // The guest record carries only `leboId` 7, the id expected after logging out.
        app.getSharedPreferences("guest_info", 0).edit().putString("guest_info",
                "{\"data\":{\"leboId\":\"7\"}}").commit();

        // `commit()` writes synchronously, so both records are in place when the page's create
        // reads them.
        UserLoginInfoActivity page = Robolectric.buildActivity(UserLoginInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_layout_user_info_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.activity_user_login_info).getVisibility());
        assertEquals("Neo", ((TextView) page.findViewById(R.id.id_txt_nick_name)).getText().toString());
        assertEquals("42", ((TextView) page.findViewById(R.id.id_txt_user_id)).getText().toString());
        assertEquals("42", AppState.uid);
        // The help entry is matched by the id "-100", looked up under the user's id "42".
        AppItemBean help = new AppItemBean();
        help.setId("-100");
        assertTrue(AppDataManager.getInstance().isExist(help, "42"));

        page.findViewById(R.id.layout_container_logout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_user_login_info).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.id_layout_user_info_container).getVisibility());
        // Logging out stores an empty string rather than removing the key. A removed key would
        // return the default null, not "".
        assertEquals("", app.getSharedPreferences("user_info", 0).getString("user_info", null));
        assertEquals("7", AppState.uid);
    }

    @Test
    public void logoutWithNoGuestStoredKeepsThePreviousId() {
        Context app = ApplicationProvider.getApplicationContext();
        // No guest record is written here, and `platformOriginal` is an empty JSON object.
        app.getSharedPreferences("user_info", 0).edit().putString("user_info",
                "{\"data\":{\"platformOriginal\":\"{}\",\"platformName\":\"Neo\",\"platformIcon\":\"i\",\"leboId\":\"42\"}}").commit();

        UserLoginInfoActivity page = Robolectric.buildActivity(UserLoginInfoActivity.class).setup().get();
        page.findViewById(R.id.layout_container_logout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_user_login_info).getVisibility());
        // With no guest id to fall back to, the id stays the 42 that the stored user set when the
        // page opened.
        assertEquals("42", AppState.uid);
    }
}
