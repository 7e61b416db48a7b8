/*
 * Lists the resolutions passed in by the caller, with the current one handed to ResolutionAdapter,
 * and returns the tapped entry. The "resolutions" and "currentResolution" extras come in, and a
 * tap sends back RESULT_OK with both the position and the string, then closes the page.
 */
package com.hpplay.dongle.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.df.ResolutionAdapter;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.dongle.R;

import java.util.ArrayList;

public class DongleResolutionActivity extends BaseActivity {
    private ArrayList<String> resolutions = new ArrayList<>();
    private ImageButton backButton;
    private TextView titleTextView;
    private ListView resolutionListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_resolution;
    }

    @Override
    protected void initData() {
        titleTextView.setText(getResources().getString(R.string.relution_setting));
        // Replaces the field's empty default list with the caller's list, and gets null if the
        // extra is absent.
        resolutions = getIntent().getStringArrayListExtra("resolutions");
        // Index of the current resolution, 0 when not supplied.
        int currentResolution = getIntent().getIntExtra("currentResolution", 0);
        ResolutionAdapter adapter = new ResolutionAdapter(this, resolutions, currentResolution);
        resolutionListView.setAdapter(adapter);
        resolutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("position", position);
                // Returns the index and the label together, so the caller can use either one.
                data.putExtra("resolution", resolutions.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) $(R.id.back_ib);
        titleTextView = (TextView) $(R.id.title_tv);
        resolutionListView = (ListView) $(R.id.dongle_resolution_list_view);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Back closes the page without setting a result.
        if (v.getId() == R.id.back_ib) {
            finish();
        }
    }
}
