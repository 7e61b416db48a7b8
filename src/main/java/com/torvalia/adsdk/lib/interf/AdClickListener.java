/*
 * Receives the view of an ad that was clicked.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;

public interface AdClickListener {
    void onAdClick(View view);
}
