/*
 * Its type is read by joinRoom: a nullable RoomBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class JoinRoomMvvmCallback : MvvmHttpCallback<RoomBean?>()
