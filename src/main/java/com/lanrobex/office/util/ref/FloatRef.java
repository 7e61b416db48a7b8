package com.lanrobex.office.util.ref;

/**
 * A float that a method fills in for its caller.
 */
public final class FloatRef {

	public float value;
}
