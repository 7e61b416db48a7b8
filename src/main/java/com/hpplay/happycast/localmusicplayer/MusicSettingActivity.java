package com.hpplay.happycast.localmusicplayer;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.preference.Preferences;

/**
 * The music scan's settings, opened from the scan page's title bar: whether the scan leaves out
 * files under 100 KB and tracks under 60 seconds (both on until turned off).
 */
public class MusicSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.music_setting_activity_title));
        setContentView(R.layout.activity_music_setting);
        initTitleBar();
        bindSetting(R.id.id_checkbox_music_setting_100kb, Preferences.KEY_SCAN_MUSIC_100KB);
        bindSetting(R.id.id_checkbox_music_setting_60_second, Preferences.KEY_SCAN_MUSIC_60_SECOND);
    }

    private void bindSetting(int id, final String key) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        checkBox.setChecked(Preferences.readBoolean(key, true));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.save(key, isChecked);
            }
        });
    }
}
