package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

/**
 * The counts of a 3D bar chart's data and its gaps, as factors of a bar's width and depth (a gap
 * width of 150% gives 1.5).
 */
public interface IBarChartDataPointModel {

	int getCategoryCount();

	int getSeriesCount();

	float getDataPointGapWidth();

	float getDataPointGapDepth();
}
