/*
 * A subclass that only fixes MvvmHttpCallback's result type to EmptyBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class DelDeskFileHttpCallback : MvvmHttpCallback<EmptyBean>()
