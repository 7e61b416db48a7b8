/*
 * Shows a cast landing page for one content item passed in the intent extra "data", and lets the
 * user either open the super connect page or start screen mirroring. initView binds the views and
 * the view model, setListener registers the player listener with SDKManager and the click
 * handlers, and initData reads the item, fills the page, reports a page view and requests the
 * remote button config. Mirroring first checks RECORD_AUDIO; the permission callback for request
 * code 5000 resumes the same startMirror path. When casting starts, the page opens the third-party
 * app and closes. onDestroy clears handler posts, dismisses the permission tip and unregisters the
 * player listener.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.activityevent.PageController;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.viewmodels.ScreenCastActivityViewModel;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.view.popupwindow.PermissionInfoWindow;
import com.hpplay.view.widget.RoundImageView;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.utils.WRVideoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenCastActivity extends BaseActivity {
    private static final String TAG = "ScreenCastActivity";
    /**
     * Content bean read from the intent in initData; most methods read it, so they rely on
     * initData having run first.
     */
    private NewHotPlayDataBean mData;
    private ImageView mSupperConnectIv, mirrorIv;
    /**
     * Main-looper handler used only to post the delayed dismissal of the permission tip; onDestroy
     * clears its callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the item's type is "3"; it hides the static super connect button and drops any
     * remote "super_connect" entry in requestDataRes.
     */
    private boolean isOfficeApp = false;
    /**
     * Created on the first tip and reused afterwards, so at most one tip window exists per
     * activity.
     */
    private PermissionInfoWindow permissionInfoWindow;
    private ScreenCastActivityViewModel screenCastActivityViewModel;
    /**
     * Holds the remotely configured buttons; a successful config response clears it and adds one
     * new sub-container.
     */
    private LinearLayout mButtonContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_cast;
    }

    @Override
    protected void initView() {
        // NewInstanceFactory builds the view model through its no-arg constructor; the provider
        // scopes it to this activity.
        screenCastActivityViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ScreenCastActivityViewModel.class);
        ARouterUtils.injectActivity(this);
        mSupperConnectIv = (ImageView) $(R.id.supper_connect_iv);
        mButtonContainer = (LinearLayout) $(R.id.button_container);
        mirrorIv = (ImageView) $(R.id.mirror_iv);
    }

    /**
     * Passes generateExtData(false, false), so the page-view payload carries no cast_button_type.
     */
    private void reportPageView() {
        DataReportHelper.INSTANCE.pageViewEvent("cast_page",
                DataReportBaseHelperExtKt.getCast_list_page_source_id(), null, generateExtData(false, false), null);
    }

    private void reportBtnClick(boolean isMirror) {
        DataReportHelper.INSTANCE.castButtonClickEvent("cast_page", generateExtData(true, isMirror));
    }

    /**
     * Builds a one-element JSON array string of report fields. For example, with isButtonClick
     * true and isMirror true, the object gets cast_page_type "9", card_type, cast_button_type 24,
     * config_content set to the id or to the title when the id is empty, config_app set to the app
     * id or to the app name, and config_id only when a card config id exists. Any exception,
     * including one from a null mData, is logged and the method returns "".
     */
    private String generateExtData(boolean isButtonClick, boolean isMirror) {
        try {
            JSONArray extdataArray = new JSONArray();
            JSONObject extdataObject = new JSONObject();
            extdataObject.put("cast_page_type", "9");
            extdataObject.put("card_type", DataReportBaseHelperExtKt.getCard_type_app());
            if (isButtonClick) {
                if (isMirror) {
                    extdataObject.put("cast_button_type", 24);
                } else {
                    extdataObject.put("cast_button_type", 91);
                }
            }
            String contentId = mData.getId();
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the title.
            extdataObject.put("config_content", TextUtils.isEmpty(contentId) ? mData.getTitle() : contentId);

            String appId = mData.getAppId();
            extdataObject.put("config_app", TextUtils.isEmpty(appId) ? mData.getAppName() : appId);

            if (!TextUtils.isEmpty(DataReportBaseHelperExtKt.getCard_config_id())) {
                extdataObject.put("config_id", DataReportBaseHelperExtKt.getCard_config_id());
            }
            extdataArray.put(extdataObject);
            return extdataArray.toString();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return "";
    }

    @Override
    protected void setListener() {
        // The listener registered here is removed in onDestroy, so cast start and error events
        // reach this page only while it is alive.
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
        $(R.id.supper_connect_iv).setOnClickListener(this);
        $(R.id.mirror_iv).setOnClickListener(this);
        $(R.id.back_ib).setOnClickListener(this);
    }

    /**
     * Each callback posts its work with runOnUiThread, so jumpThirdApp and finish run on the main
     * thread whatever thread the SDK uses.
     */
    private final LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jumpThirdApp();
                    finish();
                }
            });
        }

        @Override
        public void onError(CastBean bean, int what, int extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    };

    @Override
    protected void initData() {
        mData = getIntent().getParcelableExtra("data");

        // TextUtils.equals returns false for a null type, so a missing type keeps the super
        // connect button visible.
        if (TextUtils.equals("3", mData.getType())) {
            isOfficeApp = true;
            mSupperConnectIv.setVisibility(View.GONE);
            TextView desTv = findViewById(R.id.open_app_desc_tv);
            String text = "打开" + mData.getAppName() + "在电视端同步观看";
            desTv.setText(text);
        }
        // Sets the buy scene before the page-view report and before any early finish below.
        setBuyScene(mData.getBuySceneCode());
        reportPageView();
        // finish does not return from initData, so when a cast is already running the third-party
        // app still opens and the rest of the setup still runs.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            finish();
            jumpThirdApp();
        }
        // Asynchronous; its callback later replaces the static buttons or gives them default
        // backgrounds.
        requestDataRes();

        final ViewGroup viewGroup = findViewById(R.id.container);
        ImageView typeIv = findViewById(R.id.type_iv);
        ImageView objectAppIv = findViewById(R.id.object_app_iv);
        if (mData != null) {
            // Loading through the application context ties the request to the application rather
            // than to this activity; the background is set only once the drawable is ready.
            Glide.with(Utils.getContext()).asDrawable().load(mData.getMiddlePageBgImg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    viewGroup.setBackgroundDrawable(resource);
                }
            });
            boolean showDesc = mData.getShowDesc();
            // showDesc chooses between the cover, title and description block and a single app
            // background image in typeIv.
            if (showDesc) {
                ViewGroup viewGroup1 = findViewById(R.id.container_ll);
                viewGroup1.setVisibility(View.VISIBLE);

                ImageView imageView = findViewById(R.id.content_cover_iv);
                if (mData.getCoverImg() != null) {
                    Glide4Helper.getInstance().loadImageNormal(imageView, mData.getCoverImg());
                }
                TextView title = findViewById(R.id.content_title_tv);
                title.setText(mData.getTitle());

                TextView desc = findViewById(R.id.content_desc_tv);
                desc.setText(mData.getDescription());
            } else {
                typeIv.setVisibility(View.VISIBLE);
                if (mData.getAppBackgroundImg() != null) {
                    Glide4Helper.getInstance().loadImageNormal(typeIv, mData.getAppBackgroundImg());
                }
            }
            if (mData.getAppIcon() != null) {
                Glide4Helper.getInstance().loadImageNormal(objectAppIv, mData.getAppIcon());
            }
        }
    }

    /**
     * A non-empty code must be a decimal integer, because Integer.parseInt does the conversion.
     */
    private void setBuyScene(String buySceneCode) {
        LePlayLog.online(TAG, "buySceneCode:" + buySceneCode);
        // A null or empty code leaves the current buy scene unchanged.
        if (buySceneCode != null && !TextUtils.isEmpty(buySceneCode)) {
            PageController.INSTANCE.setCURRENT_BUY_SCENE_ACTIVE_AD(Integer.parseInt(buySceneCode));
        }
    }

    /**
     * Routes clicks on the three static views registered in setListener by their view id.
     */
    @Override
    public void widgetClick(View view) {
        int id = view.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.supper_connect_iv) {
            doSupperConnect();
        } else if (id == R.id.mirror_iv) {
            doMirror();
        }
    }

    /**
     * Reports with isMirror true, which produces cast_button_type 24 in the payload.
     */
    private void doMirror() {
        LePlayLog.online(TAG, "mirror_event: start mirror click," + TAG);
        start();
        reportBtnClick(true);
    }

    /**
     * Forwards the same bean under the key "data" to SupperConnectActivity, then reports with
     * isMirror false, which produces cast_button_type 91.
     */
    private void doSupperConnect() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mData);
        ActivityUtils.startActivity(ScreenCastActivity.this, SupperConnectActivity.class, bundle, false);
        reportBtnClick(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 5000 matches the request code used in requestRecordPermission; grantResults are not
        // read, so mirroring starts whatever the user chose.
        if (requestCode == 5000) {
            setVideoModel();
            screenCastActivityViewModel.getCommonCastModel().startMirror(ScreenCastActivity.this);
        }
    }

    /**
     * The video option is applied before startMirror here, in the same order as in the permission
     * callback.
     */
    private void start() {
        boolean permissionGranted = PermissionChecker.checkSelfPermission(ScreenCastActivity.this, Manifest.permission.RECORD_AUDIO);
        if (permissionGranted) {
            setVideoModel();
            screenCastActivityViewModel.getCommonCastModel().startMirror(ScreenCastActivity.this);
        } else {
            requestRecordPermission();
        }
    }

    /**
     * Returns without prompting below API 23 or when the permission is not in the denied state;
     * only a denied permission shows the tip and requests it.
     */
    private void requestRecordPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_DENIED) {
            return;
        }
        showPermissionTip();
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 5000);
    }

    /**
     * Skips showing when the existing window is already visible; it shows only while the activity
     * is alive, and then schedules a dismissal after 5000 ms.
     */
    private void showPermissionTip() {
        if (permissionInfoWindow == null) {
            permissionInfoWindow = new PermissionInfoWindow(this, Manifest.permission.RECORD_AUDIO);
        } else if (permissionInfoWindow.isShowing()) {
            return;
        }
        if (Utils.isLiving(this)) {
            permissionInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
            // 延迟5秒关闭
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (permissionInfoWindow.isShowing()) {
                        permissionInfoWindow.dismiss();
                    }
                }
            }, 5000);
        }
    }

    /**
     * Reports the app id through the view model, then hands the package name, scheme, app link and
     * website to openThirdApp2, which decides how to open the app; a null mData does nothing.
     */
    private void jumpThirdApp() {
        if (mData != null) {
            String packageName = mData.getAndroidPackage();
            String schemeUrl = mData.getAndroidScheme();
            String officialWebsiteAddress = mData.getOfficialWebsiteAddress();
            String androidAppLink = mData.getAndroidAppLink();
            LePlayLog.i(TAG, " packageName:" + packageName + " schemeUrl:" + schemeUrl + " officialWebsiteAddress:" + officialWebsiteAddress);
            screenCastActivityViewModel.reportThirdApp(mData.getAppId());
            WRVideoUtils.INSTANCE.openThirdApp2(this, packageName, schemeUrl, androidAppLink, officialWebsiteAddress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, including the tip dismissal, so no runnable
        // touches the window after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (permissionInfoWindow != null && permissionInfoWindow.isShowing()) {
            permissionInfoWindow.dismiss();
        }
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
    }

    /**
     * Reads two preference values with defaults 0 and 500, and calls setOption only when the
     * enable flag equals 1. For example, with enable 1 and no stored cache value, 500 is passed as
     * the third argument. Any exception is logged and otherwise ignored.
     */
    public void setVideoModel() {
        try {
            int enable = Preference.getInstance().get("key_video_model_enable", 0);
            int video_cache = Preference.getInstance().get("key_video_model_cache_value", 500);
            LePlayLog.online(TAG, "setVideoModel: enable:" + enable + " cache value:" + video_cache);
            if (enable == 1) {
                LelinkSourceSDK.getInstance().setOption(2097251, 4, video_cache);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, "setVideoModel:" + e);
        }
    }

    /**
     * Fetches the "super_page_button_config" resource. On a non-empty list it clears the container
     * and adds image buttons to a centered vertical sub-container. Items with an empty image or an
     * unrecognized code are skipped, and codes are compared ignoring case. A null or empty list,
     * or a failure, keeps the static buttons and gives them default backgrounds.
     */
    private void requestDataRes() {
        CommonDataSource.getInstance().getAppResource("super_page_button_config", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onSuccess(AppReSourceDataBean data) {
                if (data != null && data.data != null && data.data.size() != 0) {
                    mButtonContainer.removeAllViews();

                    LinearLayout subContainer = new LinearLayout(ScreenCastActivity.this);
                    subContainer.setOrientation(LinearLayout.VERTICAL);
                    subContainer.setGravity(Gravity.CENTER);
                    // One params object is shared by every added button, giving each a 16 dp top
                    // margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DesityUtils.dip2px(ScreenCastActivity.this, 16), 0, 0);
                    for (AppReSourceDataBean.Data item : data.data) {
                        if (!TextUtils.isEmpty(item.image)) {
                            if ("super_connect".equalsIgnoreCase(item.code) && !isOfficeApp) {
                                addRoundImageView(subContainer, params, item.image).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doSupperConnect();
                                    }
                                });
                            } else if ("mirror".equalsIgnoreCase(item.code)) {
                                addRoundImageView(subContainer, params, item.image).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doMirror();
                                    }
                                });
                            }
                        }
                    }
                    mButtonContainer.addView(subContainer);
                } else {
                    LePlayLog.online(TAG, "requestDataRes,getAppResource data is null");
                    setDefaultBtnBg();
                }
            }

            @Override
            public void onFail(String message) {
                setDefaultBtnBg();
                LePlayLog.online(TAG, "requestDataRes,getAppResource onFail:" + message);
            }
        });
    }

    /**
     * Creates an image button capped at 311 dp wide, at least 64 dp tall, with 8 dp corners, loads
     * the icon into it, appends it to the container and returns it so the caller can attach a
     * click handler.
     */
    private RoundImageView addRoundImageView(LinearLayout container, LinearLayout.LayoutParams params, String icon) {
        RoundImageView roundImageView = new RoundImageView(this);
        roundImageView.setMaxWidth(DesityUtils.dip2px(this, 311));
        roundImageView.setMinimumHeight(DesityUtils.dip2px(this, 64));
        roundImageView.setRectAdius(DesityUtils.dip2px(this, 8));
        Glide4Helper.getInstance().loadImageNormal(roundImageView, icon);
        roundImageView.setLayoutParams(params);
        container.addView(roundImageView);
        return roundImageView;
    }

    /**
     * Gives the static buttons their bundled drawables when no remote button config is used.
     */
    private void setDefaultBtnBg() {
        LePlayLog.i(TAG, "setDefaultBtnBg");
        mSupperConnectIv.setBackgroundResource(R.drawable.bg_supper_connect_btn);
        mirrorIv.setBackgroundResource(R.drawable.bg_mirror_btn);
    }
}
