/*
 * Factory with a single no-argument method, construct, returning a T.
 */
package com.hpplay.gson.internal;

public interface ObjectConstructor<T> {
    T construct();
}
