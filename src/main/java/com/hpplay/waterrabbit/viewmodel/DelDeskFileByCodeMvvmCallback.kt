/*
 * Its type is read by delDeskFileByCode: a nullable EmptyBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class DelDeskFileByCodeMvvmCallback : MvvmHttpCallback<EmptyBean?>()
