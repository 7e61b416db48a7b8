package com.hpplay.waterrabbit.control

/**
 * An all-zero config with empty resolution counts as absent and yields null.
 */
fun CastRightsHelper.DegradeConfig.takeIfEffective(): CastRightsHelper.DegradeConfig? {
    return if (dayTime == 0 && remainTime == 0
        && degradeType == 0 && resolution.isEmpty() && compression == 0){
        null
    }else{
        this
    }
}
