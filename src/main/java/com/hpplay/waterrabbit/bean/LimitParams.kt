/*
 * Carries a limit parameter's code, name and integer value, all of them non-null.
 */
package com.hpplay.waterrabbit.bean

class LimitParams (
    var limitParamCode: String,
    var limitParamName: String,
    var limitParamVal: Int,
 )
