/*
 * Specialises MvvmHttpCallback to Any as a plain, concrete class.
 */
package com.hpplay.waterrabbit.vm

class WrapHttpMvvmCallback: MvvmHttpCallback<Any>()
