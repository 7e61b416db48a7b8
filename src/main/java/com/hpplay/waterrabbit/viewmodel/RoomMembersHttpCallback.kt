/*
 * Binds MvvmHttpCallback to a List of RoomMemberBean results, nothing more.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class RoomMembersHttpCallback : MvvmHttpCallback<List<RoomMemberBean>>()
