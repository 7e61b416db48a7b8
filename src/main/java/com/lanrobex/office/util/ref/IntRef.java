package com.lanrobex.office.util.ref;

/**
 * A int that a method fills in for its caller.
 */
public final class IntRef {

	public int value;
}
