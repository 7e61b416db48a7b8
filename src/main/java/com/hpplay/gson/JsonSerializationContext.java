/*
 * Lets custom serializers convert nested objects, optionally with an explicit source Type.
 */
package com.hpplay.gson;

import java.lang.reflect.Type;

public interface JsonSerializationContext {
    JsonElement serialize(Object src);

    JsonElement serialize(Object src, Type typeOfSrc);
}
