/*
 * Authorization page for the cache-based one-key login, driven by BasePage lifecycle callbacks.
 * onViewCreated notifies the page-event and page callbacks and marks the page open in VerifyState.
 * It also applies the page config for the current orientation and builds the OneKeyLoginLayout. It
 * then shows the masked number from a still-valid cached access code, or fetches a new code behind
 * a progress dialog. The layout calls customizeLogin, cancelLogin and doOtherLogin, which report
 * to resultCallback and may finish the page. onDestroy drops the callbacks, tells
 * CacheOAuthManager the page is gone and marks it closed.
 */
package com.mob.secverify.login.impl.cache;

import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.core.CallbackManager;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.VerifyState;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.OneKeyLoginListener;
import com.mob.secverify.login.impl.LoginImplDispatcher;
import com.mob.secverify.login.impl.ctcc.CtccAuthPageConfig;
import com.mob.secverify.ui.BasePage;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.secverify.ui.component.OneKeyLoginLayout;
import com.mob.secverify.util.EventTracker;
import com.mob.secverify.util.PageHelper;
import com.mob.secverify.util.PrefsHelper;
import com.mob.secverify.util.StatusHelper;
import com.mob.secverify.util.StrUtils;
import com.mob.tools.utils.ResHelper;

public class OneKeyLoginPage extends BasePage implements OneKeyLoginListener {
    private OneKeyLoginLayout loginLayout;
    /**
     * Access code shown on this page; getFakeNumber reads its number.
     */
    private AccessCode accessCode;
    /**
     * Masked number last shown, reapplied by initLayout whenever the view is rebuilt.
     */
    private String fakeNumber;
    private boolean finishOnLogin = true;
    private boolean finishOnOtherLogin = true;
    /**
     * Checkbox state saved before a view rebuild and restored afterwards.
     */
    private boolean checkboxChecked = false;
    /**
     * Page config for the current orientation; finishPage does nothing while it is null.
     */
    private CtccAuthPageConfig pageConfig;
    /**
     * Receives the login outcome; nulled in onDestroy so results arriving after the page closes
     * are dropped.
     */
    private InternalCallback<VerifyResult> resultCallback;
    private InternalCallback<AccessCode> accessCodeCallback;
    private ViewGroup rootView;
    private CacheOAuthManager.ActionNotifier actionNotifier;
    private OAuthPageEventCallback.PageEvents pageEventCallback;

    /**
     * The finish flags come from CacheOAuthManager at creation; the notifier lets it forget this
     * page on destroy.
     */
    public OneKeyLoginPage(boolean finishOnLogin, boolean finishOnOtherLogin,
                           InternalCallback<VerifyResult> callback, CacheOAuthManager.ActionNotifier actionNotifier) {
        this.finishOnLogin = finishOnLogin;
        this.finishOnOtherLogin = finishOnOtherLogin;
        this.resultCallback = callback;
        this.actionNotifier = actionNotifier;

    }

    @Override
    protected void getTitleStyle(TitleStyle titleStyle) {
    }

    @Override
    protected int getContentViewId() {
        return ResHelper.getLayoutRes(getContext(), "sec_verify_page_one_key_login");
    }

    @Override
    protected void onViewCreated() {
        //添加页面事件回调
        pageEventCallback = CallbackManager.getInstance().getPageEvents();
        if (pageEventCallback != null) {
            if (pageEventCallback.openHandler != null) {
                pageEventCallback.openHandler.handle();
            }
        }
        PageCallback pageCallback = CallbackManager.getInstance().getPageCallback();
        if (pageCallback != null) {
            // Reports the page opening to the page callback with code 6119140.
            pageCallback.pageCallback(6119140, StrUtils.getString("oauthpage_opened", "oauthpage opened"));
        }

        //页面创建成功，记录状态
        VerifyState.getInstance().setPageOpened(true);

        PageHelper.reset();

        StatusHelper.refresh();
        PageHelper.setupActivity(activity);
        if (activity != null) {
            Configuration configuration = activity.getResources().getConfiguration();// 获取设置的配置信息
            // The config is chosen by the current orientation, so a rebuild after rotation picks
            // up the matching one.
            pageConfig = PageHelper.getPageConfig(configuration.orientation);
            PageHelper.applyPageConfig(activity, pageConfig);
            PageHelper.setupWindow(activity);
            PageHelper.applyWindowConfig(activity, pageConfig);

            // Unless the config keeps it, the system bar background flag is cleared on Lollipop
            // and above, where that flag exists.
            if (pageConfig == null || !pageConfig.keepsSystemBarBackground()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
            // The first child of the content view acts as the background; its clicks reach
            // onViewClicked, which can close the page.
            rootView = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            if (rootView != null) {
                rootView.setOnClickListener(this);
            }
            initLayout();
        }

        // accessCode 仍有效时直接使用
        requestAccessCode();
    }

    /**
     * Replaces the activity content with a new layout and restores the last shown number, so a
     * rebuilt view keeps showing it.
     */
    private void initLayout() {
        loginLayout = new OneKeyLoginLayout(activity, this);
        activity.setContentView(loginLayout);
        if (!TextUtils.isEmpty(fakeNumber)) {
            loginLayout.setFakeNum(fakeNumber);
        }

        if (activity != null) {
            // Taken again because setContentView has just replaced the content child, so the
            // background click listener must be set on the new one.
            rootView = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            if (rootView != null) {
                rootView.setOnClickListener(this);
            }
        }
    }

    @Override
    protected boolean onLeftEvent() {
        // The title's left action cancels the login and consumes the event.
        cancelLogin();
        return true;
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        int id = v.getId();
        // Only a tap on the background itself closes the page, and only when the config enables
        // background-click close.
        if (rootView != null && id == rootView.getId()) {
            if (this.pageConfig != null && pageConfig.isBackgroundClickClose()) {
                cancelLogin();
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is handled on key-up, so each press cancels once; other keys go to BasePage.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                cancelLogin();
                return true;
            }
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginLayout != null && loginLayout.getLoginAdapter() != null) {
            loginLayout.getLoginAdapter().onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the callbacks first means an access-code fetch that finishes after closing no
        // longer reaches the caller.
        resultCallback = null;
        accessCodeCallback = null;
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s",
                "FkOneKeyLoginPage", "onDestroy", "OneKeyLoginPage onDestroy.");

        if (actionNotifier != null) {
            // Clears CacheOAuthManager's current page so the next login opens a new one.
            actionNotifier.onPageFinished();
        }
        if (loginLayout != null && loginLayout.getLoginAdapter() != null) {
            loginLayout.getLoginAdapter().onDestroy();
        }

        CommonProgressDialog.dismissProgressDialog();

        if (pageEventCallback != null) {
            if (pageEventCallback.closeHandler != null) {
                pageEventCallback.closeHandler.handle();
            }
        }
        VerifyState.getInstance().setPageClosed(true);
        VerifyState.getInstance().setPageOpened(false);
    }

    private void requestAccessCode() {
        AccessCode accessCode = VerifyState.getInstance().getAccessCode();
        // Same 30-second margin as the operator flow: a code expiring 60 000 ms from now is shown
        // at once, while one expiring in 20 000 ms is fetched again.
        if (accessCode != null && accessCode.getExpireAt() - 30 * 1000 > System.currentTimeMillis()) {
            this.accessCode = accessCode;
            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s",
                    "FkOneKeyLoginPage", "getAccessToken", "Use cached access token.");
            // 直接展示传进来的mask
            showFakeNumber(accessCode);
        } else {
            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s",
                    "FkOneKeyLoginPage", "getAccessToken", "Get access token from operator.");

            CommonProgressDialog.showProgressDialog(getContext());
            final EventTracker task = new EventTracker();
            task.start();
            // Kept in a field so onDestroy can drop it; on success the number is shown and the
            // code stored here and in VerifyState, and the tracker started above is submitted.
            accessCodeCallback = new InternalCallback<AccessCode>() {

                @Override
                public void onSuccess(AccessCode accessCode) {
                    CommonProgressDialog.dismissProgressDialog();
                    showFakeNumber(accessCode);

                    OneKeyLoginPage.this.accessCode = accessCode;
                    VerifyState.getInstance().setAccessCode(accessCode);
                    task.submit();
                }

                @Override
                public void onFailure(VerifyException t) {
                    // With no number to show, the error goes to the caller and the page closes;
                    // the tracker records the error.
                    CommonProgressDialog.dismissProgressDialog();

                    if (resultCallback != null) {
                        resultCallback.onFailure(t);
                    }
                    finishPage();
                    task.setError(t).submit();
                }
            };
            LoginImplDispatcher.getInstance().fetchAccessCode(accessCodeCallback);
        }
    }

    private void showFakeNumber(AccessCode accessCode) {
        // The shown number stays unchanged when the code is null or has no security phone;
        // loginLayout must already exist.
        if (accessCode != null && !TextUtils.isEmpty(accessCode.getSecurityPhone())) {
            this.fakeNumber = accessCode.getSecurityPhone();
            loginLayout.setFakeNum(fakeNumber);
        }
    }

    @Override
    public void customizeLogin() {
        // 添加一键登录事件回调
        if (pageEventCallback != null) {
            if (pageEventCallback.loginHandler != null) {
                pageEventCallback.loginHandler.handle();
            }
        }
        VerifyLog.getInstance().d("[SecVerify] ==>%s", "fk login done");

        // Success is reported only when PrefsHelper holds a token; the result combines the cache
        // key, that token and the operator.
        String token = PrefsHelper.getToken();
        // After a success the access code is cleared, so the number shown on the page is used then.
        AccessCode cachedCode = VerifyState.getInstance().getAccessCode();
        String number = cachedCode != null ? cachedCode.getSecurityPhone() : fakeNumber;
        if (resultCallback != null && !TextUtils.isEmpty(token)) {
            VerifyResult verifyResult = new VerifyResult(
                    CacheOAuthManager.getInstance().getCacheKey(),
                    token,
                    VerifyState.getInstance().getOperator());
            resultCallback.onSuccess(verifyResult);

            // token已经移交出去，不需要本地保留了
            CacheOAuthManager.getInstance().setCacheKey(null);
            VerifyState.getInstance().setAccessCode(null);
        }

        // 如果不允许授权页在登录成功后销毁，则重新拉取一次缓存
        if (finishOnLogin && !TextUtils.isEmpty(token)) {
            // With no token, or when finishOnLogin is false, the page stays open and asks for the
            // cache again for the number chosen above.
            finishPage();
        } else {
            VerifyLog.getInstance().d("[SecVerify] ==>%s",
                    "fk page still not finish,may be failed,so request cache once");
            requestCacheAccessCode(number);
        }

    }

    /**
     * The outcome is only logged here; requestCache itself stores a successful code and cache key
     * for the next customizeLogin, but the shown number is not refreshed.
     */
    private void requestCacheAccessCode(String number) {
        final CacheOAuthManager owner = CacheOAuthManager.getInstance();
        owner.requestCache(number, new InternalCallback<AccessCode>() {
            @Override
            public void onSuccess(AccessCode response) {
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "fk page request cache success");
            }

            @Override
            public void onFailure(VerifyException t) {
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "fk page request cache failed: " + t.getMessage());
            }
        });
    }

    @Override
    public void cancelLogin() {
        // Cancelling always reports code 6119998 and then finishes the page.
        if (resultCallback != null) {
            resultCallback.onFailure(new VerifyException(6119998, "User cancel grant"));
        }
        finishPage();
    }

    @Override
    public void doOtherLogin() {
        if (resultCallback != null) {
            // Reports code 6119999, but closes the page only when finishOnOtherLogin is set.
            resultCallback.onFailure(new VerifyException(6119999, "User request other login"));
        }

        if (finishOnOtherLogin) {
            finishPage();
        }
    }

    @Override
    public InternalCallback<VerifyResult> getCallback() {
        return resultCallback;
    }

    @Override
    public String getFakeNumber() {
        // Reads the accessCode field, not fakeNumber, and gives "" when no code has been set.
        if (accessCode != null) {
            return accessCode.getSecurityPhone();
        }
        return "";
    }

    public void recreateView() {
        if (loginLayout != null) {
            // Saves the checkbox state, rebuilds through BasePage.onCreate, puts the state back
            // into the new layout, then resumes it.
            checkboxChecked = loginLayout.getCheckboxState();
        }
        onCreate();
        if (loginLayout != null) {
            loginLayout.resetCheckboxState(checkboxChecked);
        }
        onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (loginLayout != null) {
            checkboxChecked = loginLayout.getCheckboxState();
        }

        // Both orientations take the same path; recreateView reads the checkbox state again
        // itself.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            // 竖屏
            recreateView();
            return;
        } else {
            // 横屏
            recreateView();
            return;
        }
    }

    public void finishPage() {
        // Nothing happens before the activity and page config exist.
        if (activity == null) {
            return;
        }

        if (pageConfig == null) {
            return;
        }

        // 设置退出整体授权页的动画
        if (pageConfig.hasCustomExitAnim()) {
            // 自定义退出动画
            activity.overridePendingTransition(pageConfig.getExitEnterAnim(), pageConfig.getExitExitAnim());
        } else if (pageConfig.isTranslateAnim()) {
            // 平移动画
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_translate_in"), ResHelper.getAnimRes(activity, "sec_verify_translate_out"));
        } else if (pageConfig.isRightTranslateAnim()) {
            // 从右往左滑出
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_translate_right_in"), ResHelper.getAnimRes(activity, "sec_verify_translate_left_out"));
        } else if (pageConfig.isBottomTranslateAnim()) {
            // 从下往上滑出
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_translate_bottom_in"), ResHelper.getAnimRes(activity, "sec_verify_translate_bottom_out"));
        } else if (pageConfig.isZoomAnim()) {
            // 放大消失效果
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_zoom_in"), ResHelper.getAnimRes(activity, "sec_verify_zoom_out"));
        } else if (pageConfig.isFadeAnim()) {
            // 渐显渐隐动画
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_fade_in"), ResHelper.getAnimRes(activity, "sec_verify_fade_out"));
        }
        activity.finish();
    }
}
