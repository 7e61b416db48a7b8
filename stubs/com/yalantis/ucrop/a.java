/* Stand-in for the uCrop library's obfuscated entry (not the vendor's code): reads the cropped image's Uri from a
 * result Intent. */
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public class a {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public static Uri e(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
