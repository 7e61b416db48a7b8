/* Stand-in for the Pangrowth content SDK (not the vendor's code): a content widget. */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
