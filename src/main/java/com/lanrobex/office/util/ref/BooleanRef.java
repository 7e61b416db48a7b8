package com.lanrobex.office.util.ref;

/**
 * A boolean that a method fills in for its caller.
 */
public final class BooleanRef {

	public boolean value;
}
