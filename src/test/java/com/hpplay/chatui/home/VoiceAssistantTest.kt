package com.hpplay.chatui.home

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AppConfigFetcher
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.engine.EngineHost
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.CastPrompts
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.UiCommand
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.KnowledgeBaseManager
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.PromptManager
import com.hpplay.appserver.AppServer
import com.hpplay.common.AppConfig
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.util.SpUtils
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.rennevel.touping.engine.TextContext
import com.hpplay.common.manager.ServerAddress
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The cast assistant on the home, against the app's server and the speech and language cloud stand-ins. */
@RunWith(RobolectricTestRunner::class)
class VoiceAssistantTest {
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer

    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /** Asked to find the TV, the assistant says a finding line: synthesis gets the text, and its audio reaches the speaker. */
    @Test
    fun findingTheTvIsSpokenThroughSynthesis() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { AppConfigFetcher.isFinished && nodes().any { it.tag() == "home__input" } }
            type("home__input", "帮我找一下电视")
            click("home__btn__send")
            await { server.dashScope.spoken().isNotEmpty() }
            assertTrue(server.dashScope.spoken().single() in CastPrompts.findingStep.introText.getValue(TextContext.first))
            await { EngineHost.aiSession!!.bytesWritten.get() > 0 } // the synthesised audio (silence here) is played
        }
    }

    /** A spoken "find the TV" waits while the home's search runs; once the SDK's browse stopped, the next one searches anew. */
    @Test
    fun aSpokenSearchAfterTheLastOneEndedSearchesAgain() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { AppConfigFetcher.isFinished && nodes().any { it.tag() == "home__input" } }
            assertTrue(LegacyDiscovery.searchingFlow.value) // the home searches as it opens
            // the SDK's browse stops on its timeout (its licence keeps it from browsing here, so the test reports it)
            DeviceCacheManager.getInstance().onBrowse(IBrowseListener.BROWSE_STOP, emptyList())
            assertFalse(LegacyDiscovery.searchingFlow.value)
            type("home__input", "帮我找一下电视")
            click("home__btn__send")
            await { LegacyDiscovery.searchingFlow.value } // no TV known: a new search
        }
    }

    /** With the assistant on, a question goes to the model with the server's prompt and knowledge base; no answer, nothing said. */
    @Test
    fun aQuestionGoesToTheModelWithThePromptAndKnowledgeBase() {
        AppConfig.init() // the app's config turns the assistant on
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { SpUtils.getInt("key_ai_assistant", 0) == 1 && "画面卡顿" in KnowledgeBaseManager.content && PromptManager.content.isNotBlank() }
            type("home__input", "画面卡顿怎么办")
            click("home__btn__send")
            await { server.dashScope.chats().isNotEmpty() }
            val chat = server.dashScope.chats().single()
            assertEquals("qwen-plus", chat["model"].asString)
            val messages = chat["messages"].asJsonArray.map { it.asJsonObject }
            val system = messages.first()["content"].asString
            assertTrue(system, system.startsWith("你是投屏助手") && "在设置里把清晰度调到“流畅”" in system)
            assertEquals("画面卡顿怎么办", messages.last()["content"].asString)
            idle()
            assertTrue(server.dashScope.spoken().isEmpty())
        }
    }

    /** With the assistant on, "find the TV" says the finding line and goes to no model, whose answer would replace it. */
    @Test
    fun findingTheTvWithTheAssistantOnIsNotSentToTheModel() {
        AppConfig.init()
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { SpUtils.getInt("key_ai_assistant", 0) == 1 && nodes().any { it.tag() == "home__input" } }
            type("home__input", "帮我找一下电视")
            click("home__btn__send")
            await { server.dashScope.spoken().isNotEmpty() }
            Thread.sleep(500)
            idle()
            assertTrue(server.dashScope.chats().isEmpty())
        }
    }

    /** A line the assistant shows after its cards lies past the feed's start, which is the count of cards shown. */
    @Test
    fun aLineAfterTheCardsIsPastTheFeedsStart() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { nodes().any { it.tag() == "home__input" } }
            EngineHost.engine.addCommand(UiCommand.ShowText("电视已找到"))
            idle()
            assertTrue(EngineHost.listSizeState.value < EngineHost.engine.historyFlow.value.size)
        }
    }

    /** When the prompt and the knowledge base can't be fetched, the assistant's prompt is made of the shipped files. */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.voice2"]) // own sandbox: nothing fetched or kept yet
    fun withoutTheServerThePromptAndKnowledgeBaseAreTheShippedFiles() {
        server.stop() // each fetch fails
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { nodes().any { it.tag() == "home__input" } }
            val prompt = EngineHost.promptProvider!!()!!
            assertTrue(prompt, prompt.startsWith("你是投屏助手") && "在设置里把清晰度调到“流畅”" in prompt)
        }
    }

    /** An error page from the server is neither taken nor kept as the prompt or the knowledge base. */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.voice2"]) // own sandbox: nothing fetched or kept yet
    fun anErrorPageFromTheServerLeavesTheShippedFiles() {
        val port = server.url().substringAfterLast(':').toInt()
        server.stop() // the app's address now answers with an error page
        val hits = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        failing.createContext("/") { exchange ->
            hits.incrementAndGet()
            val page = "<html><body>503 Service Unavailable</body></html>".toByteArray()
            exchange.sendResponseHeaders(503, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        failing.start()
        try {
            val app = ApplicationProvider.getApplicationContext<Context>()
            PromptManager.init(app)
            KnowledgeBaseManager.init(app)
            runBlocking {
                PromptManager.prefetch()
                KnowledgeBaseManager.prefetch()
            }
            assertEquals(2, hits.get())
            assertTrue(PromptManager.content, PromptManager.content.startsWith("你是投屏助手"))
            assertTrue(KnowledgeBaseManager.content, "画面卡顿" in KnowledgeBaseManager.content)
        } finally {
            failing.stop(0)
        }
    }

    private fun type(tag: String, text: String) {
        nodes().first { it.tag() == tag }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    private fun click(tag: String) {
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun nodes(): List<SemanticsNode> =
        roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun idle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun await(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
