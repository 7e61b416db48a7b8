/*
 * Keeps a sheet's shapes in one list in the order they were appended, which is their drawing
 * order.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The shape tree of a sheet: its shapes in drawing order, the first drawn first.
 */
public class RootShape extends Shape {

	private final List<Shape> children = new ArrayList<Shape>();

	public RootShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	public void appendChild(Shape shape) {
		children.add(shape);
	}

	public int getChildCount() {
		return children.size();
	}

	public Shape getChildAt(int index) {
		return children.get(index);
	}

	/**
	 * The unmodifiable wrapper makes the iterator's remove throw, but it still reads the live
	 * list, so appending while iterating makes the next step fail.
	 */
	public Iterator<Shape> getChildIterator() {
		return Collections.unmodifiableList(children).iterator();
	}
}
