/*
 * Describes a pie-of-pie or bar-of-pie chart shape and its nested Builder. The builder keeps the
 * second-chart settings and copies them onto the shape after the base builder has made it. Shape
 * and builder start from the same defaults: pie, automatic split, split position 0, gap 100, size
 * 75 and no listed points. A builder whose setters are never called therefore yields a shape with
 * exactly those values. setSplit sets the split type and the split position together.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.ext.OfPieType;
import com.lanrobex.office.powerpoint.properties.ext.SplitType;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie-of-pie or bar-of-pie chart: the kind of its second chart, how its points are split into
 * it (by position, value, percentage or the listed points) at which split position, the gap
 * between the two (percent) and the second chart's size (percent of the first).
 */
public class OfPieChartShape extends ChartShape {

	private OfPieType ofPieType = OfPieType.Pie;
	private SplitType splitType = SplitType.Auto;
	/**
	 * Stays 0 unless setSplit supplies a position.
	 */
	private double splitPosition;
	/**
	 * Percent values: a gap of 100 and a second chart 75% the size of the first, unless the
	 * builder changes them.
	 */
	private int gapWidth = 100;
	private int secondPieSize = 75;
	/**
	 * Point indexes in the order they were added; duplicates are kept.
	 */
	private List<Integer> secondPiePoints = new ArrayList<Integer>();

	public OfPieChartShape(PPTContext context, Key key, String type) {
		super(context, key, type);
	}

	public OfPieType getOfPieType() {
		return ofPieType;
	}

	public SplitType getSplitType() {
		return splitType;
	}

	public double getSplitPosition() {
		return splitPosition;
	}

	public int getGapWidth() {
		return gapWidth;
	}

	public int getSecondPieSizeValue() {
		return secondPieSize;
	}

	/**
	 * Returns the shape's own list, so adding to it changes the shape.
	 */
	public List<Integer> getSecondPiePoints() {
		return secondPiePoints;
	}

	public static class Builder extends ChartShape.Builder<OfPieChartShape> {
		private OfPieType ofPieType = OfPieType.Pie;
		private SplitType splitType = SplitType.Auto;
		private double splitPosition;
		private int gapWidth = 100;
		private int secondPieSize = 75;
		private final List<Integer> secondPiePoints = new ArrayList<Integer>();

		public Builder(Key key, String type) {
			super(key, type);
		}

		public Builder setOfPieType(OfPieType ofPieType) {
			this.ofPieType = ofPieType;
			return this;
		}

		/**
		 * A later call replaces both values at once; a type cannot be set here without also giving
		 * a position.
		 */
		public Builder setSplit(SplitType splitType, double splitPosition) {
			this.splitType = splitType;
			this.splitPosition = splitPosition;
			return this;
		}

		public Builder setGapWidth(int gapWidth) {
			this.gapWidth = gapWidth;
			return this;
		}

		/**
		 * Stored as given; no range check is made here or in build.
		 */
		public Builder setSecondPieSize(int secondPieSize) {
			this.secondPieSize = secondPieSize;
			return this;
		}

		/**
		 * The index is autoboxed into the list; the same index may be added more than once.
		 */
		public Builder addSecondPiePoint(int point) {
			secondPiePoints.add(point);
			return this;
		}

		@Override
		public OfPieChartShape build(PPTContext context) {
			OfPieChartShape shape = super.build(context);
			shape.ofPieType = ofPieType;
			shape.splitType = splitType;
			shape.splitPosition = splitPosition;
			shape.gapWidth = gapWidth;
			shape.secondPieSize = secondPieSize;
			// The listed points are copied, so points added to the builder after build do not
			// reach this shape.
			shape.secondPiePoints.addAll(secondPiePoints);
			return shape;
		}

		@Override
		protected OfPieChartShape createShape(PPTContext context, Key key, String type) {
			// Gives the base builder the of-pie type, so build can set the fields declared here.
			return new OfPieChartShape(context, key, type);
		}
	}
}
