/*
 * Fixes the MvvmHttpCallback base to RoomMemberBean results, with no extra behaviour.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class MemberChangedHttpCallback : MvvmHttpCallback<RoomMemberBean>()
