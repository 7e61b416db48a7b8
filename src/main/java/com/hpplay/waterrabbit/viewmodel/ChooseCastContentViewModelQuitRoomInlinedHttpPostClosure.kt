/*
 * Fixes MvvmHttpCallback's type argument to EmptyBean with an empty subclass.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class ChooseCastContentViewModelQuitRoomInlinedHttpPostClosure : MvvmHttpCallback<EmptyBean>()
