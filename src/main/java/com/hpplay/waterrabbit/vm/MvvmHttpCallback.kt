/*
 * Each instance, when constructed, builds a TKResponse type whose type argument is what
 * TypeUtil.getType returns for the instance's runtime class.
 */
package com.hpplay.waterrabbit.vm

import com.hpplay.waterrabbit.http.TKResponse
import io.github.belvirel.rxhttp.typebuilder.TypeBuilder
import io.github.belvirel.rxhttp.util.TypeUtil
import java.lang.reflect.Type

open class MvvmHttpCallback <T>{
    val type: Type = TypeBuilder
        .newInstance(TKResponse::class.java)
        .addTypeParam(TypeUtil.getType(javaClass))
        .build()
}
