/*
 * Runs a two-step phone login: one button sends the trimmed phone number to passport/code, and the
 * other sends the phone and the SMS code to passport/login. Both requests share one subscription,
 * so starting either request cancels whichever one is still pending, and onDestroyView cancels the
 * last one. A login reply goes to onLoginAnswer. It builds a token and a profile from the JSON,
 * stores them in UserSession, and then tells the host activity if that activity implements
 * LoginListener.
 */
package com.jaltalor.platform.ui.fragment.login;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.util.LoginStats;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;

import org.json.JSONObject;

/**
 * Login with phone number and the SMS code that the content server texted ({@code passport/code}, then
 * {@code passport/login}). On success
 * the session holds the token and profile, and the hosting page is told.
 */
public class LoginFragment extends Fragment {
    private EditText phoneView;
    private EditText codeView;
    /**
     * Holds the most recent request of either kind, or null before the first tap; it is replaced
     * each time a request is started.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jaltalor_fragment_login, container, false);
        phoneView = (EditText) view.findViewById(R.id.et_login_phone);
        codeView = (EditText) view.findViewById(R.id.et_login_code);
        view.findViewById(R.id.btn_login_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before sendCode checks it, so a phone field holding only
                // spaces counts as empty.
                sendCode(phoneView.getText().toString().trim());
            }
        });
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(phoneView.getText().toString().trim(), codeView.getText().toString().trim());
            }
        });
        return view;
    }

    /**
     * Asks the content server to text a login code to the phone ({@code passport/code}).
     */
    private void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            LoginStats.showToast("请输入手机号");
            return;
        }
        // Uri.Builder percent-encodes the number into the query string, giving a relative URL such
        // as passport/code?mobile=123.
        String url = Uri.parse("passport/code").buildUpon().appendQueryParameter("mobile", phone).build().toString();
        // Cancelling here means that two quick taps leave only the newer request able to show a
        // toast.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = HttpManager.getInstance().get(url).subscribeOnMainUI(new Observer<String>() {
            @Override
            public void onNext(String body) {
                LoginStats.showToast("验证码已发送");
            }

            @Override
            public void onError(Throwable e) {
                LoginStats.showToast("验证码发送失败，请检查网络");
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void login(String phone, String code) {
        // Both fields must be non-empty after trimming; otherwise a single toast is shown and no
        // request is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            LoginStats.showToast("请输入手机号和验证码");
            return;
        }
        String url = Uri.parse("passport/login").buildUpon()
                .appendQueryParameter("mobile", phone).appendQueryParameter("code", code).build().toString();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // A pending code request is cancelled by the unsubscribe above, so its toast never appears
        // once a login has started.
        subscription = HttpManager.getInstance().get(url).subscribeOnMainUI(new Observer<String>() {
            @Override
            public void onNext(String body) {
                onLoginAnswer(body);
            }

            @Override
            public void onError(Throwable e) {
                LoginStats.showToast("登录失败，请检查网络");
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * This method is package-private and takes the raw body. A reply without access_token counts
     * as a failure and shows error_desc, or the default text when error_desc is absent. Malformed
     * JSON makes the JSONObject constructor throw, and that lands in the catch below.
     */
    void onLoginAnswer(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (!json.has("access_token")) {
                LoginStats.showToast(json.optString("error_desc", "登录失败"));
                return;
            }
            CacheValue token = new CacheValue();
            token.setAccessToken(json.getString("access_token"));
            // optLong and optString give 0 and "" for missing fields, so only access_token is
            // required.
            token.setExpiresIn(json.optLong("expires_in"));
            token.setScope(json.optString("scope"));
            token.setUid(json.optString("uid"));
            // The update time is the local clock at the moment of parsing, not a time sent by the
            // server.
            token.setUpdateTime(System.currentTimeMillis());
            JSONObject user = json.optJSONObject("user");
            UserProfile profile = new UserProfile();
            // With no "user" object the login still succeeds, and the profile keeps its default
            // fields.
            if (user != null) {
                profile.setId(user.optLong("id"));
                profile.setNickname(user.optString("nickname"));
                profile.setAvatarUrl(user.optString("avatar_url"));
                profile.setVerified(user.optBoolean("is_verified"));
                profile.setVip(user.optBoolean("is_vip"));
                profile.setVipExpiredAt(user.optLong("vip_expired_at"));
            }
            // The session is filled before the host is told, so the host's callback can already
            // read the logged-in state.
            UserSession.getInstance().login(token, profile);
            // A detached fragment has a null activity, which fails instanceof, so the callback is
            // skipped.
            if (getActivity() instanceof LoginListener) {
                ((LoginListener) getActivity()).callLoginSuccess(token, profile);
            }
        } catch (Exception e) {
            LoginStats.showToast("登录失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling when the view is destroyed stops a late reply from reaching a fragment whose
        // EditTexts are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
