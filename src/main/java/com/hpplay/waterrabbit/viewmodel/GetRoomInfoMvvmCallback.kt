/*
 * Its type is read by getRoomInfo: a nullable RoomInfoBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class GetRoomInfoMvvmCallback : MvvmHttpCallback<RoomInfoBean?>()
