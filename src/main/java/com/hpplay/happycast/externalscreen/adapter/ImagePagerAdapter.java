/*
 * Pager adapter that makes one zoomable view per path, loads the image into it through
 * Glide4Helper with a placeholder, and adds it to the container, filling it and centered. After
 * each add it checks CacheUtils.oomTrend and, when that reports true, calls leakMemoryCache on the
 * helper. Destroyed pages are cleared and removed from the container.
 */
package com.hpplay.happycast.externalscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.widget.LinkageZoomView;
import com.hpplay.happycast.util.CacheUtils;
import com.hpplay.helper.Glide4Helper;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private static final String TAG = "ImagePagerAdapter";
    private List<String> mUrls;
    private Context mContext;
    private int currentPosition;

    public ImagePagerAdapter(List<String> urls, Context context, int position) {
        mUrls = urls;
        mContext = context;
        currentPosition = position;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (mUrls != null) {
            return mUrls.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinkageZoomView image = new LinkageZoomView(mContext, position);
        String url;
        if (position == currentPosition) {
            url = mUrls.get(currentPosition);
        } else {
            url = mUrls.get(position);
        }
        LePlayLog.i(TAG, "url=" + url);
        try {
            Glide4Helper.getInstance().loadImage(mContext,0, ContextCompat.getDrawable(mContext, R.mipmap.rectangle_pic),image,url);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // -1 is RelativeLayout.TRUE, which turns centering on.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            container.addView(image, params);
            boolean oom = CacheUtils.oomTrend(mContext);
            if (oom) {
                Glide4Helper.getInstance().leakMemoryCache();
            }
        } catch (Exception e) {
            // The view is still returned after a failure, so the pager keeps a page for this
            // position even if loading or adding failed.
            LePlayLog.w(TAG, e);
        }
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LePlayLog.i(TAG, "position " + position + "  child count " + container.getChildCount());
        // The key object is the view itself, since instantiateItem returns it and isViewFromObject
        // compares by identity.
        LinkageZoomView imageView = (LinkageZoomView) object;
        imageView.clear();
        container.removeView(imageView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
