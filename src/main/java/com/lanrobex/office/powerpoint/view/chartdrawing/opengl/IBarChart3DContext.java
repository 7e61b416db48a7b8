package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

/**
 * The context of a 3D bar chart drawing: its chart style and its data and model sizes.
 */
public interface IBarChart3DContext extends IChartContext {

	IChartStyle getChartStyle();

	IBarChartDataPointModel getDataPointModel();

	IBarChartGraphicsModel getGraphicsModel();
}
