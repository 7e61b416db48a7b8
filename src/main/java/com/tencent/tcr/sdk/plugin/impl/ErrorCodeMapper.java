/*
 * Translates an internal numeric code into a pair of public error code and message. Known codes
 * map to a 101xxx value; any other code, including 0 or a negative one, yields 100012 with
 * "Unknown error.".
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.util.Pair;

import androidx.annotation.NonNull;

public class ErrorCodeMapper {

    @NonNull
    public static Pair<Integer, String> getErrorInfo(int code) {

        switch (code) {
            case 1001: {
                return new Pair<>(101001,
                        "Invalid seat index.");
            }
            case 1002: {
                return new Pair<>(101002,
                        "Only host user can call changeSeat().");
            }
            case 1003: {
                return new Pair<>(101003,
                        "No such role.");
            }
            case 1004: {
                return new Pair<>(101004,
                        "No such user, wrong userId.");
            }
            case 1005: {
                return new Pair<>(101005,
                        "Seat assignment failed.");
            }
            // Code 1007 maps to 101006, not 101007, and code 1006 has no case, so it falls through
            // to the default 100012.
            case 1007: {
                return new Pair<>(101006,
                        "Host user can not call applyChangeSeat().");
            }
            default: {
                return new Pair<>(100012, "Unknown error.");
            }
        }
    }
}
