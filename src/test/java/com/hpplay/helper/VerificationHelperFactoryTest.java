package com.hpplay.helper;

import static org.junit.Assert.assertFalse;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.AppConfig;
import com.hpplay.common.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VerificationHelperFactoryTest {

    /**
     * After consent the app's SDK start loads the login service by name; the one-click login
     * stand-in is not available, so the service reports one-click verification off.
     */
    @Test
    public void appConfigInitLoadsTheLoginService() {
        SpUtils.putBoolean("isFirstUse", false);
        AppConfig.init();
        ShadowLooper.idleMainLooper();
        assertFalse(VerificationHelperFactory.getInstance()
                .checkVerifyEnable(ApplicationProvider.getApplicationContext()));
    }
}
