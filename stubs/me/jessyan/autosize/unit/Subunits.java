/* Stand-in for the AndroidAutoSize library (not the vendor's code): the sub-units a layout may be designed in. */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
