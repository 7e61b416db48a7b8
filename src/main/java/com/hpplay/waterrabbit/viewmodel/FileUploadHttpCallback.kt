/*
 * A subclass that fixes MvvmHttpCallback's result type to FileBean.
 */
package com.hpplay.waterrabbit.viewmodel

import com.hpplay.waterrabbit.bean.FileBean
import com.hpplay.waterrabbit.vm.MvvmHttpCallback

class FileUploadHttpCallback : MvvmHttpCallback<FileBean>()
