package com.hpplay.common.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
// Its own sandbox (another instrumentation configuration): the app's singletons, such as the
// ActivityLifecycle bound to the first Application, are made by this start and not by another test's.
@Config(instrumentedPackages = "com.hpplay.common.base")
public class BaseApplicationStartTest {

    /**
     * The manifest's Application starts as Android starts it: its onCreate sets the app context
     * and installs the activity lifecycle tracking, which then sees the app's first activity.
     * It creates ModuleConfig's module applications, which keep the app.
     */
    @Test
    public void manifestApplicationStarts() {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, Utils.getContext());
        assertNotNull(ActivityLifecycle.getInstance());
        assertNotNull(com.hpplay.happycast.AppApplication.getInstance());
        assertSame(app, com.hpplay.advertisement.AdApplication.getInstance());
        assertSame(app, com.hpplay.waterrabbit.WrApplication.Companion.getApplication());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityLifecycle.getInstance().getCurrentActivity());
        controller.destroy();
    }
}
