/*
 * Fixes MvvmHttpCallback's type argument to an ArrayList of DeskFileBean with an empty subclass.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class ChooseCastContentViewModelRequestDeskFileListInlinedHttpPostFormClosure :
   MvvmHttpCallback<ArrayList<DeskFileBean>>()
