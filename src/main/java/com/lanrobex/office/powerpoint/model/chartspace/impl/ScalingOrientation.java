package com.lanrobex.office.powerpoint.model.chartspace.impl;

/**
 * Whether an axis runs from its minimum to its maximum, or reversed.
 */
public enum ScalingOrientation {
	MinMax, MaxMin
}
