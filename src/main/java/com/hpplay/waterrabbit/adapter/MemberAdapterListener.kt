/*
 * Callback through which the member list reports a tapped member and its role text.
 */
package com.hpplay.waterrabbit.adapter

import com.hpplay.waterrabbit.bean.MemberBean

interface MemberAdapterListener {

    fun onItemSelected(memberBean: MemberBean, role: String)
}
