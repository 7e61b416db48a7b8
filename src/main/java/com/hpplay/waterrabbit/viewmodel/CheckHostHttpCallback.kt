/*
 * A named subclass that fixes MvvmHttpCallback's result type to MainBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.MainBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class CheckHostHttpCallback : MvvmHttpCallback<MainBean>()
