package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of shapes of a Word document (a VML v:group of a .docx): its place and size, and its
 * shapes in the group's own coordinates.
 */
public class GroupShape extends Shape {

	private final List<Shape> children = new ArrayList<Shape>();

	public GroupShape(TransformProperty transform) {
		super(-1, (int) transform.getWidth().getValue(2), (int) transform.getHeight().getValue(2), transform);
	}

	public void addChild(Shape shape) {
		children.add(shape);
	}

	@Override
	public boolean isSingleShape() {
		return false;
	}

	@Override
	public boolean isGroupShape() {
		return true;
	}

	@Override
	public List<Shape> getChildren() {
		return Collections.unmodifiableList(children);
	}
}
