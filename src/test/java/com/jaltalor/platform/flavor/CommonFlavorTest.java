/*
 * Checks that the host app's logout clears the session and reaches only the bus listeners
 * subscribed to the logout code. A user is put into the singleton UserSession, one listener is
 * subscribed for code 4 and one for code 513, and exitLogin is called. The main looper is idled so
 * that anything posted there has run before the asserts. Both subscriptions are dropped at the end
 * so the listeners do not outlive the test.
 */
package com.jaltalor.platform.flavor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.rxcore.Subscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication waits on the casting SDK's LelinkSourceSDK.
@Config(application = android.app.Application.class)
public class CommonFlavorTest {
    /** The host app's logout: the session is cleared and only the listeners of the logout code hear it. */
    @Test
    public void exitLoginReachesTheLogoutListenersOnly() {
        // A nicknamed user gives exitLogin a user name to clear; the empty CacheValue serves as
        // the token.
        UserProfile profile = new UserProfile();
        profile.setNickname("Ann");
        UserSession.getInstance().login(new CacheValue(), profile);
        final List<Integer> logout = new ArrayList<>();
        final List<Integer> other = new ArrayList<>();
        // toObservable subscribes a listener to one code and returns the Subscription that
        // unsubscribes it.
        Subscription s1 = CommonFlavor.toObservable(4, new CommonFlavor.BusObservable() {
            @Override
            public void onCall(int code) {
                logout.add(code);
            }
        });
        // Code 513 is the control: its listener must stay silent.
        Subscription s2 = CommonFlavor.toObservable(513, new CommonFlavor.BusObservable() {
            @Override
            public void onCall(int code) {
                other.add(code);
            }
        });

        CommonFlavor.exitLogin();
        // Runs the tasks posted to the main looper, so any listener calls have happened before the
        // lists are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(CommonFlavor.getUserName());
        assertEquals(1, logout.size());
        assertEquals(4, (int) logout.get(0));
        assertEquals(0, other.size());
        // Unsubscribes both listeners, so later tests in the same process do not feed these lists.
        s1.unsubscribe();
        s2.unsubscribe();
    }
}
