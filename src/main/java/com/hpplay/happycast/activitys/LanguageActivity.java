/*
 * Settings screen for choosing the app language from a radio group backed by the sp_lan
 * preferences file. initView checks the radio button that matches the stored language code. Each
 * change of selection is written to preferences at once. The save button restarts the UI so the
 * stored choice can take effect. The back button leaves without undoing a selection that is
 * already written.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.happycast.R;

public class LanguageActivity extends BaseActivity {
    private TextView titleView;
    private ImageButton backButton;
    private SharedPreferences languageSp;
    private Button rightButton;
    private RadioGroup languageGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initData() {
        titleView.setText(getResources().getString(R.string.international));
        rightButton.setText(getResources().getString(R.string.save));
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        titleView = (TextView) $(R.id.title_tv);
        backButton = (ImageButton) $(R.id.back_ib);
        rightButton = (Button) $(R.id.right_button);
        languageGroup = (RadioGroup) $(R.id.language_rg);
        // The default button is checked first. It is replaced only for the codes cn, hk and en, so
        // the "def" fallback, an empty string or any other value leaves default checked.
        languageGroup.check(R.id.language_default_rb);
        languageSp = getSharedPreferences("sp_lan", MODE_PRIVATE);
        String language = languageSp.getString("language", "def");
        switch (language) {
            case "cn":
                languageGroup.check(R.id.language_ch_rb);
                break;
            case "hk":
                languageGroup.check(R.id.language_hk_rb);
                break;
            case "en":
                languageGroup.check(R.id.language_en_rb);
                break;
        }
    }

    /**
     * On API 24 and above, the task is cleared and ChatUiActivity is started as the new root, so
     * every activity is rebuilt. Below that level, only this activity is recreated.
     */
    private void restartWithLanguage() {
        if (Build.VERSION.SDK_INT >= 24) {
            // Android 7.0上重启应用
            Intent intent = new Intent(LanguageActivity.this, ChatUiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // Android 7.0以下重启应用
            recreate();
        }
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.language_default_rb:
                        // Default is stored as an empty string rather than by removing the key. On
                        // reload it maps to the default button, like the missing-key fallback.
                        languageSp.edit().putString("language", "").apply();
                        break;
                    case R.id.language_ch_rb:
                        languageSp.edit().putString("language", "cn").apply();
                        break;
                    case R.id.language_en_rb:
                        languageSp.edit().putString("language", "en").apply();
                        break;
                    case R.id.language_hk_rb:
                        languageSp.edit().putString("language", "hk").apply();
                        break;
                }
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.back_ib:
                finish();
                break;
            // Saving writes nothing itself, because the choice was already stored when the
            // selection changed.
            case R.id.right_button:
                restartWithLanguage();
                break;
        }
    }
}
