/*
 * Stores row configurations as one Gson JSON string in a named SharedPreferences file, beside a
 * separate boolean flag. Each call fetches the preferences through the provider, and writes use
 * apply, so they are queued, not awaited.
 */
package com.hpplay.waterrabbit.bean.configui

import com.google.gson.Gson

class UIConfigCacheCore(
    private val provider: SharedPreferencesProvider,
    private val prefName: String = "homepage_ui_config_cache",
    private val keyConfig: String = "homepage_ui_config_json"
) {
    companion object {
        const val MODE_PRIVATE = android.content.Context.MODE_PRIVATE
    }

    private val gson = Gson()

    /**
     * 保存配置
     */
    fun saveConfig(config: List<RowConfig>?) {
        val json = gson.toJson(config)

        val prefs = provider.getSharedPreferences(
            prefName,
            MODE_PRIVATE
        )
        prefs.edit().putString(keyConfig, json).apply()
    }

    /**
     * 读取缓存
     */
    fun loadConfig(): List<RowConfig>? {
        val sp = provider.getSharedPreferences(
            prefName,
            MODE_PRIVATE
        )
        val jsonStr = sp.getString(keyConfig, null)

        // Null when the key is missing or parsing fails; a saved null is stored as "null", parses
        // to null, and toList then throws into the catch.
        return if (jsonStr != null){
            try {
                gson.fromJson(jsonStr, Array<RowConfig>::class.java).toList()
            }catch (_: Exception){
                null
            }
        }else{
            null
        }
    }

    /**
     * 标记使用ui配置
     */
    fun markUseConfig(){
        // No method here clears the flag, so checkUseConfig reads false until this is called.
        provider.getSharedPreferences(
            prefName,
            MODE_PRIVATE
        ).edit().putBoolean("use_homepage_ui_config", true).apply()
    }

    /**
     * 检查是否已经使用ui配置
     */
    fun checkUseConfig(): Boolean {
        return   provider.getSharedPreferences(
            prefName,
            MODE_PRIVATE
        ).getBoolean("use_homepage_ui_config", false)
    }
}
