package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;

import olivejavax.oliveannotation.CheckForNull;

/**
 * The properties a line (an outline) is drawn with: its width in EMUs, fill, dash, compound, cap
 * and join. A line that names nothing is 0.75 pt wide, solid, single, flat-capped and round-joined,
 * with no fill.
 */
public class LinePropertiesGetter {

	/** 0.75 pt in EMUs. */
	public static final int DEFAULT_WIDTH = 9525;

	private int width = DEFAULT_WIDTH;
	private FillProperty fill;
	private LineDashProperty dashProperty = LineDashProperty.SOLID;
	private LineCompoundType compoundType = LineCompoundType.SINGLE_LINE;
	private LineStyle.LineCap lineCap = LineStyle.LineCap.Flat;
	private LineStyle.LineJoin lineJoin = LineStyle.LineJoin.Round;
	/** The miter limit in 1000ths of a percent of the width. */
	private int lineJoinMiterLimit = 800000;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@CheckForNull
	public FillProperty getFill() {
		return fill;
	}

	public void setFill(FillProperty fill) {
		this.fill = fill;
	}

	public LineDashProperty getDashProperty() {
		return dashProperty;
	}

	public void setDashProperty(LineDashProperty dashProperty) {
		this.dashProperty = dashProperty;
	}

	public LineCompoundType getCompoundType() {
		return compoundType;
	}

	public void setCompoundType(LineCompoundType compoundType) {
		this.compoundType = compoundType;
	}

	public LineStyle.LineCap getLineCap() {
		return lineCap;
	}

	public void setLineCap(LineStyle.LineCap lineCap) {
		this.lineCap = lineCap;
	}

	public LineStyle.LineJoin getLineJoin() {
		return lineJoin;
	}

	public void setLineJoin(LineStyle.LineJoin lineJoin) {
		this.lineJoin = lineJoin;
	}

	public int getLineJoinMiterLimit() {
		return lineJoinMiterLimit;
	}

	public void setLineJoinMiterLimit(int lineJoinMiterLimit) {
		this.lineJoinMiterLimit = lineJoinMiterLimit;
	}
}
