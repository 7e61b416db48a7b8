/*
 * Its type is read by getDevList: a non-null ArrayList of DevBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.DevBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

import java.util.ArrayList

class GetDevListMvvmCallback : MvvmHttpCallback<ArrayList<DevBean>>()
