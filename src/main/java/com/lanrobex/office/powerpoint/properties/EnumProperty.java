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
		// Constants of different enum types are never equal, so this returns false for them.
		return (p instanceof EnumProperty<?>)
				&& value.equals(((EnumProperty<?>)p).value);
	}
	
	@Override
	public String toString() {
		return value.toString();
	}

	public E getValue(){
		return value;
	}
}
