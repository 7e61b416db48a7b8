package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

/**
 * Values the .pptx chart conversion shares with the chart views.
 */
public final class Utils {

	/**
	 * The line a chart element gets when its part names none of its own: a view seeing it takes
	 * the chart style's line instead.
	 */
	public static final LinePropertiesGetter DEFAULT_CHART_LINE = new LinePropertiesGetter();

	private Utils() {
	}
}
