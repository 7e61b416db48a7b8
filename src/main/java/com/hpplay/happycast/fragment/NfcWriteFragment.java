/*
 * Drives the NFC binding screen by switching one layout between three states: usage guide, bind
 * failure and bind success. Each state toggles the same four views (the svg view, the success and
 * failure views and the add-card button) and rewrites the shared title and content text. The host
 * must pass the device in with setServiceInfo before the view is built, since initView shows its
 * name. Clicks from the add-card and back buttons arrive in widgetClick, which reveals the guide
 * or returns the host NFCGuideActivity to its main fragment.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.NFCGuideActivity;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class NfcWriteFragment extends BaseFragment {
    private static final String TAG = "NfcWriteFragment";
    private ImageButton backButton;

    /**
     * Must be set before initView runs; a null value makes initView throw when it reads the name.
     */
    private LelinkServiceInfo serviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_write;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        TextView titleView = rootView.findViewById(R.id.title_tv);
        titleView.setText(serviceInfo.getName());
        backButton = rootView.findViewById(R.id.back_ib);
        StatusBarUtil.transparentStatusBar(getActivity(), rootView.findViewById(R.id.title_bar));
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        $(R.id.btn_add_nfc_card).setOnClickListener(this);
    }

    /**
     * 显示使用说明
     */
    private void showUsageGuide() {
        // Guide state: only the svg view is shown and the add-card button hides, so the guide
        // can't be opened again until the failure state brings the button back.
        try {
            $(R.id.fragment_nfc_write_svg).setVisibility(View.VISIBLE);
            $(R.id.fragment_nfc_write_success).setVisibility(View.GONE);
            $(R.id.fragment_nfc_write_failure).setVisibility(View.GONE);
            $(R.id.btn_add_nfc_card).setVisibility(View.GONE);

            ((TextView) $(R.id.fragment_nfc_write_title_tv)).setText(Utils.getContext().getString(R.string.text_nfc_write_instruction_for_use_title));
            ((TextView) $(R.id.fragment_nfc_write_content_tv)).setText(Utils.getContext().getString(R.string.text_nfc_write_instruction_for_use_content));
        } catch (Exception e) {
            // Any exception while switching views is logged and swallowed, and views changed
            // before it stay as they are; the other two state methods do the same.
            LePlayLog.w(TAG, e);
        }
    }

    public void setServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    /**
     * 显示绑定失败
     */
    public void showBindFailure() {
        // Failure state: the failure view and the add-card button are visible, so the user can
        // reach the usage guide again.
        try {
            $(R.id.fragment_nfc_write_svg).setVisibility(View.GONE);
            $(R.id.fragment_nfc_write_success).setVisibility(View.GONE);
            $(R.id.fragment_nfc_write_failure).setVisibility(View.VISIBLE);
            $(R.id.btn_add_nfc_card).setVisibility(View.VISIBLE);

            ((TextView) $(R.id.fragment_nfc_write_title_tv)).setText("绑定失败");
            ((TextView) $(R.id.fragment_nfc_write_content_tv)).setText("确认是否已将手机背面感应区接触到投屏贴上方\n绑定过程中请不要移开手机");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * isExit is unboxed; a null value throws inside the try, so the views still switch but the
     * catch logs it and no finish is scheduled.
     */
    public void showBindSuccess(Boolean isExit) {
        try {
            $(R.id.fragment_nfc_write_svg).setVisibility(View.GONE);
            $(R.id.fragment_nfc_write_failure).setVisibility(View.GONE);
            $(R.id.btn_add_nfc_card).setVisibility(View.GONE);
            $(R.id.fragment_nfc_write_success).setVisibility(View.VISIBLE);

            ((TextView) $(R.id.fragment_nfc_write_title_tv)).setText("绑定成功");
            ((TextView) $(R.id.fragment_nfc_write_content_tv)).setText("将手机背面感应区接触「投屏贴」\n手机画面实时同步到大屏,体验更流畅");
            if(isExit){
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. The host activity, mContext, is finished 800 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity)mContext).finish();
                    }
                },800);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_nfc_card:
                showUsageGuide();
                break;
            case R.id.back_ib:
                ((NFCGuideActivity) mContext).showMainFragment();
                break;
        }
    }
}
