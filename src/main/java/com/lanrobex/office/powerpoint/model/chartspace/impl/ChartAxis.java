/*
 * Holds the settings every chart axis shares and leaves getTick to its subclasses, which ask the
 * shared scaling for ticks: the category and series axes get a tick per boundary, and the value
 * axis gets value ticks. A drawing pass reads the scaling and asks axisCrossesAt where to place
 * the axis. It checks isDrawMajorGridLines and isDrawMinorGridLines before fetching the grid line
 * styles; all state belongs to one axis and is set through plain setters.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.convert.pptx.Utils;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingTickMark;
import com.lanrobex.office.powerpoint.properties.AxisScalingProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import java.io.Serializable;

/**
 * What the category and value axes share: the scaling, the crossing, the tick marks, the axis
 * line and text, and the major and minor grid lines (drawn when set; a grid line left at
 * {@link Utils#DEFAULT_CHART_LINE} takes the chart style's).
 */
public abstract class ChartAxis implements IChartAxis, Serializable {

	/**
	 * Fixed so that serialized axes still read back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts from a scaling built on default AxisScalingProperties, so getTick can use it before
	 * any setAxisScaling call; passing null to the setter removes that guarantee.
	 */
	private ChartAxisScaling axisScaling = new ChartAxisScaling(new AxisScalingProperties());
	/**
	 * Null means no crossing was set; axisCrossesAt then answers 0 instead of calling through.
	 */
	private IChartAxisCrossesPosition crosses;
	/**
	 * The tick mark positions stay null until they are set; callers then get null back, not
	 * ScalingTickMark.None.
	 */
	private ScalingTickMark majorTickMarkPosition;
	private ScalingTickMark minorTickMarkPosition;
	private LinePropertiesGetter axisLineStyle;
	private SpanProperties axisTextStyle;
	/**
	 * The grid line fields double as on/off flags: non-null draws the lines, null hides them.
	 */
	private LinePropertiesGetter majorGridLines;
	private LinePropertiesGetter minorGridLines;

	@Override
	public ChartAxisScaling getAxisScaling() {
		return axisScaling;
	}

	public void setAxisScaling(ChartAxisScaling axisScaling) {
		this.axisScaling = axisScaling;
	}

	@Override
	public double axisCrossesAt(ChartSeriesContainer container) {
		return crosses == null ? 0 : crosses.crossesAt(container);
	}

	public void setCrosses(IChartAxisCrossesPosition crosses) {
		this.crosses = crosses;
	}

	@Override
	public ScalingTickMark getMajorTickMarkPosition() {
		return majorTickMarkPosition;
	}

	public void setMajorTickMarkPosition(ScalingTickMark majorTickMarkPosition) {
		this.majorTickMarkPosition = majorTickMarkPosition;
	}

	@Override
	public ScalingTickMark getMinorTickMarkPosition() {
		return minorTickMarkPosition;
	}

	public void setMinorTickMarkPosition(ScalingTickMark minorTickMarkPosition) {
		this.minorTickMarkPosition = minorTickMarkPosition;
	}

	@Override
	public LinePropertiesGetter getAxisLineStyle() {
		return axisLineStyle;
	}

	public void setAxisLineStyle(LinePropertiesGetter axisLineStyle) {
		this.axisLineStyle = axisLineStyle;
	}

	@Override
	public SpanProperties getAxisTextStyle() {
		return axisTextStyle;
	}

	public void setAxisTextStyle(SpanProperties axisTextStyle) {
		this.axisTextStyle = axisTextStyle;
	}

	@Override
	public boolean isDrawMajorGridLines() {
		return majorGridLines != null;
	}

	@Override
	public boolean isDrawMinorGridLines() {
		return minorGridLines != null;
	}

	/** The major grid lines as set, {@link Utils#DEFAULT_CHART_LINE} when they take the style's. */
	public LinePropertiesGetter getMajorLineProperties() {
		return majorGridLines;
	}

	public LinePropertiesGetter getMinorLineProperties() {
		return minorGridLines;
	}

	/**
	 * Returns the same field as getMajorLineProperties, so the two getters are interchangeable.
	 */
	public LinePropertiesGetter getMajorGridLinesStyle() {
		return majorGridLines;
	}

	public LinePropertiesGetter getMinorGridLinesStyle() {
		return minorGridLines;
	}

	/** Null for no major grid lines. */
	public void setMajorGridLines(LinePropertiesGetter majorGridLines) {
		this.majorGridLines = majorGridLines;
	}

	public void setMinorGridLines(LinePropertiesGetter minorGridLines) {
		this.minorGridLines = minorGridLines;
	}
}
