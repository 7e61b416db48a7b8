/*
 * Keeps the TTS on/off flag in SharedPreferences and mirrors it into a StateFlow, which is also
 * exposed as LiveData. The preference listener and both setters call refresh. refresh rereads the
 * stored boolean and falls back to enabledDefault when nothing is stored.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig
import com.hpplay.common.util.SpUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TtsEnabledStore(
    private val preferences: SharedPreferences,
    defaultEnabled: Boolean
) {
    /**
     * Must stay declared before enabledFlow, because the initializer of enabledFlow reads this
     * field through readEnabled.
     */
    private var enabledDefault: Boolean = defaultEnabled
    private val enabledFlow = MutableStateFlow(readEnabled())
    val enabled: StateFlow<Boolean> = enabledFlow.asStateFlow()
    private val enabledLiveData = lazy { enabled.asLiveData() }
    // a null key means the preferences were cleared
    private val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == null || key == PREF_KEY_TTS) refresh()
    }

    /**
     * Registration runs only after every field is set. SharedPreferences holds its listeners
     * weakly, so the prefListener field is what keeps this listener alive.
     */
    init { preferences.registerOnSharedPreferenceChangeListener(prefListener); refresh() }

    val isEnabled get() = enabled.value
    fun getEnabledLiveData(): LiveData<Boolean> = enabledLiveData.value

    private fun readEnabled(): Boolean = preferences.getBoolean(PREF_KEY_TTS, enabledDefault)

    @Synchronized
    private fun refresh() { enabledFlow.value = readEnabled() }
    /**
     * commit writes synchronously, so the refresh that follows already reads the new value.
     */
    fun persistEnabled(value: Boolean) = synchronized(this) { preferences.edit().putBoolean(PREF_KEY_TTS, value).commit(); refresh() }
    /**
     * Changes only the fallback value, which shows up in enabled only while nothing is stored
     * under PREF_KEY_TTS.
     */
    @Synchronized
    fun setEnabled(value: Boolean) { enabledDefault = value; refresh() }

    companion object {
        const val PREF_KEY_TTS = "lebo_voice_tts"

        @JvmStatic val instance: TtsEnabledStore by lazy(
            { TtsEnabledStore(SpUtils.getSharedPreferences(), AiConfig.TtsConfig.ttsDefault) }
        )
    }
}
