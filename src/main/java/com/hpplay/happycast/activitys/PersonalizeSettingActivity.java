/*
 * Settings screen with two checkboxes stored in SpUtils under personalizeRecommend and
 * pushReceiver, both true when unset; changing the push box also posts a PushReceiverEvent
 * carrying the new state.
 */
package com.hpplay.happycast.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.util.SpUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.PushReceiverEvent;
import com.hpplay.happycast.R;

public class PersonalizeSettingActivity extends BaseActivity {
    private ImageButton backButton;
    private CheckBox recommendCheckBox;
    private CheckBox pushReceiverCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalize_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView titleTextView = (TextView) $(R.id.title_tv);
        titleTextView.setText("个性化设置");
        backButton = (ImageButton) $(R.id.back_ib);
        pushReceiverCheckBox = (CheckBox) $(R.id.cb_push_receiver);
        recommendCheckBox = (CheckBox) $(R.id.cb_personalize_recommend);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        recommendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("personalizeRecommend", isChecked);
            }
        });

        // setChecked runs after the listener is attached, so when the stored value differs from
        // the box's current state the listener fires and writes that same value back.
        recommendCheckBox.setChecked(SpUtils.getBoolean("personalizeRecommend", true));
        pushReceiverCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("pushReceiver", isChecked);
                LeboEvent.getDefault().post(new PushReceiverEvent(isChecked));
            }
        });

        // Same order here, so restoring a value that differs from the box's current state also
        // posts a PushReceiverEvent with the stored value.
        pushReceiverCheckBox.setChecked(SpUtils.getBoolean("pushReceiver", true));
    }

    @Override
    public void widgetClick(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        }
    }
}
