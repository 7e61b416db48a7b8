package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;

import olivejavax.oliveannotation.Nullable;

/**
 * The chart axes on the x, y and z directions of a 3D drawing.
 */
public interface IChartAxisWrapper {

	@Nullable
	IChartAxis getXAxis();

	@Nullable
	IChartAxis getYAxis();

	@Nullable
	IChartAxis getZAxis();
}
