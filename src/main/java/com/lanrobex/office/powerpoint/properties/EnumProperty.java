package com.lanrobex.office.powerpoint.properties;

/**
 * Wraps one enum constant; the value must be non-null for equals and toString.
 */
public class EnumProperty<E extends Enum<E>> implements Property{
	
	private static final long serialVersionUID = -4547748102341670800L;

	public static <T extends Enum<T>> EnumProperty<T> create(T e){
		return new EnumProperty<T>(e);
	}
	
	protected E value;
	
	public EnumProperty(E arg0) {
		value = arg0;
	}
	
	@Override
	public boolean equals(Property p) {
		// If both values are non-null but come from different enum types, compareTo throws
		// ClassCastException instead of returning false.
		return (p instanceof EnumProperty<?>)
				&& value.compareTo(((EnumProperty<E>)p).value) == 0;
	}
	
	@Override
	public String toString() {
		return value.toString();
	}

	public E getValue(){
		return value;
	}
}
