/*
 * Drives a settings panel made of views already in an activity's layout, reading and writing
 * preferences through SpUtils. attach stores the activity, finds and styles the views, and fills
 * them from saved values. Only then does it set listeners, so the initial fill writes nothing
 * back. Switches save a boolean on each toggle. Option rows open a bottom-sheet list built in
 * code, save the value at the picked index of parallel value and label arrays, and show that label
 * as the row's right text. The TTS switch follows TtsEnabledStore both ways, with a flag that
 * keeps store-driven updates from being saved again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.commonsdk.biz.proguard.tts.TtsEnabledStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

public class MirrorSettingsPanel {
    /**
     * Each key is read in loadSettings and written by one save or apply method, so renaming a key
     * loses what was saved under the old name.
     */
    private static final String H265_KEY = "lebo_mirror_h265";
    private static final String SOUND_KEY = "lebo_mirror_sound";
    private static final String BACKGROUND_KEY = "lebo_mirror_background";
    private static final String FLOAT_KEY = "lebo_mirror_float";
    private static final String DYN_BITRATE_KEY = "lebo_mirror_dyn_bitrate";
    private static final String VOICE_TONE_KEY = "lebo_voice_tone";
    private static final String VOICE_SPEED_KEY = "lebo_voice_speed";
    private static final String QUIC_KEY = "lebo_mirror_quic";
    private static final String PLAYER_MODE_KEY = "lebo_mirror_player_mode";
    private static final String TRANSMISSION_KEY = "lebo_mirror_transmission";
    private static final String FPS_KEY = "lebo_mirror_fps";
    private static final String QUALITY_KEY = "lebo_mirror_quality";
    private static final String ROTATION_KEY = "lebo_mirror_rotation";
    private static final String FORCE169_KEY = "lebo_mirror_force169";

    /**
     * Each VALUES array holds what is stored, and the LABELS and SHORT_LABELS entries at the same
     * index are what is shown, so the arrays of one group must keep the same length and order;
     * long labels go in the dialog, short ones on the row.
     */
    private static final String[] PLAYER_MODE_VALUES = {"realtime", "video", "smooth"};
    private static final String[] PLAYER_MODE_LABELS = {
        "实时（默认，TCP 实时传输）", "视频（SRT 优先，抗弱网）", "平滑（需 TV 支持）"};
    private static final String[] PLAYER_MODE_SHORT_LABELS = {"实时", "视频", "平滑"};

    private static final String[] TRANSMISSION_VALUES = {"normal", "video", "game", "doc"};
    private static final String[] TRANSMISSION_LABELS = {"自适应", "影视", "游戏", "文档"};

    /**
     * FPS and rotation values are strings here but saved with putInt, so lookups turn the stored
     * int back into text, e.g. 60 becomes "60" and matches index 1.
     */
    private static final String[] FPS_VALUES = {"30", "60"};
    private static final String[] FPS_LABELS = {"30fps（省电）", "60fps（流畅）"};
    private static final String[] FPS_SHORT_LABELS = {"30fps", "60fps"};

    private static final String[] QUALITY_VALUES = {"default", "quality", "smooth"};
    private static final String[] QUALITY_LABELS = {"自适应", "画质优先（1080P）", "流畅（720P）"};
    private static final String[] QUALITY_SHORT_LABELS = {"自适应", "画质优先", "流畅"};

    private static final String[] ROTATION_VALUES = {"0", "90", "180", "270"};
    private static final String[] ROTATION_LABELS = {"0°（默认）", "90°", "180°", "270°"};

    private static final String[] TONE_VALUES = {"warm_female", "lively_female", "male"};
    private static final String[] TONE_LABELS = {"温柔女声", "活泼女声", "磁性男声"};
    private static final String[] SPEED_VALUES = {"slow", "normal", "fast"};
    private static final String[] SPEED_LABELS = {"慢", "适中", "快"};
    /**
     * True only while applyTtsState moves the switch, so onTtsToggled can tell a store update from
     * a user tap and skip persisting it.
     */
    private boolean suppressListener;
    private SwitchCompat ttsSwitch;
    private MultipleItemView toneView;
    private MultipleItemView speedView;
    private MultipleItemView playerModeView;
    private MultipleItemView transmissionView;
    private MultipleItemView fpsView;
    private MultipleItemView qualityView;
    private MultipleItemView rotationView;
    private SwitchCompat force169Switch;
    private SwitchCompat quicSwitch;
    private SwitchCompat dynBitrateSwitch;
    private SwitchCompat h265Switch;
    private SwitchCompat soundSwitch;
    private SwitchCompat backgroundSwitch;
    private SwitchCompat floatSwitch;
    /**
     * Set by attach; every view lookup, dialog and dp conversion goes through it, so no other
     * method can run before attach.
     */
    private Activity activity;

    /** 将字符串值映射到列表索引，找不到则返回 defaultIdx。 */
    private int indexOfKey(String[] values, String key, int defaultIdx) {
        // Compares each entry with equals, so a null key just falls through to defaultIdx; e.g.
        // "fast" in SPEED_VALUES gives 2, while "x" gives defaultIdx.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(key)) return i;
        }
        return defaultIdx;
    }

    /**
     * Copies saved values into the views without writing anything, since it runs before
     * bindListeners and these setChecked calls reach no listener. Defaults differ: dynamic
     * bitrate, H265, sound and background start on, while force169, QUIC and float start off.
     */
    private void loadSettings() {
        ttsSwitch.setChecked(TtsEnabledStore.getInstance().isEnabled());
        force169Switch.setChecked(SpUtils.getBoolean(FORCE169_KEY, false));
        quicSwitch.setChecked(SpUtils.getBoolean(QUIC_KEY, false));
        dynBitrateSwitch.setChecked(SpUtils.getBoolean(DYN_BITRATE_KEY, true));
        h265Switch.setChecked(SpUtils.getBoolean(H265_KEY, true));
        soundSwitch.setChecked(SpUtils.getBoolean(SOUND_KEY, true));
        backgroundSwitch.setChecked(SpUtils.getBoolean(BACKGROUND_KEY, true));
        floatSwitch.setChecked(SpUtils.getBoolean(FLOAT_KEY, false));

        String tone = SpUtils.getString(VOICE_TONE_KEY, TONE_VALUES[1]);
        toneView.setRightText(labelFor(TONE_VALUES, TONE_LABELS, tone, TONE_LABELS[1]));

        String speed = SpUtils.getString(VOICE_SPEED_KEY, SPEED_VALUES[1]);
        speedView.setRightText(labelFor(SPEED_VALUES, SPEED_LABELS, speed, SPEED_LABELS[1]));

        playerModeView.setRightText(labelFor(PLAYER_MODE_VALUES, PLAYER_MODE_SHORT_LABELS,
            SpUtils.getString(PLAYER_MODE_KEY, PLAYER_MODE_VALUES[0]), PLAYER_MODE_SHORT_LABELS[0]));

        transmissionView.setRightText(labelFor(TRANSMISSION_VALUES, TRANSMISSION_LABELS,
            SpUtils.getString(TRANSMISSION_KEY, TRANSMISSION_VALUES[0]), TRANSMISSION_LABELS[0]));

        // The stored int is turned into text to match FPS_VALUES; a stored 45 matches nothing and
        // shows the first short label, while 45 stays saved.
        fpsView.setRightText(labelFor(FPS_VALUES, FPS_SHORT_LABELS,
            "" + SpUtils.getInt(FPS_KEY, 30), FPS_SHORT_LABELS[0]));

        qualityView.setRightText(labelFor(QUALITY_VALUES, QUALITY_SHORT_LABELS,
            SpUtils.getString(QUALITY_KEY, QUALITY_VALUES[0]), QUALITY_SHORT_LABELS[0]));

        // Rotation skips the label table and shows the raw int, e.g. 90 shows 90° and an unlisted
        // 45 shows 45°, while the dialog lists ROTATION_LABELS.
        rotationView.setRightText(SpUtils.getInt(ROTATION_KEY, 0) + "°");
    }

    /**
     * Finds every view by id in the activity layout and applies the shared switch style; an id
     * absent from the layout gives null, which styleSwitch skips.
     */
    private void bindViews() {
        ttsSwitch = findView(R.id.sw_voice_tts);
        toneView = findView(R.id.mv_voice_tone);
        speedView = findView(R.id.mv_voice_speed);
        playerModeView = findView(R.id.mv_mirror_player_mode);
        transmissionView = findView(R.id.mv_mirror_transmission);
        fpsView = findView(R.id.mv_mirror_fps);
        qualityView = findView(R.id.mv_mirror_quality);
        rotationView = findView(R.id.mv_mirror_rotation);
        force169Switch = findView(R.id.sw_force169);
        quicSwitch = findView(R.id.sw_quic);
        dynBitrateSwitch = findView(R.id.sw_dyn_bitrate);
        h265Switch = findView(R.id.sw_h265);
        soundSwitch = findView(R.id.sw_sound);
        backgroundSwitch = findView(R.id.sw_background);
        floatSwitch = findView(R.id.sw_float);

        styleSwitch(ttsSwitch);
        styleSwitch(force169Switch);
        styleSwitch(quicSwitch);
        styleSwitch(dynBitrateSwitch);
        styleSwitch(h265Switch);
        styleSwitch(soundSwitch);
        styleSwitch(backgroundSwitch);
        styleSwitch(floatSwitch);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        return (T) activity.findViewById(viewId);
    }

    /** 根据存储值在数组中找到对应标签，找不到则返回 fallback。 */
    private String labelFor(String[] values, String[] labels, String value, String fallback) {
        // Same scan as indexOfKey but returns the label at the matching index, e.g. "smooth" in
        // QUALITY_VALUES gives QUALITY_SHORT_LABELS[2]; an unknown or null value gives fallback.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) return labels[i];
        }
        return fallback;
    }

    /**
     * A user tap persists the new state through the store, while a change made by applyTtsState
     * returns early because suppressListener is set.
     */
    private void onTtsToggled(TtsEnabledStore store, CompoundButton button, boolean checked) {
        if (suppressListener) {
            return;
        }
        store.persistEnabled(checked);
    }

    /**
     * Called by the LiveData observer. setChecked fires onTtsToggled when the state changes, so
     * the flag is raised around the call to keep a store update from being written back to the
     * store.
     */
    private void applyTtsState(Boolean enabled) {
        suppressListener = true;
        ttsSwitch.setChecked(enabled);
        suppressListener = false;
    }

    /**
     * idx is a row of the TONE_LABELS dialog, which has the same three entries as TONE_VALUES; the
     * value is saved first, then the row text updated.
     */
    private void applyVoiceTone(int idx) {
        SpUtils.putString(VOICE_TONE_KEY, TONE_VALUES[idx]);
        toneView.setRightText(TONE_LABELS[idx]);
    }

    /**
     * Opens the tone list with the saved tone marked; when nothing is saved or the value is
     * unknown, index 1 is marked, matching the default loadSettings shows.
     */
    private void showToneDialog(View view) {
        showOptionDialog("音色", TONE_LABELS,
            indexOfKey(TONE_VALUES, SpUtils.getString(VOICE_TONE_KEY, TONE_VALUES[1]), 1),
            idx -> applyVoiceTone(idx));
    }

    private void applyVoiceSpeed(int idx) {
        SpUtils.putString(VOICE_SPEED_KEY, SPEED_VALUES[idx]);
        speedView.setRightText(SPEED_LABELS[idx]);
    }

    private void showSpeedDialog(View view) {
        showOptionDialog("语速", SPEED_LABELS,
            indexOfKey(SPEED_VALUES, SpUtils.getString(VOICE_SPEED_KEY, SPEED_VALUES[1]), 1),
            idx -> applyVoiceSpeed(idx));
    }

    private void applyPlayerMode(int idx) {
        SpUtils.putString(PLAYER_MODE_KEY, PLAYER_MODE_VALUES[idx]);
        playerModeView.setRightText(PLAYER_MODE_SHORT_LABELS[idx]);
    }

    private void showPlayerModeDialog(View view) {
        showOptionDialog("镜像模式", PLAYER_MODE_LABELS,
            indexOfKey(PLAYER_MODE_VALUES, SpUtils.getString(PLAYER_MODE_KEY, PLAYER_MODE_VALUES[0]), 0),
            idx -> applyPlayerMode(idx));
    }

    private void applyTransmission(int idx) {
        SpUtils.putString(TRANSMISSION_KEY, TRANSMISSION_VALUES[idx]);
        transmissionView.setRightText(TRANSMISSION_LABELS[idx]);
    }

    private void showTransmissionDialog(View view) {
        showOptionDialog("传输模式", TRANSMISSION_LABELS,
            indexOfKey(TRANSMISSION_VALUES, SpUtils.getString(TRANSMISSION_KEY, TRANSMISSION_VALUES[0]), 0),
            idx -> applyTransmission(idx));
    }

    /**
     * Parses the chosen string back to an int so the saved type matches the getInt reads in
     * loadSettings and showFpsDialog, e.g. idx 1 saves 60.
     */
    private void applyFps(int idx) {
        SpUtils.putInt(FPS_KEY, Integer.parseInt(FPS_VALUES[idx]));
        fpsView.setRightText(FPS_SHORT_LABELS[idx]);
    }

    private void showFpsDialog(View view) {
        showOptionDialog("帧率", FPS_LABELS,
            indexOfKey(FPS_VALUES, "" + SpUtils.getInt(FPS_KEY, 30), 0),
            idx -> applyFps(idx));
    }

    private void applyQuality(int idx) {
        SpUtils.putString(QUALITY_KEY, QUALITY_VALUES[idx]);
        qualityView.setRightText(QUALITY_SHORT_LABELS[idx]);
    }

    private void showQualityDialog(View view) {
        showOptionDialog("画面质量", QUALITY_LABELS,
            indexOfKey(QUALITY_VALUES, SpUtils.getString(QUALITY_KEY, QUALITY_VALUES[0]), 0),
            idx -> applyQuality(idx));
    }

    /**
     * Saves the angle as an int and shows it with a degree sign, the same form loadSettings uses,
     * e.g. idx 2 saves 180 and shows 180°.
     */
    private void applyRotation(int idx) {
        SpUtils.putInt(ROTATION_KEY, Integer.parseInt(ROTATION_VALUES[idx]));
        rotationView.setRightText(ROTATION_VALUES[idx] + "°");
    }

    private void showRotationDialog(View view) {
        showOptionDialog("画面旋转", ROTATION_LABELS,
            indexOfKey(ROTATION_VALUES, "" + SpUtils.getInt(ROTATION_KEY, 0), 0),
            idx -> applyRotation(idx));
    }

    /**
     * Each save method writes the switch state under its own key and ignores the button; they can
     * be static because they touch no panel field.
     */
    private static void saveForce169(CompoundButton button, boolean checked) {
        SpUtils.putBoolean(FORCE169_KEY, checked);
    }

    private static void saveQuic(CompoundButton button, boolean checked) {
        SpUtils.putBoolean(QUIC_KEY, checked);
    }

    private static void saveDynBitrate(CompoundButton button, boolean checked) {
        SpUtils.putBoolean(DYN_BITRATE_KEY, checked);
    }

    private static void saveH265(CompoundButton button, boolean checked) {
        SpUtils.putBoolean(H265_KEY, checked);
    }

    private static void saveSound(CompoundButton button, boolean checked) {
        SpUtils.putBoolean(SOUND_KEY, checked);
    }

    private static void saveBackground(CompoundButton button, boolean checked) {
        SpUtils.putBoolean(BACKGROUND_KEY, checked);
    }

    private static void saveFloat(CompoundButton button, boolean checked) {
        SpUtils.putBoolean(FLOAT_KEY, checked);
    }

    /**
     * Reports the index before closing the sheet, so the listener runs while the dialog is still
     * showing.
     */
    private static void onOptionClicked(OptionSelectListener listener, int idx, BottomSheetDialog dialog,
        View clickedView) {
        listener.onSelected(idx);
        dialog.dismiss();
    }

    /**
     * Runs after loadSettings has filled the views, so the initial setChecked calls save nothing;
     * from here on each switch change is saved and each option row opens its dialog.
     */
    private void bindListeners() {
        TtsEnabledStore store = TtsEnabledStore.getInstance();
        ttsSwitch.setOnCheckedChangeListener((button, checked) -> onTtsToggled(store, button, checked));
        // The store is observed only when the activity is a LifecycleOwner, and the observer
        // follows that lifecycle; otherwise the switch does not track later store changes.
        if (activity instanceof LifecycleOwner) {
            store.getEnabledLiveData().observe((LifecycleOwner) activity, enabled -> applyTtsState(enabled));
        }

        force169Switch.setOnCheckedChangeListener((button, checked) -> saveForce169(button, checked));
        quicSwitch.setOnCheckedChangeListener((button, checked) -> saveQuic(button, checked));
        dynBitrateSwitch.setOnCheckedChangeListener((button, checked) -> saveDynBitrate(button, checked));
        h265Switch.setOnCheckedChangeListener((button, checked) -> saveH265(button, checked));
        soundSwitch.setOnCheckedChangeListener((button, checked) -> saveSound(button, checked));
        backgroundSwitch.setOnCheckedChangeListener((button, checked) -> saveBackground(button, checked));
        floatSwitch.setOnCheckedChangeListener((button, checked) -> saveFloat(button, checked));

        toneView.setOnClickListener(v -> showToneDialog(v));
        speedView.setOnClickListener(v -> showSpeedDialog(v));
        playerModeView.setOnClickListener(v -> showPlayerModeDialog(v));
        transmissionView.setOnClickListener(v -> showTransmissionDialog(v));
        fpsView.setOnClickListener(v -> showFpsDialog(v));
        qualityView.setOnClickListener(v -> showQualityDialog(v));
        rotationView.setOnClickListener(v -> showRotationDialog(v));
    }

    /**
     * Builds a new BottomSheetDialog on each call, with one text row per option and a divider
     * between rows; the row at selectedIdx gets the highlight color, and an index outside the
     * range marks no row.
     */
    private void showOptionDialog(String title, String[] options, int selectedIdx, OptionSelectListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        int pad = dpToPx(20);
        layout.setPadding(pad, dpToPx(14), pad, dpToPx(28));

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF1A1A1A);
        titleView.setPadding(0, 0, 0, dpToPx(8));
        layout.addView(titleView);

        for (int i = 0; i < options.length; i++) {
            // A final copy per pass lets each row's click lambda capture its own index, which the
            // changing loop counter cannot provide.
            final int idx = i;
            boolean selected = i == selectedIdx;
            if (i > 0) {
                View divider = new View(activity);
                divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dpToPx(0.5f))));
                divider.setBackgroundColor(0xFFEDEDED);
                layout.addView(divider);
            }
            TextView itemView = new TextView(activity);
            itemView.setText(options[i]);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemView.setTextColor(selected ? 0xFF2F7BFF : 0xFF1A1A1A);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(0, dpToPx(14), 0, dpToPx(14));
            itemView.setOnClickListener(v -> onOptionClicked(listener, idx, dialog, v));
            layout.addView(itemView);
        }

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Applies the shared track and thumb drawables and tint lists; a null switch, as findView
     * returns for an id missing from the layout, is skipped.
     */
    private void styleSwitch(SwitchCompat switchCompat) {
        if (switchCompat == null) return;
        switchCompat.setTrackResource(R.drawable.lebo_switch_track);
        switchCompat.setThumbResource(R.drawable.lebo_switch_thumb);
        switchCompat.setThumbTintList(
            androidx.core.content.ContextCompat.getColorStateList(activity, R.color.lebo_switch_thumb_tint));
        switchCompat.setTrackTintList(
            androidx.core.content.ContextCompat.getColorStateList(activity, R.color.lebo_switch_track_tint));
    }

    /**
     * Scales by the display density and truncates toward zero, e.g. 14 dp at density 2.75 gives
     * 38.5 and returns 38.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * The activity must already have its layout set, since bindViews searches it; binding, then
     * loading, then listeners keeps the initial fill from saving values.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        bindViews();
        loadSettings();
        bindListeners();
    }

    /**
     * Receives the tapped row index from showOptionDialog; each dialog's listener saves the value
     * at that index and updates its row.
     */
    private interface OptionSelectListener {
        void onSelected(int idx);
    }
}
