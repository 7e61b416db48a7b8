/*
 * Receives the view of an ad when it is shown.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;

public interface AdShowListener {
    void onAdShow(View view);
}
