/*
 * Names an MvvmHttpCallback whose result type is fixed to DocFileBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.DocFileBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class DocFileUploadHttpCallback : MvvmHttpCallback<DocFileBean>()
