package com.hpplay.happycast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The older home's video player (MainActivityVersionEX's video tab): plays the video of
 * MediaCenterApplication.lstvideoinfo at iposvideo, or the one start() names, in its VideoView; with a receiver
 * chosen (idcselidx) and its photocast connected, the TV plays it instead (PhotoCast.sendvideo), fetching it from
 * MediaHttpServer at /<Uuid><ext>. The play button pauses and resumes either; leaving stops it, and a local video
 * started with fromStart false goes on from where it was left.
 */
public class VideoPlayerAct extends Activity implements View.OnClickListener {
    private static final String TAG = "VideoPlayerAct";
    /**
     * Static, so positions outlive each activity for the life of the process; keys are the exact
     * location strings.
     */
    private static final Map<String, Long> lastPositions = new HashMap<String, Long>();
    private MediaCenterApplication myapp;
    private ImageView imgplay;
    private VideoView videoView;
    private String location;
    private boolean bcasting = false;
    private boolean bcastpaused = false;

    public static void start(Context context, String location, boolean fromStart) {
        Intent intent = new Intent(context, VideoPlayerAct.class);
        intent.putExtra("itemLocation", location);
        intent.putExtra("fromStart", fromStart);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myapp = (MediaCenterApplication) getApplicationContext();
        setContentView(R.layout.videoplayer);
        findViewById(R.id.backLL).setOnClickListener(this);
        imgplay = (ImageView) findViewById(R.id.imgvideoplay);
        imgplay.setOnClickListener(this);
        location = getIntent().getStringExtra("itemLocation");
        MyMediaInfo info = null;
        // The index is checked against the list, so a stale iposvideo falls through to finishing
        // the activity.
        if (location == null && myapp.iposvideo >= 0 && myapp.iposvideo < myapp.lstvideoinfo.size()) {
            info = myapp.lstvideoinfo.get(myapp.iposvideo);
            location = "file://" + info.FilePath;
        }
        if (location == null) {
            // Nothing to play; returning skips the rest of onCreate.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.titleTV)).setText(info != null ? info.FileName : Uri.parse(location).getLastPathSegment());
        // A location passed by start() leaves info null, so such a video always plays on the
        // phone.
        if (info != null && myapp.idcselidx > -1 && myapp.happycast.photocast != null) {
            castVideo(info);
        } else {
            videoView = (VideoView) findViewById(R.id.videoview);
            videoView.setVideoURI(Uri.parse(location));
            Long position = lastPositions.get(location);
            // fromStart defaults to true; with false and a saved position the seek happens before
            // start.
            if (!getIntent().getBooleanExtra("fromStart", true) && position != null) {
                videoView.seekTo(position.intValue());
            }
            videoView.start();
        }
        imgplay.setImageResource(R.drawable.pause_small);
    }

    private void castVideo(MyMediaInfo info) {
        bcasting = true;
        final String suuid = info.Uuid;
        final String url = "http://" + myapp.getlocalip() + ":8080/" + suuid
                + info.FilePath.substring(info.FilePath.lastIndexOf("."));
        // The server looks names up in this list, so the Uuid in the URL must belong to
        // lstvideoinfo.
        myapp.nanohttpl.lstmediainfo = myapp.lstvideoinfo;
        // Network work runs off the main thread, and the server is started before the TV is told
        // the URL so the TV's fetch can succeed.
        new Thread() {
            public void run() {
                myapp.nanohttpl.ensureStarted();
                myapp.happycast.photocast.sendvideo(url, suuid);
                Log.i(TAG, "sendvideo " + url);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLL:
                finish();
                break;
            case R.id.imgvideoplay:
                boolean playing;
                if (bcasting) {
                    // Flipped on the main thread before the thread starts, so the thread sends
                    // pause or play to match the new state.
                    bcastpaused = !bcastpaused;
                    playing = !bcastpaused;
                    new Thread() {
                        public void run() {
                            if (bcastpaused)
                                myapp.happycast.photocast.airplayPause();
                            else
                                myapp.happycast.photocast.airplayPlay();
                        }
                    }.start();
                } else {
                    // The local player's own state decides: a playing video is paused, a paused
                    // one started.
                    playing = !videoView.isPlaying();
                    if (playing)
                        videoView.start();
                    else
                        videoView.pause();
                }
                imgplay.setImageResource(playing ? R.drawable.pause_small : R.drawable.play_small);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Only local playback has a position to save; a cast video saves nothing.
            lastPositions.put(location, (long) videoView.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A local video is stopped here; a cast one is told to stop on the TV from a background
        // thread.
        if (videoView != null) {
            videoView.stopPlayback();
        } else if (bcasting && myapp.happycast.photocast != null) {
            new Thread() {
                public void run() {
                    myapp.happycast.photocast.airplayStop();
                }
            }.start();
        }
    }
}
