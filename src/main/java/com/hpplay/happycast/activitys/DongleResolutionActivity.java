/*
 * Shows the resolution list handed over in the launching intent and returns the tapped choice to
 * the caller. initData reads the "resolutions" list and the "currentResolution" index and gives
 * both to the adapter. A row tap puts the row's position and its text into the result with
 * RESULT_OK, then finishes. The back button finishes without setting a result, so the caller does
 * not see RESULT_OK.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.ResolutionAdapter;
import com.hpplay.happycast.common.base.BaseActivity;

import java.util.ArrayList;

public class DongleResolutionActivity extends BaseActivity {
    private ImageButton mBackButton;
    private TextView mTitleTv;
    private ListView mResolutionListView;
    /**
     * Replaced in initData by the intent's list. The row listener indexes into this same list, so
     * its order must match the adapter's rows.
     */
    private ArrayList<String> resolutions = new ArrayList<String>();

    @Override
    protected void initView() {
        mBackButton = $(R.id.back_ib);
        mTitleTv = $(R.id.title_tv);
        mResolutionListView = $(R.id.dongle_resolution_list_view);
    }

    @Override
    protected void setListener() {
        mBackButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(getResources().getString(R.string.relution_setting));
        resolutions = getIntent().getStringArrayListExtra("resolutions");
        // Index of the entry the device uses now. The adapter receives it so it can mark the
        // active row.
        int currentResolution = getIntent().getIntExtra("currentResolution", 0);
        ResolutionAdapter adapter = new ResolutionAdapter(this, resolutions, currentResolution);
        mResolutionListView.setAdapter(adapter);
        mResolutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // Example: tapping the third row returns position 2 and the third string. The
                // caller sends the position to the device and shows the string as its label.
                intent.putExtra("resolution", resolutions.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        int i = v.getId();
        if (i == R.id.back_ib) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_resolution;
    }
}
