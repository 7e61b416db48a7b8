/*
 * Implements the NFC read screen, which lets the user move on to adding an NFC card or go back,
 * and reacts to receiver connection and mirroring events. On creation the fragment adds itself to
 * ObserverManager as a ConnectListener. On attach it takes the host activity as its
 * NfcFragmentListener. A connect closes the loading dialog and finishes the activity, while a
 * disconnect shows an error dialog. startOneToMoreMirror checks cloud-mirror support when exactly
 * one receiver is connected, then mirrorOneToMore checks the user's cloud-mirror authorization
 * count before handing the new receiver to the SDK. onDestroy undoes the observer and listener
 * registrations.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.UserAuth;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.ScreenCastActivity;
import com.hpplay.happycast.fragment.listeners.NfcFragmentListener;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class NfcReadFragment extends BaseFragment implements ConnectListener {

    /**
     * Log tag, also passed to LelinkPlayerListenerImpl so its log lines carry the same tag.
     */
    private static final String TAG = "NfcReadFragment";
    /**
     * Set only in onAttach when the host context implements the interface, otherwise it stays
     * null; cleared in onDestroy, so every use is null-checked.
     */
    private NfcFragmentListener nfcFragmentListener;
    /**
     * Holds the waiting dialog from showLoadingDialog; cancelLoadingToast dismisses through
     * DialogUtils only when this is non-null.
     */
    private Dialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the remove call in onDestroy; without that removal the
        // manager would keep referring to a destroyed fragment.
        ObserverManager.getInstance().add(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement NfcFragmentListener leaves the field null, so
        // the add-card button then only reports the click.
        if (context instanceof NfcFragmentListener) {
            nfcFragmentListener = (NfcFragmentListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_read;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        TextView title = view.findViewById(R.id.title_tv);
        title.setText(Utils.getContext().getResources().getString(R.string.title_text_nfc_read));
    }


    @Override
    protected void setListener() {
        // Both clicks are routed through widgetClick, where the view id decides the action.
        $(R.id.btn_add_nfc_card).setOnClickListener(this);
        $(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_nfc_card:
                SourceDataReport.getInstance().clickEventReport("710", "24");
                if (nfcFragmentListener != null) {
                    nfcFragmentListener.goAddNfcCard();
                }
                break;
            case R.id.back_ib:
                ((Activity) mContext).onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnect(LelinkServiceInfo info, int connectType) {
        LePlayLog.i(TAG, "LelinkServiceInfo connected: " + info);
        // The dialog is dismissed before finish so it is not left attached to a closing activity.
        cancelLoadingToast();
        ((Activity) mContext).finish();
    }

    @Override
    public void onDisConnect(LelinkServiceInfo info, int errorCode, int extra) {
        LePlayLog.i(TAG, "LelinkServiceInfo disConnect errorCode: " + errorCode);
        LePlayLog.i(TAG, "LelinkServiceInfo disConnect LelinkServiceInfo: " + info);
        cancelLoadingToast();
        // The SDK's errorCode and extra are passed through unchanged to DialogUtils.
        DialogUtils.showDialog(getActivity(), 2, errorCode, extra, null);
    }

    /// 判断是否已链接该接收端设备
    private boolean isConnected(String uid) {
        // A null list from the SDK counts as no connection, so the method returns false instead of
        // iterating.
        List<LelinkServiceInfo> lelinkServiceInfos = LelinkSourceSDK.getInstance().getConnectInfos();
        if (lelinkServiceInfos != null) {
            for (LelinkServiceInfo serviceInfo : lelinkServiceInfos) {
                // The stored uid is the receiver of equals, so a connected entry with a null uid
                // would throw here, while a null argument just never matches.
                if (serviceInfo.getUid().equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /// 获取已链接的接收端设备数量
    private int getConnectedCount() {
        // Returns 0 when the SDK gives no list, so callers treat that the same as having nothing
        // connected.
        List<LelinkServiceInfo> lelinkServiceInfos = LelinkSourceSDK.getInstance().getConnectInfos();
        if (lelinkServiceInfos != null) {
            return lelinkServiceInfos.size();
        }
        return 0;
    }

    private boolean isSupportCloudMirror(LelinkServiceInfo info) {
        return SDKManager.getInstance().isSupportCouldMirror(info);
    }

    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {

        @Override
        public void onStart(CastBean castBean) {
            super.onStart(castBean);
            // A successful mirror start replaces the waiting and connect dialogs with
            // ScreenCastActivity.
            LePlayLog.w(TAG, "镜像开始");
            cancelLoadingToast();
            DialogUtils.disMissConnectDialog();
            ActivityUtils.startActivity(getActivity(), ScreenCastActivity.class, true);
        }


        @Override
        public void onError(CastBean castBean, int what, int extra) {
            super.onError(castBean, what, extra);
            cancelLoadingToast();
            // This one what/extra pair only closes the connect dialog; every other combination
            // shows the error dialog.
            if (what == 211000 && extra == 211002) {
                DialogUtils.disMissConnectDialog();
            } else {
                DialogUtils.showDialog(getActivity(), 3, what, extra, null);
            }
        }
    };

    /// 仅链接一个接收端时检查云镜像支持情况, 不支持则弹框提示"更换设备"
    private void startOneToMoreMirror(final LelinkServiceInfo info) {
        // Runs only with exactly one existing connection; with zero or two or more connections
        // nothing happens.
        if (getConnectedCount() == 1) {
            List<LelinkServiceInfo> lelinkServiceInfos = LelinkSourceSDK.getInstance().getConnectInfos();
            // Safe to index, because getConnectedCount just returned 1 for this list.
            LelinkServiceInfo serviceInfo = lelinkServiceInfos.get(0);
            boolean isSupport = isSupportCloudMirror(serviceInfo);
            // 已链接的接收端支持云镜像
            if (isSupport) {
                // Both the connected receiver and the new one must support cloud mirroring for the
                // call to go straight through.
                boolean isSupport1 = isSupportCloudMirror(info);
                if (isSupport1) {
                    mirrorOneToMore(info);
                } else {
                    // 弹窗
                    ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.error_content_unsupport_cloud_mirror), getResources().getString(R.string.btn_text_switch_device), getResources().getString(R.string.cancel), new ConfirmPopupWindow.ButtonOnclickListener() {
                        @Override
                        public void onOk() {
                            // Choosing to switch devices still goes on to mirrorOneToMore with the
                            // same receiver.
                            mirrorOneToMore(info);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // The popup is anchored as a drop-down under the fragment's root view.
                    confirmPopupWindow.showAsDropDown(getView());
                }
            } else {
                // 弹窗
                ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.error_content_unsupport_cloud_mirror), getResources().getString(R.string.btn_text_switch_device), getResources().getString(R.string.cancel), new ConfirmPopupWindow.ButtonOnclickListener() {
                    // When the already connected receiver lacks support, neither button does
                    // anything, so no mirroring is started.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk() {
                    }
                });
                confirmPopupWindow.showAsDropDown(getView());
            }
        }

    }

    private void mirrorOneToMore(final LelinkServiceInfo info) {
        UserAuthHelper.getInstance().getUserAuth(new UserAuthHelper.UserAuthCallback() {
            @Override
            public void onSuccess(ArrayList<UserAuth> auth) {
                // A value of -1 or lower means no cloud-mirror authorization; otherwise it is
                // compared with the number of receivers after adding this one.
                int value = UserAuthHelper.getInstance().checkCloudMirrorAuth(auth);
                if (value > -1) {
                    // Example: an authorization value of 3 with 2 receivers connected gives 3 >= 2
                    // + 1, so the SDK option is set; a value of 2 with 2 connected falls into the
                    // else branch.
                    if (value >= getConnectedCount() + 1) {
                        // The new receiver is passed to the SDK as the value of this option.
                        LelinkSourceSDK.getInstance().setOption(1048642, info);
                    } else {
                        // 弹窗
                        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getActivity(), getResources().getString(R.string.title_text_cloud_mirror_no_count), getResources().getString(R.string.content_text_cloud_mirror_no_count), getResources().getString(R.string.btn_text_no_go_buy), getResources().getString(R.string.btn_text_go_buy), new ConfirmPopupWindow.ButtonOnclickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onOk() {
                            }
                        });
                    }
                } else {
                    // 弹窗
                    ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.context_text_no_cloud_mirror_auth), getResources().getString(R.string.btn_text_no_go_buy), getResources().getString(R.string.btn_text_go_buy), new ConfirmPopupWindow.ButtonOnclickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOk() {
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    public void showLoadingDialog() {
        // Overwrites any earlier dialog reference, so only the latest one is tracked here.
        loadingDialog = DialogUtils.showWaitingDialog(R.string.loading_text_hint);
    }

    public void cancelLoadingToast() {
        // SDK callbacks may arrive after the fragment has detached; a null activity skips
        // dismissal.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Dismissal goes through DialogUtils rather than the stored Dialog, and the
                    // reference is not cleared afterwards.
                    if (loadingDialog != null) {
                        DialogUtils.dismissDialog();
                    }

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
        // Removes the mirror listener from SDKManager so no later onStart launches an activity
        // from this destroyed fragment.
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
        nfcFragmentListener = null;
    }
}
