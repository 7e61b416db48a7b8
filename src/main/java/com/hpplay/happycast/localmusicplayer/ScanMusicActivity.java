/*
 * Pressing the scan button disables it, starts two endless rotations and schedules a
 * BackgroundTask for 1.5 seconds later. The task queries device audio, inserts it into the
 * database, reloads the shared all-music and favourites lists, then finishes the activity on the
 * UI thread. The task's result callback sets scanFinished, which the small circle's animation
 * checks on each repeat to re-enable the button and stop both rotations. The title's right image
 * opens MusicSettingActivity.
 */
package com.hpplay.happycast.localmusicplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalAudioBean;
import com.hpplay.happycast.callback.DataCallback;
import com.hpplay.happycast.localmusicplayer.utils.PlayListHelper;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.util.LocalQueryUtils;

import java.util.List;

/**
 * Scans the device for audio, stores the result, reloads PlayListHelper's library lists, then
 * closes itself.
 */
public class ScanMusicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the background task's callback and read on each animation repeat; reset to false on
     * every new scan.
     */
    private boolean scanFinished = false;
    private ImageView bigCircleImage;
    private ImageView smallCircleImage;
    private Button startScanButton;
    /**
     * Created on the main thread in onCreate, so delayed runnables run there; cleared in
     * onDestroy.
     */
    private Handler handler;

    protected void initViews() {
        setTitleText(getString(R.string.music_scan_activity_title));
        smallCircleImage = (ImageView) findViewById(R.id.id_image_local_music_scan_circle_small);
        bigCircleImage = (ImageView) findViewById(R.id.id_image_local_music_scan_circle_big);
        startScanButton = (Button) findViewById(R.id.id_button_local_music_start_scan);
        startScanButton.setOnClickListener(this);
        setRightImage(R.drawable.scanpage_setting_button);
        findViewById(R.id.activity_title_right_img).setOnClickListener(this);

    }

    private void initHandler() {
        handler = new Handler();
    }

    private void startRotateAnimation() {
        // Pivots at the image's centre (0.5 of its own width and height) for a full 0 to 360
        // degree spin.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        // -1 is Animation.INFINITE, so the spin stops only through clearAnimation.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        // One turn takes 1200 ms, so a finished scan is noticed up to 1.2 seconds later, at the
        // next repeat.
        rotateAnimation.setDuration(1200);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Only the small circle's animation has this listener; it also stops the big
                // circle.
                if (scanFinished) {
                    startScanButton.setText(getString(R.string.music_scan_state_finish));
                    startScanButton.setEnabled(true);
                    bigCircleImage.clearAnimation();
                    smallCircleImage.clearAnimation();
                }
            }
        });
        smallCircleImage.startAnimation(rotateAnimation);
        // A separate instance with no listener drives the big circle.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1200);
        bigCircleImage.startAnimation(rotateAnimation);
    }

    public void scanMusic() {
        new BackgroundTask(new DataCallback() {
            @Override
            public void onResult(Object object, int error) {
                scanFinished = true;
            }
        }, 4) {
            @Override
            public Object doInBackground() {
                List<LocalAudioBean> localAudioList = LocalQueryUtils.queryLocalMusics(ScanMusicActivity.this);
                LocalMusicDBHelperManager.getInstance().insertAllMusic(localAudioList);
                // Reassigns PlayListHelper's static lists after the insert so they include the
                // newly scanned music.
                PlayListHelper._global_all_musics_list_ = PlayListHelper.playlistById("all_musics");
                PlayListHelper._global_favourite_musics_list_ = PlayListHelper.playlistById("favourite_musics");
                // finish must run on the UI thread, so it is posted there from the background
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ScanMusicActivity.this.finish();
                    }
                });
                return null;
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_button_local_music_start_scan:
                startScanButton.setText(getString(R.string.music_scan_state_scaning));
                startScanButton.setEnabled(false);
                // The scan starts 1500 ms after the tap; onDestroy removes it if the activity goes
                // away first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanMusic();
                    }
                }, 1500);
                // Reset before the rotation starts so a flag left from an earlier scan does not
                // stop the new animation at its first repeat.
                scanFinished = false;
                startRotateAnimation();
                break;
            case R.id.activity_title_right_img:
                Intent intent = new Intent(this, MusicSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_music);
        initViews();
        initHandler();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed scan so it cannot start after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
