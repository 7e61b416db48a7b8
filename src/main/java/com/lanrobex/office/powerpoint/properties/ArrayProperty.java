/*
 * Wraps a non-null list of elements as a property. Equality checks the elements pairwise in order,
 * and reads go straight to the wrapped list.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.common.base.Preconditions;

public class ArrayProperty<T extends IArrayPropertyElement> implements Property {

	private static final long serialVersionUID = 7099267587748802728L;

	protected List<T> elements;

	public ArrayProperty(List<T> elements) {
		// Preconditions.checkNotNull throws NullPointerException on a null list, so the other
		// methods use elements without null checks.
		this.elements = Preconditions.checkNotNull(elements);
	}

	@Override
	public boolean equals(Property prop) {
		if (prop instanceof ArrayProperty) {
			ArrayProperty<?> arr = (ArrayProperty<?>) prop;
			// Lists of different lengths are unequal. Equal lengths let both iterators advance in
			// step.
			if (elements.size() == arr.size()) {
				Iterator<T> i = elements.iterator();
				Iterator<?> j = arr.elements.iterator();
				while (i.hasNext()) {
					if (!i.next().equals(j.next()))
						return false;
				}
				return true;
			}
		}
		return false;
	}

	public List<T> getArrayCopy() {
		// The new list holds the same element references, so changes to it leave this property
		// unchanged.
		List<T> result = new ArrayList<>();
		for (T ele : elements) {
			result.add(ele);
		}
		return result;
	}

	public T getElement(int index) {
		return elements.get(index);
	}

	public int size() {
		return elements.size();
	}

}
