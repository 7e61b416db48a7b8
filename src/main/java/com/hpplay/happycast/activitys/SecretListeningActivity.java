/*
 * Shows a screen with a title from the dongle_mt string, a back button and one checkbox. The back
 * button passes the activity itself as its click listener, and widgetClick finishes the screen for
 * the back_ib id while ignoring every other id.
 */
package com.hpplay.happycast.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;

public class SecretListeningActivity extends BaseActivity {
    private ImageButton mBackBtn;
    private TextView mTitle;
    private CheckBox mCheckbox;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_listening;
    }

    @Override
    protected void initView() {
        mBackBtn = $(R.id.back_ib);
        mTitle = $(R.id.title_tv);
        // Concatenating with the empty string leaves the resource text unchanged.
        mTitle.setText("" + getResources().getString(R.string.dongle_mt));
        mCheckbox = $(R.id.secret_listening_cb);
    }

    @Override
    protected void setListener() {
        mBackBtn.setOnClickListener(this);
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_ib:
                finish();
                break;
            default:
                break;
        }
    }


}
