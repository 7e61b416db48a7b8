/*
 * Routes debug commands to the mouse mode on VirtualEntityManager. Each command is a key made of a
 * shared prefix plus a numeric suffix: one key sets the mode, another reads it, and any other key
 * is ignored.
 */
package com.controller.debug;

import com.controller.input.virtualController.entity.VirtualEntityManager;

public class DebugCommandGamePad {
    public static final String DEBUG_CMD_START ="8DF20A61-298E-4696-A1ED-22C51E47CDCF";

    public static final String DEBUG_KEY_MOUSE_MODE_SET = DEBUG_CMD_START+"3001";
    public static final String DEBUG_KEY_MOUSE_MODE_GET = DEBUG_CMD_START+"4001";


    /**
     * set mouse mode
     */
    public static boolean debug_set(String key,Object values,Object param2,Object param3,Object param4){
        switch (key){
            case DEBUG_KEY_MOUSE_MODE_SET:
                // values must be an Integer: any other type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                VirtualEntityManager.getInstance().setMouseMode((Integer) values);
                return true;
            default:return false;
        }
    }
    /**
     *  get mouse mode
     */
    public static Object debug_get(String key){
        switch (key){
            case DEBUG_KEY_MOUSE_MODE_GET:
                return VirtualEntityManager.getInstance().mouseMode;
            default:return null;
        }
    }
}
