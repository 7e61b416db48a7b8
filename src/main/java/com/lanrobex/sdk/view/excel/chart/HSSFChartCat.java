package com.lanrobex.sdk.view.excel.chart;

/**
 * One category label of a chart: a name, a number, or an index into the shared strings
 * ({@code index} >= 0); {@code defined} once the file set it.
 */
class HSSFChartCat {
	boolean defined = false;
	String name = null;
	double num = 0;
	int index = -1;

	void setName(String name) {
		this.name = name;
		this.index = -1;
	}

	void setIndex(int index) {
		this.index = index;
		this.name = null;
	}
}
