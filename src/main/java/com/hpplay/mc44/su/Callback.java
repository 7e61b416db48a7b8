/*
 * Single-method interface that hands a result of type T to the caller.
 */
package com.hpplay.mc44.su;

public interface Callback<T> {
    public void onResult(T result);
}
