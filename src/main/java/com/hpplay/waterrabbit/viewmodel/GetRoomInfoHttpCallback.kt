/*
 * Declares a callback type whose MvvmHttpCallback result is a RoomInfoBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class GetRoomInfoHttpCallback : MvvmHttpCallback<RoomInfoBean>()
