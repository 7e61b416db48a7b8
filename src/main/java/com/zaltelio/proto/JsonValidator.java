/*
 * Single check that accepts or rejects a JSONObject alongside a string.
 */
package com.zaltelio.proto;

import org.json.JSONObject;

public interface JsonValidator {
    boolean validate(String s, JSONObject jsonObject);
}
