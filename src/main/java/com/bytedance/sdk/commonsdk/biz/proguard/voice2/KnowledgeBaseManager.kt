package com.bytedance.sdk.commonsdk.biz.proguard.voice2

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.wk.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads the app knowledge base content.
 *
 * Three-tier fallback (same semantics as PromptManager):
 *   1. Remote URL — fetched on [prefetch] and stored in prefs
 *   2. Local asset      — bundled in assets/knowledge_base.md
 *   3. Empty string     — when the asset cannot be read
 */
object KnowledgeBaseManager {

    private var appContext: Context? = null
    @Volatile private var cachedContent: String? = null

    /**
     * Bounds a prefetch at 8 s to connect and 12 s per read, so a stalled server cannot hold the
     * IO thread indefinitely.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(12, TimeUnit.SECONDS)
        .build()

    fun init(ctx: Context) {
        appContext = ctx.applicationContext
    }

    val content: String
        get() {
            // Once set, the cache wins; prefs and the asset are not read again unless prefetch
            // replaces it.
            cachedContent?.let { return it }
            val ctx = appContext
            // Without init the !! in loadAsset throws and is caught, giving "" uncached, so a
            // later call after init still retries.
            if (ctx == null) return loadAsset(null)
            val stored = ctx.getSharedPreferences(KnowledgeBaseConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KnowledgeBaseConstants.CONTENT_KEY, null)
            // Blank stored text counts as absent and falls through to the asset.
            if (!stored.isNullOrBlank()) {
                cachedContent = stored
                Logger.d(KnowledgeBaseConstants.TAG, "get: prefs hit, length=${stored.length}")
                return stored
            }
            val asset = loadAsset(ctx)
            // A failed asset read is cached as "" too, so it is not retried until prefetch
            // succeeds.
            cachedContent = asset
            return asset
        }

    /**
     * Fetches the latest KB from [KnowledgeBaseConstants.baseUrl] and stores it
     * in the cache and prefs. Does nothing before [init]; failures are logged
     * and leave the current content in place.
     */
    suspend fun prefetch(): Unit = withContext(Dispatchers.IO) {
        val ctx = appContext ?: return@withContext
        try {
            val response = httpClient.newCall(
                Request.Builder().url(KnowledgeBaseConstants.baseUrl).get().build(),
            ).execute()
            val body = response.use { if (it.isSuccessful) it.body?.string() else null }
            // A missing or blank body leaves both cache and prefs untouched.
            if (!body.isNullOrBlank()) {
                // Memory is updated first; apply() persists asynchronously, so readers see the new
                // text at once.
                cachedContent = body
                ctx.getSharedPreferences(KnowledgeBaseConstants.PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KnowledgeBaseConstants.CONTENT_KEY, body)
                    .apply()
                Logger.d(KnowledgeBaseConstants.TAG, "prefetch: remote ok, length=${body.length}")
            }
        } catch (t: Throwable) {
            Logger.e(KnowledgeBaseConstants.TAG, "prefetch: remote failed (${t.message}), keeping cached/asset")
        }
    }

    private fun loadAsset(ctx: Context?): String = try {
        // With neither context available, the !! throws into the catch below.
        val context = (ctx ?: appContext)!!
        context.assets.open(KnowledgeBaseConstants.ASSET_NAME).bufferedReader().use { it.readText() }
            .let {
                Logger.d(KnowledgeBaseConstants.TAG, "loadAsset: loaded ${it.length} chars")
                it
            }
    } catch (t: Throwable) {
        Logger.e(KnowledgeBaseConstants.TAG, "loadAsset: failed (${t.message})")
        ""
    }
}
