/*
 * Holds one nullable integer limit value, which stays null until assigned.
 */
package com.hpplay.waterrabbit.bean

class LimitParam {
    var limitParamVal: Int? =null

}
