/*
 * Shows the analog remote-control screen by setting its layout and then running initViews once the
 * layout is in place.
 */
package com.hpplay.happycast.telecontrol;

import android.os.Bundle;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.R;

public class AnalogControlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analog_telecontrol_layout);
        initViews();
    }
}
