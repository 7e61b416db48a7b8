package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Where the limits of an n-ary operator go: under and over it, or as sub- and superscripts.
 */
public enum LimitLocation {
	undOvr, subSup
}
