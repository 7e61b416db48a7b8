/*
 * Supplies a ViewPager with one pre-inflated video page per URL, all built in the constructor and
 * reused by position. The caller sets currentPosition, and only that page starts playing when the
 * pager instantiates it. playVideo finds the page's VideoView, loads the URL, adds a
 * MediaController when the activity's static isLocalVideo flag is set, and starts the video, which
 * restarts itself on completion. stopVideo stops a page's player. Both log any exception instead
 * of throwing it.
 */
package com.hpplay.happycast.externalscreen.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PreViewVideoActivity;
import com.hpplay.happycast.externalscreen.widget.MediaController;
import com.hpplay.externalscreen.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends PagerAdapter {

    private static final String TAG = "VideoPagerAdapter";
    /**
     * views runs in parallel with mUrls: the page at index i plays the URL at index i.
     */
    private List<String> mUrls = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private Context mContext;
    private int currentPosition=0;

    public VideoPagerAdapter(List<String> mUrls, Context context) {
        this.mUrls=mUrls;
        this.mContext = context;
        for (int i = 0; i < this.mUrls.size(); i++) {
            // Each page is inflated without a parent so that instantiateItem can later attach it
            // to the pager's container.
            views.add(LayoutInflater.from(context).inflate(R.layout.video_view, null));
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return mUrls != null ? mUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by the view object itself, because instantiateItem returns the page
        // view.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root of video_view must be a FrameLayout. The same cached view is returned every
        // time this position is instantiated.
        FrameLayout view = (FrameLayout) views.get(position);
        // Starts playback only when the page being built is the current one.
        if (position == currentPosition) {
            playVideo(position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            LePlayLog.i(TAG, "position " + position + "  child count " + container.getChildCount());
            // Removing the page from the container lets the same cached view be added again when
            // the page is re-instantiated.
            container.removeView((FrameLayout) object);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void playVideo(final int position) {
        try {
            FrameLayout frameLayout = (FrameLayout) views.get(position);
            RelativeLayout rl_player_parent = (RelativeLayout) frameLayout.findViewById(R.id.player_parent);
            final VideoView vv_player = (VideoView) rl_player_parent.findViewById(R.id.player_video);
            vv_player.setVideoPath(mUrls.get(position));
            final ImageView startPlayIv = (ImageView) frameLayout.findViewById(R.id.player_video_start_btn);
            // A MediaController is built only for local videos, attached to the player's parent
            // layout.
            if (PreViewVideoActivity.isLocalVideo) {
                new MediaController(mContext)
                        .setPlayerParent(rl_player_parent)
                        .setPlayer(vv_player)
                        .build();
            }
            //自动播放
            vv_player.start();
            // The listener is registered after start(). onStart hides the start-button overlay.
            vv_player.setMediaControllListener(new VideoView.MediaControllListener() {
                @Override
                public void onStart() {
                    startPlayIv.setVisibility(View.GONE);
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onComplete() {
                    // Restarting on completion makes the video loop until stopVideo is called.
                    vv_player.start();
                }

            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void stopVideo(int position) {
        try {
            FrameLayout frameLayout = (FrameLayout) views.get(position);
            RelativeLayout rl_player_parent = (RelativeLayout) frameLayout.findViewById(R.id.player_parent);
            final VideoView vv_player = (VideoView) rl_player_parent.findViewById(R.id.player_video);
            // The page view stays cached, so a later playVideo on this position sets the path and
            // starts again.
            vv_player.stopPlayback();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
