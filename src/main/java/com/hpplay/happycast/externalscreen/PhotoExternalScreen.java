/*
 * Shows the photo paths on an external display in a second pager tied to the phone's pager.
 * Callers pass the phone pager and the start index before the paths, since setPictureUrls reads
 * both. Paths that arrive before onCreate are stored and applied there, once the pager view
 * exists.
 */
package com.hpplay.happycast.externalscreen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;

import com.hpplay.common.log.LeLog;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.adapter.ImagePagerAdapter;
import com.hpplay.happycast.externalscreen.widget.LinkageTranslateViewPager;
import com.hpplay.sdk.source.api.LelinkExternalScreen;

import java.util.List;

public class PhotoExternalScreen extends LelinkExternalScreen {
    private static final String TAG = "PhotoExternalScreen";
    private LinkageTranslateViewPager mViewPager;
    /**
     * Phone-side pager, handed to the external pager as its controlling pager.
     */
    private LinkageTranslateViewPager mParentPager;
    private int mSelectPosition;
    private List<String> mPictureUrls;

    /**
     * The display size is only logged; nothing here sizes the layout.
     */
    public PhotoExternalScreen(Context context, Display display) {
        super(context, display);
        Rect rect = new Rect();
        display.getRectSize(rect);
        LePlayLog.i(TAG, "w  " + rect.width() + "   h " + rect.height());
    }

    @Override
    public void onKeyBack() {
        // Back on the external display closes the hosting activity, if one is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLog.i(TAG, "onCreate============");
        setContentView(R.layout.image_external_scrren);
        mViewPager = findViewById(R.id.child_view_pager);
        // urls given before the screen was shown (MediaCastActivity) are set now
        if (mPictureUrls != null) {
            setPictureUrls(mPictureUrls);
        }
    }

    public void setParentViewPager(LinkageTranslateViewPager parent) {
        mParentPager = parent;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        LePlayLog.w(TAG, "pictureUrls=" + pictureUrls.size());
        mPictureUrls = pictureUrls;
        // Before onCreate only the list is kept; onCreate calls back here with it.
        if (mViewPager == null) {
            return;
        }
        try {
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(pictureUrls, getActivity().getApplicationContext(), mSelectPosition);
            mViewPager.setControlViewPager(mParentPager);
            mViewPager.setPageMargin(300);
            mViewPager.setAdapter(imagePagerAdapter);
            mViewPager.setSelectedPosition(mSelectPosition);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Read only when setPictureUrls next builds an adapter, so set it before the paths.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }


}
