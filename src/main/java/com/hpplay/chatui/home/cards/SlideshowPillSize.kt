/*
 * Declares two size variants that carry no data and are visible only inside this module.
 */
package com.hpplay.chatui.home.cards

internal enum class SlideshowPillSize { Compact, Regular }
