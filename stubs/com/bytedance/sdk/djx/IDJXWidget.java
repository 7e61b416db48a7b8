/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): a content widget. */
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void seekTo(long millis);
}
