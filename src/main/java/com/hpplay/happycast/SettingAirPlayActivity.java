/*
 * Lets the user tune screen mirroring: output resolution, a level stored as "distinct", an
 * on-screen FPS display and whether the microphone is used. onCreate loads the "mirror_setting"
 * preferences, then initSettingViews reflects them in the views and wires the listeners.
 * Resolution and mic taps are saved at once and reported through MobclickAgent and
 * StatisticUpload, while level changes go to Util.setMirrorDistinct. The FPS switch is applied in
 * a background task, and only the result it reports is saved, in onResult.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.utils.Util;
import com.hpplay.happycast.callback.DataCallback;
import com.hpplay.happycast.dataupload.StatisticUpload;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.view.DragProgressView;
import com.hpplay.happycast.view.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingAirPlayActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, DataCallback {
    private SharedPreferences prefs;
    private int resolutionW;
    private int resolutionH;
    /**
     * Stored level, default 4; it sets the starting position of both the seek bar and the drag
     * view.
     */
    private int distinctValue;
    private SeekBar seekBar;
    private DragProgressView dragView;
    private int smallMusicVisibility;
    private SwitchButton mirrorSwitch;
    /**
     * Both maps are keyed by view id, so showDpiIcon can reach each resolution icon by its id.
     */
    private SparseArray<TextView> dpiTexts;
    private SparseArray<ImageView> dpiIcons;
    private boolean smallMusicVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airplay_setting_layout);
        titleView.setText(R.string.airplay_settings_title);
        initTitleBar();
        prefs = getSharedPreferences("mirror_setting", Context.MODE_PRIVATE);
        resolutionW = prefs.getInt("resolutionW", 720);
        resolutionH = prefs.getInt("resolutionH", 1280);
        distinctValue = prefs.getInt("distinct", 4);

        initSettingViews();
    }

    private void initSettingViews() {
        findViewById(R.id.super_dpi).setOnClickListener(this);
        findViewById(R.id.high_dpi).setOnClickListener(this);
        findViewById(R.id.auto_dpi).setOnClickListener(this);
        findViewById(R.id.rlusemic).setOnClickListener(this);
        findViewById(R.id.rlnousemic).setOnClickListener(this);

        mirrorSwitch = (SwitchButton) findViewById(R.id.switch_button_setting_mirror);
        // showFps is stored as 1 or 0. Toggling the switch calls setFpsDisplay, and the value is
        // persisted in onResult when the background task reports back.
        mirrorSwitch.setChecked(prefs.getInt("showFps", 0) == 1);
        mirrorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFpsDisplay(isChecked ? 1 : 0);
            }
        });

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // Progress is set before the listener is attached; the seek bar applies its value only in
        // onStopTrackingTouch.
        seekBar.setProgress(distinctValue);
        seekBar.setOnSeekBarChangeListener(this);
        dragView = (DragProgressView) findViewById(R.id.drag_view);
        DragProgressView.OnDragProgressListener dragListener = new DragProgressView.OnDragProgressListener() {
            @Override
            public void onProgressChanged(int mode, int progress) {
                // Only mode 2 applies the level and reports it; other modes are ignored here.
                if (mode == 2) {
                    Util.setMirrorDistinct(SettingAirPlayActivity.this, progress);
                    Log.e("progress", "  11    " + progress);
                    Map<String, String> uploadMap = new HashMap<>(1);
                    uploadMap.put("distinct", progress + "");
                    MobclickAgent.onEvent(SettingAirPlayActivity.this, "mirror_distinct", uploadMap);
                    StatisticUpload.uploadEvent("mirror_distinct", uploadMap);
                }
            }
        };
        dragView.setOnDragProgressListener(dragListener);
        // Levels on the drag view range from 0 to 11.
        dragView.setMax(11);
        dragView.setProgress(distinctValue);

        Log.e("progress", "  00    " + distinctValue);
        dpiTexts = new SparseArray<>();
        TextView superTextIV = (TextView) findViewById(R.id.super_dpiTV);
        TextView highTextIV = (TextView) findViewById(R.id.high_dpiTV);
        TextView autoTextIV = (TextView) findViewById(R.id.auto_dpiTV);
        dpiTexts.append(R.id.super_dpiTV, superTextIV);
        dpiTexts.append(R.id.high_dpiTV, highTextIV);
        dpiTexts.append(R.id.auto_dpiTV, autoTextIV);

        dpiIcons = new SparseArray<>();
        ImageView superIconIV = (ImageView) findViewById(R.id.super_dpiIV);
        ImageView highIconIV = (ImageView) findViewById(R.id.high_dpiIV);
        ImageView autoIconIV = (ImageView) findViewById(R.id.auto_dpiIV);
        dpiIcons.append(R.id.super_dpiIV, superIconIV);
        dpiIcons.append(R.id.high_dpiIV, highIconIV);
        dpiIcons.append(R.id.auto_dpiIV, autoIconIV);
        // 0 selects the 1080P option, 1 the 720P option, and any other value, including the
        // default 2, the auto option; only that option's icon is made visible here.
        int resolutionSelect = prefs.getInt("resolutionSelect", 2);
        if (resolutionSelect == 0) {
            superIconIV.setVisibility(View.VISIBLE);
        } else if (resolutionSelect == 1) {
            highIconIV.setVisibility(View.VISIBLE);
        } else {
            autoIconIV.setVisibility(View.VISIBLE);
        }

        // AppState.useMic is shared app state; exactly one of the two check marks is shown to
        // match it.
        if (AppState.useMic) {
            findViewById(R.id.imgusemic).setVisibility(View.VISIBLE);
            findViewById(R.id.imgnousemic).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.imgusemic).setVisibility(View.INVISIBLE);
            findViewById(R.id.imgnousemic).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every icon with GONE, then shows the one with the given view id, so one resolution
     * icon stays visible.
     */
    private void showDpiIcon(int dpiTextID, int dpiIconID) {
        int size = dpiIcons.size();
        for (int i = 0; i < size; i++) {
            dpiIcons.valueAt(i).setVisibility(View.GONE);
        }
        dpiIcons.get(dpiIconID).setVisibility(View.VISIBLE);
    }

    private void setFpsDisplay(final int showFps) {
        // The call runs off the UI thread. This activity is the callback, so the result arrives in
        // onResult.
        new BackgroundTask(this, 0) {
            @Override
            public Object doInBackground() {
                return HapplyLinkControl.getInstance().setShowFps(showFps);
            }

        };
    }

    @Override
    public void onResult(Object value, int type) {
        // Saves what setShowFps returned, not what the switch asked for: turning the switch on
        // while the call returns false stores 0, so the switch shows off next time. value must be
        // a Boolean, or the cast throws.
        boolean result = (boolean) value;
        prefs.edit().putInt("showFps", result ? 1 : 0).commit();
    }

    @Override
    public void onClick(View v) {
        // uploadMap is declared in the first case and reused by later ones, which Java allows
        // because all cases share the switch's scope. Each resolution case updates the icon, saves
        // the option index and passes the size to Util.setMirrorResolution.
        switch (v.getId()) {
            case R.id.super_dpi:
                showDpiIcon(R.id.super_dpiTV, R.id.super_dpiIV);
                prefs.edit().putInt("resolutionSelect", 0).commit();
                Util.setMirrorResolution(this, 1080, 1920);
                Map<String, String> uploadMap = new HashMap<>(1);
                uploadMap.put("pixel", "1080P");
                MobclickAgent.onEvent(SettingAirPlayActivity.this, "mirror_pixel", uploadMap);
                StatisticUpload.uploadEvent("mirror_pixel", uploadMap);
                break;
            case R.id.high_dpi:
                showDpiIcon(R.id.high_dpiTV, R.id.high_dpiIV);
                prefs.edit().putInt("resolutionSelect", 1).commit();
                Util.setMirrorResolution(this, 720, 1280);
                uploadMap = new HashMap<>(1);
                uploadMap.put("pixel", "720P");
                MobclickAgent.onEvent(SettingAirPlayActivity.this, "mirror_pixel", uploadMap);
                StatisticUpload.uploadEvent("mirror_pixel", uploadMap);
                break;
            case R.id.auto_dpi:
                showDpiIcon(R.id.auto_dpiTV, R.id.auto_dpiIV);
                prefs.edit().putInt("resolutionSelect", 2).commit();
                // Auto uses the current display size in pixels, which follows the present
                // orientation, e.g. 1080 by 2340 in portrait.
                Util.setMirrorResolution(this, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                uploadMap = new HashMap<>(1);
                uploadMap.put("pixel", "auto");
                MobclickAgent.onEvent(SettingAirPlayActivity.this, "mirror_pixel", uploadMap);
                StatisticUpload.uploadEvent("mirror_pixel", uploadMap);
                break;
            case R.id.rlusemic:
                findViewById(R.id.imgusemic).setVisibility(View.VISIBLE);
                findViewById(R.id.imgnousemic).setVisibility(View.INVISIBLE);
                // AppState.useMic is set before saving so the "usemic" preference and the shared
                // flag hold the same value.
                AppState.useMic = true;
                prefs.edit().putBoolean("usemic", AppState.useMic).commit();
                uploadMap = new HashMap<>(1);
                uploadMap.put("usemic", "yes");
                MobclickAgent.onEvent(SettingAirPlayActivity.this, "usemic", uploadMap);
                StatisticUpload.uploadEvent("usemic", uploadMap);
                break;
            case R.id.rlnousemic:
                findViewById(R.id.imgusemic).setVisibility(View.INVISIBLE);
                findViewById(R.id.imgnousemic).setVisibility(View.VISIBLE);
                AppState.useMic = false;
                prefs.edit().putBoolean("usemic", AppState.useMic).commit();
                uploadMap = new HashMap<>(1);
                uploadMap.put("usemic", "no");
                MobclickAgent.onEvent(SettingAirPlayActivity.this, "usemic", uploadMap);
                StatisticUpload.uploadEvent("usemic", uploadMap);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smallMusicVisibility != View.VISIBLE) {
            Log.i("SettingActivity", "ActMain smallmusic is invisible ");
        } else if (!smallMusicVisible) {
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The seek bar's level is applied once, when the drag ends, and unlike the drag view it is not
     * reported to analytics.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Util.setMirrorDistinct(SettingAirPlayActivity.this, seekBar.getProgress());
        Log.e("seekbar", seekBar.getProgress() + "    " + seekBar.getMax() + "   ");
    }
}
