/*
 * Builds a feedback form whose options come from a remote JSON config, and uploads the chosen
 * option keys with device and account details. The config is requested when the view is
 * constructed, and the callback fills the mirror and desk option lists. In the mirror scene the
 * flat mirror list is shown as check boxes. In the desk scene there is one radio button per desk
 * entry, and checking one renders that entry's child options as check boxes. Every check box adds
 * to or removes from the shared selectedItems list, which joinSelectedKeys turns into the uploaded
 * value. Callers set the scene type and call updateOptions after the config has arrived, since
 * both lists are empty until then; submit asks for storage permission before uploading.
 */
package com.hpplay.happycast.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.EditTextTouchListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.LogUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.view.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackView extends LinearLayout {
    private static final String TAG = "FeedBackView";
    /**
     * Filled only by the config callback, with one leaf option per entry of the mirror array;
     * items are appended and never cleared.
     */
    private final List<FeedBackItem> mirrorItems = new ArrayList();
    /**
     * One entry per desk scene, also filled by the config callback; each entry's children are the
     * check-box options for that scene.
     */
    private final List<FeedBackItem> deskItems = new ArrayList();
    /**
     * Selections are kept across scene switches. Entries are matched by key, so options sharing a
     * key across scenes count as one selection, and re-rendered check boxes use isSelected.
     */
    public final List<FeedBackItem> selectedItems = new ArrayList();
    private RadioGroup sceneGroup;
    private LinearLayout questionsLayout;
    /**
     * Compared only with TYPE_MIRROR in updateOptions, so any other value takes the desk path.
     */
    private int sceneType = 0;
    private LinearLayout questionsContainer;
    private Button submitButton;
    private TextView questionTitle;
    public EditText descEditText;
    private LinearLayout scenesContainer;
    /**
     * Set as soon as the upload is handed to LogUtil, not when the server answers, so it is true
     * even if that upload then reports a failure.
     */
    public boolean submitted = false;
    /**
     * Sent unchanged as the score parameter on upload; nothing in this class writes it.
     */
    public int score = 0;

    // Lays the options out as check boxes, three per row.
    private void renderQuestions(List<FeedBackItem> options) {
        // Returning before removeAllViews leaves any earlier rows in questionsLayout, hidden along
        // with the container.
        if (options.isEmpty()) {
            questionsContainer.setVisibility(View.GONE);
            return;
        }
        questionsContainer.setVisibility(View.VISIBLE);
        questionsLayout.removeAllViews();

        // Ceiling of size / 3: 7 options give 2 + 1 = 3 rows, and 6 options give exactly 2.
        int lines = options.size() % 3 == 0 ? options.size() / 3 : (options.size() / 3 + 1);
        int index = 0;
        for (int i = 0; i < lines; i++) {
            LinearLayout questionsLine = new LinearLayout(getContext());
            questionsLine.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            questionsLine.setGravity(Gravity.CENTER_HORIZONTAL);

            questionsLine.setPadding(dpToPx(16), 0, dpToPx(16), 0);
            questionsLayout.addView(questionsLine, layoutParams);

            // Each row resumes at index, the first option not yet placed, and breaks after its
            // third box. With 7 options the rows hold 0–2, 3–5 and 6, so the last row can be
            // short.
            for (int j = index; j < options.size(); j++) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0, dpToPx(40));
                params.weight = 1;
                // The first box of each row (j a multiple of 3) gets no margins; the others get a
                // 7dp start gap and an 8dp bottom margin.
                if (j != 0 && j % 3 != 0) {
                    params.setMargins(dpToPx(7), 0, 0, dpToPx(8));
                }
                CheckBox checkBox = new CheckBox(getContext());
                FeedBackItem item = options.get(j);
                String text = item.title;
                checkBox.setText(text);
                // Removing the check mark leaves the selector background and text color as the
                // only sign of the checked state.
                checkBox.setButtonDrawable(null);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setPadding(0, dpToPx(5), 0, dpToPx(5));
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                checkBox.setBackgroundResource(R.drawable.bg_feedback_selector);
                checkBox.setTag(item.key);
                // The listener is attached before setChecked, so restoring a checked state calls
                // it too. The key check keeps that from adding the same key twice.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (!isSelected(item.key)) {
                                selectedItems.add(item);
                            }
                        } else {
                            // Walks backwards so that removing an entry does not shift the indices
                            // still to be visited, and removes every entry with this key.
                            for (int k = selectedItems.size() - 1; k >= 0; k--) {
                                if (selectedItems.get(k).key.equals(item.key)) {
                                    selectedItems.remove(k);
                                }
                            }
                        }
                    }
                });
                // Restores state from selectedItems, so options picked before a re-render or a
                // scene switch show as checked again.
                boolean isChecked = isSelected(options.get(j).key);
                checkBox.setChecked(isChecked);
                ColorStateList textColor =
                        getResources().getColorStateList(R.color.color_text_feedback_selector);
                checkBox.setTextColor(textColor);
                questionsLine.addView(checkBox, params);
                if (questionsLine.getChildCount() == 3) {
                    index = j + 1;
                    break;
                }
            }
        }
    }

    private void showQuestionPage(List<List<FeedBackItem>> options, int index, String title) {
        // The scene title fills the format argument of feedback_question_title.
        questionTitle.setText(getResources().getString(R.string.feedback_question_title, title));
        renderQuestions(options.get(index));
    }

    private void getConfig() {
        LePlayLog.i(TAG, "request url=" + "https://video.app.example/update/feed_back.json");
        AsyncHttpParameter httpParameter = new AsyncHttpParameter("https://video.app.example/update/feed_back.json",
                null);
        httpParameter.in.requestMethod = 0;
        // The listener parses the response into mirrorItems and deskItems. Repeated calls would
        // append a second copy of every item.
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("getConfig", httpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                try {
                    LePlayLog.i(TAG, "onRequestResult result: " + parameter.out.result);
                    // A resultType of 1 ends handling without parsing, leaving both lists as they
                    // were.
                    if (1 == parameter.out.resultType) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(parameter.out.result);
                    JSONObject mirrorObject = jsonObject.optJSONObject("mirror");
                    if (mirrorObject != null) {
                        JSONArray optArray = mirrorObject.optJSONArray("options");
                        for (int i = 0; optArray != null && i < optArray.length(); i++) {
                            JSONObject optionObject = optArray.getJSONObject(i);
                            FeedBackItem item = new FeedBackItem();
                            // optString yields an empty string for a missing key or title, so keys
                            // are never null and isSelected can call equals on them.
                            item.key = optionObject.optString("key");
                            item.title = optionObject.optString("title");
                            mirrorItems.add(item);
                        }
                    }

                    JSONObject jsonObject1 = jsonObject.optJSONObject("desk");
                    if (jsonObject1 != null) {
                        JSONArray optArray = jsonObject1.optJSONArray("options");
                        for (int i = 0; optArray != null && i < optArray.length(); i++) {
                            JSONObject optionObject = optArray.getJSONObject(i);
                            FeedBackItem item = new FeedBackItem();
                            item.key = optionObject.optString("key");
                            item.title = optionObject.optString("title");
                            // A desk entry without a nested options array keeps its empty default
                            // children, so its radio button renders no questions and hides the
                            // question area.
                            JSONArray subArray = optionObject.optJSONArray("options");
                            if (subArray != null) {
                                List<FeedBackItem> subItems = new ArrayList<>();
                                for (int j = 0; j < subArray.length(); j++) {
                                    JSONObject subObject = subArray.getJSONObject(j);
                                    String subKey = subObject.optString("key");
                                    String subTitle = subObject.optString("title");
                                    FeedBackItem item1 = new FeedBackItem();
                                    item1.key = subKey;
                                    item1.title = subTitle;
                                    subItems.add(item1);
                                }
                                item.children = subItems;
                            }
                            deskItems.add(item);
                        }
                    }
                } catch (Exception e) {
                    // Any parse error is only logged; items added before the failing element stay
                    // in the lists.
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * Linear search by key over the current selections, so the cost grows with the number of
     * checked options.
     */
    private boolean isSelected(String key) {
        for (FeedBackItem item : selectedItems) {
            if (item.key.equals(key)) {
                return true;
            }
        }
        return false;
    }

    private String joinSelectedKeys() {
        LePlayLog.i(TAG, "createEt===" + selectedItems.toString());
        StringBuilder sb = new StringBuilder();
        for (FeedBackItem item : selectedItems) {
            sb.append(item.key);
            sb.append(",");
        }
        String etValue = "";
        if (!TextUtils.isEmpty(sb.toString())) {
            // Cutting at the last comma drops the trailing separator: keys a and b build "a,b,"
            // and yield "a,b". With no selections the result is "".
            etValue = sb.toString().substring(0, sb.toString().lastIndexOf(","));
        }
        LePlayLog.i(TAG, "etValue=" + etValue);
        return etValue;
    }

    public FeedBackView(Context context) {
        this(context, null);
    }

    public FeedBackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates feed_back_layout into this view before any of the lookups below run.
        View.inflate(context, R.layout.feed_back_layout, this);
        scenesContainer = getRootView().findViewById(R.id.scenes_container);
        sceneGroup = getRootView().findViewById(R.id.layout_choose_scene);
        questionsContainer = getRootView().findViewById(R.id.questions_container);
        questionsLayout = getRootView().findViewById(R.id.layout_choose_questions);
        submitButton = getRootView().findViewById(R.id.btn_submit);
        questionTitle = getRootView().findViewById(R.id.question_tv);
        descEditText = getRootView().findViewById(R.id.desc_et);
        descEditText.setOnTouchListener(new EditTextTouchListener(descEditText));
        TextView descLimitTv = getRootView().findViewById(R.id.desc_et_limit_tv);
        descEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length against 300; this watcher does not limit the text.
                descLimitTv.setText(s.length() + "/300");
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Starts the request at construction time; the option lists fill later, when the callback
        // runs.
        getConfig();
    }

    private void uploadFeedback() {
        // Requires the context to be an Activity; the dialog is dismissed in the upload callback.
        DialogUtils.showWaitingDialog((Activity)getContext(), R.string.please_await);
        Map<String, String> params = new HashMap<>();
        params.put("a", "2001");
        params.put("aid", ChannelUtil.APP_KEY);
        params.put("uid", AppSession.getInstance().uid);
        params.put("hid", AppSession.getInstance().hid);
        params.put("j", Build.MODEL);
        params.put("f", Build.MANUFACTURER);
        params.put("osv", Build.VERSION.SDK_INT + "");
        params.put("appv", "6.0.50");
        params.put("sdkv", "4.33.14");
        // Seconds since the epoch, truncated by integer division.
        params.put("ls", System.currentTimeMillis() / 1000 + "");
        String etValue = joinSelectedKeys();
        params.put("et", etValue);
        // Falls back to "def" when no language has been stored.
        String language = Utils.getContext().getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE).getString("language", "def");
        params.put("language", language);
        params.put("version", "1.1");
        params.put("pn", SpUtils.getString("mobile", ""));
        // The description is sent only when non-empty and is URL-encoded as UTF-8. If encoding
        // throws, the raw text is sent instead.
        if (!TextUtils.isEmpty(descEditText.getText().toString())) {
            String context = descEditText.getText().toString();
            try {
                context = URLEncoder.encode(context, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LePlayLog.w(TAG, e);
            }
            params.put("context", context);
        }
        params.put("euqid", AppSession.getInstance().userId);
        params.put("score",String.valueOf(score));
        LogUtil.UploadLogCallback listener = new LogUtil.UploadLogCallback() {
            @Override
            public void uploadStatus(int status, String message) {
                LePlayLog.i(TAG, "reportLog uploadLogCallback status: " + status + " msg: " + message);
                // post queues the dialog dismissal and toast on this view's UI thread message
                // queue.
                post(() -> {
                    DialogUtils.dismissDialog();
                    // A status of 200 shows the success toast and closes all activities through
                    // ActivityUtils; any other status shows the returned message as the toast.
                    if (status == 200) {
                        ToastUtils.toastMessage(R.string.text_toast_feedback_submit_success);
                        ActivityUtils.getInstance().exitAllActivitys();
                    } else {
                        ToastUtils.toastMessage(message);
                    }
                });
            }
        };
        LogUtil.getInstance().uploadLogs(AppUrl.FEEDBACK_URL, params, listener);
        submitted = true;
    }

    private int dpToPx(int dpValue) {
        // The int cast truncates: 7dp at a density of 2.625 is 18.375 and becomes 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    public void updateOptions() {
        // Mirror path: one flat list with the scene title and no radio buttons.
        if (sceneType == TYPE_MIRROR) {
            questionTitle.setText(getResources().getString(R.string.feedback_scene_title));
            renderQuestions(mirrorItems);
        } else {
            // The desk path hides the submit button; nothing in this class shows it again.
            submitButton.setVisibility(GONE);
            List<String> titles = new ArrayList<>();
            List<List<FeedBackItem>> options = new ArrayList<>();
            scenesContainer.setVisibility(VISIBLE);
            // Clearing first keeps repeated calls from stacking a second set of radio buttons.
            sceneGroup.removeAllViews();
            for (FeedBackItem item : deskItems) {
                titles.add(item.title);
                // Copies each child list, so titles and options share indices with the radio
                // buttons added below.
                options.add(new ArrayList<>(item.children));
            }
            for (int i = 0; i < titles.size(); i++) {
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;

                // Only buttons after the first get the 7dp start gap.
                if (i > 0) {
                    params.setMarginStart(dpToPx(7));
                }
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setText(titles.get(i));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(0, dpToPx(12), 0, dpToPx(12));
                radioButton.setBackgroundResource(R.drawable.bg_feedback_selector);
                ColorStateList textColor =
                        getResources().getColorStateList(R.color.color_text_feedback_selector);
                radioButton.setTextColor(textColor);
                radioButton.setTag(titles.get(i));
                sceneGroup.addView(radioButton, params);
            }
            sceneGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Finds the checked child by position. Because buttons were added in the same
                    // order as titles, position i maps to options.get(i).
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                        // The text comparison confirms that the checked button at position i is
                        // the one built from titles[i] before rendering its options.
                        if (radioButton.isChecked() && titles.get(i).contentEquals(radioButton.getText())) {
                            showQuestionPage(options, i, radioButton.getTag().toString());
                            break;
                        }
                    }
                }
            });
        }
    }

    public void submit() {
        ((PermissionBaseActivity)getContext()).checkStoragePermission(new PermissionBaseActivity.OnPermissionResultListener() {
            @SuppressLint("SdCardPath")
            @Override
            public void onAllow() {
                uploadFeedback();
            }

            @Override
            public void onReject() {
            }
        });
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * The key is what gets uploaded and matched in selectedItems, and the title is the displayed
     * text; children are filled only for desk entries.
     */
    public static class FeedBackItem {
        public String key;
        public String title;
        public List<FeedBackItem> children = new ArrayList<>();
    }

    public static final int TYPE_MIRROR = 0;
    public static final int TYPE_DESK = 1;
}
