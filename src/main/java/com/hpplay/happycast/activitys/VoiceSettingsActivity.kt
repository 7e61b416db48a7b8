/*
 * Settings screen for spoken read-back: an on/off switch and two lists of choices, one for speed
 * and one for tone. onCreate loads the stored settings first, puts the stored values into the
 * controls, and then connects each control to its store. showOptions builds each list as a column
 * of selectable text rows and reports the key of the tapped row through a callback.
 */
package com.hpplay.happycast.activitys

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.commonsdk.biz.proguard.prefs.AppSettings
import com.bytedance.sdk.commonsdk.biz.proguard.tts.TtsEnabledStore
import com.hpplay.chatui.videocast.settings.VoiceSpeed
import com.hpplay.chatui.videocast.settings.VoiceTone
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.databinding.ActivityVoiceSettingsBinding

/**
 * 语音设置：语音播报开关（[TtsEnabledStore]），播报语速与音色（[AppSettings]）。
 */
class VoiceSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVoiceSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before AppSettings.voiceSpeedState and voiceToneState are read below, so that
        // the stored choices are the ones marked as selected.
        AppSettings.loadPreferences(this)

        binding.backButton.setOnClickListener { finish() }
        // The checkbox is set before its listener is attached, so showing the stored value does
        // not write it back again.
        binding.ttsCheckBox.isChecked = TtsEnabledStore.instance.isEnabled
        binding.ttsCheckBox.setOnCheckedChangeListener { _, checked ->
            LePlayLog.i(TAG, "tts enabled: $checked")
            TtsEnabledStore.instance.persistEnabled(checked)
        }
        // Each VoiceSpeed entry becomes a pair of its key and its shown label; the stored key
        // marks which row starts out selected.
        showOptions(binding.speedContainer, VoiceSpeed.entries.map { it.key to it.label }, AppSettings.voiceSpeedState.value) {
            AppSettings.setVoiceSpeed(it)
        }
        // Tone rows show the label and the description together, separated by two spaces.
        showOptions(binding.toneContainer, VoiceTone.entries.map { it.key to "${it.label}  ${it.desc}" }, AppSettings.voiceToneState.value) {
            AppSettings.setVoiceTone(it)
        }
    }

    /** One row per option; the chosen one is selected, and a tap stores its key. */
    private fun showOptions(
        container: LinearLayout,
        options: List<Pair<String, String>>,
        selectedKey: String,
        onPick: (String) -> Unit,
    ) {
        // Clears any earlier rows so that calling this again does not add a second set.
        container.removeAllViews()
        options.forEach { (key, label) ->
            val row = TextView(this)
            row.text = label
            row.textSize = 15f
            // These paddings are raw pixels, unlike the text size, which is in sp.
            row.setPadding(0, 24, 0, 24)
            // If the stored key matches none of the options, no row starts out selected.
            row.isSelected = key == selectedKey
            row.setOnClickListener {
                // Every child of the container is unselected before the tapped row is selected, so
                // only one row is selected at a time. This works only because the container holds
                // nothing but these rows.
                for (i in 0 until container.childCount) container.getChildAt(i).isSelected = false
                row.isSelected = true
                // Tapping the row that is already selected still calls onPick with the same key.
                onPick(key)
            }
            container.addView(row)
        }
    }

    companion object {
        private const val TAG = "VoiceSettingsActivity"
    }
}
