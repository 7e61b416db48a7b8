/*
 * A guide screen that titles itself with the add-dongle string and offers two actions: a button
 * that starts DongleConnectActivity and a back button that closes the screen.
 */
package com.hpplay.happycast.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.util.ActivityUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.dongle.activities.DongleConnectActivity;

public class DongleInstructionActivity extends BaseActivity {
    private static final String TAG = "DongleInstruction";
    private Button mDongleJumpBtn;
    private ImageButton backBtn;

    @Override
    protected void initView() {
        // The jump and back buttons are kept in fields so setListener can wire them, while the
        // title view is only needed here.
        mDongleJumpBtn = (Button) $(R.id.dongle_jump_btn);
        backBtn = (ImageButton) $(R.id.back_ib);
        TextView titleTv = (TextView) $(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.dongle_device_add));
    }

    @Override
    protected void setListener() {
        // The activity itself is passed as the click listener for both buttons, and widgetClick
        // tells them apart by view id.
        mDongleJumpBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.dongle_jump_btn:
                ActivityUtils.startActivity(this, DongleConnectActivity.class, true);
                break;
            case R.id.back_ib:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_instruction;
    }
}
