package com.lanrobex.office.powerpoint.properties.ext;

/**
 * How a gradient continues past its ends.
 */
public enum ShaderTileMode {
	Clamp, Repeat, Mirror
}
