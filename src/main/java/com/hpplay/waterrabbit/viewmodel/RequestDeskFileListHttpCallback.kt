/*
 * Fixes the MvvmHttpCallback base to a java.util.ArrayList of DeskFileBean results.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class RequestDeskFileListHttpCallback :MvvmHttpCallback<java.util.ArrayList<DeskFileBean>>()
