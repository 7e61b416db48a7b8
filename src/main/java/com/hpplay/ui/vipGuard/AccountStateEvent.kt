/*
 * Mutable event record holding a type code, an optional payload and an over-limit flag.
 */
package com.hpplay.ui.vipGuard

class AccountStateEvent(var type: Int, var value: Any? = null, var overLimit: Boolean = false) {
}
