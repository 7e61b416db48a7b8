package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * What a gradient does past its ends.
 */
public enum ShaderTileMode {
	Clamp, Repeat, Mirror
}
