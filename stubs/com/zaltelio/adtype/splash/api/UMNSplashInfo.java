/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a loaded splash's extras (never built: the stand-in does not fill). */
package com.zaltelio.adtype.splash.api;

import java.util.HashMap;
import java.util.Map;

public class UMNSplashInfo {
    public Map<String, String> extraMap = new HashMap<>();
}
