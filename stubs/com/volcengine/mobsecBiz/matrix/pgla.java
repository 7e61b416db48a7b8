/* Stand-in for the Volcengine anti-fraud SDK entry (not the vendor's code): traces nothing, answers null. */
package com.volcengine.mobsecBiz.matrix;

public class pgla {
    public static Object a(int command, int arg, long value, String text, Object extra) {
        return null;
    }
}
