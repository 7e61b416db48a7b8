/*
 * Binds MvvmHttpCallback to WithTokenLinkBean results and adds no behaviour of its own.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.wps.WithTokenLinkBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class WithEditTokenHttpCallback : MvvmHttpCallback<WithTokenLinkBean>() {

}
