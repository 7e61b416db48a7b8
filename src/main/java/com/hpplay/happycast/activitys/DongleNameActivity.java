/*
 * A screen for choosing a dongle's name that returns the name to its caller as the "name" extra
 * with RESULT_OK. Typed text passes through CustomCoinNameFilter, which allows only letters,
 * digits and CJK characters and caps a weighted length at 20, where ASCII characters count 1 and
 * others count 2. A list shows one group of default names at a time, the button moves to the next
 * group, and tapping a row copies that name into the field. When the name is confirmed the result
 * is set and a spinner runs, and one second later a Timer posts to MyHandler, which finishes the
 * screen and shows a success toast.
 */
package com.hpplay.happycast.activitys;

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

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;
import com.bytedance.sdk.commonsdk.biz.proguard.device3.DefaultNameList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备名称
 */

public class DongleNameActivity extends BaseActivity {
    private static final String TAG = "DongleNameActivity";
    private ImageButton mBackIb = null;
    private TextView name_load_ok_tv = null;
    private RelativeLayout nickName_clear_rl = null;
    private ImageView name_load_iv = null;
    private EditText nickName_et = null;
    private String userName = "";
    /**
     * The cap is in weighted units, so 20 allows 20 ASCII characters or 10 CJK characters.
     */
    private int maxLength = 20;

    /**
     * The handler is created together with the activity on the main thread, so its messages are
     * handled there. It holds the activity only through a weak reference.
     */
    private Handler showTimerHandler = new MyHandler(this);
    /**
     * The timer is created lazily by startLoadingTimer and cancelled in onDestroy.
     */
    private Timer showTimer;
    private ListView mListView;
    private Button mButton;
    /**
     * Starts at -1 so that the first chooseName call moves it to group 0.
     */
    private int currentGroupIndex = -1;
    private SimpleAdapter myAdapter;

    @Override
    protected void initView() {
        mBackIb = (ImageButton) $(R.id.back_ib);
        name_load_ok_tv = (TextView) $(R.id.name_load_ok_tv);
        name_load_iv = (ImageView) $(R.id.name_load_iv);
        nickName_et = (EditText) $(R.id.nickName_et);
        nickName_clear_rl = (RelativeLayout) $(R.id.nickName_clear_rl);
        mListView = (ListView) $(R.id.dongle_list_view);
        mButton = (Button) $(R.id.change_group_name_btn);
    }

    @Override
    protected void setListener() {
        mBackIb.setOnClickListener(this);
        name_load_ok_tv.setOnClickListener(this);
        nickName_clear_rl.setOnClickListener(this);
        mButton.setOnClickListener(this);
        // The filter runs on every edit, including setText calls, so suggested names are also
        // checked and may be cut short.
        nickName_et.setFilters(new InputFilter[]{new CustomCoinNameFilter(maxLength)});
        nickName_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    LePlayLog.i(TAG, "onTextChanged 被执行---->s=" + s + "userName=" + userName);
                    if (TextUtils.isEmpty(s)) {
                        nickName_clear_rl.setVisibility(View.INVISIBLE);
                    } else {
                        nickName_clear_rl.setVisibility(View.VISIBLE);
                    }
                    // A new filter instance is made only to reach its weighted length count, for
                    // example "ab中" counts 4.
                    int length = new CustomCoinNameFilter(maxLength).getCurLength(nickName_et.getText());
                    // This check uses the same weighted length that the filter enforces.
                    if (length >= maxLength) {
                        Toast.makeText(DongleNameActivity.this, R.string.dongletext_toast, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The confirm label turns blue only when the text is non-empty and differs
                    // from the name passed in, and otherwise it turns grey.
                    if (!userName.equals(s.toString()) && !TextUtils.isEmpty(s)) {
                        LePlayLog.i(TAG, "afterTextChanged diff");
                        name_load_ok_tv.setTextColor(getResources().getColor(R.color.blue_39));
                    } else {
                        LePlayLog.i(TAG, "afterTextChanged same");
                        name_load_ok_tv.setTextColor(getResources().getColor(R.color.gray_DDDDDD));
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @Override
    protected void initData() {
        try {
            // Loads the first suggestion group before the field is filled, as it clears the field.
            chooseName();
            userName = getIntent().getStringExtra("name");
            nickName_et.setText(userName);
            // Throws if the intent has no "name"; the surrounding catch then skips the rest of the
            // setup.
            nickName_et.setSelection(userName.length());
            name_load_ok_tv.setTextColor(getResources().getColor(R.color.gray_DDDDDD));
            if (TextUtils.isEmpty(nickName_et.getText().toString())) {
                nickName_clear_rl.setVisibility(View.INVISIBLE);
            } else {
                nickName_clear_rl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.name_load_ok_tv:
                try {
                    if (nickName_et != null) {
                        // Nothing happens when the text is unchanged or blank after trimming, and
                        // the trimmed text is what gets returned.
                        if (!nickName_et.getText().toString().equals(userName)) {
                            if (!TextUtils.isEmpty(nickName_et.getText().toString().trim())) {
                                // The result is set, then the loading animation runs; the timer
                                // finishes the activity and shows the success toast.
                                setNickName(nickName_et.getText().toString().trim());
                                uiLoading();
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                break;
            case R.id.nickName_clear_rl:
                try {
                    if (nickName_et != null) {
                        // Clearing the field fires onTextChanged, which hides the clear button.
                        nickName_et.setText("");
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                break;
            case R.id.change_group_name_btn:
                chooseName();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_donglename;
    }

    /**
     * The confirm label is swapped for a rotating image using the tip animation with a linear
     * interpolator, and the timer that ends the screen is then started.
     */
    private void uiLoading() {
        try {
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
            hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
            name_load_ok_tv.setVisibility(View.INVISIBLE);
            name_load_iv.setVisibility(View.VISIBLE);
            name_load_iv.startAnimation(hyperspaceJumpAnimation);
            startLoadingTimer();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Only the result is set here, and finishing the activity is left to MyHandler.
     */
    public void setNickName(String et) {
        Intent intent = new Intent();
        intent.putExtra("name", et);
        setResult(RESULT_OK, intent);
    }

    private void startLoadingTimer() {
        try {
            if (showTimer == null) {
                showTimer = new Timer();
            }
            // The task is one-shot with a 1000 ms delay. It runs on the Timer's thread, so it only
            // posts an empty message and leaves the view changes to the handler.
            showTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showTimerHandler.sendEmptyMessage(0);
                }
            }, 1000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Through the weak reference, a message still pending does not keep the activity alive, and if
     * the activity is gone the message is ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<DongleNameActivity> dongleNameActivityWeakReference;

        public MyHandler(DongleNameActivity dongleNameActivity) {
            dongleNameActivityWeakReference = new WeakReference<>(dongleNameActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DongleNameActivity dongleNameActivity = dongleNameActivityWeakReference.get();
            if (dongleNameActivity != null) {
                try {
                    dongleNameActivity.name_load_ok_tv.setVisibility(View.VISIBLE);
                    dongleNameActivity.name_load_iv.setVisibility(View.INVISIBLE);
                    dongleNameActivity.name_load_iv.clearAnimation();
                    // The views are reset first, then the activity finishes and the success string
                    // is shown as a toast.
                    dongleNameActivity.finish();
                    ToastUtils.toastMessage(dongleNameActivity, dongleNameActivity.getResources().getString(R.string.is_ok), 2);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        // Cancelling the timer stops a task that has not run yet, and this call drops a message
        // the task has already posted.
        showTimerHandler.removeCallbacksAndMessages(null);
        LePlayLog.i(TAG, "onDestroy");
    }

    /**
     * Each call clears the field, moves to the next name group and wraps to 0 after the last one.
     * With 3 groups the index goes 0, 1, 2, 0. A new adapter and click listener are made for that
     * group, mapping each name under the "name" key to R.id.name_tv.
     */
    private void chooseName() {
        nickName_et.setText("");
        final String[][] nameGroup = DefaultNameList.getAllNameSets();
        currentGroupIndex++;
        if (currentGroupIndex > (nameGroup.length - 1)) {
            currentGroupIndex = 0;
        }
        final String[] currentGroupNames = nameGroup[currentGroupIndex];
        List<Map<String, String>> mData = new ArrayList<>();
        for (int i = 0; i < currentGroupNames.length; i++) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("name", currentGroupNames[i]);
            mData.add(dataMap);
        }
        myAdapter = new SimpleAdapter(this, mData, R.layout.dongle_name_item, new String[]{"name"}, new int[]{R.id.name_tv});
        mListView.setAdapter(myAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the rows currently laid out are restyled, because getChildAt indexes
                // visible children, counted from the first visible position.
                int firstPosition = parent.getFirstVisiblePosition();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childAt = parent.getChildAt(i);
                    if (position == firstPosition + i) {
                        childAt.setBackgroundResource(R.drawable.rect_blue_five);
                        // The tapped name goes through setText and so through the input filter, so
                        // a name over the weighted cap is shortened.
                        nickName_et.setText(currentGroupNames[position]);
                    } else {
                        childAt.setBackgroundResource(R.drawable.rect_whiteround_five);
                    }
                }
            }
        });
    }

    public class CustomCoinNameFilter implements InputFilter {

        private int maxLength = 0;

        public CustomCoinNameFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * The method returns null to accept the source as it is, "" to reject it, or a shortened
         * prefix. desLen is the weighted length of the existing text minus the range being
         * replaced. For example, "abc" plus "中文" is 3 + 4 = 7, which is within 20 and so accepted.
         */
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //source是现在要插入的文字，dest是已经输入框已经有的文字，中间的汉字拼音会进入
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            // Any character outside letters, digits and CJK rejects the whole input.
            Pattern patPersonName = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");
            Matcher m = patPersonName.matcher(source.toString());
            if (m.find()) {
                $toast("不支持输入特殊字符");
                return "";
            }
            int sourceLen = getCurLength(source);
            int desLen = 0;
            // For empty existing text desLen stays 0, and the subtraction is skipped.
            if (dest.length() != 0) {
                desLen = getCurLength(dest) - getCurLength(dest.subSequence(dstart, dend));
            }

            // When the kept text already weighs 20 or more, any insertion is refused.
            if (desLen >= maxLength) {
                return "";
            }

            //当检测完源文字以后已经不能完全插入
            if (dest.length() == 0) {
                //当输入框里面内容为空
                if (sourceLen + desLen > maxLength) {
                    // sub keeps the first chars until their weight reaches the remaining room.
                    // Example: room 3 and input "中文" gives "中", a wide char that would go over
                    // being dropped.
                    return sub(source, maxLength - desLen);
                } else {
                    return null;
                }

            } else {
                //不为空
                if (sourceLen + desLen > maxLength) {
                    // The length toast is shown only when text already exists. Into an empty field
                    // an overlong paste is cut without a message.
                    $toast(R.string.dongletext_toast);
                    return sub(source, maxLength - desLen);
                }
                return null;//默认返回null为可以插入
            }

        }

        /**
         * 按字节截取字符串，使用自带的sublet()中文易出现错误
         *
         * @param byteSize 截取字节大小
         */
        private CharSequence sub(CharSequence input, int byteSize) {
            // Characters are added until their total weight would go past byteSize. For example,
            // byteSize 3 with "ab中" adds a (1) and b (2), then 中 would make 4, so "ab" is
            // returned. With byteSize 2 and "abc", the weight reaches 2 at b and "ab" is returned.
            // Input whose total weight fits is returned whole.
            int sumSize = 0;
            int subIndex = 0;
            for (int i = 0; i < input.length(); i++) {
                if (input.charAt(i) < 128) {
                    sumSize += 1;
                } else {
                    sumSize += 2;
                }
                if (sumSize > byteSize) {
                    return input.subSequence(0, subIndex);
                }
                subIndex++;

                if (byteSize <= sumSize) {
                    return input.subSequence(0, subIndex);
                }
            }
            return input;
        }

        /**
         * 计算一串CharSequence的真实大小（考虑中文等情况）
         */
        private int getCurLength(CharSequence charSequence) {
            // A null value counts as 0, and any char code of 128 or more counts 2, so "中a" weighs
            // 3.
            if (charSequence == null) {
                return 0;
            }
            int length = 0;
            for (int i = 0; i < charSequence.length(); i++) {
                if (charSequence.charAt(i) < 128) {
                    length += 1;
                } else {
                    length += 2;
                }
            }
            return length;
        }
    }
}
