/*
 * Declares, for each part of a chart, a getter for its themed line style and, where the part has
 * an area, one for its themed fill style. Most getters take no arguments and give one style for
 * the whole chart. The data point and marker getters take a series index and the chart's series
 * count, so each series can get its own style.
 */
package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;

/**
 * The line and fill styles of a chart's parts under one of the built-in chart styles, as
 * references into the theme's style matrix.
 */
public interface IChartStyle {

	ThemedLineProperties getChartAreaLineStyle();

	ThemedFillProperty getChartAreaFillStyle();

	ThemedLineProperties getChartTitleLineStyle();

	ThemedFillProperty getChartTitleFillStyle();

	ThemedLineProperties getLegendLineStyle();

	ThemedFillProperty getLegendFillStyle();

	/**
	 * The plot area has separate 2D and 3D getters, so a caller picks the pair that matches the
	 * chart's dimension.
	 */
	ThemedLineProperties get2DPlotAreaLineStyle();

	ThemedFillProperty get2DPlotAreaFillStyle();

	ThemedLineProperties get3DPlotAreaLineStyle();

	ThemedFillProperty get3DPlotAreaFillStyle();

	ThemedLineProperties getAxisLineStyle();

	ThemedFillProperty getAxisFillStyle();

	ThemedLineProperties getAxisTitleLineStyle();

	ThemedFillProperty getAxisTitleFillStyle();

	ThemedLineProperties getFloorLineStyle();

	ThemedFillProperty getFloorFillStyle();

	ThemedLineProperties getWallsLineStyle();

	ThemedFillProperty gettWallsFillStyle();

	/**
	 * Grid lines have only a line style and no fill getter, as do the trend, drop, high-low, error
	 * bar, leader and series lines below.
	 */
	ThemedLineProperties getMajorGridlinesStyle();

	ThemedLineProperties getMinorGridlinesStyle();

	/**
	 * The data point getters come in 2D-fill, 3D-fill and line-only forms; callers pick the form
	 * for the chart kind and pass the series' index with the total count.
	 */
	ThemedLineProperties get2DFillDataPointLineStyle(int seriesIndex, int seriesCount);

	ThemedFillProperty get2DFillDataPointFillStyle(int seriesIndex, int seriesCount);

	ThemedLineProperties get3DFillDataPointLineStyle(int seriesIndex, int seriesCount);

	ThemedFillProperty get3DFillDataPointFillStyle(int seriesIndex, int seriesCount);

	ThemedLineProperties getLineDataPointLineStyle(int seriesIndex, int seriesCount);

	ThemedLineProperties getMakersLineStyle(int seriesIndex, int seriesCount);

	ThemedFillProperty getMakersFillStyle(int seriesIndex, int seriesCount);

	ThemedLineProperties getDataLabelsLineStyle();

	ThemedFillProperty getDataLabelsFillStyle();

	ThemedLineProperties getDataTableLineStyle();

	ThemedFillProperty getDataTableFillStyle();

	ThemedLineProperties getDownBarsLineStyle();

	ThemedFillProperty getDownBarsFillStyle();

	ThemedLineProperties getUpBarsLineStyle();

	ThemedFillProperty getUpBarsFillStyle();

	ThemedLineProperties getTrendlineLabelsLineStyle();

	ThemedFillProperty getTrendlineLabelsFillStyle();

	ThemedLineProperties getTrendlinesStyle();

	ThemedLineProperties getDropLinesStyle();

	ThemedLineProperties getHighLowLinesStyle();

	ThemedLineProperties getErrorBarLinesStyle();

	ThemedLineProperties getLeaderLinesStyle();

	ThemedLineProperties getSeriesLinesStyle();
}
