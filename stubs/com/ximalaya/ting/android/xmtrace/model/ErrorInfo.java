/* Stand-in for the Ximalaya trace SDK (not the vendor's code): keeps the property errors an event meets. */
package com.ximalaya.ting.android.xmtrace.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorInfo extends BaseModel {
    private final Map<String, Integer> errors = new LinkedHashMap<>();

    public void putError(String name, int errorType) {
        errors.put(name, errorType);
    }
}
