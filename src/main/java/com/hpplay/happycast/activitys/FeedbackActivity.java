/*
 * Builds a feedback form: a row of scene radio buttons made from a string array and, for the
 * checked scene, a grid of question checkboxes, four per row, each tagged with a code. On submit,
 * the tags of the checked boxes are gathered by walking the question container, the form is
 * checked, and the tags, form text, and session and device fields go into a parameter map. LogUtil
 * uploads the map and reports back through a callback that closes the waiting dialog. Log writing
 * starts in initData and stops in onDestroy.
 */
package com.hpplay.happycast.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hpplay.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.util.LogUtil;
import com.hpplay.happycast.util.UploadLogCallback;
import com.hpplay.view.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = "FeedbackActivity";
    private TextView titleTv;
    private ImageButton backIb;
    private RadioGroup layoutChooseScene;
    private LinearLayout layoutChooseQuestions;
    private EditText descEt;
    private EditText contactEt;
    private Button btnSubmit;
    /**
     * Replaced in initView by a fixed-size list read from resources; each entry's index is the
     * same as its radio button's child index.
     */
    private List<String> screnes = new ArrayList<>();

    /**
     * One question list per scene, in the order of the scene radio buttons; buildQuestionLayout
     * picks a list by that index.
     */
    private List<List<String>> questions = new ArrayList<>();
    /**
     * Checkboxes per row; used both to count rows and to decide where each row ends.
     */
    private int itemSize = 4;

    @Override
    protected void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        backIb = (ImageButton) $(R.id.back_ib);
        layoutChooseScene = (RadioGroup) $(R.id.layout_choose_scene);
        layoutChooseQuestions = (LinearLayout) $(R.id.layout_choose_questions);
        descEt = (EditText) $(R.id.desc_et);
        contactEt = (EditText) $(R.id.contact_et);
        btnSubmit = (Button) $(R.id.btn_submit);

        titleTv.setText(getString(R.string.feedback));

        // 获取投屏场景数据
        screnes = Arrays.asList(getResources().getStringArray(R.array.FeedbackScene));
        // 获取问题列表
        questions.add(Arrays.asList(
                getResources().getStringArray(R.array.FeedbackCastVideoQuestions)));
        questions.add(Arrays.asList(
                getResources().getStringArray(R.array.FeedbackCastScreenQuestions)));

        // Runs last because checking the first button at once builds the question grid from
        // questions.
        buildScreneLayout();
    }

    private void buildScreneLayout() {
        LePlayLog.i(TAG, "buildScreneLayout...");

        for (int i = 0; i < screnes.size(); i++) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Only buttons after the first get a start margin, so the 8dp gap sits between buttons
            // and not before the first one.
            if (i > 0) {
                layoutParams.setMarginStart(toDP(8));
            }

            RadioButton rb = new RadioButton(this);
            rb.setText(screnes.get(i));
            rb.setButtonDrawable(null);
            rb.setPadding(toDP(19), toDP(10), toDP(19), toDP(10));
            rb.setBackgroundResource(R.drawable.bg_feedback_selector);
            rb.setTextColor(getResources().getColorStateList(R.color.color_text_feedback_selector));
            // The scene tag becomes the prefix of every question code built for that scene.
            if (i == 0) {
                rb.setTag("100");// 标注Tag，作为反馈请求的时候标注属性
            } else if (i == 1) {
                rb.setTag("200");// 标注Tag，作为反馈请求的时候标注属性
            }
            layoutChooseScene.addView(rb, layoutParams);
        }
        layoutChooseScene.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked child by scanning rather than by checkedId, because the
                // position i selects both the scene text and the question list.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        if (screnes.get(i).equals(rb.getText())) {
                            buildQuestionLayout(i, rb.getTag().toString());
                            break;
                        }
                    }
                }
            }
        });
        // 选择第1项
        RadioButton rb = (RadioButton) layoutChooseScene.getChildAt(0);
        // The listener is set before this call, so checking the first button fires it and the grid
        // is shown when the screen opens.
        rb.setChecked(true);
    }

    private void buildQuestionLayout(int index, String tag) {
        // Clearing first makes a scene switch replace the grid instead of adding to it.
        layoutChooseQuestions.removeAllViews();

        List<String> list = questions.get(index);
        // Rounds the row count up. With 10 questions: 10 % 4 = 2, so 10 / 4 + 1 = 3 rows. With 8
        // questions: 8 / 4 = 2 rows.
        int line = list.size() % itemSize == 0 ? list.size() / itemSize : (list.size() / itemSize + 1);

        // k holds the index of the first question not yet placed and carries it from one row to
        // the next.
        for (int i = 0, k = 0; i < line; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            // Height 0 with weight 1 makes all rows share the container's height equally.
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            ll.setGravity(Gravity.CENTER_VERTICAL);
            ll.setPadding(toDP(16), 0, toDP(16), 0);
            layoutChooseQuestions.addView(ll, layoutParams);

            // Fills from k until the row holds itemSize boxes. The last row stops when the list
            // ends. With 10 items the rows hold 0–3, 4–7 and 8–9.
            for (int j = k; j < list.size(); j++) {
                layoutParams = new LinearLayout.LayoutParams(0, toDP(40));
                layoutParams.weight = 1;
                // Rows hold exactly itemSize boxes, so j % itemSize == 0 marks the start of a row.
                // That box gets no left margin.
                if (j != 0 && j % itemSize != 0) {
                    layoutParams.setMargins(toDP(7), 0, 0, 0);
                }

                CheckBox cb = new CheckBox(this);
                cb.setText(list.get(j));
                cb.setButtonDrawable(null);
                cb.setGravity(Gravity.CENTER);
                cb.setPadding(0, toDP(5), 0, toDP(5));
                cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cb.setBackgroundResource(R.drawable.bg_feedback_selector);
                // The code is the scene tag joined to the 1-based position. Scene "100" with j = 2
                // gives "1003", and scene "200" with j = 9 gives "20010".
                cb.setTag(tag + (j + 1));// 需要问题的标注
                cb.setTextColor(getResources().getColorStateList(R.color.color_text_feedback_selector));
                ll.addView(cb, layoutParams);

                if (ll.getChildCount() == itemSize) {
                    k = j + 1;
                    break;
                }
            }
        }
    }

    /**
     * Converts dp to pixels using the display density and truncates the result. At density 2.0, 19
     * becomes 38.
     */
    private int toDP(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void setListener() {
        backIb.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fills the contact field from the stored "mobile" value, or leaves it empty when none is
        // stored.
        contactEt.setText(SpUtils.getString("mobile", ""));
        // Paired with stopWrite in onDestroy.
        LogUtil.getInstance().startWrite();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;

            case R.id.btn_submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Checking before the dialog appears means a rejected form never leaves a waiting dialog
        // on screen.
        if (!isCanSubmit()) {
            return;
        }
        DialogUtils.showWaitingDialog(this, R.string.please_await);// 显示等待Dialog

        Map<String, String> params = new HashMap<>();
        params.put("a", "2001");
        params.put("aid", ChannelUtil.APP_KEY);
        params.put("uid", AppSession.getInstance().uid);
        params.put("mac", AppSession.getInstance().mac);
        params.put("hid", AppSession.getInstance().hid);
        params.put("cid", DeviceUtil.getIMEI(this));
        params.put("j", android.os.Build.MODEL);
        params.put("f", android.os.Build.MANUFACTURER);
        params.put("osv", Build.VERSION.SDK_INT + "");
        params.put("appv", "5.2.08");
        params.put("sdkv", "4.02.01.009");
        // Time in whole seconds, not milliseconds.
        params.put("ls", System.currentTimeMillis() / 1000 + "");
        // The comma-joined codes of the checked questions, for example "1002,1005".
        params.put("et", depthTravelView(layoutChooseQuestions));
        SharedPreferences sharedPreferences
                = Utils.getContext().getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE);
        // Read from the "LanguageActivity" preferences; "def" is sent when no language is stored.
        String language = sharedPreferences.getString("language", "def");
        params.put("language", language);
        params.put("version", "1.1");

        // The pn and context fields are left out of the map when their text is empty.
        if (!TextUtils.isEmpty(contactEt.getText().toString())) {
            params.put("pn", contactEt.getText().toString());
        }

        if (!TextUtils.isEmpty(descEt.getText().toString())) {
            String context = descEt.getText().toString();
            try {
                // Sent URL-encoded as UTF-8. If encoding throws, the exception is logged and the
                // raw text is sent.
                context = URLEncoder.encode(context, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LePlayLog.w(TAG, e);
            }
            params.put("context", context);
        }

        params.put("euqid", AppSession.getInstance().tUid);

        UploadLogCallback uploadLogCallback = new UploadLogCallback() {
            @Override
            public void uploadStatus(int status, String msg) {
                // The dialog closes on every status. Only 200 shows success and closes the screen;
                // any other status shows msg and keeps the typed input.
                DialogUtils.dismissDialog();
                LePlayLog.i(TAG, "reportLog uploadLogCallback status: " + status + " msg: " + msg);
                if (status == 200) {
                    ToastUtils.toastMessage(FeedbackActivity.this,
                            getString(R.string.text_toast_feedback_submit_success), 2);
                    finish();
                } else {
                    ToastUtils.toastMessage(FeedbackActivity.this, msg, 4);
                }
            }
        };
        LogUtil.getInstance().uploadLogs(AppUrl.FEEDBACK_URL, params, uploadLogCallback);
    }

    private boolean isCanSubmit() {
        // An empty result means no question checkbox is checked.
        String result = depthTravelView(layoutChooseQuestions);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.toastMessage(this, getString(R.string.text_toast_no_choose_question),
                    4);
            return false;
        }
        // Counts chars, so 250 is accepted and 251 is rejected.
        if (descEt.getText().toString().length() > 250) {
            ToastUtils.toastMessage(this, MessageFormat.format(getResources()
                            .getString(R.string.text_toast_feedback_desc_too_more),
                    "250"), 4);
            return false;
        }
        return true;
    }

    /**
     * Depth-first walk using the deque as a stack. Children are pushed last to first, so they pop
     * in layout order and the codes come out row by row, left to right.
     */
    private String depthTravelView(View root) {
        StringBuffer sb = new StringBuffer();
        ArrayDeque<View> dq = new ArrayDeque<>();
        dq.addLast(root);
        while (!dq.isEmpty()) {
            // getLast followed by pollLast pops the top of the stack.
            View temp = dq.getLast();
            dq.pollLast();
            if (temp instanceof ViewGroup) {
                for (int i = ((ViewGroup) temp).getChildCount() - 1; i >= 0; i--) {
                    dq.addLast(((ViewGroup) temp).getChildAt(i));
                }
            } else if (temp instanceof CheckBox) {
                CheckBox cb = ((CheckBox) temp);
                if (cb.isChecked()) {
                    sb.append(cb.getTag()).append(",");
                }
            }
        }
        // Each code is followed by a comma, so cutting at the last comma drops the trailing one.
        // "1002,1005," becomes "1002,1005".
        if (!TextUtils.isEmpty(sb.toString())) {
            String content = sb.toString();
            content = content.substring(0, content.lastIndexOf(","));
            return content;
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any waiting dialog still shown if the screen is destroyed while an upload is
        // pending.
        DialogUtils.dismissDialog();
        LogUtil.getInstance().stopWrite();
    }
}
