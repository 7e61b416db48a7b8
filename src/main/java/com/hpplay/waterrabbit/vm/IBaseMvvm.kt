/*
 * findType walks up a class's superclass chain until it reaches a parameterized type, and returns
 * null for any other kind of Type.
 */
package com.hpplay.waterrabbit.vm

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface IBaseMvvm {

    fun findType(type: Type): Type? {
        return when (type) {
            is ParameterizedType -> type
            is Class<*> -> findType(type.genericSuperclass!!)
            else -> null
        }
    }
}
