/*
 * A function object that opens customer service through CustomerServiceHelper; INSTANCE is one
 * shared copy.
 */
package com.hpplay.chatui.home

import com.hpplay.helper.CustomerServiceHelper

/** 联系客服。 */
internal class CallCustomerServiceAction : () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.call()
    }

    companion object {
        val INSTANCE = CallCustomerServiceAction()
    }
}
