package com.lanrobex.sdk.view.excel.chart;

/**
 * Where a chart's records lie in the file being read: from startPos to endPos.
 */
class ChartCache {
	int startPos = -1;
	int endPos = -1;
}
