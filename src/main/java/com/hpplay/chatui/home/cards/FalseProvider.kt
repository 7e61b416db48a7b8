/*
 * Shared stateless provider that always answers false when invoked.
 */
package com.hpplay.chatui.home.cards

internal object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
