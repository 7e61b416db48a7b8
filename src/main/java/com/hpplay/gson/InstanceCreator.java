/*
 * Supplies a new instance for the requested reflected Type.
 */
package com.hpplay.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
    T createInstance(Type type);
}
