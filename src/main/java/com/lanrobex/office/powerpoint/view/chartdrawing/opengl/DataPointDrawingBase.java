package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

import olivejavax.oliveannotation.Nonnull;

/**
 * Base of the drawing of one data point (a bar, a cone) of a 3D chart.
 */
public abstract class DataPointDrawingBase extends Chart3DDrawingBase {

	public DataPointDrawingBase(@Nonnull IChartContext drawingContex) {
		super(drawingContex);
	}
}
