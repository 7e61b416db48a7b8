/*
 * Binds MvvmHttpCallback to RoomInfoBean, the body type of switch-to-meeting responses.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class SwitchToMeetingMvvmCallback : MvvmHttpCallback<RoomInfoBean>()
