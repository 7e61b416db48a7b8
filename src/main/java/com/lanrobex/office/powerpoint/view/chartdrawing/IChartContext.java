package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * What a chart drawing resolves its styles against: the sheet's theme, the chart's color scheme
 * and the graphics context that converts EMUs to pixels.
 */
public interface IChartContext {

	Theme getTheme();

	ColorScheme getColorScheme();

	GraphicsContext getGraphicsContext();
}
