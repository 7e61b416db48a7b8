/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): base of the SDK's fragments. */
package com.qiyukf.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

public class TFragment extends Fragment {
}
