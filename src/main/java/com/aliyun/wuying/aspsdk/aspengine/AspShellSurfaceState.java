/*
 * Lists the four shell surface states with codes 0 to 3. A static block fills a code-to-constant
 * map once from every constant, so forValue needs no search. It returns null for codes outside
 * that range, such as 4 or -1.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AspShellSurfaceState {
    ASP_SHELL_SURFACE_STATE_NORMAL(0),
    ASP_SHELL_SURFACE_STATE_MINIMIZED(1),
    ASP_SHELL_SURFACE_STATE_MAXIMIZED(2),
    ASP_SHELL_SURFACE_STATE_FULLSCREEN(3);

    private static final Map<Integer, AspShellSurfaceState> sValueToEnumMap = new HashMap<Integer, AspShellSurfaceState>();
    static {
        for(AspShellSurfaceState e : EnumSet.allOf(AspShellSurfaceState.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    public static AspShellSurfaceState forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    private final int value;

    private AspShellSurfaceState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
