/*
 * Turns card switches and user interaction events into timed behaviour signals, then renders the
 * recent ones as a text fragment for guidance. onCardChanged and recordEvent update shared
 * trackers and append signals through addSignal. summarize reads them back through signalsWithin.
 * Every public method locks on the instance, so the mutable lists and counters change only under
 * that lock. Dwell timing only starts after the first onCardChanged call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType
import com.rennevel.touping.engine.SignalType

/**
 * 行为信号采集器
 *
 * 收集用户交互事件，识别困惑/迷路/受阻/不耐烦等信号，
 * 并汇总为一段行为信号描述。
 */
class BehaviorSignalCollector {
    /**
     * Capped at MAX_SIGNALS by addSignal, which drops the oldest entry first, so the list stays in
     * insertion order.
     */
    private val signals = mutableListOf<BehaviorSignal>()
    /**
     * Zero means no card has been entered yet, which skips the dwell check on the first card
     * change.
     */
    @Volatile
    private var cardEnteredAt: Long = 0
    @Volatile
    private var currentCard: CardType? = null
    @Volatile
    private var lastEventName: String? = null
    @Volatile
    private var lastEventTime: Long = 0
    @Volatile
    private var repeatCount = 0

    /** 最近的交互事件（名称与时间），用于识别来回操作 */
    private val recentEvents = mutableListOf<Pair<String, Long>>()

    /**
     * Reports CONFUSED for the card being left if it was shown for more than 30 s. For example,
     * entering at 10_000 and leaving at 45_000 gives 35_000 ms, which integer division reports as
     * 35 seconds.
     */
    fun onCardChanged(type: CardType) {
        synchronized(this) {
            val now = System.currentTimeMillis()
            currentCard?.let { prev ->
                if (cardEnteredAt > 0) {
                    val duration = now - cardEnteredAt
                    if (duration > STAY_THRESHOLD_MS) {
                        addSignal(
                            BehaviorSignal(
                                SignalType.CONFUSED, prev,
                                "在${prev.raw}卡片停留了${duration / 1000}秒"
                            )
                        )
                    }
                }
            }
            cardEnteredAt = now
            currentCard = type
        }
    }

    fun recordEvent(event: CastEvent2) {
        synchronized(this) {
            val now = System.currentTimeMillis()
            // An event whose class has no simple name is ignored entirely, so repeat and history
            // state stay untouched.
            val name = event::class.simpleName ?: return

            if (event is CastEvent2.UserSentMessage) {
                addSignal(BehaviorSignal(SignalType.STUCK, currentCard, "用户主动提问"))
            }

            // After a fresh event the count is 1, so two quick repeats (each under 5 s apart)
            // reach 3 and fire IMPATIENT. After a signal fires, the reset to 0 means three more
            // repeats are needed.
            if (name == lastEventName && now - lastEventTime < IMPATIENT_WINDOW_MS) {
                repeatCount++
                if (repeatCount >= IMPATIENT_REPEAT_COUNT) {
                    addSignal(
                        BehaviorSignal(
                            SignalType.IMPATIENT, currentCard,
                            "连续${repeatCount}次点击$name"
                        )
                    )
                    repeatCount = 0
                }
            } else {
                repeatCount = 1
            }
            lastEventName = name
            lastEventTime = now

            recentEvents.add(name to now)
            // Drops entries older than 15 s, then keeps only the 10 newest, so the pattern check
            // sees a short, recent window.
            recentEvents.removeAll { now - it.second > RECENT_WINDOW_MS }
            if (recentEvents.size > MAX_EVENT_HISTORY) {
                recentEvents.subList(0, recentEvents.size - MAX_EVENT_HISTORY).clear()
            }
            checkBackAndForth()
        }
    }

    /**
     * Runs with the lock already held by recordEvent. The names A,B,A,B with A≠B trigger LOST.
     * Clearing the history stops the same oscillation from firing again on the next event.
     */
    private fun checkBackAndForth() {
        if (recentEvents.size >= 4) {
            val recent = recentEvents.takeLast(4).map { it.first }
            if (recent[0] == recent[2] && recent[1] == recent[3] && recent[0] != recent[1]) {
                addSignal(
                    BehaviorSignal(
                        SignalType.LOST, currentCard,
                        "在${recent[0]}和${recent[1]}之间来回操作"
                    )
                )
                recentEvents.clear()
            }
        }
    }

    /**
     * The default window is two minutes. The result keeps insertion order, oldest first.
     */
    fun signalsWithin(withinMs: Long = 120000): List<BehaviorSignal> {
        synchronized(this) {
            val cutoff = System.currentTimeMillis() - withinMs
            return signals.filter { it.timestamp >= cutoff }
        }
    }

    /**
     * The nested synchronized block is reentrant. Only the newest signal of each type is kept, and
     * parts always appear in the fixed order CONFUSED, LOST, STUCK, IMPATIENT, not in time order.
     * Returns null when no signals fall within the default window.
     */
    fun summarize(): String? {
        synchronized(this) {
            val recent = signalsWithin()
            if (recent.isEmpty()) return null

            val parts = mutableListOf<String>()
            val latestBySignal = recent.groupBy { it.type }.mapValues { it.value.last() }

            latestBySignal[SignalType.CONFUSED]?.let {
                parts.add("用户可能有些困惑（${it.detail}），请用更简单的语言解释，减少专业术语")
            }
            latestBySignal[SignalType.LOST]?.let {
                parts.add("用户似乎迷路了（${it.detail}），请减少步骤，直接给出最关键的操作")
            }
            latestBySignal[SignalType.STUCK]?.let {
                parts.add("用户主动提问说明当前引导没解决问题，请换一种方式解释")
            }
            latestBySignal[SignalType.IMPATIENT]?.let {
                parts.add("用户显得不耐烦（${it.detail}），请简短回复，快速推进到下一步")
            }

            return if (parts.isNotEmpty()) "\n【行为信号】${parts.joinToString("；")}" else null
        }
    }

    /**
     * Callers must already hold the instance lock.
     */
    private fun addSignal(signal: BehaviorSignal) {
        signals.add(signal)
        if (signals.size > MAX_SIGNALS) {
            signals.removeAt(0)
        }
    }

    companion object {
        private const val STAY_THRESHOLD_MS = 30_000L
        private const val IMPATIENT_WINDOW_MS = 5_000L
        private const val IMPATIENT_REPEAT_COUNT = 3
        private const val RECENT_WINDOW_MS = 15_000L
        private const val MAX_SIGNALS = 50
        private const val MAX_EVENT_HISTORY = 10
    }
}
