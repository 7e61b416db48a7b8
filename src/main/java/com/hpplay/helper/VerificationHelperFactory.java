/*
 * Routes app login through one shared object. The constructor loads a LoginService implementation
 * by reflection, and most LoginService calls are forwarded to it. The object also keeps a pending
 * ILogin callback, a list of LoginListener objects and a third-party login helper. init must run
 * first: it stores the event callback, builds the helper and registers this object on the
 * LeboEvent bus so that onLoginFinalized receives events. A hold keeps the SDK authorization page
 * open behind a waiting dialog until a LoginFinalizedEvent arrives or a 50-second timer fires. The
 * flag, timer and dialog for the hold are shared, and timer and dialog work runs on the main
 * looper.
 */
package com.hpplay.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.ThirdLoginHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginService;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.EventCallback2;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AuthStateListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.VerifyCallback2;
import com.hpplay.common.AppUrl;
import com.hpplay.common.LanContextWrapper;
import com.hpplay.common.R;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.base.ResourceBean;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.UserInfoEntity;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.LoginFinalizedEvent;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoginService itself, so callers can use the factory wherever the delegated service is
 * expected.
 */
public class VerificationHelperFactory implements LoginService {

    private static final String TAG = "VerificationHelperFactory";

    /**
     * 50_000 ms is 50 seconds. This is the delay before the runnable from armHoldTimeout releases
     * a hold that got no LoginFinalizedEvent.
     */
    private static final long HOLD_TIMEOUT_MS = 50_000L;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static VerificationHelperFactory instance;
    /**
     * Chosen in the constructor and null if neither class could be created. Only
     * loginAuth(Activity), quickLogin and logout check it for null before use.
     */
    private LoginService verifactionHelper;
    /**
     * setLoginListener appends to this list, duplicates included. callbackLogin and logout notify
     * the listeners in insertion order.
     */
    private List<LoginListener> loginListeners;
    /**
     * One pending callback. setILogin replaces it, and removeILogin and logout clear it.
     */
    private ILogin iLogin;
    private ThirdLoginHelper thirdLoginHelper;
    private EventCallback2 onEventCallBack;
    /**
     * Only getCode's onSuccess changes this, and only when the server returns data. The initial 2
     * matches a server value of "1".
     */
    public int CODE_TYPE = 2;
    /**
     * Overwritten with the type passed to loginAuth(int, Context, VerifyCallback2).
     */
    public int THIRD_LOGIN_TYPE = 1;
    /**
     * True from holdAuthPageUntilLoginFinalized until the first of onLoginFinalized,
     * releaseAuthPageHold, the timeout, dismissLogin or beginAuthPageRequest clears it.
     */
    private volatile boolean authPageHeld = false;

    /**
     * Bound to the main looper; used for the hold timeout and for posts from runOnMain.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The armed timeout runnable, or null when none is armed. It is kept so that cancelHoldTimeout
     * removes exactly this runnable.
     */
    private Runnable holdTimeout;

    /**
     * Incremented by each setILogin. A caller can save iLoginGeneration() and compare it later to
     * see whether its ILogin has been replaced.
     */
    private int iLoginGeneration = 0;

    /**
     * Tries the first implementation class. The second class is tried only when the first throws
     * ClassNotFoundException. Any other failure, and any failure of the second class, leaves
     * verifactionHelper null with no log.
     */
    private VerificationHelperFactory() {
        loginListeners = new ArrayList<>();
        try {
            // newInstance needs an accessible no-argument constructor; the cast needs the class to
            // implement LoginService.
            verifactionHelper = (LoginService) Class.forName("com.hpplay.jpushsdkui.helper.JVerificationHelper").newInstance();
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                try {
                    verifactionHelper = (LoginService) Class.forName("com.bytedance.sdk.commonsdk.biz.proguard.login.MobVerificationHelper").newInstance();
                } catch (Exception e1) {

                }
            }
        }
    }

    public static VerificationHelperFactory getInstance() {
        if (instance == null) {
            instance = new VerificationHelperFactory();
        }
        return instance;
    }

    /**
     * 登录完成后回调
     */
    public interface ILogin {
        public void onLogin();
    }

    /**
     * The callback is stored and the counter bumped before isLogin, because isLogin may call
     * iLogin.onLogin synchronously when the user is already logged in.
     */
    public void setILogin(ILogin iLogin, Activity activity) {
        this.iLogin = iLogin;
        iLoginGeneration++;
        isLogin(activity);
    }

    /**
     * Opens the login flow from a home entry on the given page (or the current one): logged in,
     * iLogin runs at once; otherwise the login authorization starts and iLogin runs after it.
     */
    public void launchLogin(Context context, boolean pinCode, String loginType, String source, ILogin iLogin) {
        LePlayLog.i(TAG, "launchLogin pinCode=" + pinCode + " type=" + loginType + " source=" + source);
        // A non-Activity context falls back to the current activity. If there is none, nothing
        // happens and iLogin is not stored. pinCode, loginType and source are only logged.
        Activity activity = context instanceof Activity ? (Activity) context
                : ActivityLifecycle.getInstance().getCurrentActivity();
        if (activity != null) {
            setILogin(iLogin, activity);
        }
    }

    public int iLoginGeneration() {
        return iLoginGeneration;
    }

    /**
     * 判断是否已经登录完成，未登录时发起登录授权
     */
    public void isLogin(Activity activity) {
        // Only the stored "is_login" flag is checked. The token is not validated here;
        // checkUserIsLogin does that against the server.
        if (SpUtils.getBoolean("is_login", false)) {
            if (iLogin != null) {
                iLogin.onLogin();
            }
        } else {
            loginAuth(activity);
        }
    }

    public void removeILogin() {
        if (iLogin != null) {
            iLogin = null;
        }
    }

    public interface LoginListener {
        public void onLogin(UserInfoEntity userInfoEntity);
        public void onLogout();
    }

    public void setLoginListener(LoginListener LoginListener) {
        loginListeners.add(LoginListener);
    }

    /**
     * userInfoEntity may be null: checkUserIsLogin passes null on when the response cannot be
     * parsed.
     */
    public void callbackLogin(UserInfoEntity userInfoEntity) {
        for (LoginListener loginListener : loginListeners) {
            loginListener.onLogin(userInfoEntity);
        }
    }


    @Override
    public void preInit() {
        // Replaces any existing helper. It receives whatever onEventCallBack holds, which is null
        // unless init stored one first.
        thirdLoginHelper = new ThirdLoginHelperFactory(Utils.getContext(), onEventCallBack);
        // Resets the cached value to "1". Until getCode stores a server value, the onFail fallback
        // reads "1".
        SpUtils.putString("TYZYW_WD_DXYZM", "1");
    }

    @Override
    public void preLogin() {
        verifactionHelper.preLogin();
    }

    @Override
    public void init(Context context, EventCallback2 onEventCallBack) {
        // The callback is stored before preInit so the new third-party helper receives it.
        // Registering on the event bus comes last, after the delegate is initialized.
        this.onEventCallBack = onEventCallBack;
        Utils.setApplicationContext(context);
        LanContextWrapper.wrap(context);
        preInit();
        verifactionHelper.init(context, onEventCallBack);
        LeboEvent.getDefault().register(this);
    }

    @Override
    public void loginAuth(Activity activity) {
        // Both helpers get the same activity. get() returns it here because the parameter still
        // holds a strong reference, and it returns null only when activity is null.
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (thirdLoginHelper != null) {
            thirdLoginHelper.setContext(weakReference.get());
        }
        if (verifactionHelper != null) {
            verifactionHelper.loginAuth(weakReference.get());
        }
    }

    @Override
    public void loginAuth(int type, Context activity, VerifyCallback2 onVerifyCallBack) {
        THIRD_LOGIN_TYPE = type;
        // getThirdLoginHelper builds a helper on demand, so this call does not depend on preInit
        // having run.
        getThirdLoginHelper().setContext(activity);
        verifactionHelper.loginAuth(type, activity, onVerifyCallBack);
    }

    @Override
    public void quickLogin(Activity activity) {
        if (verifactionHelper != null) {
            verifactionHelper.quickLogin(activity);
        }
    }

    @Override
    public void goToBind(final int loginType) {
        verifactionHelper.goToBind(loginType);
    }

    @Override
    public void checkUserIsLogin(Context context) {
        // Does nothing, with no callback, when the network is down or the stored flag is false.
        if (NetWorkUtils.isAvailable(context) && SpUtils.getBoolean("is_login", false)) {
            String token = SpUtils.getString("token", "");
            // The stored token is appended to the user-info URL; an empty token gives the bare
            // URL.
            String url = AppUrl.GET_USER_INFO + token;
            LePlayLog.i(TAG, "request check user is login:" + AppUrl.GET_USER_INFO);
            AsyncHttpParameter httpParameter = new AsyncHttpParameter(url, "");
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cULogin", httpParameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter out) {
                    try {
                        LePlayLog.i(TAG, " check user  result: " + out.out.result);
                        // Only resultType 0 is handled. Any other result type is dropped with no
                        // callback or logout.
                        if (out.out.resultType == 0) {
                            UserInfoEntity userInfoEntity = Utils.parseResult(out, UserInfoEntity.class);
                            if (userInfoEntity != null) {
                                int code = userInfoEntity.code;
                                // Traced: 200 leads to callbackLogin. 201 swaps the message for
                                // login_invalid, clears "is_login" and the collections, shows a
                                // toast and logs out. Any other non-200 code shows the server
                                // message and logs out without clearing "is_login" here.
                                if (code != 200) {
                                    if (code == 201) {//token is invalid
                                        userInfoEntity.setMessage(context.getResources().getString(R.string.login_invalid));
                                        LePlayLog.i(TAG, "log out token invalid");
                                        SpUtils.putBoolean("is_login", false);
                                        DeviceCacheManager.getInstance().clearCollections();
                                        DeviceCacheManager.getInstance().getCollectDevices();
                                    }
                                    ToastUtils.toastMessage(context, userInfoEntity.getMessage(), 4);
                                    VerificationHelperFactory.this.logout(context, false);
                                    return;
                                }
                            }
                            VerificationHelperFactory.this.callbackLogin(userInfoEntity);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }
    }

    @Override
    public void logout(Context context, boolean isExit) {
        // When there is no delegate, the whole logout is skipped, including the listener
        // notifications.
        if (verifactionHelper != null) {
            verifactionHelper.logout(context, isExit);
            CustomerServiceHelper.logout();
            removeILogin();
            for (LoginListener loginListener : loginListeners) {
                loginListener.onLogout();
            }
        }


    }

    @Override
    public boolean checkVerifyEnable(Context context) {
        return verifactionHelper.checkVerifyEnable(context);
    }

    @Override
    public void dismissLogin() {
        // The hold flag is cleared and the timer cancelled before the page closes, so a pending
        // timeout cannot fire afterwards. The waiting dialog is not hidden here; the hold paths
        // hide it themselves.
        authPageHeld = false;
        cancelHoldTimeout();
        verifactionHelper.dismissLogin();
    }

    @Override
    public void clearResource() {
        verifactionHelper.clearResource();
    }

    @Override
    public void setThirdLoginHelper(ThirdLoginHelper thirdLoginHelper) {
        this.thirdLoginHelper = thirdLoginHelper;
        verifactionHelper.setThirdLoginHelper(thirdLoginHelper);
    }

    @Override
    public ThirdLoginHelper getThirdLoginHelper() {
        // Built on demand, after clearThirdLoginHelper or before preInit, with the callback stored
        // at that moment.
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new ThirdLoginHelperFactory(Utils.getContext(), onEventCallBack);
        }
        return thirdLoginHelper;
    }

    @Override
    public void getCode(final AuthStateListener onTypeCallBack) {
        AbstractDataSource.HttpCallBack<ResourceBean> httpCallBack = new AbstractDataSource.HttpCallBack<ResourceBean>() {

            @Override
            public void onFail(String error) {
                String localType = "1";
                LePlayLog.online(TAG, "get sms resourceId failed and use default");
                // On failure only the cached value counts. "1" gives onStateChanged(1), and anything
                // else gives onStateChanged(2).
                localType = SpUtils.getString("TYZYW_WD_DXYZM", "1");
                LePlayLog.online(TAG, "onFail onTypeCallBack" + localType);
                if ("1".equals(localType)) {
                    onTypeCallBack.onStateChanged(1);
                } else {
                    onTypeCallBack.onStateChanged(2);
                }
            }

            @Override
            public void onSuccess(ResourceBean entity) {
                LePlayLog.online(TAG, "data:" + entity.toString());
                // With an empty or null data list, the cached value is used and CODE_TYPE keeps
                // its current value.
                String localType = "1";
                localType = SpUtils.getString("TYZYW_WD_DXYZM", "1");
                List<ResourceBean.Data> news = entity.data;
                if (news != null && !news.isEmpty()) {
                    // The url field of the first item carries the type value; any other items are
                    // ignored.
                    localType = entity.data.get(0).url;
                    LePlayLog.online(TAG, "get sms resourceId is " + localType);
                    // CODE_TYPE is the inverse of the callback value. A server value of "1" sets
                    // CODE_TYPE to 2 and calls onStateChanged(1); any other value, such as "2",
                    // sets CODE_TYPE to 1 and calls onStateChanged(2).
                    CODE_TYPE = "1".equals(localType) ? 2 : 1;
                    SpUtils.putString("TYZYW_WD_DXYZM", localType);
                } else {
                    LePlayLog.online(TAG, "get sms resourceId is use default");
                }
                LePlayLog.online(TAG, "onSuccess onTypeCallBack" + localType);
                if ("1".equals(localType)) {
                    onTypeCallBack.onStateChanged(1);
                } else {
                    onTypeCallBack.onStateChanged(2);
                }
            }
        };
        // The resource is requested under the same key that the cached value is stored under.
        ResourceBitObtainHelper.getResInfo(httpCallBack, "TYZYW_WD_DXYZM");
    }

    public void clearThirdLoginHelper() {
        if (thirdLoginHelper != null) {
            thirdLoginHelper.clearThirdLoginHelper();
            // Cleared so that the next getThirdLoginHelper call builds a fresh helper.
            thirdLoginHelper = null;
        }
    }

    public void requestMobileDataPermission() {
        // Only when Utils.isOPPO() reports a match. Wi-Fi is disconnected and then reconnected
        // through the application context's WifiManager.
        if (Utils.isOPPO()) {
            WifiManager mWifiManager = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager != null) {
                mWifiManager.disconnect();
                mWifiManager.reconnect();
            }
        }
    }

    /**
     * 开始请求 SDK 授权页时调用：重置 hold 状态并显示 loading。
     */
    public void beginAuthPageRequest() {
        // Clears the flag but leaves the timer and heldDismissOnFail alone. An armed timeout then
        // finds the flag false and returns without acting.
        authPageHeld = false;
        showAuthPageLoading();
    }

    /**
     * hold 期间登录失败时是否关闭 SDK 授权页
     */
    private volatile boolean heldDismissOnFail = false;

    /**
     * The waiting dialog this class showed. It is read and written only inside runOnMain tasks.
     */
    private Dialog authPageLoading;

    private void runOnMain(Runnable r) {
        // Runs inline on the main thread; otherwise it posts. In that case the caller returns
        // before the dialog is shown or hidden.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * 在当前 Activity 上显示等待 loading。
     */
    public void showAuthPageLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity act = ActivityLifecycle.getInstance().getCurrentActivity();
                    if (act == null || act.isFinishing()) {
                        return;
                    }
                    // Skip if a waiting dialog is already showing
                    if (authPageLoading != null && authPageLoading.isShowing() || DialogUtils.isWaitingDialogShowing()) {
                        return;
                    }
                    final Dialog waitDialog = DialogUtils.showWaitingDialog(act, R.string.hint_wait_login);
                    // Recorded so that hideAuthPageLoading dismisses only this dialog.
                    authPageLoading = waitDialog;
                                LePlayLog.i(TAG, "showAuthPageLoading on " + act.getClass().getSimpleName());
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });

    }

    public void hideAuthPageLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (authPageLoading != null) {
                        // The dialog is dismissed only if it is still DialogUtils's current
                        // waiting dialog, so a waiting dialog shown elsewhere stays. The reference
                        // is cleared either way.
                        if (DialogUtils.isCurrentWaitingDialog(authPageLoading)) {
                            DialogUtils.dismissDialog();
                        }
                        authPageLoading = null;
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    authPageLoading = null;
                }
            }
        });
    }

    /**
     * hold SDK 授权页，直到收到 {@link LoginFinalizedEvent} 或超时后释放
     *
     * @param dismissOnFail true:登录失败也关闭 SDK 授权页
     *                      false:登录失败时保持 SDK 授权页继续用户重试，仅成功时自动关闭
     */
    public void holdAuthPageUntilLoginFinalized(boolean dismissOnFail) {
        // The flag is set before the loading dialog and the timer. Calling this again restarts the
        // 50-second wait, because armHoldTimeout cancels the earlier runnable.
        authPageHeld = true;
        heldDismissOnFail = dismissOnFail;
        LePlayLog.i(TAG, "hold SDK auth page until login finalized (dismissOnFail=" + dismissOnFail + ")");
        showAuthPageLoading();
        armHoldTimeout();
    }

    /**
     * hold，登录失败时保留 SDK 授权页
     */
    public void holdAuthPageUntilLoginFinalized() {
        holdAuthPageUntilLoginFinalized(false);
    }

    /**
     * 用户在 SDK 授权页关闭（取消/返回）时调用，释放 hold 并移除 loading
     */
    public void releaseAuthPageHold() {
        // Does nothing when no hold is active, for example after onLoginFinalized or the timeout
        // has already released it.
        if (!authPageHeld) {
            return;
        }
        LePlayLog.i(TAG, "releaseAuthPageHold: SDK auth page closed by user while held");
        authPageHeld = false;
        heldDismissOnFail = false;
        cancelHoldTimeout();
        hideAuthPageLoading();
    }

    private void armHoldTimeout() {
        cancelHoldTimeout();
        // The runnable clears its own reference, then checks the flag again, since a release path
        // may already have cleared it. When still held, it hides the dialog, shows a toast, and
        // closes the page only if dismissOnFail was requested.
        holdTimeout = new Runnable() {
            @Override
            public void run() {
                holdTimeout = null;
                if (!authPageHeld) {
                    return;
                }
                LePlayLog.w(TAG, "held SDK auth page: login finalize result not received in "
                        + HOLD_TIMEOUT_MS + "ms → release");
                authPageHeld = false;
                // Read before the reset, because the reset would otherwise hide the caller's
                // choice.
                boolean dismiss = heldDismissOnFail;
                heldDismissOnFail = false;
                hideAuthPageLoading();
                ToastUtils.toastMessage(Utils.getContext(), "登录超时，请重试", 4);
                if (dismiss) {
                    dismissLogin();
                }
            }
        };
        mainHandler.postDelayed(holdTimeout, HOLD_TIMEOUT_MS);
    }

    private void cancelHoldTimeout() {
        if (holdTimeout != null) {
            mainHandler.removeCallbacks(holdTimeout);
            holdTimeout = null;
        }
    }

    /**
     * 登录流程结束后由 {@link LoginFinalizedEvent} 通知；仅在 authPageHeld == true 时处理：
     * <ul>
     *   <li>登录成功 → 调用 {@link #dismissLogin()} 关闭 SDK 授权页面。</li>
     *   <li>登录失败（或 event 为空）→ 提示失败信息；dismissOnFail 为 true 时调用
     *       {@link #dismissLogin()} 关闭授权页，否则保留授权页供用户重试。</li>
     * </ul>
     */
    @LeboSubscribe
    public void onLoginFinalized(LoginFinalizedEvent event) {
        try {
            // Events that arrive while nothing is held are ignored, for example after the timeout
            // has released the page.
            if (!authPageHeld) {
                return;
            }
            cancelHoldTimeout();
            hideAuthPageLoading();
            authPageHeld = false;
            // Copied before both fields are reset; dismissLogin below clears the flag again and
            // finds no timer left to cancel.
            boolean dismissOnFail = heldDismissOnFail;
            heldDismissOnFail = false;

            // A null event is treated as a failure; a toast is shown only when the event carries a
            // non-empty message.
            if (event != null && event.ok) {
                LePlayLog.i(TAG, "onLoginFinalized ok → dismiss held SDK auth page");
                dismissLogin();
            } else {
                if (event != null && !TextUtils.isEmpty(event.message)) {
                    ToastUtils.toastMessage(Utils.getContext(), event.message, 4);
                }
                if (dismissOnFail) {
                    LePlayLog.i(TAG, "onLoginFinalized failed → dismiss SDK auth page (bind-login, retry there is a dead end)");
                    dismissLogin();
                } else {
                    LePlayLog.i(TAG, "onLoginFinalized failed → keep SDK auth page for retry");
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Reads the volatile flag, so callers on any thread see the latest hold state.
     */
    public boolean isAuthPageHeld() {
        return authPageHeld;
    }
}
