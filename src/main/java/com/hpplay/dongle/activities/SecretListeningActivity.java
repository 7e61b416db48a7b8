/*
 * Shows a screen with a back button, a title and one checkbox, all looked up by id from its
 * layout; pressing back closes the screen.
 */
package com.hpplay.dongle.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.dongle.R;

public class SecretListeningActivity extends BaseActivity {

    private ImageButton mBackBtn;
    private TextView mTitle;

    private CheckBox mCheckbox;

    @Override
    protected int getLayoutId() {
        // Every id looked up in initView must exist in this layout.
        return R.layout.activity_secret_listening;
    }

    @Override
    protected void initView() {
        mBackBtn = $(R.id.back_ib);
        mTitle = $(R.id.title_tv);
        // The title text is set from a string resource here.
        mTitle.setText(getResources().getString(R.string.dongle_mt));
        mCheckbox = $(R.id.secret_listening_cb);
    }

    @Override
    protected void setListener() {
        // Passing this hands back-button clicks to the activity itself.
        mBackBtn.setOnClickListener(this);
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View view) {
        // Only back_ib is handled; clicks on any other view do nothing.
        if (view.getId() == R.id.back_ib) {
            finish();
        }
    }
}
