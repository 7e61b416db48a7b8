/*
 * Provides the NFC landing screen with buttons for making a card, buying one, and going back.
 * setListener registers this fragment on each button, and widgetClick switches on the view id.
 * Making a card checks NFCHelper: it shows a tip popup when NFC is unsupported, opens the NFC
 * settings when NFC is off, and otherwise tells the listener. Buying opens an H5 page, and back
 * forwards a BACK key event to the host activity.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.nfc.NfcFragmentListener;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.helper.NFCHelper;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;

public class NfcMainFragment extends BaseFragment {

    private static final String TAG = "NfcMainFragment";
    /**
     * Set by the host; if it is unset, a make-card tap with NFC enabled does nothing.
     */
    private NfcFragmentListener listener;
    private NFCHelper nfcHelper = NFCHelper.getInstance();
    /**
     * Kept while the popup exists so repeated taps reuse it; its dismiss listener resets it to
     * null.
     */
    private ConfirmPopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        TextView title = view.findViewById(R.id.title_tv);
        title.setText(Utils.getContext().getResources().getString(R.string.nfc_device));
        StatusBarUtil.transparentStatusBar(getActivity(), view.findViewById(R.id.title_bar));
    }

    public void setNfcFragmentListener(NfcFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setListener() {
        $(R.id.fragment_nfc_make).setOnClickListener(this);
        $(R.id.fragment_nfc_buy).setOnClickListener(this);
        $(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_nfc_make:
                // An unsupported device gets the tip popup. A supported device with NFC off is
                // sent to openNFC and the listener is not called on that tap, so the user must tap
                // again after enabling NFC.
                if (nfcHelper.isSupportNFC()) {
                    if (!nfcHelper.isNFCEnable()) {
                        nfcHelper.openNFC((Activity) mContext);
                        return;
                    }
                    if (listener != null) {
                        listener.onMakeCardClick();
                    }
                } else {
                    showNfcTipPopup("提示", "此设备不支持NFC卡功能,暂时不能制作投屏贴");
                }
                break;
            case R.id.fragment_nfc_buy:
                Bundle bundle = new Bundle();
                bundle.putString("h5title","购买投屏贴");
                bundle.putString("h5url",AppUrl.H5_NFC_SALE_URL);
                ActivityUtils.startActivity(getActivity(), H5Activity.class,bundle,false);
                break;
            // Back is handled by calling the host activity's onKeyDown with KEYCODE_BACK and a
            // null event, so the activity's own back handling decides what happens.
            case R.id.back_ib:
                ((Activity) mContext).onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup only when none exists, so an existing one keeps its original title and
     * text. Its OK button opens the supported-phones H5 page. Exceptions from building or showing
     * it are logged.
     */
    private void showNfcTipPopup(final String title, final String nfcTip) {
        try {
            if (popupWindow == null) {
                popupWindow = new ConfirmPopupWindow(mContext, title, nfcTip, "查看支持手机型号", "取消", new ConfirmPopupWindow.ButtonOnclickListener() {
                    @Override
                    public void onOk() {
                        Bundle bundle = new Bundle();
                        bundle.putString("h5title", "支持手机型号");
                        bundle.putString("h5url", AppUrl.H5_SUPPORT_NFC_URL);
                        ActivityUtils.startActivity(getActivity(), H5Activity.class, bundle, false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            // Set on every call; clearing the field on dismiss lets the next call build a fresh
            // popup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                }
            });
            // Shown only while the activity is alive and the popup is not already showing, which
            // avoids showing it twice.
            if (Utils.isLiving((Activity) mContext) && !popupWindow.isShowing()) {
                popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

}
