package com.bytedance.sdk.commonsdk.biz.proguard.voice2

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.wk.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads the system prompt.
 *
 * Three-tier fallback:
 *   1. Remote URL — fetched on [prefetch] and stored in prefs
 *   2. Local asset      — bundled in assets/system_prompt.md
 *   3. Empty string     — when the asset cannot be read
 */
object PromptManager {

    private var appContext: Context? = null
    @Volatile private var cachedContent: String? = null

    /**
     * Connect is capped at 8 s and each read at 12 s, so prefetch cannot block the IO dispatcher
     * indefinitely.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(12, TimeUnit.SECONDS)
        .build()

    fun init(ctx: Context) {
        appContext = ctx.applicationContext
    }

    /**
     * Current system prompt: the in-memory cache, then prefs if previously
     * fetched, then the bundled asset. Callers wanting a fresh value should
     * call [prefetch] on a coroutine first.
     */
    val content: String
        get() {
            // A non-null cache short-circuits everything, including a stale prefs or asset value,
            // until prefetch overwrites it.
            cachedContent?.let { return it }
            val ctx = appContext
            // Before init this yields "" through the caught !! failure, and nothing is cached, so
            // the next call tries again.
            if (ctx == null) return loadAsset(null)
            val stored = ctx.getSharedPreferences(PromptConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PromptConstants.CONTENT_KEY, null)
            // A blank stored value is treated like no value at all.
            if (!stored.isNullOrBlank()) {
                cachedContent = stored
                Logger.d(PromptConstants.TAG, "get: prefs hit, length=${stored.length}")
                return stored
            }
            val asset = loadAsset(ctx)
            // Even an empty result from a failed asset read is cached, so the asset is opened at
            // most once.
            cachedContent = asset
            return asset
        }

    /**
     * Fetches the latest prompt from [PromptConstants.baseUrl] and stores it
     * in the cache and prefs. Does nothing before [init]; failures are logged
     * and leave the current content in place.
     */
    suspend fun prefetch(): Unit = withContext(Dispatchers.IO) {
        val ctx = appContext ?: return@withContext
        try {
            val response = httpClient.newCall(
                Request.Builder().url(PromptConstants.baseUrl).get().build(),
            ).execute()
            val body = response.use { if (it.isSuccessful) it.body?.string() else null }
            // Only non-blank bodies replace content; otherwise the previous prompt stays.
            if (!body.isNullOrBlank()) {
                // Set in memory before the asynchronous apply(), so content reflects it
                // immediately.
                cachedContent = body
                ctx.getSharedPreferences(PromptConstants.PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(PromptConstants.CONTENT_KEY, body)
                    .apply()
                Logger.d(PromptConstants.TAG, "prefetch: remote ok, length=${body.length}")
            }
        } catch (t: Throwable) {
            Logger.e(PromptConstants.TAG, "prefetch: remote failed (${t.message}), keeping cached/asset")
        }
    }

    private fun loadAsset(ctx: Context?): String = try {
        // If neither context exists, the !! throws and the catch returns "".
        val context = (ctx ?: appContext)!!
        context.assets.open(PromptConstants.ASSET_NAME).bufferedReader().use { it.readText() }
            .let {
                Logger.d(PromptConstants.TAG, "loadAsset: loaded ${it.length} chars")
                it
            }
    } catch (t: Throwable) {
        Logger.e(PromptConstants.TAG, "loadAsset: failed (${t.message})")
        ""
    }
}
