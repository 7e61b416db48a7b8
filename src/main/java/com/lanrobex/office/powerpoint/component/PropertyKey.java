package com.lanrobex.office.powerpoint.component;

/**
 * Names a slot of a component of class C holding a value of type V, with the value read when the
 * slot is unset.
 */
public final class PropertyKey<C extends Component<C>, V> {

	private final int index;
	private final V defaultValue;

	private PropertyKey(int index, V defaultValue) {
		this.index = index;
		this.defaultValue = defaultValue;
	}

	public static <C extends Component<C>, V> PropertyKey<C, V> of(int index, V defaultValue) {
		return new PropertyKey<C, V>(index, defaultValue);
	}

	public int getIndex() {
		return index;
	}

	public V getDefaultValue() {
		return defaultValue;
	}
}
