/*
 * Keeps the elements in a TreeMap keyed by the position of each one's last character. The element
 * covering a position is the one with the smallest key at or above it. Setting, lookups, counting
 * and iteration all work on this one map.
 */
package com.lanrobex.office.powerpoint.tree;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * An {@link IElementsTree} over a sorted map from each element's end position to the element.
 */
public class ElementsTree<T> implements IElementsTree<T> {

	private final TreeMap<Integer, T> elements = new TreeMap<Integer, T>();

	@Override
	public void setElementAtPosition(T element, int pos) {
		elements.put(pos, element);
	}

	@Override
	public T getElementAtPosition(int pos) {
		// With ends 4 and 9, pos 5 gives the element ending at 9, and pos 10 gives null.
		Map.Entry<Integer, T> e = elements.ceilingEntry(pos);
		return e == null ? null : e.getValue();
	}

	@Override
	public int getExactPositionOfElement(int pos) {
		Integer end = elements.ceilingKey(pos);
		return end == null ? -1 : end;
	}

	@Override
	public int getPreviousElementPosition(int pos) {
		Integer end = elements.lowerKey(pos);
		return end == null ? -1 : end;
	}

	@Override
	public int getNumElements(int start, int end) {
		if (end <= start || elements.isEmpty()) {
			return 0;
		}
		// The elements from the one covering start to the one covering end - 1 (or the last).
		Integer last = elements.ceilingKey(end - 1);
		// When end - 1 lies past every element, the count runs to the last element.
		if (last == null) {
			last = elements.lastKey();
		}
		if (last < start) {
			return 0;
		}
		// Keys at or above start are the element covering start and those after it.
		return elements.subMap(start, true, last, true).size();
	}

	@Override
	public IElementsTreeIterator<T> getIterator(int pos) {
		final NavigableMap<Integer, T> tail = elements.tailMap(pos, true);
		return new IElementsTreeIterator<T>() {
			private final Iterator<Map.Entry<Integer, T>> itr = tail.entrySet().iterator();
			// Stays -1 until next() is first called.
			private int position = -1;

			@Override
			public boolean hasNext() {
				return itr.hasNext();
			}

			@Override
			public T next() {
				if (!itr.hasNext()) {
					throw new NoSuchElementException();
				}
				Map.Entry<Integer, T> e = itr.next();
				position = e.getKey();
				return e.getValue();
			}

			@Override
			public int getPosition() {
				return position;
			}
		};
	}
}
