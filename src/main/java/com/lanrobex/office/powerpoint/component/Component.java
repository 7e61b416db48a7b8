package com.lanrobex.office.powerpoint.component;

import java.io.Serializable;

/**
 * A set of properties of one kind (e.g. a shape's transform), held in fixed slots; each slot is
 * named by a PropertyKey of the component's class, and an unset slot reads as the key's default.
 */
public abstract class Component<C extends Component<C>> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object[] values;

	protected Component(int size) {
		values = new Object[size];
	}

	public <V> V get(PropertyKey<C, V> key) {
		@SuppressWarnings("unchecked")
		V value = (V) values[key.getIndex()];
		return value != null ? value : key.getDefaultValue();
	}

	public <V> void set(PropertyKey<C, V> key, V value) {
		values[key.getIndex()] = value;
	}

	public boolean has(PropertyKey<C, ?> key) {
		return values[key.getIndex()] != null;
	}
}
