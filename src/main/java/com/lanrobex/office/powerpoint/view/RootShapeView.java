package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The views of one sheet's shapes, in drawing order (the first drawn first, so a later shape
 * covers an earlier one). The sheet's coordinates are the slide's, at scale 1.
 */
public class RootShapeView extends ShapeView<RootShape> {

	private final List<ShapeView<?>> children = new ArrayList<ShapeView<?>>();

	public RootShapeView(GraphicsContext graphicsContext, Sheet sheet, RootShape root) {
		super(graphicsContext, sheet, root, null);
	}

	public void appendChild(ShapeView<?> child) {
		children.add(child);
	}

	public List<ShapeView<?>> getChildren() {
		return Collections.unmodifiableList(children);
	}

	@Override
	public void layout() {
		for (ShapeView<?> child : children) {
			child.layout();
		}
	}

	@Override
	public void onStatusChanged() {
		for (ShapeView<?> child : children) {
			child.onStatusChanged();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		for (ShapeView<?> child : children) {
			child.draw(canvas);
		}
	}

	/**
	 * Whether a shape is under the point; the topmost one hit takes the focus.
	 */
	@Override
	public boolean inBound(PointF point) {
		for (int i = children.size() - 1; i >= 0; i--) {
			if (children.get(i).inBound(point)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void cleanFocus() {
		super.cleanFocus();
		for (ShapeView<?> child : children) {
			child.cleanFocus();
		}
	}
}
