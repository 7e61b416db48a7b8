/*
 * Shows the screen before card writing, with a back button that sends BACK to the host activity
 * and an add-card button that calls the listener's onAddCardClick.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.nfc.NfcFragmentListener;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.happycast.R;

public class NfcPreWriteFragment extends BaseFragment {
    private NfcFragmentListener listener;
    private ImageButton backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_prev_write;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        TextView title = view.findViewById(R.id.title_tv);
        title.setText("制作投屏贴");
        // Captured here and used in setListener, so initView must run before setListener.
        backButton = view.findViewById(R.id.back_ib);
        StatusBarUtil.transparentStatusBar(getActivity(), view.findViewById(R.id.title_bar));
    }

    public void setNfcFragmentListener(NfcFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Cleared so any click after destruction cannot call back into the host.
        listener = null;

        super.onDestroy();
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        $(R.id.btn_add_nfc_card).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        // Back forwards KEYCODE_BACK with a null event to the host activity's onKeyDown.
        if (id == R.id.back_ib) {
            ((Activity) mContext).onKeyDown(KeyEvent.KEYCODE_BACK, null);
        } else if (id == R.id.btn_add_nfc_card) {
            if (listener != null) {
                listener.onAddCardClick();
            }
        }
    }
}
