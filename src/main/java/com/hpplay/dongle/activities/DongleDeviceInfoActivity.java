/*
 * A read-only screen that fills eight labels from the DongleInfo parcel in the launching intent;
 * the back icon closes it. initData writes to labels found in initView, so it relies on the base
 * class calling initView first. If the extra is missing, the labels keep their layout text.
 */
package com.hpplay.dongle.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.R;

public class DongleDeviceInfoActivity extends BaseActivity {

    private static final String TAG = "DongleDeviceInfoActivity";
    private ImageView backIv = null;
    private TextView snTv = null;
    private TextView uuidTv = null;
    private TextView macTv = null;
    private TextView ipTv = null;
    private TextView typeTv = null;
    private TextView versionTv = null;
    private TextView memoTv = null;
    private TextView flashTv = null;
    private DongleInfo dongleInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_device_info;
    }

    @Override
    protected void initData() {
        try {
            dongleInfo = getIntent().getParcelableExtra("dongleInfo");
            // A null field shows as empty text, because TextView treats null as empty. An
            // exception part way through is logged, and the labels after it are left unset.
            if (dongleInfo != null) {
                snTv.setText(dongleInfo.sn);
                uuidTv.setText(dongleInfo.uuid);
                macTv.setText(dongleInfo.mac);
                ipTv.setText(dongleInfo.ip);
                typeTv.setText(dongleInfo.type);
                versionTv.setText(dongleInfo.version);
                memoTv.setText(dongleInfo.memory);
                flashTv.setText(dongleInfo.flash);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void initView() {
        backIv = (ImageView) $(R.id.dongleInfo_back_iv);
        snTv = (TextView) $(R.id.dongle_sn_tv);
        uuidTv = (TextView) $(R.id.dongle_uuid_tv);
        macTv = (TextView) $(R.id.dongle_mac_tv);
        ipTv = (TextView) $(R.id.dongle_ip_tv);
        typeTv = (TextView) $(R.id.dongle_type_tv);
        versionTv = (TextView) $(R.id.dongle_version_tv);
        memoTv = (TextView) $(R.id.dongle_memo_tv);
        flashTv = (TextView) $(R.id.dongle_flash_tv);
    }

    @Override
    protected void setListener() {
        // The back icon has its own listener rather than going through widgetClick, which is why
        // widgetClick stays empty.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View view) {

    }
}
