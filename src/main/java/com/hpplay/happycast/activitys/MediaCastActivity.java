/*
 * Shows a swipeable pager of the media paths passed in the launching intent and keeps an "n/total"
 * title in step with the selected page. It can also mirror the same list to an external display.
 * onCreate binds views, then listeners, then data, because the listeners and the pager setup need
 * the views found first. currentPosition and mediaList are shared between the phone-side pager and
 * the PhotoExternalScreen built later, which also receives the pager. Lifecycle callbacks are
 * forwarded to that screen once it exists.
 */
package com.hpplay.happycast.activitys;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.util.ActivityUtils;
import com.hpplay.happycast.externalscreen.PhotoExternalScreen;
import com.hpplay.happycast.externalscreen.adapter.ImagePagerAdapter;
import com.hpplay.happycast.externalscreen.widget.LinkageTranslateViewPager;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.fragment.ImageVideoFragment;
import com.hpplay.sdk.source.api.LelinkExternalScreen;
import com.hpplay.sdk.source.exscreen.api.ExScreenMirrorActivity;

import java.util.List;

public class MediaCastActivity extends ExScreenMirrorActivity implements ImageVideoFragment.OnVideoCompletionListener {

    private static final String TAG = "MediaCastActivity";

    private TextView mTitleTv;

    private ImageButton mBackIb;

    private ImageButton mCastIb;
    private LinkageTranslateViewPager mViewPager;

    private boolean isCasting = false;
    private int fileType;
    private int currentPosition;

    private List<String> mediaList;
    private PhotoExternalScreen imageExternalScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_cast);
        initView();
        setListener();
        initData();
    }

    protected void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        mBackIb = findViewById(R.id.back_ib);
        mCastIb = findViewById(R.id.right_ib);
        mViewPager = findViewById(R.id.view_pager);
    }

    protected void setListener() {
        mBackIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mCastIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false keeps this activity open beneath device selection, so going back
                // returns to the same page.
                ActivityUtils.startActivity(MediaCastActivity.this, ChooseDeviceActivity.class, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The external screen exists only after onStartBuildExternalScreen has run, so every
        // lifecycle forward checks it for null.
        if (imageExternalScreen != null)
            imageExternalScreen.onResume();
    }

    @Override
    protected void onStop() {
        // The external screen is stopped before the activity's own onStop runs.
        if (imageExternalScreen != null)
            imageExternalScreen.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (imageExternalScreen != null)
            imageExternalScreen.onDestroy();
        super.onDestroy();
    }

    @Override
    public LelinkExternalScreen onStartBuildExternalScreen(int appId, Display display) {
        LeLog.i(TAG, " onStartBuildExternalScreen");
        // It receives the list and position as they stand at this moment, plus the pager it is
        // linked to.
        imageExternalScreen = new PhotoExternalScreen(this, display);
        imageExternalScreen.setPictureUrls(mediaList);
        imageExternalScreen.setSelectPosition(currentPosition);
        imageExternalScreen.setParentViewPager(mViewPager);
        return imageExternalScreen;
    }

    protected void initData() {
        fileType = getIntent().getIntExtra("EXTRA_FILE_TYPE", 1);
        currentPosition = getIntent().getIntExtra("position", 0);
        // The intent must carry this list under the Media class name; without it, the size calls
        // below throw.
        mediaList = getIntent().getStringArrayListExtra(Media.class.getName());
        // Addition runs before concatenation, so position 2 of 5 items shows "3/5".
        mTitleTv.setText(currentPosition + 1 + "/" + mediaList.size());
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(mediaList, getApplicationContext(), currentPosition);
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.setPageMargin(300);

        // A limit equal to the list size keeps every page created and retained, so swiping back
        // never rebuilds one.
        mViewPager.setOffscreenPageLimit(mediaList.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeping currentPosition in step means an external screen built later starts on
                // the page the user is viewing.
                currentPosition = i;
                mTitleTv.setText(currentPosition + 1 + "/" + mediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // This is called after the listener is attached, so a nonzero start position also goes
        // through onPageSelected.
        mViewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onVideoCompletion(MediaPlayer mediaPlayer) {
        LeLog.i(TAG, "播放完成！");

    }

    @Override
    public void onError(MediaPlayer mp) {

    }

}
