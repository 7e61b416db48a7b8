/*
 * Replaces the SecVerify one-tap login page's stock body and title with a custom bottom sheet that
 * drives the hidden stock controls. onCreate collects the stock views, hides the body and title,
 * inflates sec_diy into the container and makes the window draw edge to edge under a transparent
 * status bar. onResume then copies the masked number into the custom layout and wires its buttons.
 * The custom checkbox mirrors its state into the hidden stock checkbox, and the custom login
 * button clicks the stock login button, so the SDK's own login flow still runs. Other buttons
 * close the page and start WeChat, QQ, SMS-code or password login, and some clicks are reported
 * through reportButtonEvent.
 */
package com.hpplay.mobsdkui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.AgreementUrlHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.mob.MobSDK;
import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.AgreementPage;
import com.mob.secverify.ui.component.LoginAdapter;
import com.mob.tools.utils.ResHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLoginAdapter extends LoginAdapter {

    private final String TAG = "MyLoginAdapter";
    // 内容布局
    private LinearLayout vgContainer;
    //标题布局
    private RelativeLayout rlTitle;
    // 原body
    private ViewGroup vgBody;
    //原登录按钮
    private Button btnLogin;
    //原隐私协议勾选框
    private CheckBox cbAgreement;
    //原本机号码显示框
    private TextView mSecurityPhoneText;
    //Activity
    private Activity activity;
    //自定义布局
    private View contentView;

    @Override
    public void onCreate() {
        super.onCreate();
        // init must run before setImmTheme, because setImmTheme uses the activity and vgContainer
        // fields that init assigns.
        init();
        setImmTheme();
    }

    private void init() {
        // These getters return the SDK's stock page views; the login button and checkbox stay in
        // fields because the custom layout drives them while they are hidden.
        vgBody = this.getBodyView();
        vgContainer = (LinearLayout) this.getContainerView();
        activity=this.getActivity();
        rlTitle=this.getTitlelayout();
        btnLogin=this.getLoginBtn();
        mSecurityPhoneText=this.getSecurityPhoneText();
        cbAgreement=this.getAgreementCheckbox();

        //隐藏原body
        vgBody.setVisibility(View.GONE);
        // 隐藏原标题
        rlTitle.setVisibility(View.GONE);
        // Inflated with a null parent, so its size comes only from lp below.
        contentView = View.inflate(activity, R.layout.sec_diy, null);

        // 添加自定义布局到原内容布局中，这里会默认添加到下面，剩余空间填充背景色即可
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The height is fixed at 365 dp even though lp starts as MATCH_PARENT; with bottom gravity
        // the sheet sits at the bottom and the rest of the container shows the half-transparent
        // black (alpha 0x80) background.
        lp.height= ResHelper.dipToPx(activity,365);
        vgContainer.setGravity(Gravity.BOTTOM);
        vgContainer.setBackgroundColor(Color.parseColor("#80000000"));
        vgContainer.addView(contentView,lp);
        // Reports a login page view with page type 1, the same page type that reportButtonEvent
        // sends.
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 对自定义布局添加按钮点击等事件...
        TextView phoneText=contentView.findViewById(R.id.phone);
        // The stock view already holds the masked number, so it is copied into the custom layout
        // instead of being fetched again.
        LePlayLog.i(TAG,"脱敏手机号:"+ mSecurityPhoneText.getText());
        phoneText.setText(mSecurityPhoneText.getText());
        // Back opens the app's login activity by route and then closes the authorization page.
        contentView.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtils.navigation("/app/LoginActivity");
                SecVerify.finishOAuthPage();
            }
        });
        contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecVerify.finishOAuthPage();
            }
        });
        //点击登录按钮
         Button button=contentView.findViewById(R.id.login_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the hidden stock checkbox, which the custom checkbox listener below keeps
                // in sync.
                if (!cbAgreement.isChecked()) {
                   // 请您阅读用户协议
                    ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.please_read_user_agreement),-1);
                    return;
                }
                // Goes on only when Utils.isFastClick() returns true; otherwise the click is
                // dropped without a report.
                if (!Utils.isFastClick()) {
                    return;
                }
                // Clicks the hidden stock button so the SDK performs the one-tap login, then
                // reports button type 1.
                btnLogin.performClick();
                reportButtonEvent(1);
            }
        });

        //勾选框事件
        CheckBox checkBox=contentView.findViewById(R.id.sec_read_agreement_cb);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the state to the stock checkbox so the SDK and these click handlers see
                // the same agreement state; the background change is only visual, and the login
                // button still takes clicks when unchecked and shows the toast instead.
                cbAgreement.setChecked(isChecked);
                //选中编辑框改变颜色
                if(isChecked){
                    button.setBackgroundResource(R.drawable.bg_btn_shape);
                }else {
                    button.setBackgroundResource(R.drawable.bg_btn_shape_disabled);
                }
            }
        });
        //设置协议文字
        TextView textView=contentView.findViewById(R.id.sec_agreement_tv);
        // Stays empty for any operator type other than 1, 2 or 3, so the label then shows only the
        // read-and-agree text.
        String operatorName="";
        if(OperatorUtils.getCellularOperatorType()==1) {
            operatorName="中国移动认证服务以及";
        }else if(OperatorUtils.getCellularOperatorType()==2) {
            operatorName="中国联通认证服务以及";
        }else if(OperatorUtils.getCellularOperatorType()==3){
            operatorName="中国电信认证服务以及";
        }
        textView.setText(Utils.getContext().getString(R.string.read_and_agree)+operatorName);
        //隐私协议
        contentView.findViewById(R.id.policy_click_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL opens nothing, because gotoAgreementPage returns early.
                MyLoginAdapter.gotoAgreementPage(AgreementUrlHelper.Companion.getInstance().getPrivacyAgreementUrl(), "隐私协议");
            }
        });
        //用户协议
        contentView.findViewById(R.id.user_agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLoginAdapter.gotoAgreementPage(AgreementUrlHelper.Companion.getInstance().getUserAgreementUrl(),"用户协议");
            }
        });
        //微信登录
        contentView.findViewById(R.id.wechat_Ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same agreement check as the login button; the page is closed before the WeChat
                // login starts.
                if (!cbAgreement.isChecked()) {
                    ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.please_read_user_agreement),-1);
                    return;
                }
                // 关闭授权页
                SecVerify.finishOAuthPage();
                VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
            }
        });
        //qq登录
        contentView.findViewById(R.id.qq_Ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbAgreement.isChecked()) {
                    ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.please_read_user_agreement),-1);
                    return;
                }
                SecVerify.finishOAuthPage();
                VerificationHelperFactory.getInstance().getThirdLoginHelper().qqLogin();
            }
        });
        //其他号码登录
        contentView.findViewById(R.id.other_phone_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecVerify.finishOAuthPage();
                //获取验证码的手机登录
                try {
                    // The target activity is loaded by class name; if the class is missing, the
                    // exception is only logged, no page opens, and type 3 is still reported below.
                    Class mPhoneLoginClass = Class.forName("com.hpplay.happycast.activitys.PhoneLoginActivity");
                    Bundle bundleVideo = new Bundle();
                    // false selects code login and a title is passed, while the password path
                    // below passes true and no title.
                    bundleVideo.putBoolean("isPwdLogin",false);
                    bundleVideo.putString("title", Utils.getContext().getString(R.string.sec_other_phone_login));
                    ActivityUtils.startActivity(activity,mPhoneLoginClass,bundleVideo,false);
                } catch (ClassNotFoundException e) {
                    LePlayLog.w(TAG,e);
                }
                reportButtonEvent(3);
            }
        });
        //密码登录
        contentView.findViewById(R.id.pwd_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecVerify.finishOAuthPage();
                //密码登录
                try {
                    Class mPhoneLoginClass = Class.forName("com.hpplay.happycast.activitys.PhoneLoginActivity");
                    Bundle bundleVideo = new Bundle();
                    bundleVideo.putBoolean("isPwdLogin", true);
                    ActivityUtils.startActivity(activity,mPhoneLoginClass,bundleVideo,false);
                } catch (ClassNotFoundException e) {
                    LePlayLog.w(TAG,e);
                }
            }
        });
    }

    /**
     * Shows the SDK's AgreementPage for a URL using the MobSDK context, so no activity is needed.
     * The title goes in the "privacy" extra only when it is non-empty, and a null or empty URL
     * returns without showing anything.
     */
    private static void gotoAgreementPage(String privacyUrl,String privacyContent) {
        if (TextUtils.isEmpty(privacyUrl)) {
            return;
        }

        AgreementPage mAgreementPage = new AgreementPage();
        Intent intent = new Intent();
        intent.putExtra("extra_agreement_url", privacyUrl);
        if(!TextUtils.isEmpty(privacyContent)){
            intent.putExtra("privacy",privacyContent);
        }
        mAgreementPage.show(MobSDK.getContext(), intent);
    }

    /**
     * On API 21–22 the flags are fullscreen layout plus stable layout. On API 23+ a second
     * setSystemUiVisibility call replaces them with fullscreen layout plus a light status bar,
     * which drops LAYOUT_STABLE.
     */
    private void setImmTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            activity.getWindow().getDecorView().setSystemUiVisibility(options);
            // The translucent-status flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // set for setStatusBarColor to take effect.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        //去掉刘海
        vgContainer.setFitsSystemWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // On API 28+ the window may extend into a display cutout on the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 上报按钮事件
     */
    private void reportButtonEvent(int type){
        // Sends ext as a one-element JSON array; for example, type 3 gives
        // [{"login_page_type":1,"login_button_type":3}]. JSON errors are logged rather than
        // thrown.
        try {
            JSONArray buttonExt = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("login_page_type", 1);
            item.put("login_button_type", type);
            buttonExt.put(item);
            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("login_page"
                    ,"login_button"
                    ,"login_page"
                    ,"", buttonExt.toString(),"");
        } catch (Exception e) {
          LePlayLog.w(TAG,e);
        }
    }

}
