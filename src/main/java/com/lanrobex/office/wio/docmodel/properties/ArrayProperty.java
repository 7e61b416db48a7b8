/*
 * Holds an ordered list of values as a Property. The constructor copies the caller's list, so
 * later changes to that list don't reach it.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of values (of properties, bytes, ...).
 */
public class ArrayProperty<T> extends Property {

	private static final long serialVersionUID = 1L;

	private ArrayList<T> elements;

	public ArrayProperty(List<T> elements) {
		this.elements = new ArrayList<T>(elements);
	}

	public T getElement(int index) {
		return elements.get(index);
	}

	public int size() {
		return elements.size();
	}

	public List<T> getElements() {
		return elements;
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof ArrayProperty)) {
			return false;
		}
		List<?> other = ((ArrayProperty<?>) property).elements;
		if (other.size() != elements.size()) {
			return false;
		}
		for (int i = 0; i < elements.size(); i++) {
			Object a = elements.get(i);
			Object b = other.get(i);
			// Property elements are compared with their own equals, other values with
			// Object.equals, and two nulls count as equal.
			if (a instanceof Property ? !((Property) a).equals(b) : (a == null ? b != null : !a.equals(b))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ArrayProperty<T> clone() throws CloneNotSupportedException {
		ArrayProperty<T> copy = (ArrayProperty<T>) super.clone();
		// Gives the copy its own list, so adding to one doesn't change the other; the elements
		// themselves are shared.
		copy.elements = new ArrayList<T>(elements);
		return copy;
	}

	@Override
	public String toString() {
		return elements.toString();
	}
}
