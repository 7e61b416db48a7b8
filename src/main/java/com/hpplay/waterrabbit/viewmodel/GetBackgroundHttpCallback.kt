/*
 * Declares a callback type whose MvvmHttpCallback result is a ResourceBean list.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.ResourceBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class GetBackgroundHttpCallback : MvvmHttpCallback<List<ResourceBean>>()
