/*
 * Plays one video on an external display through a VideoView. The url may be given before
 * onCreate, where it is passed to the view as a Uri, or after, where it goes straight to the view
 * as a path. getPlayer returns null until onCreate has built the view.
 */
package com.hpplay.happycast.externalscreen;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.externalscreen.widget.VideoView;
import com.hpplay.sdk.source.api.LelinkExternalScreen;

public class VideoExternalScreen extends LelinkExternalScreen {
    private static final String TAG = "VideoExternalScreen";
    private VideoView mVideoView;
    private String videoUrl;
    public VideoExternalScreen(Context context, Display display) {
        super(context, display);
        Rect rect=new Rect();
        display.getRectSize(rect);
        LePlayLog.i(TAG,"w  "+rect.width()+"   h "+rect.height());
    }


    @Override
    public void onKeyBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.video_external_scrren);
            mVideoView = findViewById(R.id.video_view);
            // If no url was set yet, parsing null throws; the exception is logged, the view stays
            // assigned so a later setVideoUrl still loads a video, but the next line is skipped.
            mVideoView.setVideoURI(Uri.parse(videoUrl));
            mVideoView.setShowVideoWightHeight(true);
        }catch (Exception e){
            LePlayLog.w(TAG,e);
        }
    }

    public void setVideoUrl(String videoUrl) {
        // Stored so onCreate can use it if the view is not built yet.
        this.videoUrl = videoUrl;
        if(mVideoView!=null) {
            mVideoView.setVideoPath(videoUrl);
        }
    }

    public void videoPlay() {
        if (mVideoView != null) {
            LePlayLog.i(TAG,"videoPlay=====");
            mVideoView.start();
        }
    }
    public void videoPause() {
        if (mVideoView != null) {
            LePlayLog.i(TAG,"videoPause=====");
            mVideoView.pause();
        }
    }

    public VideoView getPlayer() {
        return mVideoView;
    }

    public void setProgress(int progress) {
        // Like play and pause, this does nothing before onCreate.
        if (mVideoView != null) {
            mVideoView.seekTo(progress);
        }
    }

}
