/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a loaded ad's extras (never built: the stand-in does not fill). */
package com.zaltelio.core.bean;

import java.util.HashMap;
import java.util.Map;

public class UMNAdInfo {
    public Map<String, String> extraMap = new HashMap<>();
}
