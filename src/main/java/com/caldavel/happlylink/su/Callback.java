package com.caldavel.happlylink.su;

/** interface protocol for passing data from the thread to its receiver
 *
 */
public interface Callback<T> {
    /** handle the return value from the thread
     * @param v
     */
    void onResult(T v);
}
