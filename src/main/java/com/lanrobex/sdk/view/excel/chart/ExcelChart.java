/*
 * Turns a chart read from a workbook into what this Chart draws. changeChart picks a grid by chart
 * type, gives it the Y axis number format and a colour palette, then builds one FunctionBase per
 * non-null series with its values, category labels, colours and a drawer chosen by drawerFor. Last
 * it copies the chart's back, text and title colours and its three titles onto the Chart. The
 * grids and the category lookup use m_book, so init stores the book before it calls changeChart.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Draws one {@link HSSFChart2} of a workbook: builds the grid for the chart's type, with one
 * function (series) per series of the chart, its values, categories and colours, and the chart's
 * titles and colours.
 */
public class ExcelChart extends Chart {

	/**
	 * Passed to each new grid and to getCategoryValue, so it must be set by init before
	 * changeChart runs.
	 */
	private HSSFWorkbook m_book;
	private int m_sheetIndex;

	public void init(HSSFWorkbook book, HSSFChart2 chart, int sheetIndex) {
		m_book = book;
		m_sheetIndex = sheetIndex;
		changeChart(chart);
	}

	public int getSheetIndex() {
		return m_sheetIndex;
	}

	/** Rebuilds the grid and series from the chart (after it was read or edited). */
	public void changeChart(HSSFChart2 chart) {
		// A null chart leaves the current grid, colours and titles as they were.
		if (chart == null) {
			return;
		}
		short type = chart.getType();
		GridBase grid;
		// PIE gets the pie grid, BAR_3D the 3D grid, and every other type the flat base grid; all
		// three get the same Y axis format.
		switch (type) {
			case HSSFChart2.PIE: {
				ExcelGridPie pie = new ExcelGridPie(m_book);
				pie.setFormat(chart.getYAxisFormat());
				grid = pie;
				break;
			}
			case HSSFChart2.BAR_3D: {
				ExcelGridBase3D grid3D = new ExcelGridBase3D(m_book);
				grid3D.setFormat(chart.getYAxisFormat());
				grid = grid3D;
				break;
			}
			default: {
				ExcelGridBase base = new ExcelGridBase(m_book);
				base.setFormat(chart.getYAxisFormat());
				grid = base;
				break;
			}
		}
		// Only line and area charts take the line palette; pie, 3D bar and all other types take
		// the bar palette.
		grid.initAutocolors(type == HSSFChart2.LINE_CHART || type == HSSFChart2.AREA ? GridBase.COLORS_TYPE_LINES
				: GridBase.COLORS_TYPE_BARS);
		grid.setColor(chart.getGridBackColor());
		grid.setLinesColor(chart.getLinesColor());
		grid.setTextColor(chart.getTextColor());

		for (int s = 0; s < chart.getSeriesCount(); s++) {
			HSSFChart2Seies seria = chart.getSeria(s);
			// A null series is skipped, so the grid can hold fewer functions than getSeriesCount.
			if (seria == null) {
				continue;
			}
			FunctionBase function = new FunctionBase();
			int count = seria.getValuesCount();
			function.createValuesArray(count);
			function.createCategoriesArray(count);
			for (int i = 0; i < count; i++) {
				FValue value = seria.getValue(i);
				// A point the file never set stays unset in the function, but its category label
				// is still filled in below.
				if (value != null) {
					function.setValue(i, value.value);
				}
				function.m_categories.set(i, chart.getCategoryValue(i, m_book));
			}
			// With no values the range is 0 to 0, not 0 to -1.
			function.setRange(0, Math.max(0, count - 1));
			function.setName(seria.getName());
			// An area chart uses its area colour unless that is AUTO_COLOR; for example an area
			// series with AUTO_COLOR area colour falls back to getColor, as does every series of
			// other types.
			function.setColor(type == HSSFChart2.AREA && seria.getAreaColor() != FunctionBase.AUTO_COLOR
					? seria.getAreaColor() : seria.getColor());
			function.m_colors = seria.getColors();
			function.setDrawer(drawerFor(type, seria));
			grid.addFunction(function);
		}

		setGrid(grid);
		m_backColor = chart.getChartBackColor();
		m_textColor = chart.getTextColor();
		m_titleColor = chart.getTitleColor();
		m_titleFill = chart.getTitleFillColor();
		setTitle(chart.getTitle());
		setTitleX(chart.getTitleX());
		setTitleY(chart.getTitleY());
	}

	/**
	 * A line drawer takes the series' marker flag; area, pie and 3D bar get their own drawers and
	 * any other type a flat bar drawer.
	 */
	private static FunctionDrawerBase drawerFor(short type, HSSFChart2Seies seria) {
		switch (type) {
			case HSSFChart2.LINE_CHART: {
				LineDrawer line = new LineDrawer();
				line.setMark(seria.isMarked());
				return line;
			}
			case HSSFChart2.AREA:
				return new AreaDrawer();
			case HSSFChart2.PIE:
				return new PieDrawer();
			case HSSFChart2.BAR_3D:
				return new BarDrawer3D();
			default:
				return new BarDrawer();
		}
	}
}
