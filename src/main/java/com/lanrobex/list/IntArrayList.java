/*
 * Keeps a growable list of primitive ints in an array whose slots past _count are spare capacity.
 * add and setSize grow the array through ensureCapacity, while remove and add(index) shift the
 * tail with System.arraycopy.
 */
package com.lanrobex.list;

import java.io.Serializable;

public class IntArrayList implements Serializable {
	private static final long serialVersionUID = -5436321439824279811L;
	/**
	 * Slots at and past _count hold leftover values, because clear and removeAll only reset the
	 * count.
	 */
	protected int[] _data;
	protected int _count;
	protected static final int DEFAULT_CAPACITY = 10;

	public IntArrayList() {
		this(DEFAULT_CAPACITY);
	}

	public IntArrayList(int capacity) {
		_data = new int[capacity];
	}

	public void add(int object) {
		int len = _count + 1;
		ensureCapacity(len);
		_data[_count] = object;
		_count = len;
	}

	public void add(int index, int object) {
		if (index < 0 || index > _count) {
			// An out-of-range index is silently ignored rather than thrown.
			return;
		}
		int len = _count + 1;
		ensureCapacity(len);
		if (index < _count) {
			int diff = _count - index;
			System.arraycopy(_data, index, _data, index + 1, diff);
		}
		_data[index] = object;
		_count = len;
	}

	public void clear() {
		_count = 0;
	}

	public void ensureCapacity(int capacity) {
		if (capacity > _data.length) {
			// Grows by about half, so length 10 becomes 16; if even that is short of the request,
			// the requested capacity is used instead.
			int newCapacity = _data.length * 3 / 2 + 1;
			int[] newData = new int[newCapacity >= capacity ? newCapacity
					: capacity];
			System.arraycopy(_data, 0, newData, 0, _count);
			_data = newData;
		}
	}

	public int get(int index) {
		if (index < 0 || index >= _count) {
			throw new java.lang.AssertionError();
		}

		return _data[index];
	}

	public boolean isEmpty() {
		return (_count == 0);
	}

	public int remove(int index) {
		int oldObject;
		if (index < 0 || index >= _count) {
			// Returns -1 for an index outside 0.._count-1; set uses the same convention.
			return -1;
		}

		oldObject = _data[index];
		_count--;
		if (index < _count) {
			System.arraycopy(_data, index + 1, _data, index, _count - index);
		}

		return oldObject;

	}

	public void removeAll() {
		_count = 0;
	}

	public int set(int index, int _object) {
		int oldObject;
		if (index < 0 || index >= _count) {
			return -1;
		}
		oldObject = _data[index];
		_data[index] = _object;
		return oldObject;
	}

	public void setSize(int newSize) {
		// Slots exposed by growing within the current array keep whatever was stored there before;
		// only freshly allocated slots start at zero.
		ensureCapacity(newSize);
		_count = newSize;
	}

	public int size() {
		return _count;
	}

	public String toString() {
		StringBuffer out = new StringBuffer();
		if (_count > 0) {
			out.append("[");
			for (int i = 0; i < _count; i++) {
				out.append(_data[i]);
				out.append(", ");
			}
			out.append("]");
		} else {
			out.append("no CP");
		}

		return out.toString();
	}
}
