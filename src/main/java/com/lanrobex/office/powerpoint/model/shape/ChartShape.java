/*
 * Holds the parts that every kind of chart shares and fills them in through a builder. A
 * subclass's builder collects each part with the chained setters. Its build then lets the
 * superclass builder make the shape and copies every collected value onto it. The class has
 * getters but no setters, so a chart's references are fixed once built; parts never given stay
 * null, except the series.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * A chart in a graphic frame: its series, title, legend, the fills of its chart and plot areas,
 * the plot area's manual layout, its built-in style number and the color scheme its part
 * overrides (null to take the sheet's). The kinds of chart (bar, line, pie) extend it.
 */
public abstract class ChartShape extends GraphicFrameShape {

	/**
	 * A chart made without the Builder keeps this empty container; build overwrites it with the
	 * builder's own.
	 */
	private ChartSeriesContainer series = new ChartSeriesContainer();
	/**
	 * Stays null, like the fields below, until build assigns it, so each getter can return null
	 * for a part the builder was never given.
	 */
	private ChartTitle title;
	private ChartLegend chartLegend;
	private FillProperty chartAreaFill;
	private FillProperty plotAreaFill;
	private ManualLayoutProperties plotAreaLayout;
	private IntProperty chartStyle;
	private ColorScheme colorScheme;

	protected ChartShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	public ChartSeriesContainer getSeries() {
		return series;
	}

	public ChartTitle getTitle() {
		return title;
	}

	public ChartLegend getChartLegend() {
		return chartLegend;
	}

	public FillProperty getChartAreaFill() {
		return chartAreaFill;
	}

	public FillProperty getPlotAreaFill() {
		return plotAreaFill;
	}

	public ManualLayoutProperties getPlotAreaLayout() {
		return plotAreaLayout;
	}

	public IntProperty getChartStyle() {
		return chartStyle;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public static abstract class Builder<T extends ChartShape> extends GraphicFrameShape.Builder<T> {
		/**
		 * Starts as an empty container, so a chart built without setSeries still has series to
		 * read; setSeries(null) replaces it, and the chart then gets null.
		 */
		private ChartSeriesContainer series = new ChartSeriesContainer();
		private ChartTitle title;
		private ChartLegend chartLegend;
		private FillProperty chartAreaFill;
		private FillProperty plotAreaFill;
		private ManualLayoutProperties plotAreaLayout;
		private IntProperty chartStyle;
		private ColorScheme colorScheme;

		public Builder(Key id, String name) {
			super(id, name);
		}

		public Builder<T> setSeries(ChartSeriesContainer series) {
			this.series = series;
			return this;
		}

		public Builder<T> setTitle(ChartTitle title) {
			this.title = title;
			return this;
		}

		public Builder<T> setChartLegend(ChartLegend chartLegend) {
			this.chartLegend = chartLegend;
			return this;
		}

		public Builder<T> setChartAreaFill(FillProperty chartAreaFill) {
			this.chartAreaFill = chartAreaFill;
			return this;
		}

		public Builder<T> setPlotAreaFill(FillProperty plotAreaFill) {
			this.plotAreaFill = plotAreaFill;
			return this;
		}

		public Builder<T> setPlotAreaLayout(ManualLayoutProperties plotAreaLayout) {
			this.plotAreaLayout = plotAreaLayout;
			return this;
		}

		public Builder<T> setChartStyle(IntProperty chartStyle) {
			this.chartStyle = chartStyle;
			return this;
		}

		public Builder<T> setColorScheme(ColorScheme colorScheme) {
			this.colorScheme = colorScheme;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// The superclass builder makes the instance first. The assignments below run after the
			// constructor, so during construction these fields still hold their initial values.
			T shape = super.build(context);
			// The private fields are reached through a ChartShape reference because a variable of
			// the type variable T gives no access to ChartShape's private members.
			ChartShape chart = shape;
			// References are handed over, not copied: two charts built from one builder share the
			// same series container, title, legend and other parts.
			chart.series = series;
			chart.title = title;
			chart.chartLegend = chartLegend;
			chart.chartAreaFill = chartAreaFill;
			chart.plotAreaFill = plotAreaFill;
			chart.plotAreaLayout = plotAreaLayout;
			chart.chartStyle = chartStyle;
			chart.colorScheme = colorScheme;
			return shape;
		}
	}
}
