/*
 * Wraps one enum constant as a Property, so enum-valued settings can be compared, printed and
 * cloned alongside other properties.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

public class EnumProperty<E extends Enum<E>> extends Property {

	private static final long serialVersionUID = -8422311437086592558L;

	/**
	 * Static factory that infers the enum type from its argument; clone uses it.
	 */
	public static <T extends Enum<T>> EnumProperty<T> create(T value) {
		return new EnumProperty<T>(value);
	}

	protected E value;

	public EnumProperty(E value) {
		this.value = value;
	}

	@Override
	public boolean equals(Property obj) {
		// Equal when compareTo returns 0, which within one enum means the same constant.
		return obj instanceof EnumProperty<?>
				&& this.value.compareTo(((EnumProperty<E>) obj).value) == 0;
	}

	@Override
	public String toString() {
		return this.value.toString();
	}

	public E getValue() {
		return this.value;
	}
	
	@Override
	public EnumProperty<E> clone() throws CloneNotSupportedException
	{
		// Enum constants are singletons, so the copy wraps the very same constant.
		return create(this.value);
		
	}

}
