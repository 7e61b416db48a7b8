/*
 * Declares a callback type whose MvvmHttpCallback result is an EmptyBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class DelDeskFileByCodeHttpCallback : MvvmHttpCallback<EmptyBean>()
