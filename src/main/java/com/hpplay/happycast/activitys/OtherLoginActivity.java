/*
 * Shows which third-party accounts are linked and lets the user link or unlink them. The WeChat
 * and QQ rows are styled from the is_bind_wx and is_bind_qq flags in SpUtils, which are re-read in
 * onResume, on each GetBindEvent and after a successful unbind request. A Baidu net disk row
 * becomes visible only when a Baidu token is stored. Tapping a linked row opens a confirm dialog
 * that either calls the server (type 1 WeChat, 2 QQ) or, for Baidu (type 3), just clears the local
 * token; tapping an unlinked row starts a login through the shared third-party login helper.
 * Events are registered in initData and unregistered in onDestroy.
 */
package com.hpplay.happycast.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.AlertDialogBuilder;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.event.GetBindEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.WxLoginEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.waterrabbit.utils.NetDiskUtil;
import com.tencent.tauth.Tencent;

public class OtherLoginActivity extends BaseActivity {
    private static final String TAG = "OtherLoginActivity";
    private ImageButton backButton;
    private TextView titleTextView;
    private MultipleItemView wechatItem;
    private MultipleItemView qqItem;
    private MultipleItemView baiduItem;

    /**
     * Converts dp to px with rounding, 5 dp vertical and 12 dp horizontal; at density 1.5 that
     * gives 8 px top and bottom and 18 px left and right.
     */
    private void setButtonPadding(TextView tv) {
        int top = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        int left = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        int right = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        int bottom = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        tv.setPadding(left, top, right, bottom);
    }

    /**
     * Unlinked look for the QQ row: red text, red round background, the bind label and the
     * icon_add drawable.
     */
    private void setQqUnboundStyle() {
        qqItem.getTvRight().setText(getString(R.string.bind));
        qqItem.getTvRight().setTextColor(getResources().getColor(R.color.red_FFFF455F));
        qqItem.getTvRight().setBackgroundResource(R.drawable.bg_round_red);
        //explain:设置boundsf
        Drawable drawable = getResources().getDrawable(R.drawable.icon_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        qqItem.getTvRight().setCompoundDrawables(drawable, null, null, null);
        // Padding is set after the background because a background drawable with its own padding
        // can replace the view's padding.
        setButtonPadding(qqItem.getTvRight());
    }

    /**
     * Linked look: gray background, blue text and the has_bind label; the two WeChat methods below
     * mirror this QQ pair.
     */
    private void setQqBoundStyle() {
        qqItem.getTvRight().setText(getString(R.string.has_bind));
        qqItem.getTvRight().setTextColor(getResources().getColor(R.color.blue_FF5C6E8A));
        qqItem.getTvRight().setBackgroundResource(R.drawable.bg_round_gray);
        //explain:设置buounds必须不然不显示
        Drawable drawable = getResources().getDrawable(R.drawable.icon_gou);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        qqItem.getTvRight().setCompoundDrawables(drawable, null, null, null);
        setButtonPadding(qqItem.getTvRight());
    }

    private void setWechatUnboundStyle() {
        wechatItem.getTvRight().setText(getString(R.string.bind));
        wechatItem.getTvRight().setTextColor(getResources().getColor(R.color.red_FFFF455F));
        wechatItem.getTvRight().setBackgroundResource(R.drawable.bg_round_red);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_add);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        wechatItem.getTvRight().setCompoundDrawables(drawable, null, null, null);
        setButtonPadding(wechatItem.getTvRight());
    }

    private void setWechatBoundStyle() {
        wechatItem.getTvRight().setText(getString(R.string.has_bind));
        wechatItem.getTvRight().setTextColor(getResources().getColor(R.color.blue_FF5C6E8A));
        wechatItem.getTvRight().setBackgroundResource(R.drawable.bg_round_gray);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_gou);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        wechatItem.getTvRight().setCompoundDrawables(drawable, null, null, null);
        setButtonPadding(wechatItem.getTvRight());
    }

    /**
     * The Baidu row has no linked/unlinked switch: this is its only styling, and the label text is
     * hard-coded rather than read from resources.
     */
    private void setBaiduUnbindStyle() {
        baiduItem.getTvRight().setText("解绑");
        baiduItem.getTvRight().setTextColor(getResources().getColor(R.color.red_FFFF455F));
        baiduItem.getTvRight().setBackgroundResource(R.drawable.bg_round_red);
        //explain:设置boundsf
        Drawable drawable = getResources().getDrawable(R.drawable.icon_unbind);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        baiduItem.getTvRight().setCompoundDrawables(drawable, null, null, null);
        setButtonPadding(baiduItem.getTvRight());
    }

    /**
     * type selects the account as passed from widgetClick: 1 WeChat, 2 QQ, 3 Baidu; it is also the
     * last path segment of the unbind URL.
     */
    private void showUnbindDialog(final int type) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this).build();
        builder.setMessage(getString(R.string.un_bind_tip));
        builder.setPositiveButton(getResources().getString(R.string.un_bind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                if (type == 3) {
                    //百度网盘解绑只解除token
                    NetDiskUtil.Companion.clearBaiduToken();
                    // Hidden right away because refreshBindState never touches the Baidu row.
                    baiduItem.setVisibility(View.GONE);
                } else {
                    requestUnbind(type);
                }

                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel_error), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void refreshBindState() {
        // 1 means linked; any other value, including the default 0 for a missing key, gets the
        // unlinked style.
        if (SpUtils.getInt("is_bind_wx", 0) == 1) {
            setWechatBoundStyle();
        } else {
            setWechatUnboundStyle();
        }

        if (SpUtils.getInt("is_bind_qq", 0) == 1) {
            setQqBoundStyle();
        } else {
            setQqUnboundStyle();
        }
    }

    private void requestUnbind(int type) {
        String token = SpUtils.getString("token", "");
        String mobile = SpUtils.getString("mobile", "");
        // Path is token, then mobile, then type, so a QQ unbind ends in the mobile number followed
        // by /2.
        String unBindMobile = AppUrl.UN_BIND_MOBILE + token + "/" + mobile + "/" + type;
        AsyncHttpParameter parameter = new AsyncHttpParameter(unBindMobile, "");
        parameter.in.requestMethod = 1;
        LePlayLog.i(TAG, "request:" + unBindMobile);
        final int finalType1 = type;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("unBind", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                LePlayLog.i(TAG, "unBindMobile result: " + parameter.out.result);

                // resultType 1 marks a failed request: a toast and no change to the stored flags.
                if (1 == parameter.out.resultType) {
                    ToastUtils.toastMessage(R.string.server_exception);
                    return;
                }
                BaseEntity baseEntity = Utils.parseResult(parameter, BaseEntity.class);
                // A reply that does not parse returns silently, leaving the rows styled as before.
                if (baseEntity == null) {
                    return;
                }
                if (baseEntity.isSuccess()) {
                    // Only the flag for the unlinked account is cleared; refreshBindState then
                    // restyles both rows from the stored flags.
                    if (finalType1 == 2) {
                        SpUtils.putInt("is_bind_qq", 0);
                    } else if (finalType1 == 1) {
                        SpUtils.putInt("is_bind_wx", 0);
                    }
                    refreshBindState();
                } else {
                    ToastUtils.toastMessage(baseEntity.getMessage());
                }

            }
        });

    }

    /**
     * Restyles both rows from the stored flags on each GetBindEvent; event.type is only logged.
     */
    @LeboSubscribe
    public void onGetBind(GetBindEvent event) {
        LePlayLog.i(TAG, "=====bind=" + event.type);
        refreshBindState();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_login;
    }

    @LeboSubscribe
    public void onWxLogin(WxLoginEvent event) {
        // A WxLoginEvent starts the WeChat login through the helper, the same call an unlinked
        // WeChat tap makes.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
    }

    @Override
    protected void initData() {
        titleTextView.setText(getString(R.string.other_login));
        // Gives the login helper this activity before any row can be tapped.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
        LeboEvent.getDefault().register(this);
        // The Baidu row is made visible only when a token exists; otherwise its visibility stays
        // as the layout sets it.
        if (!TextUtils.isEmpty(NetDiskUtil.Companion.getBaiduToken())) {
            baiduItem.setVisibility(View.VISIBLE);
            setBaiduUnbindStyle();
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#FFF8FBFE"), true);
        backButton = (ImageButton) $(R.id.back_ib);
        titleTextView = (TextView) $(R.id.title_tv);
        wechatItem = (MultipleItemView) $(R.id.mv_bind_wechat);
        qqItem = (MultipleItemView) $(R.id.mv_bind_qq);
        baiduItem = (MultipleItemView) $(R.id.mv_unbind_baidu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Tencent SDK together with the helper's QQ listener, which is
        // how a QQ login started from this screen delivers its result.
        Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LeboEvent.getDefault().unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restyles on every return to the screen, so a link made elsewhere shows without waiting
        // for an event.
        refreshBindState();
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        wechatItem.setOnClickListener(this);
        qqItem.setOnClickListener(this);
        baiduItem.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.mv_unbind_baidu:
                showUnbindDialog(3);
                break;
            case R.id.mv_bind_wechat:
                // The same row links or unlinks depending on the stored flag.
                if (SpUtils.getInt("is_bind_wx", 0) == 1) {
                    showUnbindDialog(1);
                } else {
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
                }
                break;
            case R.id.mv_bind_qq:
                if (SpUtils.getInt("is_bind_qq", 0) == 1) {
                    showUnbindDialog(2);
                } else {
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().qqLogin();
                }
                break;
        }
    }
}
