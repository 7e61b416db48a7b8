/*
 * A subclass that fixes MvvmHttpCallback's result type to String.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class GetRoomFileStateByCodeHttpCallback : MvvmHttpCallback<String>()
