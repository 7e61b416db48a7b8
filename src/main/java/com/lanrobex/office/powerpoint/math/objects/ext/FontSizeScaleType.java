package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * The size a math element's font is drawn at relative to the equation's: normal, as a sub- or
 * superscript, or bigger (an n-ary operator), or bigger still.
 */
public enum FontSizeScaleType {
	Normal, Sub, Sup, Bigger, SBigger
}
