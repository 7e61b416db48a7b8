/*
 * Shows a full-screen interstitial ad whose data lives in the shared InteractionMessageHandler
 * under the ad's beanHashCode. The static startActivity first downloads the ad image through
 * checkResource. On success it stores the ad, config and slot in the handler and launches this
 * activity with the key as an extra. On failure it reports a render error and a destroy under that
 * key. The activity reads the key, registers a close listener under it, and gives
 * PtgInteractionHelper a callback through which it can request a layout by orientation and reach
 * the inflated views. closureInterstitialAd closes the page from outside by key, and onDestroy
 * unregisters the listener and reports dismiss and destroy.
 */
package com.torvalia.ptgapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.adsdk.lib.helper.core.InteractionManager;
import com.torvalia.adsdk.lib.helper.interfaces.InteractionCallback;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.InterstitialConfig;
import com.torvalia.adsdk.lib.utils.img.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.ptgapi.R;
import com.torvalia.ptgapi.component.interaction.InteractionMessageHandler;
import com.torvalia.ptgapi.component.reward.PtgRoundRectImageView;
import com.torvalia.ptgapi.utils.PtgInteractionHelper;

/**
 * @功能描述:插屏广告Activity
 */
public class PtgInteractionActivity extends Activity {

    /**
     * These view fields stay null until setActivityContentView runs, so the callback getters
     * return null before a layout is set.
     */
    private ImageView ptgSdkAdLogoIv = null;
    private LinearLayout ptgRootAdvertLayout = null;
    private FrameLayout ptgAdvertLayout = null;
    private ImageView ptgAdvertIv = null;
    private ImageView ptgAdvertCloseIv = null;
    private LinearLayout ptgAdvertBarLayout = null;
    private PtgRoundRectImageView ptgAdvertLogoIv = null;
    private TextView ptgAdvertTitleTv = null;

    private PtgInteractionHelper interactionHelper = null;
    /**
     * Handler key for this ad; stays null if the launching intent has no such extra, and is then
     * passed on unchanged to the handler and helper.
     */
    private String advertHashCode;
    /**
     * Bridge handed to the helper in onCreate; it exposes layout selection, back handling and the
     * views of the current layout.
     */
    private InteractionCallback interactionCallback = new InteractionCallback() {

        @Override
        public void setContentView(int advertOrientation) {
            setActivityContentView(advertOrientation);
        }

        @Override
        public void backPressed() {
            // Goes through this activity's gated onBackPressed, so the helper's canBackPressed
            // check still applies.
            onBackPressed();
        }

        @Override
        public LinearLayout getRootAdvertLayout() {
            return ptgRootAdvertLayout;
        }

        @Override
        public FrameLayout getAdvertLayout() {
            return ptgAdvertLayout;
        }

        @Override
        public ImageView getAdvertIv() {
            return ptgAdvertIv;
        }

        @Override
        public ImageView getAdvertCloseIv() {
            return ptgAdvertCloseIv;
        }

        @Override
        public LinearLayout getAdvertBarLayout() {
            return ptgAdvertBarLayout;
        }

        @Override
        public PtgRoundRectImageView getAdvertLogoIv() {
            return ptgAdvertLogoIv;
        }

        @Override
        public TextView getAdvertTitleTv() {
            return ptgAdvertTitleTv;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // The transparent background is set before super.onCreate; padding is cleared and the size
        // forced to MATCH_PARENT below so the window fills the screen.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        super.onCreate(savedInstanceState);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);

        // 被系统重建时直接关闭
        if (savedInstanceState != null) {
            // A non-null saved state means the system recreated the activity; it finishes instead
            // of showing the ad again, and interactionHelper stays null, so onDestroy skips helper
            // cleanup.
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            advertHashCode = intent.getStringExtra(InteractionManager.ADVERT_HASH_CODE_KEY);
            // The close listener is registered only when an intent is present.
            registerCloseReceiver();
        }
        interactionHelper = new PtgInteractionHelper();
        // The helper is initialised last, after the key has been read, so it receives the same key
        // the close listener uses.
        interactionHelper.init(PtgInteractionActivity.this, advertHashCode, interactionCallback);
    }

    /**
     * 设置Layout
     */
    private void setActivityContentView(int advertOrientation) {
        // Only 0 selects the portrait layout; any other value, for example 1, selects the
        // landscape layout.
        if (advertOrientation == 0) {
            // On API 26 exactly, no fixed orientation is requested, but the layout is still chosen
            // by advertOrientation.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.ptg_activity_interaction_portrait);
        } else {
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setContentView(R.layout.ptg_activity_interaction_landscape);
        }

        // Lookups must follow setContentView; both layouts need to contain these ids, or the
        // fields become null.
        ptgRootAdvertLayout = findViewById(R.id.ptgRootAdvertLayout);

        ptgAdvertLayout = findViewById(R.id.ptgAdvertLayout);
        ptgAdvertIv = findViewById(R.id.ptgAdvertIv);
        ptgAdvertCloseIv = findViewById(R.id.ptgAdvertCloseIv);
        ptgAdvertBarLayout = findViewById(R.id.ptgAdvertBarLayout);
        ptgAdvertLogoIv = findViewById(R.id.ptgAdvertLogoIv);
        ptgAdvertTitleTv = findViewById(R.id.ptgAdvertTitleTv);

        // 广告SDK Logo
        ptgSdkAdLogoIv = findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(ptgSdkAdLogoIv);
    }

    /*
     * 返回键是否生效
     */
    @Override
    public void onBackPressed() {
        // Back is honoured only when the helper exists and allows it; with no helper, back does
        // nothing.
        if (interactionHelper != null && interactionHelper.canBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 注册关闭广播
     */
    private void registerCloseReceiver() {
        try {
            // The listener is keyed by advertHashCode; any exception during registration is
            // swallowed, which leaves the page without an outside close path.
            InteractionMessageHandler.getInstance().registerCloseListener(advertHashCode, new ICloseListener() {

                @Override
                public void onClose() {
                    try {
                        // The isFinishing check stops a second finish when a close arrives while
                        // the page is already closing.
                        if (!PtgInteractionActivity.this.isFinishing()) {
                            PtgInteractionActivity.this.finish();
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * 卸载关闭广播
     */
    private void unregisterCloseReceiver() {
        // Removes the listener under the same key; unlike registration, this call is not wrapped
        // in a try.
        InteractionMessageHandler.getInstance().unregisterCloseListener(advertHashCode);
    }

    /*
     * 触摸事件消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch that no view consumed as handled.
        return true;
    }

    /**
     * 关闭插屏广告
     *
     * @param advert 广告
     */
    public static void closureInterstitialAd(Ad advert) {
        if (advert == null) {
            return;
        }

        try {
            // Signals a close under the ad's beanHashCode, the key this activity registered its
            // close listener with; errors are ignored.
            InteractionMessageHandler.getInstance().onCloseAdvert(advert.beanHashCode());
        } catch (Exception ignored) {

        }
    }

    /**
     * 打开广告页面
     *
     * @param activity           Activity
     * @param interactionConfig  插屏配置
     * @param advert             广告对象
     * @param adSlot             广告位置对象
     */
    public static void startActivity(final Activity activity, final InterstitialConfig interactionConfig,
                                     final Ad advert, final AdSlot adSlot) {

        // The activity is launched only after the ad image has downloaded.
        checkResource(activity, advert, new ICheckListener() {

            @Override
            public void onSuccess() {
                // If the activity or slot is null, this returns without any success or error
                // report.
                if (activity == null || advert == null || adSlot == null) {
                    return;
                }

                // The data is stored before the launch so that the helper can look it up by the
                // key passed in the intent.
                InteractionMessageHandler.getInstance().setAdvertData(advert.beanHashCode(), interactionConfig, advert,
                        adSlot);

                Intent intent = new Intent(activity, PtgInteractionActivity.class);
                // NEW_TASK lets the start succeed from the passed activity regardless of its task
                // state.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(InteractionManager.ADVERT_HASH_CODE_KEY, advert.beanHashCode());
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (advert == null) {
                    return;
                }
                // On failure the error is reported first, and then the entry for the key is
                // destroyed.
                InteractionMessageHandler.getInstance().onRenderError(advert.beanHashCode(),
                        errCode, errMsg);

                InteractionMessageHandler.getInstance().onDestroy(advert.beanHashCode());
            }
        });
    }

    /**
     * 验证资源
     *
     * @param activity      Activity
     * @param advert        广告对象
     * @param checkListener 回调
     */
    private static void checkResource(final Activity activity, final Ad advert, final ICheckListener checkListener) {

        // 判断参数
        if (advert == null) {
            // Every failure path uses code 50007 and differs only in its message.
            if (checkListener != null) {
                checkListener.onFailure(50007, "资源对象为空!");
            }
            return;
        }
        if (TextUtils.isEmpty(advert.getSrc())) {
            if (checkListener != null) {
                checkListener.onFailure(50007, "资源数据为空!");
            }
            return;
        }

        // 预先下载图片资源
        DownloadImageTask imageTask = new DownloadImageTask(activity, new DownloadImageTask.Callback() {

            @Override
            public void onLoad(Bitmap bitmap) {
                if (bitmap != null) {
                    if (checkListener != null) {
                        checkListener.onSuccess();
                    }
                } else {
                    if (checkListener != null) {
                        checkListener.onFailure(50007, "资源下载异常!");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (checkListener != null) {
                    checkListener.onFailure(50007, "资源下载异常!");
                }
            }
        });
        // Only the single src URL is downloaded.
        imageTask.start(new String[]{advert.getSrc()});
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after super.onDestroy, and the listener is removed before dismiss and
        // destroy are reported.
        super.onDestroy();
        unregisterCloseReceiver();
        destroyActivity();
    }

    /**
     * 资源验证接口
     */
    interface ICheckListener {

        /**
         * 资源齐备
         */
        void onSuccess();

        /**
         * 资源异常
         */
        void onFailure(int errCode, String errMsg);
    }

    /**
     * 关闭接口
     */
    public interface ICloseListener {

        /**
         * 关闭Activity页面
         */
        void onClose();
    }

    /**
     * 销毁Activity
     */
    private void destroyActivity() {
        // Dismiss is reported before destroy on every destruction, including the early finish
        // after recreation, where the key is null.
        InteractionMessageHandler.getInstance().onAdDismiss(advertHashCode);
        InteractionMessageHandler.getInstance().onDestroy(advertHashCode);
        if (interactionHelper != null) {
            interactionHelper.onDestroy();
        }
    }
}
