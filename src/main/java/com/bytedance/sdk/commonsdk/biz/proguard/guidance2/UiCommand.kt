/*
 * Commands the UI carries out: show text, cards, options or user messages, dismiss, reset or
 * cancel, and open the Wi-Fi panel, media projection request, photo picker or video caster.
 * Because the class is sealed, a when over it can cover every case without an else.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

sealed class UiCommand {
    object Cancel : UiCommand()
    object Reset : UiCommand()
    data class ShowText(val text: String) : UiCommand()
    data class ShowCard(val type: CardType, val data: CardData) : UiCommand()
    data class ShowOptions(val options: List<OptionItem>) : UiCommand()
    object Dismiss : UiCommand()
    data class ShowUserMessage(val text: String) : UiCommand()
    /**
     * The nonce defaults to System.nanoTime, so two default-built requests usually differ under
     * the generated data-class equality.
     */
    data class LaunchWifiPanel(val nonce: Long = System.nanoTime()) : UiCommand()
    data class RequestMediaProjection(val nonce: Long = System.nanoTime()) : UiCommand()
    data class LaunchPhotoPicker(val count: Int = 1) : UiCommand()
    data class LaunchVideoCaster(val count: Int = 1) : UiCommand()

    /**
     * Same instance is equal; otherwise only Cancel, Reset and ShowText pairs can match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when {
            this is Cancel && other is Cancel -> true
            this is Reset && other is Reset -> true
            this is ShowText && other is ShowText -> text == other.text
            else -> false
        }
    }

    // Fixed per-type codes; the counted launch commands offset their count
    override fun hashCode(): Int = when (this) {
        is Cancel -> 0
        is Reset -> 1
        is ShowText -> text.hashCode()
        is ShowCard -> 2
        is ShowOptions -> 3
        is Dismiss -> 4
        is ShowUserMessage -> 5
        is LaunchWifiPanel -> 6
        is RequestMediaProjection -> 7
        is LaunchPhotoPicker -> count + 8
        is LaunchVideoCaster -> count + 100
    }
}
