/*
 * Callback for an integer result, with empty hooks that subclasses may override.
 */
package com.hpplay.mc44.su;

public abstract class SuCommandCallback implements Callback<Integer> {

    void onStartBackground() {
    }

    void onOutputLine(String line) {
    }

    void onResultBackground(int result) {
    }
}
