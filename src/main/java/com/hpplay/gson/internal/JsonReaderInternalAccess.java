/*
 * Abstract hook reached through the static, mutable INSTANCE field, which stays null until some
 * code assigns it.
 */
package com.hpplay.gson.internal;

import com.hpplay.gson.stream.JsonReader;

import java.io.IOException;

/**
 * 内部访问入口，将当前名称提升为值
 */
public abstract class JsonReaderInternalAccess {
    public static JsonReaderInternalAccess INSTANCE;

    public JsonReaderInternalAccess() {
    }

    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
