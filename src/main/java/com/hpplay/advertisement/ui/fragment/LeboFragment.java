/*
 * Hosts a SenderAdvertisement view, asks it for ad data as soon as the view is created, and
 * listens for its status callbacks. When the ad is shown, the reported show time is stored in a
 * static Config field and an optional IAdListener hears a load event. Arrival of ad data is only
 * logged, and clicks are ignored.
 */
package com.hpplay.advertisement.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.hpplay.advertisement.Config;
import com.hpplay.advertisement.R;
import com.hpplay.advertisement.lebo.ADStatusListener;
import com.hpplay.advertisement.lebo.SenderAdvertisement;
import com.hpplay.advertisement.listener.IAdListener;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;

public class LeboFragment extends BaseFragment implements ADStatusListener {
    private static final String TAG = "LeboFragment";

    public SenderAdvertisement mADSSPView;
    private IAdListener iAdListener;

    public void setIAdListener(IAdListener iAdListener) {
        this.iAdListener = iAdListener;
    }

    @Override
    protected void initView(View targetView, Bundle savedInstanceState) {
        mADSSPView = $(R.id.ad_ssp);
        // The request starts in initView; status callbacks reach this fragment only after
        // setListener has registered it.
        mADSSPView.getSSPData("8");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lebo;
    }

    @Override
    protected void setListener() {
        mADSSPView.setADStatusListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onADDataBack() {
        LePlayLog.i(TAG, "onADDataBack");
    }

    @Override
    public void onADShown(int i) {
        LePlayLog.i(TAG, "ad show time= " + i);
        // Scales the reported time by 1000 before storing it; for example, 5 becomes 5000.
        Config.AD_SHOW_TIME = i * 1000;
        if (iAdListener != null) iAdListener.onLoad();
    }

    @Override
    public void onClicked() {

    }
}
