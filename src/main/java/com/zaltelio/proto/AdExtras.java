package com.zaltelio.proto;

import java.util.HashMap;

/**
 * The developer's extra values of a request.
 */
public class AdExtras {
    public HashMap<String, String> values = new HashMap<>();
}
