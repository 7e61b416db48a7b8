/*
 * Picks one view class for a model shape through a chain of instanceof tests run in a fixed order,
 * where the first match wins. Every view is built from the same graphics context, sheet, shape and
 * parent group scale provider. The class has only this static factory method and a private
 * constructor, so it is never instantiated.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShapeView;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3DView;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Makes the view of a shape by its kind: a text shape gets a TextShapeView, a table a
 * TableShapeView, a chart the view of its kind (bar, 3D bar, line, pie, 3D pie, of-pie), any other shape a plain ShapeView that takes its place and size.
 */
public final class ShapeViewBuilder {

	/**
	 * Private so the class is used only through its static method.
	 */
	private ShapeViewBuilder() {
	}

	/**
	 * Never returns null: a shape that matches none of the tests still gets a plain ShapeView.
	 * This includes a null shape, since instanceof is false for null.
	 */
	public static ShapeView<?> buildShapeView(GraphicsContext gc, Sheet sheet, Shape shape,
			IGroupScaleProvider parentGroup) {
		if (shape instanceof TextShape) {
			return new TextShapeView(gc, sheet, (TextShape) shape, parentGroup);
		}
		if (shape instanceof TableShape) {
			return new TableShapeView(gc, sheet, (TableShape) shape, parentGroup);
		}
		// The bar chart models extend ChartShape, so these tests must come before the general
		// ChartShape test below. Otherwise those charts would get the generic ChartShapeView.
		if (shape instanceof BarChartShape2D) {
			return new BarChartShape2DView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		if (shape instanceof BarChartShape3D) {
			return new BarChartShape3DView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		if (shape instanceof LineChartShape2D) {
			return new LineChartShape2DView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		if (shape instanceof PieChartShape2D) {
			return new PieChartShape2DView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		if (shape instanceof PieChartShape3D) {
			return new PieChartShape3DView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		if (shape instanceof OfPieChartShape) {
			return new OfPieChartShapeView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		// Any other chart model falls back to the generic chart view.
		if (shape instanceof ChartShape) {
			return new ChartShapeView(gc, sheet, (ChartShape) shape, parentGroup);
		}
		return new ShapeView<Shape>(gc, sheet, shape, parentGroup);
	}
}
