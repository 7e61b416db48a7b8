/*
 * Shows a phone-side photo pager for one media-store bucket, or for all photos, and mirrors it on
 * an external display. The launching intent gives the start index and bucket id, and the query
 * result is flattened into a list of paths that drives the local pager and its "n/total" title.
 * When the SDK asks for an external screen, a PhotoExternalScreen is built for that display.
 * updateList always schedules a delayed feed of the pager, index and paths to the screen, and
 * building the screen schedules it again if the paths already exist. The feed does nothing while
 * the screen is null, and lifecycle calls reach the screen only once it exists.
 */
package com.hpplay.happycast.externalscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.adapter.ImagePagerAdapter;
import com.hpplay.happycast.externalscreen.widget.LinkageTranslateViewPager;
import com.hpplay.externalscreen.filescanner.cursors.FileResultCallback;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;
import com.hpplay.externalscreen.util.MediaStoreHelper;
import com.hpplay.sdk.source.api.LelinkExternalScreen;
import com.hpplay.sdk.source.exscreen.api.ExScreenMirrorActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoCastActivity extends ExScreenMirrorActivity {
    private static final String TAG = "PhotoCastActivity";
    private ImageButton mBackIb;
    private TextView mTitleTv;
    private LinkageTranslateViewPager mViewPager;
    private PhotoExternalScreen photoExternalScreen;
    /**
     * Path strings of every media item across the returned directories, in directory order; null
     * until the first query result arrives.
     */
    private List mediaList;
    /**
     * Start index from the intent; paging updates only the title, so this keeps the first index
     * and is what the external screen is given.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_cast);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        mBackIb = findViewById(R.id.back_ib);
        mViewPager = findViewById(R.id.prent_view_pager);
    }

    private void setListener() {
        mBackIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra means start at the first photo.
        currentPosition = intent.getIntExtra("position", 0);
        String bucketId = intent.getStringExtra(Media.class.getName());
        getDataFromMedia(bucketId);
    }

    //从bucketId中读取资源
    private void getDataFromMedia(String bucketId) {
        // With no bucket id nothing is queried and mediaList stays null, so the title, the pager
        // and the external screen all stay empty.
        if (bucketId == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("EXTRA_FILE_TYPE", 1);
        LePlayLog.i(TAG, "bucketId====" + bucketId);
        // The all-photos id adds no bucket filter, so every photo directory is returned; any other
        // id limits the query to that bucket.
        if (!bucketId.equals("ALL_PHOTOS_BUCKET_ID")) {
            args.putString("EXTRA_BUCKET_ID", bucketId);
        }
        MediaStoreHelper.getDirs(getContentResolver(), args, new FileResultCallback<PhotoDirectory>() {
            @Override
            public void onResultCallback(List<PhotoDirectory> files) {
                LePlayLog.w(TAG, "=========files" + files.size());
                updateList(files);

            }
        });

    }

    //更新列表
    private void updateList(List<PhotoDirectory> files) {
        // The path list is built only on the first callback; a later one keeps that list and only
        // sets up the pager again.
        if (mediaList == null) {
            mediaList = new ArrayList();
            for (PhotoDirectory photoDirectory : files) {
                for (Media media : photoDirectory.getMedias()) {
                    mediaList.add(media.getPath());
                }
            }
        }
        if (mediaList == null) {
            return;
        }
        // The addition runs before the string join, so index 0 with 12 paths shows "1/12".
        String title = currentPosition + 1 + "/"
                + mediaList.size();
        mTitleTv.setText(title);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(mediaList, PhotoCastActivity.this, currentPosition);
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.setPageMargin(300);
        // Pages are 300 px apart, and up to 10 pages on each side of the current one are kept
        // alive.
        mViewPager.setOffscreenPageLimit(10);
        // Set after the adapter so the index falls within the new page count.
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // The page index is zero-based, so position 4 of 12 reads "5/12".
                String title = position + 1 + "/"
                        + mediaList.size();
                mTitleTv.setText(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Waits 500 ms, presumably so the external screen has finished onCreate and its pager
        // exists before it is fed; if the screen is still null, it is fed once it is built.
        feedExternalScreenDelayed();
    }

    private void feedExternalScreenDelayed() {
        // Posting to the main looper keeps the pager and screen calls on the UI thread, whatever
        // thread queued the feed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (photoExternalScreen != null) {
                        // Pager and position go first because setPictureUrls reads both when it
                        // builds the external adapter.
                        photoExternalScreen.setParentViewPager(mViewPager);
                        photoExternalScreen.setSelectPosition(currentPosition);
                        photoExternalScreen.setPictureUrls(mediaList);
                    }
                } catch (Exception e) {
                    // A failure here is only logged; the phone pager keeps working.
                    LePlayLog.w(TAG, e);
                }
            }
        }, 500);
    }

    @Override
    public LelinkExternalScreen onStartBuildExternalScreen(int type, Display mDisplay) {
        LePlayLog.i(TAG, " onStartBuildExternalScreen");
        photoExternalScreen = new PhotoExternalScreen(this, mDisplay);
        if (mediaList != null) {
            feedExternalScreenDelayed();
        }
        return photoExternalScreen;
    }


    @Override

    protected void onResume() {
        super.onResume();
        // Lifecycle calls made before the screen is built are skipped.
        if (photoExternalScreen != null) {
            photoExternalScreen.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (photoExternalScreen != null) {
            photoExternalScreen.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoExternalScreen != null) {
            photoExternalScreen.onDestroy();
        }
    }

}
