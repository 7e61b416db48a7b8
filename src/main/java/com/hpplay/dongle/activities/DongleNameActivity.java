/*
 * Lets the user edit a dongle's name, either by typing or by picking from rotating sets of
 * suggested names, and hands the result back to the calling screen. initData relies on the views
 * that initView binds, and setListener attaches the click handlers, a length filter and a text
 * watcher. Confirming a changed, non-blank name sets RESULT_OK and shows a spinning icon. One
 * second later a Timer posts to a weakly held Handler, which restores the views, finishes the page
 * and shows a toast. Typed input passes through NameLengthFilter, which counts ASCII chars as 1
 * and other chars as 2 against a budget of 20.
 */
package com.hpplay.dongle.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.device3.DefaultNameList;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DongleNameActivity extends BaseActivity {

    private static final String TAG = "DongleNameActivity";
    private ImageButton backButton = null;
    private TextView loadOkTextView = null;
    private RelativeLayout clearLayout = null;
    private ImageView loadIcon = null;
    private EditText nickNameEdit = null;
    /**
     * The name received from the caller. While the field still equals it, the confirm text stays
     * grey and a click on it does nothing.
     */
    private String originalName = "";
    /**
     * The budget is in filter units rather than chars, so it allows 20 ASCII chars or 10 Chinese
     * chars.
     */
    private int maxLength = 20;
    /**
     * The Handler is built while the activity is constructed, so it delivers on that thread's
     * looper (the main thread). This lets the Timer thread reach the views safely through it.
     */
    private Handler handler = new ActivityHandler(this);
    /**
     * Created lazily by scheduleHandlerMessage and cancelled in onDestroy.
     */
    private Timer timer;
    private ListView nameListView;
    private Button changeGroupNameButton;
    private SimpleAdapter nameAdapter;
    /**
     * Starts at -1 so that the first refreshNameList call shows set 0.
     */
    private int nameIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_donglename;
    }

    @Override
    protected void initData() {
        // refreshNameList runs first because it clears the field. If it ran after setText, it
        // would wipe the incoming name.
        try {
            // show the next set of suggested names
            refreshNameList();
            originalName = getIntent().getStringExtra("name");
            nickNameEdit.setText(originalName);
            // A missing "name" extra makes this throw. The catch then skips the rest of setup.
            nickNameEdit.setSelection(originalName.length());
            // Grey because the field starts out equal to originalName.
            loadOkTextView.setTextColor(getResources().getColor(R.color.gray_DDDDDD));
            String tt = nickNameEdit.getText().toString();
            if (TextUtils.isEmpty(tt)) {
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
        backButton = (ImageButton) $(R.id.back_ib);
        loadOkTextView = (TextView) $(R.id.name_load_ok_tv);
        loadIcon = (ImageView) $(R.id.name_load_iv);
        nickNameEdit = (EditText) $(R.id.nickName_et);
        clearLayout = (RelativeLayout) $(R.id.nickName_clear_rl);
        nameListView = (ListView) $(R.id.dongle_list_view);
        changeGroupNameButton = (Button) $(R.id.change_group_name_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and dropping queued messages stops a pending delayed finish from
        // running after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        LePlayLog.i(TAG, "onDestroy");
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        loadOkTextView.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        changeGroupNameButton.setOnClickListener(this);
        // The filter vets every insertion, while the watcher below only updates visuals.
        nickNameEdit.setFilters(new InputFilter[]{new NameLengthFilter(maxLength)});
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    LePlayLog.i(TAG, "onTextChanged 被执行---->s=" + s + "userName=" + originalName);
                    if (TextUtils.isEmpty(s)) {
                        clearLayout.setVisibility(View.INVISIBLE);
                    } else {
                        clearLayout.setVisibility(View.VISIBLE);
                    }
                    // This counts the filter's byte weights, so a name of 10 wide chars reaches 20.
                    if (new NameLengthFilter(maxLength).countBytes(nickNameEdit.getText()) >= maxLength) {
                        Toast.makeText(DongleNameActivity.this, R.string.dongletext_toast, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // 这里名称需要改变这里的字体颜色
                    if (originalName.equals(s.toString()) || TextUtils.isEmpty(s)) {
                        LePlayLog.i(TAG, "afterTextChanged same");
                        loadOkTextView.setTextColor(getResources().getColor(R.color.gray_DDDDDD));
                    } else {
                        LePlayLog.i(TAG, "afterTextChanged diff");
                        loadOkTextView.setTextColor(getResources().getColor(R.color.blue_39));
                    }

                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

        });
    }

    /**
     * Advances cyclically to the next name set (with 3 sets the index goes 0, 1, 2, 0) and clears
     * the field. It replaces both the adapter and the item listener on each call, so the listener
     * always indexes the set currently shown.
     */
    private void refreshNameList() {
        nickNameEdit.setText("");
        final String nameSets[][] = DefaultNameList.getAllNameSets();
        nameIndex = nameIndex + 1;
        if (nameIndex > nameSets.length - 1) {
            nameIndex = 0;
        }
        final String names[] = nameSets[nameIndex];
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < names.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", names[i]);
            data.add(map);
        }
        nameAdapter = new SimpleAdapter(this, data, R.layout.dongle_name_item,
                new String[]{"name"},
                new int[]{R.id.name_tv});
        nameListView.setAdapter(nameAdapter);
        nameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position,
                                    long id) {
                // Visible child views are matched to positions from the first visible one. The
                // tapped row turns blue, the others white, and the tapped name is copied into the field.
                int firstPosition = parent.getFirstVisiblePosition();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    if (position == firstPosition + i) {
                        view.setBackgroundResource(R.drawable.rect_blue_five);
                        // The position equals the index into names because one map was added per
                        // name, in order.
                        nickNameEdit.setText(names[position]);
                    } else {
                        view.setBackgroundResource(R.drawable.rect_whiteround_five);
                    }
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.nickName_clear_rl) {
            try {
                if (nickNameEdit != null) {
                    nickNameEdit.setText("");
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } else if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.name_load_ok_tv) {
            try {
                // Confirmation needs text that differs from originalName and is not blank. The
                // trimmed text is what gets returned.
                if (nickNameEdit != null
                        && !nickNameEdit.getText().toString().equals(originalName)
                        && !TextUtils.isEmpty(nickNameEdit.getText().toString().trim())) {
                    String temp = nickNameEdit.getText().toString().trim();
                    // The result is set now, but the page only finishes when the handler receives
                    // the timer's message.
                    finishWithName(temp);
                    showSuccessAnimation();
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } else if (id == R.id.change_group_name_btn) {
            // Clears the field and shows the next suggestion set.
            refreshNameList();
        }
    }

    /**
     * The caller receives the name in the "name" extra with RESULT_OK once the success timer
     * finishes the page.
     */
    public void finishWithName(String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);
    }

    /**
     * Schedules a one-shot task 1000 ms later on the Timer's own thread. The task only sends
     * message 0, so all view work happens in ActivityHandler on the main thread.
     */
    private void scheduleHandlerMessage() {
        try {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 1000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void showSuccessAnimation() {
        try {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
            animation.setInterpolator(new LinearInterpolator());
            loadOkTextView.setVisibility(View.INVISIBLE);
            loadIcon.setVisibility(View.VISIBLE);
            loadIcon.startAnimation(animation);
            scheduleHandlerMessage();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed page alive. If the
     * activity has been collected, the message does nothing.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<DongleNameActivity> activityRef;

        public ActivityHandler(DongleNameActivity activity) {
            activityRef = new WeakReference<DongleNameActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DongleNameActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    // Restores the confirm text and stops the icon, then finishes (the result was
                    // already set in finishWithName) and shows a success toast.
                    activity.loadOkTextView.setVisibility(View.VISIBLE);
                    activity.loadIcon.setVisibility(View.INVISIBLE);
                    activity.loadIcon.clearAnimation();
                    activity.finish();
                    ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.is_ok),
                            2);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

        }
    }

    /**
     * An inner class so that it can show toasts through the enclosing activity.
     */
    public class NameLengthFilter implements InputFilter {
        private int maxLength;

        public NameLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * Chars below 128 count 1 and all others count 2. For example, "ab中" counts 4. Null counts
         * 0.
         */
        private int countBytes(CharSequence charSequence) {
            if (charSequence == null) {
                return 0;
            }
            int length = 0;
            for (int i = 0; i < charSequence.length(); i++) {
                if (charSequence.charAt(i) < 128) {
                    length++;
                } else {
                    length += 2;
                }
            }
            return length;
        }

        /**
         * Keeps chars until the running count reaches targetBytes. A wide last char that would go
         * one byte over is dropped, e.g. target 3 on "ab中d" gives "ab" (2). Short input comes back whole.
         */
        private CharSequence truncateTo(CharSequence charSequence, int targetBytes) {
            int bytes = 0;
            int charIndex = 0;
            for (int i = 0; i < charSequence.length(); i++) {
                if (charSequence.charAt(i) < 128) {
                    bytes++;
                } else {
                    bytes += 2;
                }
                if (bytes > targetBytes) {
                    return charSequence.subSequence(0, charIndex);
                }
                charIndex++;
                if (targetBytes <= bytes) {
                    return charSequence.subSequence(0, charIndex);
                }
            }
            return charSequence;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // An empty source means a deletion, and returning null accepts the edit as it is.
            if (TextUtils.isEmpty(source)) {
                return null;
            }

            // 过滤特殊字符
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.toastMessage(DongleNameActivity.this,
                        DongleNameActivity.this.getString(R.string.dongle_un_support_spe_chat), 4);
                return "";
            }

            int sourceBytes = countBytes(source);
            int destBytes = 0;
            if (dest.length() != 0) {
                // Counts the text that will remain, which is dest minus the range being replaced.
                // For example, with dest "abcd" replacing "bc", the count is 4 - 2 = 2.
                destBytes = countBytes(dest) - countBytes(dest.subSequence(dstart, dend));
            }

            // 输入框现有的字符已经大于最大限制了，禁止输入
            if (destBytes >= maxLength) {
                return "";
            }
            // 所有字符的的字节 <= 最大字节数， 不做处理
            if (sourceBytes + destBytes <= maxLength) {
                return null;
            }
            // When dest is empty, the source is cut to the full budget without a toast.
            if (dest.length() == 0) {
                return truncateTo(source, maxLength);
            }
            // 所有字符的字节 > 最大字节数， 截取长度
            if (sourceBytes + destBytes > maxLength) {
                ToastUtils.toastMessage(DongleNameActivity.this,
                        DongleNameActivity.this.getString(R.string.dongletext_toast), 4);
                // For example, with 16 units remaining and "中中中" (6) pasted, 22 exceeds 20, so the
                // source is cut to 4 units and gives "中中".
                return truncateTo(source, maxLength - destBytes);
            }
            return null;
        }
    }
}
