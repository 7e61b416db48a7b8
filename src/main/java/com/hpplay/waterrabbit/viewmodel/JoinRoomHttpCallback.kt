/*
 * Binds the MvvmHttpCallback base to RoomBean results, adding nothing else.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class JoinRoomHttpCallback : MvvmHttpCallback<RoomBean>()
