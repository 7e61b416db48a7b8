/*
 * Runs the settings screen. On load it starts a silent version check and fills in the current
 * cache size. Rows for choosing the cloud desk and raitype are shown only when their preference
 * flags are set, and they are labelled from stored codes. widgetClick sends each row's click to
 * its screen, popup or dialog. checkVersion serves two callers, and its request code decides the
 * result: either a "New" badge on the upgrade row or an update dialog. The cacheSize field is
 * shared by loadCacheSize and the clear-cache dialog, which reloads it after clearing.
 */
package com.hpplay.happycast.activitys;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.AlertDialogBuilder;
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.CheckVersionDialog;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.annotations.NotNull;
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.CacheUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.CheckVersionEntity;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.helper.AgreementUrlHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.waterrabbit.control.DiscussTools;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.view.popupwindow.ChooseCloudDeskPopupWindow;
import com.hpplay.waterrabbit.view.popupwindow.ChooseCloudRaitypePopupWindow;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";
    /**
     * The request code passed to checkVersion picks what its callback does: 10 only updates the
     * upgrade row's right text, and 11 may open the update dialog.
     */
    private static final int REQUEST_CHECK_VERSION = 10;
    private static final int REQUEST_UPGRADE = 11;
    /**
     * Holds the last size text from CacheUtils. It is shown in the row and in the clear-cache
     * message, and stays empty until loadCacheSize first succeeds.
     */
    private String cacheSize = "";

    private MultipleItemView clearCacheItem;
    private MultipleItemView mirrorSettingItem;
    private MultipleItemView voiceSettingItem;
    private MultipleItemView upgradeItem;
    private MultipleItemView systemCheckItem;
    private MultipleItemView personalInfoItem;
    private MultipleItemView thirdInfoItem;
    private MultipleItemView chooseCloudDeskItem;
    private MultipleItemView chooseCloudRaitypeItem;
    private MultipleItemView youngSettingItem;
    private ImageButton backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // This check is silent. With no network, checkVersion returns before any request, so the
        // row gets no badge.
        checkVersion(REQUEST_CHECK_VERSION);
        loadCacheSize();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(SettingActivity.this, getResources().getColor(R.color.gray_F2F3F5), true);
        EventReporter.getInstance().report("settings_home", "设置主页", "page_view", "view", null);
        TextView titleTv = (TextView) $(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.setting_title));
        backButton = (ImageButton) $(R.id.back_ib);
        clearCacheItem = (MultipleItemView) $(R.id.mv_clear_cache);
        mirrorSettingItem = (MultipleItemView) $(R.id.mv_mirror_setting);
        voiceSettingItem = (MultipleItemView) $(R.id.mv_voice_setting);
        upgradeItem = (MultipleItemView) $(R.id.mv_upgrade);
        systemCheckItem = (MultipleItemView) $(R.id.mv_system_check);
        personalInfoItem = (MultipleItemView) $(R.id.mv_personal_info);
        thirdInfoItem = (MultipleItemView) $(R.id.mv_third_info);
        chooseCloudDeskItem = (MultipleItemView) $(R.id.mv_choose_cloud_desk);
        // The row is made visible only when the flag is true. Otherwise its visibility is left as
        // the layout sets it.
        if (SpUtils.getBoolean("show_choose_desk", false)) {
            chooseCloudDeskItem.setVisibility(View.VISIBLE);
            // A missing value defaults to "99", which shows the auto label. A value other than
            // "2", "3" or "99" matches no case and leaves the right text unchanged.
            String vt = SpUtils.getString("router", "99");
            switch (vt) {
                case "2":
                    chooseCloudDeskItem.setRightText(getString(R.string.cloud_desk_two));
                    break;
                case "3":
                    chooseCloudDeskItem.setRightText(getString(R.string.cloud_desk_one));
                    break;
                case "99":
                    chooseCloudDeskItem.setRightText(getString(R.string.cloud_desk_auto));
                    break;
            }
        }
        chooseCloudRaitypeItem = (MultipleItemView) $(R.id.mv_choose_cloud_raitype);
        if (SpUtils.getBoolean("show_choose_raitype", false)) {
            chooseCloudRaitypeItem.setVisibility(View.VISIBLE);
            // Same pattern as the desk row: the default "99" gives the auto label, and any code
            // other than "1", "2" or "99" sets no text.
            String vt = SpUtils.getString("raitype", "99");
            switch (vt) {
                case "1":
                    chooseCloudRaitypeItem.setRightText(getString(R.string.cloud_raitype_one));
                    break;
                case "2":
                    chooseCloudRaitypeItem.setRightText(getString(R.string.cloud_raitype_two));
                    break;
                case "99":
                    chooseCloudRaitypeItem.setRightText(getString(R.string.cloud_raitype_auto));
                    break;
            }
        }
        youngSettingItem = (MultipleItemView) $(R.id.mv_young_setting);
        DataReportHelper.INSTANCE.pageViewEvent("space_set", null, null, null, null);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        personalInfoItem.setOnClickListener(this);
        thirdInfoItem.setOnClickListener(this);
        thirdInfoItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        upgradeItem.setOnClickListener(this);
        mirrorSettingItem.setOnClickListener(this);
        voiceSettingItem.setOnClickListener(this);
        systemCheckItem.setOnClickListener(this);
        chooseCloudDeskItem.setOnClickListener(this);
        chooseCloudRaitypeItem.setOnClickListener(this);
        youngSettingItem.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.mv_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.mv_mirror_setting:
                ActivityUtils.startActivity(SettingActivity.this, MirrorSettingActivity.class, false);
                break;
            case R.id.back_ib:
                finish();
                break;
            case R.id.mv_system_check:
                ActivityUtils.startActivity(SettingActivity.this, CastCheckActivity.class, false);
                break;
            case R.id.mv_voice_setting:
                ActivityUtils.startActivity(SettingActivity.this, VoiceSettingsActivity.class, false);
                break;
            case R.id.mv_upgrade:
                // checkVersion returns silently when offline, so this check is what gives a tap on
                // the upgrade row visible feedback.
                if (!NetWorkUtils.isAvailable(SettingActivity.this)) {
                    ToastUtils.toastMessage(SettingActivity.this,
                            Utils.getContext().getString(R.string.no_network_web_ex), 4);
                    return;
                }
                checkVersion(REQUEST_UPGRADE);
                break;
            case R.id.mv_personal_info:
                // The route reads the page title and address from the "h5title" and "h5url" keys.
                // The third-info case below uses the same keys.
                Bundle bundle = new Bundle();
                bundle.putString("h5title", getString(R.string.personal_info));
                bundle.putString("h5url", AgreementUrlHelper.Companion.getInstance().getPersonalInfoListUrl());
                ARouterUtils.navigation("/app/HelpH5Activity", bundle);
                break;
            case R.id.mv_third_info:
                Bundle bundle2 = new Bundle();
                bundle2.putString("h5title", getString(R.string.third_info));
                bundle2.putString("h5url", AgreementUrlHelper.Companion.getInstance().getThirdInfoListUrl());
                ARouterUtils.navigation("/app/HelpH5Activity", bundle2);
                break;
            case R.id.mv_choose_cloud_desk:
                // Whatever string the popup passes back is shown as the row's right text as it is.
                DiscussTools.Companion.getINSTANCE().showCloudDeskWindow(this, new ChooseCloudDeskPopupWindow.CloudDeskPopupWindowCallback() {
                    @Override
                    public void onCallback(@NotNull String type) {
                        chooseCloudDeskItem.setRightText(type);
                    }
                });
                break;
            case R.id.mv_choose_cloud_raitype:
                DiscussTools.Companion.getINSTANCE().showCloudTRaiTypeWindow(this, new ChooseCloudRaitypePopupWindow.CloudRaitypePopupWindowCallback() {
                    @Override
                    public void onCallback(@NotNull String type) {
                        chooseCloudRaitypeItem.setRightText(type);
                    }
                });
                break;
            case R.id.mv_young_setting:
                // The young-mode screen opens only for a logged-in user. Otherwise the login flow
                // is started instead.
                boolean isLogin = SpUtils.getBoolean("is_login", false);
                if (isLogin) {
                    ActivityUtils.startActivity(SettingActivity.this, YoungModelActivity.class, false);
                } else {
                    VerificationHelperFactory.getInstance().loginAuth(this);
                }
                break;
        }
    }

    /**
     * Sends the app and device parameters to the version URL. The response is handled differently
     * for each request code, and the caller never gets a return value. With no network it does
     * nothing.
     */
    private void checkVersion(final int requestCode) {
        if (!NetWorkUtils.isAvailable(this)) {
            return;
        }
        final Map<String, String> maps = new HashMap<>();
        maps.put("uid", AppSession.getInstance().uid);
        maps.put("appid", ChannelUtil.APP_KEY);
        // The same constant, 600050, is used as the local version in the comparisons below, so the
        // two must be changed together.
        maps.put("api_version", "600050");
        maps.put("version", "2.1");
        maps.put("model", Build.MODEL);
        maps.put("tid", "1");
        String url = AppUrl.CHECK_VERSION_URL;
        final AsyncHttpParameter parameter = new AsyncHttpParameter(url,
                Utils.getMapParams(maps));
        parameter.in.requestMethod = 0;
        LePlayLog.i(TAG, "APP url" + url);
        LePlayLog.i(TAG, "maps" + maps.toString());
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cVersion", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                try {
                    LePlayLog.i(TAG, "onRequestResult result: " + result.out.result);
                    // The silent path does not check resultType. An unparseable or failed reply
                    // yields null or throws, and both end without touching the row.
                    if (REQUEST_CHECK_VERSION == requestCode) {
                        final CheckVersionEntity entity = GsonUtil.fromJson(result.out.result, CheckVersionEntity.class);
                        if (entity == null) {
                            return;
                        }
                        // 请求成功
                        if (200 == entity.status && entity.getData() != null) {
                            // An aversion of 600050 or lower clears the badge. For example, 600051
                            // sets "New" in red.
                            if (600050L >= entity.getData().aversion) {
                                upgradeItem.getTvRight().setText("");
                            } else {
                                upgradeItem.getTvRight().setText("New");
                                upgradeItem.getTvRight().setTextColor(getResources().getColor(R.color.red_30));
                            }
                        }
                    } else if (REQUEST_UPGRADE == requestCode) {
                        // Unlike the silent path, the upgrade path ignores any reply whose
                        // resultType is 1.
                        if (1 != result.out.resultType) {
                            // 成功
                            final CheckVersionEntity entity = GsonUtil.fromJson(result.out.result, CheckVersionEntity.class);
                            if (entity == null) {
                                return;
                            }
                            // 请求成功
                            if (200 == entity.status && entity.getData() != null
                                    && 600050L < entity.getData().aversion) {
                                showUpdateDialog();
                            }
                        }
                    }

                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    private void loadCacheSize() {
        try {
            // If computing the size throws, the field keeps its previous value and the row text is
            // not changed.
            cacheSize = CacheUtils.getTotalCacheSize(this);
            clearCacheItem.getTvRight().setText(cacheSize);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    private void showUpdateDialog() {
        try {
            // Any failure while building or showing the dialog is caught and logged, so the
            // settings screen itself is unaffected.
            CheckVersionDialog ab = new CheckVersionDialog(SettingActivity.this).build();
            ab.setMessage("").setPositiveButton(getResources()
                            .getString(R.string.update),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton(getResources()
                                    .getString(R.string.hint_later),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).showDialog();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    private void showClearCacheDialog() {
        try {
            AlertDialogBuilder ab = new AlertDialogBuilder(SettingActivity.this).build();
            // The message embeds cacheSize as last loaded, for example "<cache_num> 12.5MB
            // <cache>", so it can be stale if the cache grew since then.
            ab.setMessage(getResources().getString(R.string.cache_num) + " " + cacheSize + " "
                            + getResources().getString(R.string.cache))
                    .setPositiveButton(getResources()
                                    .getString(R.string.confirm_use),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        //清理缓存
                                        CacheUtils.clearAllCache(SettingActivity.this);
                                    } catch (Exception e) {
                                        LePlayLog.w(TAG, e);
                                    }
                                    // Reloading updates both the cacheSize field and the row text
                                    // before the dialog closes.
                                    loadCacheSize();
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(getResources()
                                    .getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            }).show();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
