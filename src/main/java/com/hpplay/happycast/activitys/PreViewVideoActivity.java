/*
 * Shows a swipeable video preview over a list of URLs read from a shared cache, either local media
 * or live channels depending on the "isLocalVideo" intent extra. initData builds the pager adapter
 * and a page listener that retitles the bar, stops the page that was showing and plays the newly
 * selected one; onPause and onResume stop and restart playback around the lifecycle. The cast
 * button requires the "is_login" flag, then either asks for a device by result or opens the cast
 * screen directly with the current position, mode and URL list. A bus subscription, registered in
 * setListener and removed in onDestroy, switches swiping on and off.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.NoScrollEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.adapter.VideoPagerAdapter;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.view.widget.NoScrollViewPager;
import com.tencent.tauth.Tencent;
import com.gartaren.liveing2.net.entity.LiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频预览界面
 */
public class PreViewVideoActivity extends BaseActivity {
    private static final String TAG = "PreViewVideoActivity";

    private NoScrollViewPager mViewPager;
    private VideoPagerAdapter videoPagerAdapter;
    private List<String> mediaList = new ArrayList<>();
    private List<String> liveNameList = new ArrayList<>();
    private TextView mTitleTv;
    private ImageButton mBackIb;
    private ImageButton mCastIb;
    /**
     * Index of the page currently shown; it is also the position handed to the cast screen.
     */
    private int currentPosition;
    /**
     * Page shown before the most recent selection, kept so onPause can stop it as well as the
     * current one.
     */
    private int oldPosition;
    /**
     * Static, so other classes can read it; initData overwrites it from the intent on each launch,
     * defaulting to true.
     */
    public static boolean isLocalVideo = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mViewPager = (NoScrollViewPager) $(R.id.preview_video_view_pager);
        // Swiping starts enabled; onEvent may disable it later.
        mViewPager.setScroll(true);
        mTitleTv = (TextView) $(R.id.title_tv);
        mBackIb = (ImageButton) $(R.id.back_ib);
        mCastIb = (ImageButton) $(R.id.right_ib);
        mCastIb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        mBackIb.setOnClickListener(this);
        mCastIb.setOnClickListener(this);
        // Without this registration the NoScrollEvent handler below never receives events.
        LeboEvent.getDefault().register(this);
    }

    @Override
    protected void initData() {
        currentPosition = getIntent().getIntExtra("position", 0);
        isLocalVideo = getIntent().getBooleanExtra("isLocalVideo", true);
        String firstBottomTitle = "";
        if (isLocalVideo) {
            // In local mode the cached value is used directly as the URL list and can be null,
            // which the check below handles.
            mediaList = DataCacheUtil.getInstance().getCacheDataByKey(Media.class.getName(), ArrayList.class);
        } else {
            // In live mode the same cache key holds channel data; each channel appends its URL to
            // mediaList and its name to liveNameList, so one page index selects from both lists.
            LiveBean.ResultData resultData = DataCacheUtil.getInstance().getCacheDataByKey(Media.class.getName(), LiveBean.ResultData.class);
            if (resultData == null) {
                finish();
                return;
            }
            List<LiveBean.Channels> channels = resultData.getChannels();
            for (LiveBean.Channels channel : channels) {
                mediaList.add(channel.ONLINE_URL);
                LePlayLog.i(TAG, "channel name=" + channel.getNAME() + " url=" + channel.getONLINE_URL());
                liveNameList.add(channel.NAME);
            }
        }
        // Only local mode can reach this as null, because live mode appends to the list created at
        // construction.
        if (mediaList == null) {
            finish();
            return;
        }
        videoPagerAdapter = new VideoPagerAdapter(mediaList, this);
        mViewPager.setAdapter(videoPagerAdapter);
        // The counter is one-based: opening position 2 of 5 URLs shows "3/5". Live mode shows the
        // channel name instead.
        firstBottomTitle = currentPosition + 1 + "/" + mediaList.size();
        if (isLocalVideo) {
            mTitleTv.setText(firstBottomTitle);
        } else {
            mTitleTv.setText(liveNameList.get(currentPosition));
        }
        // The page listener is attached only after this jump, so the jump does not call
        // onPageSelected and does not stop or play anything.
        mViewPager.setCurrentItem(currentPosition);
        videoPagerAdapter.setCurrentPosition(currentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // In live mode the channel name replaces the counter; if the lookup throws, it is
                // logged and the counter stays.
                String str = position + 1 + "/" + mediaList.size();
                if (!isLocalVideo) {
                    try {
                        str = liveNameList.get(position);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
                mTitleTv.setText(str);
                // Order matters: save the old index before overwriting it, then stop the old page
                // and play the new one. Swiping from 1 to 2 sets oldPosition=1 and
                // currentPosition=2, stops 1 and plays 2.
                oldPosition = currentPosition;
                currentPosition = position;
                videoPagerAdapter.setCurrentPosition(position);
                videoPagerAdapter.stopVideo(oldPosition);
                videoPagerAdapter.playVideo(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is null when initData ended early through finish.
        if (videoPagerAdapter != null) {
            videoPagerAdapter.stopVideo(currentPosition);
            videoPagerAdapter.stopVideo(oldPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPagerAdapter != null) {
            videoPagerAdapter.playVideo(currentPosition);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.right_ib:
                // Without a login the login flow starts and casting does not go ahead.
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(this);
                    return;
                }
                // With no connected service the user picks a device under request 2010, and
                // onActivityResult then performs the same handoff as the else branch.
                if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                    ActivityUtils.startActivityForResult(this, ChooseDeviceActivity.class, 2010);
                } else {
                    LelinkSourceSDK.getInstance().stopPlay();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", currentPosition);
                    bundle.putBoolean("isLocalVideo", isLocalVideo);
                    // The cast works in both modes because each mode fills mediaList with an
                    // ArrayList.
                    bundle.putStringArrayList(Media.class.getName(), (ArrayList<String>) mediaList);
                    ActivityUtils.startActivity(this, VideoCastActivity.class, bundle, true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful device choice continues; it reports a click and then opens the cast
        // screen as widgetClick does.
        if (requestCode == 2010) {
            if (resultCode == RESULT_OK) {
                SourceDataReport.getInstance().clickEventReport("708", "431");
                LelinkSourceSDK.getInstance().stopPlay();
                Bundle bundle = new Bundle();
                bundle.putInt("position", currentPosition);
                bundle.putBoolean("isLocalVideo", isLocalVideo);
                bundle.putStringArrayList(Media.class.getName(), (ArrayList<String>) mediaList);
                ActivityUtils.startActivity(this, VideoCastActivity.class, bundle, true);
            }
        } else if (requestCode == 11101) {
            // Non-OK login results are ignored; OK ones go to the third-party login listener after
            // the helper receives this context.
            if (resultCode != RESULT_OK) {
                return;
            }
            VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
            Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance()
                    .getThirdLoginHelper().getQqLoginUiListener());
        }
    }

    /**
     * 设置ViewPager是否可以左右滑动
     *
     * @param event
     */
    @LeboSubscribe
    public void onEvent(NoScrollEvent event) {
        // Guards against an event arriving while the pager is not yet assigned.
        if (null != mViewPager) {
            mViewPager.setScroll(event.canScroll);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener, so the bus stops delivering events to a
        // destroyed activity.
        LeboEvent.getDefault().unRegister(this);
    }
}
