/* Stand-in for the TTSDK licence manager (not the vendor's code): the stand-in player plays over Android's
 * MediaPlayer and checks no vendor licence; this only keeps the licence paths the app adds. */
package com.pandora.ttlicense2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LicenseManager {
    public interface Callback {
        void onLicenseLoadSuccess(String licenseUri, String licenseId);

        void onLicenseLoadError(String licenseUri, Exception e, boolean retryAble);
    }

    private static final LicenseManager INSTANCE = new LicenseManager();
    private final List<String> licenses = new ArrayList<>();

    public static void turnOnLogcat(boolean on) {
    }

    public static void init(Context context) {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addLicense(String licenseUri, Callback callback) {
        licenses.add(licenseUri);
    }
}
