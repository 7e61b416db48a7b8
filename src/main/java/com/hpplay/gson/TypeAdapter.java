package com.hpplay.gson;

/**
 * Converts one type to and from JSON streams (Gson's TypeAdapter).
 */
public abstract class TypeAdapter<T> extends com.google.gson.TypeAdapter<T> {
}
