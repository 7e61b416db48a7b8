/*
 * Shows the user-centre screen: a header with the signed-in user's nickname, avatar and membership
 * state, plus rows that open settings, help, device and membership pages or clear the cache.
 * initView binds the widgets and sizes the row icons. setListener registers the activity with
 * LeboEvent and as the click listener, and initData fills the header and starts a version check;
 * onDestroy unregisters from LeboEvent. The header reads its state from SpUtils: showUserInfo
 * either shows logged-out text or calls getUserInfo, which paints from stored values, fetches the
 * profile with the saved token, stores its fields and repaints on the main thread.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.activities.MineDongleActivity;
import com.hpplay.entity.UserInfoEntity;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.CheckVersionEntity;
import com.hpplay.happycast.util.CacheUtils;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.happycast.view.widget.CheckVersionDialog;
import com.hpplay.happycast.view.widget.DefineAlertDialog;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.helper.VerificationHelperFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity {
    private static final String TAG = "UserCenterActivity";
    private TextView login_content_tv = null;
    private TextView login_id_tv = null;
    private LinearLayout yt_login_rl = null;
    private TextView mLoginName = null;
    private ImageView back_ib = null;
    /**
     * Last computed cache size text; setCache fills it and shows it on the clear row, and
     * showDialog reuses it in its message, so it stays "" until setCache succeeds.
     */
    String cacheSize = "";
    private ImageView mUserIv;
    /**
     * Values for checkVersion's type argument: AUTO only updates the upgrade row's badge, HAND
     * opens the update dialog on a 200 status.
     */
    private static final int AUTO = 10;
    private static final int HAND = 11;
    private MultipleItemView mv_about, mv_mirroing, mv_upgrade, mv_add_device,
            mv_device_manager, mv_order, mv_clear, mv_help;
    private LinearLayout llyt_login;
    private ConstraintLayout cl_not_vip;
    private RelativeLayout rl_vip;
    private TextView tv_ad, mAwaitTv, tv_cast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        login_content_tv = $(R.id.login_content_tv);
        llyt_login = $(R.id.llyt_login);
        login_id_tv = $(R.id.login_id_tv);
        cl_not_vip = $(R.id.cl_not_vip);
        rl_vip = $(R.id.rl_vip);
        yt_login_rl = $(R.id.yt_login_rl);
        mv_add_device = $(R.id.mv_add_device);
        mv_device_manager = $(R.id.mv_device_manager);
        mLoginName = $(R.id.login_tv);
        mUserIv = $(R.id.iv_user);
        mv_order = $(R.id.mv_order);
        mv_help = $(R.id.mv_help);
        mv_mirroing = $(R.id.mv_mirroing);
        mv_clear = $(R.id.mv_clear);
        mv_upgrade = $(R.id.mv_upgrade);
        mv_about = $(R.id.mv_about);
        tv_ad = $(R.id.tv_ad);
        mAwaitTv = $(R.id.tv_await);
        tv_cast = $(R.id.tv_tvcast);
        // The header title label is shown whatever the login state; showUserInfo sets it visible
        // again on the logged-out path.
        mLoginName.setText(getResources().getString(R.string.user_title));
        mLoginName.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_member_ad);
        Drawable dt = getResources().getDrawable(R.drawable.icon_member_tv);
        Drawable dt1 = getResources().getDrawable(R.drawable.icon_await);
        // Width and height are 36dp converted to pixels, e.g. 72px at a density of 2.
        int w = DesityUtils.dip2px(this, 36);
        int h = DesityUtils.dip2px(this, 36);
        // setCompoundDrawables draws with the drawable's current bounds, so each icon must get
        // bounds before it is attached or it would not appear at the intended size.
        drawable.setBounds(0, 0, w, h);
        dt1.setBounds(0, 0, w, h);
        dt.setBounds(0, 0, w, h);
        tv_ad.setCompoundDrawables(drawable, null, null, null);
        mAwaitTv.setCompoundDrawables(dt1, null, null, null);
        tv_cast.setCompoundDrawables(dt, null, null, null);
        // Fills the clear-cache row at startup so it shows the size before any tap.
        setCache();
    }

    private void setCache() {
        try {
            // Any exception from measuring the cache is logged and leaves both cacheSize and the
            // row text as they were.
            cacheSize = CacheUtils.getTotalCacheSize(this);
            mv_clear.getTvRight().setText(cacheSize);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void setListener() {
        // Registration lets LeboEvent deliver GetUserInfoEvent to the @LeboSubscribe method
        // getUserInfo; onDestroy undoes it.
        LeboEvent.getDefault().register(this);
        back_ib.setOnClickListener(this);
        llyt_login.setOnClickListener(this);
        yt_login_rl.setOnClickListener(this);
        mv_order.setOnClickListener(this);
        mv_add_device.setOnClickListener(this);
        mv_help.setOnClickListener(this);
        mv_mirroing.setOnClickListener(this);
        mv_clear.setOnClickListener(this);
        mv_upgrade.setOnClickListener(this);
        cl_not_vip.setOnClickListener(this);
        mv_about.setOnClickListener(this);
        rl_vip.setOnClickListener(this);
        mv_device_manager.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The login state decides the header; the login_no text set just below runs after it and
        // only while logged out, so a nickname shown stays.
        showUserInfo();
        // Runs with AUTO, so opening the screen only sets or clears the "New" badge and never pops
        // up the update dialog.
        checkVersion(AUTO);
        try {
            if (!SpUtils.getBoolean("is_login", false)) {
                login_content_tv.setText(getResources().getString(R.string.login_no));
            }
            // Inside the same try as the login text, so an exception from the text update skips
            // this call as well.
            SourceDataReport.initDataReport(this);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void checkVersion(final int type) {
        // Offline, no request is made, so the badge keeps whatever text it had and no dialog
        // shows.
        if (!NetWorkUtils.isAvailable(this)) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", AppSession.getInstance().uid);
        maps.put("mac", AppSession.getInstance().mac);
        maps.put("appid", ChannelUtil.APP_KEY);
        // The same number is compared with the server's aversion below; the two must change
        // together or the badge logic breaks.
        maps.put("api_version", "550208");
        maps.put("version", "2.0");
        maps.put("model", Build.MODEL);
        maps.put("tid", "1");
        // The map is turned into the request's parameter string by Utils.getMapParams.
        AsyncHttpParameter parameter = new AsyncHttpParameter(AppUrl.CHECK_VERSION_URL, Utils.getMapParams(maps));
        parameter.in.requestMethod = 0;
        LePlayLog.i(TAG, "APP url" + AppUrl.CHECK_VERSION_URL);
        LePlayLog.i(TAG, "maps" + maps.toString());
        AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter requestParam) {
                try {
                    LePlayLog.i(TAG, "onRequestResult result: " + requestParam.out.result);
                    // The listener captures type, so one request path serves both the badge update
                    // and the dialog.
                    if (AUTO == type) {
                        // A parse failure or a null result throws inside the try and is only
                        // logged, leaving the badge unchanged.
                        CheckVersionEntity mData = GsonUtil.fromJson(requestParam.out.result, CheckVersionEntity.class);
                        if (200 == mData.status && mData.getData() != null) {
                            // Worked cases: aversion 550208 or lower clears the badge; aversion
                            // 550209 or higher shows "New" in red.
                            if (550208 >= mData.getData().aversion) {
                                mv_upgrade.getTvRight().setText("");
                            } else {
                                mv_upgrade.getTvRight().setText("New");
                                mv_upgrade.getTvRight().setTextColor(getResources().getColor(R.color.red_30));
                            }
                        }
                    } else if (HAND == type) {
                        // resultType 1 means the request failed
                        if (1 != requestParam.out.resultType) {
                            // Only the status is checked here; the dialog opened below is given an
                            // empty message, not data from this response.
                            CheckVersionEntity updateBean = GsonUtil.fromJson(requestParam.out.result, CheckVersionEntity.class);
                            if (updateBean != null) {
                                if (200 == updateBean.status) {
                                    showCheckVersionDialog();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });

    }

    private void showCheckVersionDialog() {
        // The update dialog appears only after storage write permission is granted; onReject is
        // empty, so a refusal shows nothing and gives no feedback.
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        try {
                            new CheckVersionDialog(UserCenterActivity.this).builder().setMessage("")
                                    .setPositiveButton(getResources().getString(R.string.update),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The update button only reports event "140" from
                                                    // this screen.
                                                    SourceDataReport.getInstance().disPlayEventReport("140");
                                                }
                                            }).setNegativeButton(getResources().getString(R.string.hint_later),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }

                    @Override
                    public void onReject() {
                    }
                });
    }

    private void goPage() {
        // Logged out, it reports event "51" and starts the login flow; logged in, it opens the
        // profile page.
        if (!SpUtils.getBoolean("is_login", false)) {
            SourceDataReport.getInstance().disPlayEventReport("51");
            VerificationHelperFactory.getInstance().loginAuth(this);
        } else {
            ActivityUtils.startActivity(this, UserInfoActivity.class, false);
        }
    }

    private void showUserInfo() {
        // The flag "is_login" chooses between the logged-out header and a profile refresh driven
        // by the stored token.
        if (!SpUtils.getBoolean("is_login", false)) {
            login_content_tv.setText(getResources().getString(R.string.login_no));
            login_id_tv.setText(R.string.login_id_hint);
            // Clears the VIP icon that setUserInfoView may have put on this text.
            login_id_tv.setCompoundDrawables(null, null, null, null);
            mLoginName.setVisibility(View.VISIBLE);
            mUserIv.setImageResource(R.mipmap.headsculpture);
        } else {
            // An empty stored token still repaints from stored values, because getUserInfo returns
            // after its first repaint.
            getUserInfo(new GetUserInfoEvent(SpUtils.getString("token", "")));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true so the key is consumed rather than handled by
        // the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @LeboSubscribe
    public void getUserInfo(GetUserInfoEvent event) {
        // Paints from values already in SpUtils first, so the header shows cached data even when
        // the token is empty or the network is down.
        setUserInfoView();
        LePlayLog.i(TAG, "当前登录token:" + !TextUtils.isEmpty(event.token));
        if (TextUtils.isEmpty(event.token)) {
            return;
        }
        if (!NetWorkUtils.isAvailable(this)) {
            return;
        }
        // The token is appended straight onto the profile URL, and the second argument passes no
        // parameters.
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.GET_USER_INFO + event.token, "");
        AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                try {
                    LePlayLog.i(TAG, "loggin getUserInfo onRequestResult result: " + parameter.out.result);
                    // resultType 1 means the request failed
                    if (1 != parameter.out.resultType) {
                        // Parses the result from the request object captured by the enclosing
                        // method, not from the callback argument.
                        UserInfoEntity baseEntity = Utils.parseResult(asyncHttpParameter, UserInfoEntity.class);
                        if (baseEntity != null && baseEntity.isSuccess()) {
                            // Each profile field is saved to SpUtils before repainting, since
                            // setUserInfoView reads only from SpUtils.
                            SpUtils.putString("head_image", baseEntity.getData().getIcon());
                            SpUtils.putString("user_name", baseEntity.getData().getUsername());
                            SpUtils.putString("mobile", baseEntity.getData().getMobile());
                            SpUtils.putString("user_id", baseEntity.getData().getUuid());
                            SpUtils.putString("nick_name", baseEntity.data.name);
                            SpUtils.putInt("is_vip", baseEntity.data.isvip);
                            SpUtils.putInt("is_bind_qq", baseEntity.data.hasQq);
                            SpUtils.putInt("is_bind_wx", baseEntity.data.hasWx);
                            SpUtils.putString("expire_time", baseEntity.data.expireTime);
                            // "is_set_pw" is true exactly when the response carries a non-null
                            // password field.
                            SpUtils.putBoolean("is_set_pw", !(baseEntity.data.password == null));
                            // Passes the user's uuid to SDKManager so it holds the same id as the
                            // stored "user_id".
                            SDKManager.getInstance().setUserId(baseEntity.getData().getUuid());
                            // runOnUiThread posts the repaint to the main thread, where views must
                            // be changed, whichever thread this callback runs on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setUserInfoView();
                                }
                            });

                        }
                    } else {
                        Toast.makeText(UserCenterActivity.this, getResources().getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    private void setUserInfoView() {
        // A missing nickname shows as empty text, which overwrites the login_no text initData may
        // have set.
        login_content_tv.setText(SpUtils.getString("nick_name", ""));
        mv_order.setVisibility(View.VISIBLE);
        try {
            // The round avatar is loaded from the stored "head_image" value, with the default head
            // picture as its placeholder drawable.
            Glide4Helper.getInstance().loadRoundImage(0, ContextCompat.getDrawable(this, R.mipmap.headsculpture), mUserIv, SpUtils.getString("head_image", ""));

            // Only a stored value of 1 counts as VIP; the default 0 or any other value shows the
            // non-member block.
            if (SpUtils.getInt("is_vip", 0) == 1) {
                cl_not_vip.setVisibility(View.GONE);
                rl_vip.setVisibility(View.VISIBLE);
                // Keeps the text before the first space of the expiry string, e.g. "A B" becomes
                // "A"; a value with no space stays whole, and an empty one gives "".
                StringBuffer buffer = new StringBuffer(getResources().getString(R.string.member_expretime)).append(SpUtils.getString("expire_time", "").split(" ")[0]);
                login_id_tv.setText(buffer.toString());
                Drawable drawable = getResources().getDrawable(R.drawable.icon_vip);
                // Bounds come from the icon's own minimum size, since setCompoundDrawables needs
                // them set.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                login_id_tv.setCompoundDrawables(drawable, null, null, null);
            } else {
                cl_not_vip.setVisibility(View.VISIBLE);
                rl_vip.setVisibility(View.GONE);
                login_id_tv.setText(getResources().getString(R.string.not_member));
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper gets this activity as its context before the result is passed on.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
        // The result is forwarded to the QQ login listener only when one exists; otherwise it is
        // ignored here.
        if (VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener() != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further GetUserInfoEvent reaches this finished
        // screen.
        LeboEvent.getDefault().unRegister(this);
    }

    private void showDialog() {
        try {
            // The message combines the cacheSize last measured by setCache, so it shows the size
            // from the last refresh.
            new DefineAlertDialog(this).builder().setMessage(getResources().getString(R.string.cache_num) + " " + cacheSize + " " + getResources().getString(R.string.cache)).setPositiveButton(getResources().getString(R.string.confirm_use), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // A failure while clearing is logged and does not stop the steps below.
                        CacheUtils.clearAllCache(UserCenterActivity.this);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    // Measures again after clearing, so the row shows the real remaining size even
                    // when the clear failed partway.
                    setCache();
                    dialog.dismiss();
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View view) {
        Bundle bundle;
        String url;
        switch (view.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.llyt_login:
                goPage();
                break;
            case R.id.mv_order:
                SourceDataReport.getInstance().disPlayEventReport("11");
                bundle = new Bundle();
                // The three member-centre links differ only in androidtype: 3 for the order row, 2
                // for the non-member block, 1 for the VIP block; the saved token is sent both as
                // token and as session.
                url = AppUrl.H5_MEMBER_CENTER + "?appid=" + ChannelUtil.APP_KEY +
                        "&token=" + SpUtils.getString("token", "") + "&uid=" + AppSession.getInstance().uid +
                        "&session=" + SpUtils.getString("token", "") + "&hid=" + AppSession.getInstance().hid +
                        "&androidtype=3";
                LePlayLog.i(TAG, "order url=" + AppUrl.H5_MEMBER_CENTER);
                bundle.putString("h5url", url);
                bundle.putString("h5title", getResources().getString(R.string.my_order));
                ActivityUtils.startActivity(this, MemberActivity.class, bundle, false);
                break;
            case R.id.mv_add_device:
                SourceDataReport.getInstance().disPlayEventReport("12");
                ActivityUtils.startActivity(this, MineDongleActivity.class, false);
                break;
            case R.id.mv_help:
                SourceDataReport.getInstance().disPlayEventReport("52");
                Intent intent = new Intent(this, HelpCenterActivity.class);
                intent.putExtra("WEBVIEW_CONTENT_TYPE_HELP", 1);
                startActivity(intent);
                break;
            case R.id.mv_mirroing:
                SourceDataReport.getInstance().disPlayEventReport("13");
                ActivityUtils.startActivity(this, MirrorSettingActivity.class, false);
                break;
            case R.id.mv_clear:
                // Opens the confirm dialog; nothing is cleared until its positive button is
                // pressed.
                showDialog();
                break;
            case R.id.mv_upgrade:
                SourceDataReport.getInstance().disPlayEventReport("14");
                // The upgrade row reports event "14" before checking the network, and shows the
                // dialog without checking the version again.
                if (!NetWorkUtils.isAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.no_network_web_ex), Toast.LENGTH_SHORT).show();
                    return;
                }
                showCheckVersionDialog();
                break;
            case R.id.mv_about:
                ActivityUtils.startActivity(this, AboutUsActivity.class, false);
                break;
            case R.id.cl_not_vip:
                // The non-member block sends a logged-out user to login and reports event "51", as
                // goPage does.
                if (!SpUtils.getBoolean("is_login", false)) {
                    SourceDataReport.getInstance().disPlayEventReport("51");
                    VerificationHelperFactory.getInstance().loginAuth(this);
                    return;
                }
                bundle = new Bundle();
                url = AppUrl.H5_MEMBER_CENTER + "?appid=" + ChannelUtil.APP_KEY +
                        "&token=" + SpUtils.getString("token", "") + "&uid=" + AppSession.getInstance().uid +
                        "&session=" + SpUtils.getString("token", "") + "&hid=" + AppSession.getInstance().hid +
                        "&androidtype=2";
                LePlayLog.i(TAG, "member center url=" + AppUrl.H5_MEMBER_CENTER);
                bundle.putString("h5url", url);
                bundle.putString("h5title", getResources().getString(R.string.member_center));
                ActivityUtils.startActivity(this, MemberActivity.class, bundle, false);
                break;
            case R.id.rl_vip:
                // Unlike the non-member block, this login path reports no event before starting
                // login.
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(this);
                    return;
                }
                bundle = new Bundle();
                url = AppUrl.H5_MEMBER_CENTER + "?appid=" + ChannelUtil.APP_KEY +
                        "&token=" + SpUtils.getString("token", "") + "&uid=" + AppSession.getInstance().uid +
                        "&session=" + SpUtils.getString("token", "") + "&hid=" + AppSession.getInstance().hid +
                        "&androidtype=1";
                LePlayLog.i(TAG, "member center url=" + AppUrl.H5_MEMBER_CENTER);
                bundle.putString("h5url", url);
                bundle.putString("h5title", getResources().getString(R.string.member_center));
                ActivityUtils.startActivity(this, MemberActivity.class, bundle, false);
                break;
            case R.id.mv_device_manager:
                ActivityUtils.startActivity(this, DeviceManagerActivity.class, false);
                break;
        }
    }
}
