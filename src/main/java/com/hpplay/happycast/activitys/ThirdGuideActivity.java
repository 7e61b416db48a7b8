/*
 * Plays a looping guide video for one third-party app in an overlay and offers buttons to install
 * or open that app. onCreate takes the app record, the installed flag and the network flag from
 * the launching intent. onResume then picks the LAN or WAN video address, wires the player
 * callbacks and button handlers, and shows either the installed or the not-installed panel. The
 * play icon covers the video until rendering starts and comes back after an error, so a tap can
 * restart playback. Because onPause finishes the activity, any launched app or browser page closes
 * this screen.
 */
package com.hpplay.happycast.activitys;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastNew;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.happycast.R;
import com.hpplay.waterrabbit.helper.DataReportHelper;

public class ThirdGuideActivity extends FragmentActivity {
    private static final String TAG = "ThirdGuideActivity";
    private TextView appNameView, openButton, openAppButton, installButton, messageView;
    private RelativeLayout guideLayout, notInstalledLayout, installedLayout;
    private VideoView videoView;
    private ImageView playIcon;
    /**
     * Database helper created in onCreate; openAppButton uses it to record the app before
     * launching it.
     */
    private DBUtil appHelper;
    private ThirdPartApp app;
    /**
     * isInstalled picks which panel onResume shows; isWifi picks the LAN or WAN video address and
     * which insert method openAppButton calls.
     */
    private boolean isInstalled, isWifi;
    private View closeView;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_guide);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.half_trans));
        appHelper = new DBUtil(this);
        // The intent is expected to carry a ThirdPartApp under "app", since onResume reads its
        // URLs directly; missing boolean extras fall back to false.
        app = (ThirdPartApp) getIntent().getSerializableExtra("app");
        isInstalled = getIntent().getBooleanExtra("tag", false);
        type = getIntent().getStringExtra("type");
        appNameView = findViewById(R.id.app_name_tv);
        videoView = findViewById(R.id.app_video_wv);
        openButton = findViewById(R.id.app_video_tv);
        openAppButton = findViewById(R.id.app_video_tv2);
        messageView = findViewById(R.id.app_video_msg_tv);
        guideLayout = findViewById(R.id.app_video_guide_rl);
        notInstalledLayout = findViewById(R.id.app_video_hasnot_rl);
        installedLayout = findViewById(R.id.app_video_has_rl);
        installButton = findViewById(R.id.app_video_hint_tv);
        closeView = findViewById(R.id.video_close_pop_iv);
        playIcon = findViewById(R.id.app_video_iv);
        isWifi = getIntent().getBooleanExtra("iswifi", false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The screen lives only while in the foreground: launching the app, opening the download
        // page or leaving the app ends it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Text setup is wrapped so that an exception here is only logged and the video setup below
        // still runs.
        try {
            playIcon.setVisibility(View.VISIBLE);
            String name = app.getName();
            openButton.setText(getResources().getString(R.string.open) + name);
            installButton.setText(getString(R.string.install_plz) + "「" + name + "」");
            messageView.setText(getString(R.string.app_video_msg, name));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        // Places the video surface above the window, so it is drawn over the overlay's other
        // views.
        videoView.setZOrderOnTop(true);
        // Example: iswifi true streams getLanUrl(), while false or missing streams getWanUrl().
        if (isWifi) {
            videoView.setVideoURI(Uri.parse(app.getLanUrl()));
        } else {
            videoView.setVideoURI(Uri.parse(app.getWanUrl()));
        }
        videoView.start();
        videoView.requestFocus();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LePlayLog.i(TAG, "onCompletion");
                if (mp != null) {
                    try {
                        // After the first pass the player is restarted and set to loop, so later
                        // passes repeat without reaching this callback again.
                        mp.start();
                        mp.setLooping(true);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LePlayLog.i(TAG, "onPrepared");
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The icon stays up until 100 ms after the first video frame renders;
                        // returning true marks this info event as handled, and all others pass
                        // through.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // A new Handler binds to the looper of the thread running this
                            // callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playIcon.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }

        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Stopping playback and showing the icon again lets a tap retry; returning true
                // tells the player the error is handled, so the completion listener is not called.
                try {
                    if (videoView != null) {
                        videoView.stopPlayback();
                    }
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    return true;
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    return false;
                }
            }
        });
        // Repeats the start sequence from onResume, setting the same URI again so playback begins
        // from the start after an error or stop.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playIcon != null) {
                        playIcon.setVisibility(View.INVISIBLE);
                    }
                    if (videoView != null) {
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setZOrderOnTop(true);
                        if (isWifi) {
                            videoView.setVideoURI(Uri.parse(app.getLanUrl()));
                        } else {
                            videoView.setVideoURI(Uri.parse(app.getWanUrl()));
                        }
                        videoView.start();
                        videoView.requestFocus();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            // Exactly one of the two panels is visible, chosen by the tag extra.
            if (isInstalled) {
                notInstalledLayout.setVisibility(View.GONE);
                installedLayout.setVisibility(View.VISIBLE);
            } else {
                notInstalledLayout.setVisibility(View.VISIBLE);
                installedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        try {
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The click is reported before the URL check, so it is counted even when
                        // only a toast results.
                        DataReportHelper.INSTANCE.buttonClickEvent("online_video_app", "online_video_btn", null,
                                null, null, null);
                        // A non-empty download URL opens in whatever handles ACTION_VIEW; an empty
                        // or null one shows a toast naming the app instead.
                        if (app.getAppDlUrl() != null && !TextUtils.isEmpty(app.getAppDlUrl())) {
                            Uri uri = Uri.parse(app.getAppDlUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // No finish() follows; onPause closes the screen once the viewer comes
                            // to the front.
                            startActivity(intent);
                        } else {
                            ToastUtils.toastMessage(ThirdGuideActivity.this, "请下载安装" + app.getName(), -1);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }

                }
            });
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A skip URL takes priority over the package; the package path saves the
                        // package name under "packageName" before looking up its launch intent.
                        if (app.getAppSkipUrl() != null && !TextUtils.isEmpty(app.getAppSkipUrl())) {
                            LePlayLog.i(TAG, "open by aishu" + " url = " + app.getAppSkipUrl());
                            Uri myBlogUri = Uri.parse(app.getAppSkipUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, myBlogUri);
                            startActivity(intent);
                        } else {
                            LePlayLog.i(TAG, "open by package");
                            SpUtils.putString("packageName", app.getPackageName());
                            Intent action = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                            // A null launch intent means the package is not installed or has no
                            // launcher entry, so only a failure toast is shown and the screen
                            // stays open.
                            if (action != null) {
                                action.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // SINGLE_TOP reuses the target's activity if it is already at the
                                // top of its task, and finish() then closes this overlay right
                                // away.
                                startActivity(action);
                                finish();
                            } else {
                                Context context = ThirdGuideActivity.this;
                                ToastNew.makeText(context,
                                        context.getResources()
                                                .getString(R.string.app_open_fail),
                                        0).show();
                            }
                        }

                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            openAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the app for the stored user id (empty when none is stored) before
                    // opening it, through insertThirdApp on Wi-Fi and insertThirdAppRemote
                    // otherwise.
                    try {
                        if (isWifi) {
                            appHelper.insertThirdApp(SpUtils.getString("user_id", ""), app);
                        } else {
                            appHelper.insertThirdAppRemote(SpUtils.getString("user_id", ""), app);
                        }
                        // Same skip-URL-then-package order as openButton, but without storing the
                        // package name or adding FLAG_ACTIVITY_SINGLE_TOP.
                        if (app.getAppSkipUrl() != null && !TextUtils.isEmpty(app.getAppSkipUrl())) {
                            LePlayLog.i(TAG, "open by aishu");
                            Uri myBlogUri = Uri.parse(app.getAppSkipUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, myBlogUri);
                            startActivity(intent);
                        } else {
                            LePlayLog.i(TAG, "open by package");
                            Intent action = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                            if (action != null) {
                                startActivity(action);
                                finish();
                            } else {
                                Context context = ThirdGuideActivity.this;
                                ToastNew.makeText(context,
                                        context.getResources()
                                                .getString(R.string.app_open_fail),
                                        0).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including a database insert error, is only logged, so the
                        // app is then not opened.
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
