/*
 * Stateless handler that passes every call to WebCastCoordinator's default action.
 */
package com.hpplay.chatui.webcast

internal object DefaultAction : () -> Unit {
    override fun invoke() {
        WebCastCoordinator.performDefaultAction()
    }
}
