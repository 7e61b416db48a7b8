package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Makes the view of a shape by its kind: a text shape gets a TextShapeView, a table a
 * TableShapeView, a chart a ChartShapeView, any other shape a plain ShapeView that takes its place and size.
 */
public final class ShapeViewBuilder {

	private ShapeViewBuilder() {
	}

	public static ShapeView<?> buildShapeView(GraphicsContext gc, Sheet sheet, Shape shape,
			IGroupScaleProvider parentGroup) {
		if (shape instanceof TextShape) {
			return new TextShapeView(gc, sheet, (TextShape) shape, parentGroup);
		}
		if (shape instanceof TableShape) {
			return new TableShapeView(gc, sheet, (TableShape) shape, parentGroup);
		}
		if (shape instanceof ChartShape) {
			return new ChartShapeView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		return new ShapeView<Shape>(gc, sheet, shape, parentGroup);
	}
}
