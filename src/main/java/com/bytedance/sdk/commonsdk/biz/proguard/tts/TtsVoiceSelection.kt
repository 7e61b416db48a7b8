/*
 * Holds the current voice and model, and derives a voice id from configuration, tone and model.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

class TtsVoiceSelection(
    initialVoice: String,
    initialModel: String = ""
) {
    @Volatile
    var voice: String = initialVoice
        private set

    @Volatile
    var model: String = initialModel
        private set

    /**
     * Stores voice and model as two separate volatile writes, then returns the resolved voice.
     */
    fun updateVoice(model: String, configVoice: String, tone: String): String {
        val resolved = resolveVoice(model, configVoice, tone)
        voice = resolved
        this.model = model
        return resolved
    }

    companion object {
        /**
         * A non-empty configVoice wins outright. Otherwise the tone picks a base name and the
         * model prefix adds a suffix. For example, tone "male" with model "cosyvoice-v2-x" gives
         * "longcheng_v2".
         */
        fun resolveVoice(model: String, configVoice: String, tone: String): String {
            if (configVoice.isNotEmpty()) return configVoice
            val base = when (tone) {
                "warm_female" -> "longwan"
                "male" -> "longcheng"
                else -> "longxiaochun"
            }
            return when {
                model.startsWith("cosyvoice-v3") -> "${base}_v3"
                model.startsWith("cosyvoice-v2") -> "${base}_v2"
                else -> base
            }
        }
    }
}
