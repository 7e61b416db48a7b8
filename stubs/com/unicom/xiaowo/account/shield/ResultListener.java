/* Stand-in for the China Unicom account login SDK (not the vendor's code): receives the JSON answer of a login. */
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
