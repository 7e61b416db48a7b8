/* Stand-in for the EasyFloat library (not the vendor's code): where a floating window settles after a drag. */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Settles on the nearer of the left and right edges once dropped. */
    RESULT_HORIZONTAL
}
