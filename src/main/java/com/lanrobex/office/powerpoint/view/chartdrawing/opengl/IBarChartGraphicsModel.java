package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

/**
 * The sizes of a 3D bar chart in model space: the whole model, and one bar's width and depth.
 */
public interface IBarChartGraphicsModel {

	float getModelWidth();

	float getModelHeight();

	float getModelDepth();

	float getDataPointWidth();

	float getDataPointDepth();
}
