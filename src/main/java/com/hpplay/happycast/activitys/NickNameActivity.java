/*
 * Lets the user edit a nickname. initData fills the field with the name passed in the intent, and
 * the text watcher turns the ok label blue only when the text differs from that name and is not
 * empty. A tap on ok sends the new name to the server and swaps the label for a spinning loader. A
 * 10 s Timer posts to a main-thread Handler that restores the label and shows a network error
 * toast if no reply has set isRequest. A successful reply stores the trimmed name under nick_name,
 * posts UserInfoChangeEvent and closes the screen; onDestroy cancels the timer and drops queued
 * messages.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.LogMask;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.NickNameEntity;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.UserInfoChangeEvent;
import com.hpplay.happycast.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {
    private static final String TAG = "NickNameActivity";
    private ImageButton backIB = null;
    private TextView okTextView = null;
    private RelativeLayout clearLayout = null;
    private ImageView loadImage = null;
    private EditText nickNameEdit = null;
    /**
     * Name passed in the intent's "name" extra; the watcher and the ok tap compare the untrimmed
     * edited text against it.
     */
    private String userName = "";
    /**
     * False from the moment the timeout is armed until a server reply (failure, error message or
     * success) sets it true; the timeout handler toasts only while it is still false.
     */
    private boolean isRequest = false;
    /**
     * Replaced on each submit by dealNetTimeOut and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Built during activity construction with no looper given, so it is bound to the main thread's
     * looper and its messages run there, not on the Timer thread.
     */
    private Handler handler = new NickNameActivity.NickNameHandler(this);

    /**
     * Puts the screen back into its idle state: ok label shown, loader hidden and its rotation
     * stopped. The timeout handler and every reply branch except a null parse call it, so it can
     * run twice for one request.
     */
    private void setLoadViews() {
        try {
            if (okTextView != null) {
                okTextView.setVisibility(View.VISIBLE);
            }
            if (loadImage != null) {
                loadImage.setVisibility(View.INVISIBLE);
            }
            if (loadImage != null) {
                loadImage.clearAnimation();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Arms a one-shot 10 s timeout. Every call cancels the earlier Timer and starts a new one, so
     * only the latest submit leads to a later handler message, even after a reply.
     */
    private void dealNetTimeOut() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            // Drops a message 0 that the previous timer queued but that has not been handled yet,
            // so a stale timeout cannot fire right after a new submit.
            handler.removeMessages(0);
            timer = new Timer();
            // Reset here rather than in updateNickName, which widgetClick calls just before
            // setLoads.
            isRequest = false;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; sending through the handler moves the UI
                    // work onto the main thread.
                    handler.sendEmptyMessage(0);
                }
            }, 10 * 1000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Static, with a weak reference, so that a message waiting in the queue does not keep a
     * finished activity reachable; once the activity is collected the message does nothing.
     */
    private static class NickNameHandler extends Handler {
        private WeakReference<NickNameActivity> mWeakReference;

        public NickNameHandler(NickNameActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            NickNameActivity activity = mWeakReference.get();
            if (activity != null) {
                try {
                    // isRequest still false means no reply has arrived within the 10 s.
                    if (!activity.isRequest) {
                        ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.no_network_web_ex), 1);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                // Runs whether or not the toast was shown, so the loader is cleared when the
                // timeout fires even after a reply.
                activity.setLoadViews();
            }
        }
    }

    /**
     * Switches the ok label to the loading animation and arms the timeout; if a view is null the
     * exception is caught and no timeout is armed.
     */
    private void setLoads() {
        try {
            Animation nameLoad = AnimationUtils.loadAnimation(this, R.anim.loading);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            nameLoad.setInterpolator(linearInterpolator);
            okTextView.setVisibility(View.INVISIBLE);
            loadImage.setVisibility(View.VISIBLE);
            loadImage.startAnimation(nameLoad);
            dealNetTimeOut();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Sends the trimmed name to the edit-user URL. The URL path carries the token and the stored
     * user_name. The value saved to nick_name on success is the trimmed argument.
     */
    public void updateNickName(final String nickName) {
        JSONObject person = new JSONObject();
        try {
            // Body is a single name field holding the trimmed text; for example "  Tom " is sent
            // as {"name":"Tom"}.
            person.put("name", nickName.trim());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        try {
            String token = SpUtils.getString("token", "");
            final String jsonObject = person.toString();
            // This local shadows the userName field, so the URL carries the stored account name,
            // not the intent's name shown in the field.
            String userName = SpUtils.getString("user_name", "");
            String urlStr = AppUrl.EDIT_USER;
            // The token is masked for this log line only; the request URL built below uses it
            // unmasked.
            LePlayLog.i(TAG, "jsonObject url:" + urlStr + LogMask.token(token) + "/username/" + userName);
            LePlayLog.i(TAG, "jsonObject jsonParameter:" + jsonObject);
            final AsyncHttpParameter parameter = new AsyncHttpParameter(urlStr + token + "/username/" + userName, jsonObject);
            parameter.in.requestMethod = 1;
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback("setName", parameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter result) {
                    try {
                        LePlayLog.i(TAG, "jsonObject result:" + result.out.result);
                        // resultType 1 marks a failed request; the reply is not parsed in that
                        // case.
                        if (1 == result.out.resultType) {
                            try {
                                ToastUtils.toastMessage(NickNameActivity.this, getResources().getString(R.string.nickname_fail), 4);
                                isRequest = true;
                                setLoadViews();
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        } else {
                            NickNameEntity mNickNameEntity = Utils.parseResult(parameter, NickNameEntity.class);
                            // A reply that does not parse returns here without setting isRequest
                            // or restoring the views, so about 10 s after the submit the timeout
                            // shows the network error toast and clears the loader.
                            if (mNickNameEntity == null) {
                                return;
                            }
                            LePlayLog.i(TAG, "jsonObject mNickNameEntity");
                            if (mNickNameEntity.isSuccess()) {
                                LePlayLog.i(TAG, "jsonObject true");
                                try {
                                    ToastUtils.toastMessage(NickNameActivity.this, getResources().getString(R.string.nickname_success), 6);
                                    isRequest = true;
                                    setLoadViews();
                                    // Stored trimmed, matching what was sent; the event that
                                    // follows lets other screens reload the user info before this
                                    // one closes.
                                    SpUtils.putString("nick_name", nickName.trim());
                                    LeboEvent.getDefault().post(new UserInfoChangeEvent());
                                    finish();
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }

                            } else {
                                try {
                                    // The server's message is shown as is and the screen stays
                                    // open, so the user can try again.
                                    ToastUtils.toastMessage(NickNameActivity.this, mNickNameEntity.getMessage(), 4);
                                    isRequest = true;
                                    setLoadViews();
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }

                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this cancel the Timer would still send its message after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // A null token removes every pending message and callback of this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initData() {
        try {
            Intent intent = getIntent();
            // Untrimmed name from the caller. If the extra is missing this is null, and the length
            // call below throws into the catch, leaving the label color and the clear button
            // unset.
            userName = intent.getStringExtra("name");
            nickNameEdit.setText(userName);
            nickNameEdit.setSelection(userName.length());
            // Starts gray because the text still equals the original name, so nothing can be
            // submitted yet.
            okTextView.setTextColor(getResources().getColor(R.color.gray_DDDDDD));
            if (TextUtils.isEmpty(nickNameEdit.getText().toString())) {
                clearLayout.setVisibility(View.INVISIBLE);
            } else {
                clearLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        backIB = (ImageButton) $(R.id.back_ib);
        okTextView = (TextView) $(R.id.name_load_ok_tv);
        loadImage = (ImageView) $(R.id.name_load_iv);
        nickNameEdit = (EditText) $(R.id.nickName_et);
        clearLayout = (RelativeLayout) $(R.id.nickName_clear_rl);
    }

    @Override
    protected void setListener() {
        backIB.setOnClickListener(this);
        okTextView.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    LePlayLog.i(TAG, "onTextChanged 被执行---->s=" + s + "userName=" + userName);
                    // The clear button shows only while there is text to clear.
                    if (TextUtils.isEmpty(s)) {
                        clearLayout.setVisibility(View.INVISIBLE);
                    } else {
                        clearLayout.setVisibility(View.VISIBLE);
                    }
                    // Text that is exactly one space is wiped, so a lone space typed into an empty
                    // field does not stay; setText re-enters this watcher with empty text, which
                    // hides the clear button.
                    if (s.toString().contains(" ") && s.length() == 1) {
                        nickNameEdit.setText("");
                        nickNameEdit.setSelection(start);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Blue marks a name that can be submitted: not empty and different from the
                    // original. With original Tom, "Tomm" is blue while "Tom" or empty is gray;
                    // the comparison is untrimmed, so "Tom " also turns blue.
                    if (!userName.equals(s.toString()) && !TextUtils.isEmpty(s)) {
                        LePlayLog.i(TAG, "afterTextChanged diff");
                        okTextView.setTextColor(getResources().getColor(R.color.blue_39));
                    } else {
                        LePlayLog.i(TAG, "afterTextChanged same");
                        okTextView.setTextColor(getResources().getColor(R.color.gray_DDDDDD));
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.nickName_clear_rl:
                try {
                    if (nickNameEdit != null) {
                        // Setting empty text fires the watcher, which hides the clear button and
                        // grays the ok label.
                        nickNameEdit.setText("");
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                break;
            case R.id.name_load_ok_tv:
                try {
                    if (nickNameEdit != null) {
                        // Same test as the color rule in afterTextChanged, so taps on a gray label
                        // do nothing.
                        if (!nickNameEdit.getText().toString().equals(userName) && !TextUtils.isEmpty(nickNameEdit.getText().toString())) {
                            // The request starts before setLoads shows the loader, arms the
                            // timeout and resets isRequest.
                            updateNickName(nickNameEdit.getText().toString());
                            setLoads();
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                break;
        }
    }
}
