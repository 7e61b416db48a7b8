/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): click listener of a view the app adds to the page. */
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}
