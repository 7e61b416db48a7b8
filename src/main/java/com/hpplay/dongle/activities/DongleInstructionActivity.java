/*
 * The first step of adding a dongle. It sets the title, and clicks pass through widgetClick: back
 * finishes this screen, and the jump button opens DongleConnectActivity.
 */
package com.hpplay.dongle.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.dongle.R;

public class DongleInstructionActivity extends BaseActivity {
    private static final String TAG = "DongleInstruction";
    private Button jumpBtn;
    private ImageButton backIb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_instruction;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        jumpBtn = (Button) $(R.id.dongle_jump_btn);
        backIb = (ImageButton) $(R.id.back_ib);
        // The title view is kept local because it is set only once, here.
        TextView tv = (TextView) $(R.id.title_tv);
        tv.setText(getResources().getString(R.string.dongle_device_add));
    }

    @Override
    protected void setListener() {
        // Both views use this activity as their listener, so widgetClick needs a branch for each
        // id. A view added here without a branch would do nothing.
        jumpBtn.setOnClickListener(this);
        backIb.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        int id = view.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.dongle_jump_btn) {
            ActivityUtils.startActivity(this, DongleConnectActivity.class, true);
        }
    }
}
