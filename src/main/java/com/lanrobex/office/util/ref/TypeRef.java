package com.lanrobex.office.util.ref;

/**
 * Holders of one value that a method fills in for its caller (an out parameter).
 */
public final class TypeRef {

	private TypeRef() {
	}

	public static BooleanRef of(boolean value) {
		BooleanRef ref = new BooleanRef();
		ref.value = value;
		return ref;
	}

	public static IntRef of(int value) {
		IntRef ref = new IntRef();
		ref.value = value;
		return ref;
	}

	public static FloatRef of(float value) {
		FloatRef ref = new FloatRef();
		ref.value = value;
		return ref;
	}
}
