/*
 * Holds voice and mirroring settings in memory as MutableStateFlows, shows them to callers only as
 * read-only StateFlows, and persists them in a private SharedPreferences file. loadPreferences
 * must run first: it opens the file and overwrites each flow with the stored value, or with a
 * default when the key is absent. After that, each setter updates its flow and then queues a write
 * of the same key. Collectors therefore see a change at once, while the disk copy follows
 * asynchronously.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.hpplay.chatui.videocast.settings.VoiceSpeed
import com.hpplay.chatui.videocast.settings.VoiceTone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * App preferences - SharedPreferences persistence + StateFlow for Voice and Mirror settings.
 */
object AppSettings {
    /**
     * These initial values match the defaults read in loadPreferences, so a flow shows the same
     * value before and after loading when nothing is stored.
     */
    private val voiceEnabled = MutableStateFlow(true)
    private val voiceTtsEnabled = MutableStateFlow(true)
    private val voiceMicDefault = MutableStateFlow(true)
    private val voiceTone = MutableStateFlow(VoiceTone.LIVELY_FEMALE.key)
    private val voiceSpeed = MutableStateFlow(VoiceSpeed.NORMAL.key)

    /**
     * Mode and quality are free-form strings and fps and rotation are plain ints; nothing here
     * checks them against a fixed set or range.
     */
    private val mirrorMode = MutableStateFlow("normal")
    private val mirrorPlayerMode = MutableStateFlow("realtime")
    private val mirrorFps = MutableStateFlow(30)
    private val mirrorQuality = MutableStateFlow("default")
    private val mirrorRotation = MutableStateFlow(0)
    private val mirrorForce169 = MutableStateFlow(false)
    private val mirrorQuic = MutableStateFlow(false)
    private val mirrorSound = MutableStateFlow(true)
    private val mirrorDynBitrate = MutableStateFlow(true)
    private val mirrorBackground = MutableStateFlow(true)
    private val mirrorFloat = MutableStateFlow(false)
    /**
     * The initial value is true, but loadPreferences may lower the default to false depending on
     * the device model, so this flow can change on load even with nothing stored.
     */
    private val mirrorH265 = MutableStateFlow(true)

    /**
     * The state properties work without this handle, but any setter called before loadPreferences
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Calling this again replaces the prefs handle and rewrites every flow; a StateFlow emits only
     * when the new value differs from the current one.
     */
    fun loadPreferences(context: Context) {
        prefs = context.getSharedPreferences("lebo_app_prefs", Context.MODE_PRIVATE)
        voiceEnabled.value = prefs.getBoolean("voice_enabled", true)
        voiceTtsEnabled.value = prefs.getBoolean("voice_tts_enabled", true)
        voiceMicDefault.value = prefs.getBoolean("voice_mic_default", true)
        // getString has a nullable return type, so the elvis fallback keeps the flow's String
        // non-null.
        voiceTone.value = prefs.getString("voice_tone", VoiceTone.LIVELY_FEMALE.key) ?: VoiceTone.LIVELY_FEMALE.key
        voiceSpeed.value = prefs.getString("voice_speed", VoiceSpeed.NORMAL.key) ?: VoiceSpeed.NORMAL.key

        mirrorMode.value = prefs.getString("mirror_mode", "normal") ?: "normal"
        mirrorPlayerMode.value = prefs.getString("mirror_player_mode", "realtime") ?: "realtime"
        mirrorFps.value = prefs.getInt("mirror_fps", 30)
        mirrorQuality.value = prefs.getString("mirror_quality", "default") ?: "default"
        mirrorRotation.value = prefs.getInt("mirror_rotation", 0)
        mirrorForce169.value = prefs.getBoolean("mirror_force_169", false)
        mirrorQuic.value = prefs.getBoolean("mirror_quic", false)
        mirrorSound.value = prefs.getBoolean("mirror_sound", true)
        mirrorDynBitrate.value = prefs.getBoolean("mirror_dyn_bitrate", true)
        mirrorBackground.value = prefs.getBoolean("mirror_background", true)
        mirrorFloat.value = prefs.getBoolean("mirror_float", false)
        // A stored mirror_h265 always wins; only when the key is absent does this default apply:
        // false on exactly that model string, true on every other device.
        val defaultH265 = Build.MODEL != "22041216UC"
        mirrorH265.value = prefs.getBoolean("mirror_h265", defaultH265)
    }

    /**
     * Each state property is the backing flow itself, upcast, so readers can observe it but cannot
     * assign to it.
     */
    val voiceEnabledState: StateFlow<Boolean> = voiceEnabled
    fun setVoiceEnabled(v: Boolean) {
        // The flow is set before the write, so the UI reacts even if persisting is slow.
        voiceEnabled.value = v
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting a result, so a process kill right after may lose the change.
        prefs.edit().putBoolean("voice_enabled", v).apply()
    }
    val voiceTtsEnabledState: StateFlow<Boolean> = voiceTtsEnabled
    fun setVoiceTtsEnabled(v: Boolean) {
        voiceTtsEnabled.value = v
        prefs.edit().putBoolean("voice_tts_enabled", v).apply()
    }
    val voiceMicDefaultState: StateFlow<Boolean> = voiceMicDefault
    fun setVoiceMicDefault(v: Boolean) {
        voiceMicDefault.value = v
        prefs.edit().putBoolean("voice_mic_default", v).apply()
    }
    val voiceToneState: StateFlow<String> = voiceTone
    fun setVoiceTone(v: String) {
        voiceTone.value = v
        prefs.edit().putString("voice_tone", v).apply()
    }
    val voiceSpeedState: StateFlow<String> = voiceSpeed
    fun setVoiceSpeed(v: String) {
        voiceSpeed.value = v
        prefs.edit().putString("voice_speed", v).apply()
    }
    val mirrorModeState: StateFlow<String> = mirrorMode
    fun setMirrorMode(v: String) {
        mirrorMode.value = v
        prefs.edit().putString("mirror_mode", v).apply()
    }
    val mirrorPlayerModeState: StateFlow<String> = mirrorPlayerMode
    fun setMirrorPlayerMode(v: String) {
        mirrorPlayerMode.value = v
        prefs.edit().putString("mirror_player_mode", v).apply()
    }
    val mirrorFpsState: StateFlow<Int> = mirrorFps
    fun setMirrorFps(v: Int) {
        // Any int is stored as given, for example 0 or a negative value, since no clamping happens
        // here.
        mirrorFps.value = v
        prefs.edit().putInt("mirror_fps", v).apply()
    }
    val mirrorQualityState: StateFlow<String> = mirrorQuality
    fun setMirrorQuality(v: String) {
        mirrorQuality.value = v
        prefs.edit().putString("mirror_quality", v).apply()
    }
    val mirrorRotationState: StateFlow<Int> = mirrorRotation
    fun setMirrorRotation(v: Int) {
        // Stored as any int without normalising, so for example 450 stays 450.
        mirrorRotation.value = v
        prefs.edit().putInt("mirror_rotation", v).apply()
    }
    val mirrorForce169State: StateFlow<Boolean> = mirrorForce169
    fun setMirrorForce169(v: Boolean) {
        mirrorForce169.value = v
        prefs.edit().putBoolean("mirror_force_169", v).apply()
    }
    val mirrorQuicState: StateFlow<Boolean> = mirrorQuic
    fun setMirrorQuic(v: Boolean) {
        mirrorQuic.value = v
        prefs.edit().putBoolean("mirror_quic", v).apply()
    }
    val mirrorSoundState: StateFlow<Boolean> = mirrorSound
    fun setMirrorSound(v: Boolean) {
        mirrorSound.value = v
        prefs.edit().putBoolean("mirror_sound", v).apply()
    }
    val mirrorDynBitrateState: StateFlow<Boolean> = mirrorDynBitrate
    fun setMirrorDynBitrate(v: Boolean) {
        mirrorDynBitrate.value = v
        prefs.edit().putBoolean("mirror_dyn_bitrate", v).apply()
    }
    val mirrorBackgroundState: StateFlow<Boolean> = mirrorBackground
    fun setMirrorBackground(v: Boolean) {
        mirrorBackground.value = v
        prefs.edit().putBoolean("mirror_background", v).apply()
    }
    val mirrorFloatState: StateFlow<Boolean> = mirrorFloat
    fun setMirrorFloat(v: Boolean) {
        mirrorFloat.value = v
        prefs.edit().putBoolean("mirror_float", v).apply()
    }
    val mirrorH265State: StateFlow<Boolean> = mirrorH265
    fun setMirrorH265(v: Boolean) {
        mirrorH265.value = v
        prefs.edit().putBoolean("mirror_h265", v).apply()
    }
}
