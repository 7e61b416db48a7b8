package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.properties.FillProperty;

import java.io.Serializable;

/**
 * A point of a series with a format of its own: its index, its fill (null for the style's) and how
 * far its slice is moved out of a pie, in percent of the radius.
 */
public class DataPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final FillProperty fillStyle;
	private final int explosion;

	public DataPoint(int id, FillProperty fillStyle, int explosion) {
		this.id = id;
		this.fillStyle = fillStyle;
		this.explosion = explosion;
	}

	public int getId() {
		return id;
	}

	public FillProperty getFillStyle() {
		return fillStyle;
	}

	public int getExplosion() {
		return explosion;
	}
}
