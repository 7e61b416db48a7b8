/*
 * Binds MvvmHttpCallback to EmptyBean for set-room-admin request callbacks.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class SetRoomAdminMvvmCallback : MvvmHttpCallback<EmptyBean>()
