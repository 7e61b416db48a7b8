package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;

/**
 * The manual layout of a chart element by key: 3001 the layout target, 3002 to 3005 the modes
 * (LayoutModeEnum) of x, y, width and height, 3006 to 3009 their values as fractions of the chart.
 */
public class ManualLayoutProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;

	/** The modes of a layout that gives none: every value is a factor of the chart's size. */
	public static final ManualLayoutProperties DEFAULT = new ManualLayoutProperties();

	/**
	 * The plot area of a 2D bar or line chart that gives none: 85% of the chart's width and 78% of
	 * its height, from the place the axis labels leave.
	 */
	public static final ManualLayoutProperties DEFAULT_BARCHARTSHAPE_2D = new ManualLayoutProperties();

	static {
		for (int key = 3002; key <= 3005; key++) {
			DEFAULT.setProperty(key, EnumProperty.create(LayoutModeEnum.Factor));
			DEFAULT_BARCHARTSHAPE_2D.setProperty(key, EnumProperty.create(LayoutModeEnum.Factor));
		}
		DEFAULT_BARCHARTSHAPE_2D.setProperty(3008, new DoubleProperty(0.85));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(3009, new DoubleProperty(0.78));
	}
}
