package com.lanrobex.office.powerpoint.properties;

/**
 * The scaling of a chart axis: 3301 the log base, 3302 the orientation, 3303 the maximum, 3304
 * the minimum.
 */
public class AxisScalingProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
