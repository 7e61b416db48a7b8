/* Stand-in for the Kuaishou ad SDK (not the vendor's code): the SDK resources the app reads. */
package com.kwad.sdk;

public final class R {
    public static final class color {
        public static final int white = android.R.color.white;
    }
}
