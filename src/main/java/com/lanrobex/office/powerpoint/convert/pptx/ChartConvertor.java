/*
 * Builds one chart shape from a chart part. convert checks the plot area's chart lists in a fixed
 * order (bar, 3D bar, line, pie, 3D pie, of-pie) and takes the first list that is not empty; it
 * then fills a kind-specific builder from the first chart of that list. Every series of that chart
 * goes into one shared ChartSeriesContainer, which keeps only one set of category names. After the
 * kind branch, convert sets the steps common to all kinds on the builder: series, plot-area
 * layout, style, title, legend and transform. It then builds the shape with the context. The
 * helpers are static and keep no state, so calls can be made in any order.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.convert.PPT2007Convertor;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_AxDataSource;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Bar3DChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_CatAx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Chart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartLines;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartSpace;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Crosses;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_DPt;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Double;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Layout;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LayoutMode;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ManualLayout;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumData;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumDataSource;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumVal;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_OfPieChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_PieSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_PlotArea;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Scaling;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_SerTx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_StrData;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_StrVal;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_TickMark;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_UnsignedInt;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ValAx;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RegularTextRun;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraph;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingOrientation;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingTickMark;
import com.lanrobex.office.powerpoint.model.chartspace.data.SparseDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.AxisScalingProperties;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.properties.ext.OfPieType;
import com.lanrobex.office.powerpoint.properties.ext.SplitType;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.DataPoint;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartSeries;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3D;

import java.util.List;

/**
 * Turns a chart part (c:chartSpace) into the chart shape of its first chart kind the views draw
 * (bar, 3D bar, line, pie, 3D pie, of-pie): the series with their names, values, categories and solid
 * fills, the title, the legend, the manual layouts, the value and category axes and the chart
 * style.
 */
public final class ChartConvertor {

	/** The chart style a part that names none has (c:style's default). */
	private static final int DEFAULT_STYLE = 2;

	/**
	 * Only static helpers live here, so no instance is ever made.
	 */
	private ChartConvertor() {
	}

	/**
	 * The chart shape, or null for a part without a plot area or of a kind not drawn.
	 */
	public static ChartShape convert(PPTContext context, Key key, String name, TransformComponent xfrm,
			CT_ChartSpace space) {
		// space is dereferenced at once, so callers must pass a non-null part.
		CT_Chart chart = space.chart;
		if (chart == null || chart.plotArea == null) {
			return null;
		}
		CT_PlotArea plot = chart.plotArea;
		// A single container collects every series of the chosen chart, and its category names
		// come from the first series that supplies them.
		ChartSeriesContainer series = new ChartSeriesContainer();
		ChartShape.Builder<? extends ChartShape> builder;
		// Because the branches are tried in this order, a plot area holding both a bar and a line
		// chart converts only the bar chart, and only the first chart of a list is read.
		if (!plot.barChart.isEmpty()) {
			CT_BarChart bar = plot.barChart.get(0);
			BarChartShape2D.Builder b = new BarChartShape2D.Builder(key, name);
			// Only barDir "bar" gives horizontal bars; an absent or other value gives columns.
			b.setBarDirection(bar.barDir != null && "bar".equals(bar.barDir.val) ? BarDirection.Bar : BarDirection.Column);
			// An absent gap width counts as 150 and an absent overlap as 0.
			b.setGapWidth(bar.gapWidth != null ? bar.gapWidth.val : 150);
			b.setOverLap(bar.overlap != null ? bar.overlap.val : 0);
			// categories runs for each series, but only the first series whose categories yield an
			// array sets them.
			for (CT_BarSer ser : bar.ser) {
				series.addSeries(series(ser.idx, ser.tx, ser.val, ser.spPr));
				categories(series, ser.cat);
			}
			// The 2D bar and line kinds take every value and category axis, in order, while the 3D
			// kind takes only the first of each.
			for (CT_ValAx ax : plot.valAx) {
				b.addValueAxis(valueAxis(ax));
			}
			for (CT_CatAx ax : plot.catAx) {
				b.addCategoryAxis(categoryAxis(ax));
			}
			builder = b;
		} else if (!plot.bar3DChart.isEmpty()) {
			CT_Bar3DChart bar = plot.bar3DChart.get(0);
			BarChartShape3D.Builder b = new BarChartShape3D.Builder(key, name);
			b.setBarDirection(bar.barDir != null && "bar".equals(bar.barDir.val) ? BarDirection.Bar : BarDirection.Column);
			// An absent grouping reads as "clustered", and barGrouping also maps unknown strings
			// to Clustered.
			b.setBarGrouping(barGrouping(bar.grouping != null ? bar.grouping.val : "clustered"));
			b.setGapWidth(bar.gapWidth != null ? bar.gapWidth.val : 150);
			b.setGapDepth(bar.gapDepth != null ? bar.gapDepth.val : 150);
			b.setShapeType(bar.shape != null ? bar.shape.val : "box");
			// Rotation is set only when view3D exists; inside it, an absent rotX counts as 15 and
			// an absent rotY as 20.
			if (chart.view3D != null) {
				b.setRotation(chart.view3D.rotX != null ? chart.view3D.rotX.val : 15,
						chart.view3D.rotY != null ? chart.view3D.rotY.val : 20);
			}
			for (CT_BarSer ser : bar.ser) {
				series.addSeries(series(ser.idx, ser.tx, ser.val, ser.spPr));
				categories(series, ser.cat);
			}
			// When no axis of a kind is given, a fresh default axis stands in, so the 3D builder
			// always gets both axes.
			b.setValueAxis(!plot.valAx.isEmpty() ? valueAxis(plot.valAx.get(0)) : new ChartValueAxis());
			b.setCategoryAxis(!plot.catAx.isEmpty() ? categoryAxis(plot.catAx.get(0)) : new ChartCategoryAxis());
			// The series (depth) axis is set only when the part has one; it gets the shared
			// scaling, ticks, gridlines and crossing, but no major or minor unit.
			if (!plot.serAx.isEmpty()) {
				ChartSeriesAxis axis = new ChartSeriesAxis();
				axis(axis, plot.serAx.get(0).scaling, plot.serAx.get(0).majorTickMark, plot.serAx.get(0).minorTickMark,
						plot.serAx.get(0).majorGridlines, plot.serAx.get(0).minorGridlines, plot.serAx.get(0).crosses);
				b.setSeriesAxis(axis);
			}
			builder = b;
		} else if (!plot.lineChart.isEmpty()) {
			CT_LineChart line = plot.lineChart.get(0);
			LineChartShape2D.Builder b = new LineChartShape2D.Builder(key, name);
			for (CT_LineSer ser : line.ser) {
				series.addSeries(series(ser.idx, ser.tx, ser.val, ser.spPr));
				categories(series, ser.cat);
			}
			for (CT_ValAx ax : plot.valAx) {
				b.addValueAxis(valueAxis(ax));
			}
			for (CT_CatAx ax : plot.catAx) {
				b.addCategoryAxis(categoryAxis(ax));
			}
			builder = b;
		} else if (!plot.pieChart.isEmpty()) {
			// The first slice angle is set only when given; otherwise the builder keeps its own
			// default.
			PieChartShape.Builder<PieChartShape2D> b = new PieChartShape2D.Builder(key, name);
			if (plot.pieChart.get(0).firstSliceAng != null) {
				b.setFirstSliceAngle(plot.pieChart.get(0).firstSliceAng.val);
			}
			// The pie kinds read only the first series of their first chart; see pieSeries.
			pieSeries(series, plot.pieChart.get(0).ser);
			builder = b;
		} else if (!plot.pie3DChart.isEmpty()) {
			PieChartShape3D.Builder b = new PieChartShape3D.Builder(key, name);
			pieSeries(series, plot.pie3DChart.get(0).ser);
			builder = b;
		} else if (!plot.ofPieChart.isEmpty() && layout(plot.layout) != null) {
			// the of-pie view places its plot area only by a manual layout
			CT_OfPieChart ofPie = plot.ofPieChart.get(0);
			// An absent ofPieType reads as a second pie; only "bar" gives a bar of pie.
			OfPieChartShape.Builder b = new OfPieChartShape.Builder(key, name);
			b.setOfPieType(ofPie.ofPieType != null && "bar".equals(ofPie.ofPieType.val) ? OfPieType.Bar : OfPieType.Pie);
			// An absent split type becomes Auto through splitType, and an absent split position
			// counts as 0.
			b.setSplit(splitType(ofPie.splitType != null ? ofPie.splitType.val : null),
					ofPie.splitPos != null ? ofPie.splitPos.val : 0);
			if (ofPie.gapWidth != null) {
				b.setGapWidth(ofPie.gapWidth.val);
			}
			if (ofPie.secondPieSize != null) {
				b.setSecondPieSize(ofPie.secondPieSize.val);
			}
			if (ofPie.custSplit != null) {
				// Each custom split entry is a point index cast from its unsigned value to int.
				for (CT_UnsignedInt point : ofPie.custSplit.secondPiePt) {
					b.addSecondPiePoint((int) point.val);
				}
			}
			pieSeries(series, ofPie.ser);
			builder = b;
		} else {
			// Other chart kinds, and an of-pie chart without a usable layout, are not drawn.
			return null;
		}
		builder.setSeries(series);
		// layout may return null here for the non-of-pie kinds, which then have no manual
		// plot-area layout.
		builder.setPlotAreaLayout(layout(plot.layout));
		// A part without c:style gets style 2.
		builder.setChartStyle(new IntProperty(space.style != null ? space.style.val : DEFAULT_STYLE));
		// A title is made only from rich text; a title given in another form, or none, leaves the
		// builder without one.
		if (chart.title != null && chart.title.tx != null && chart.title.tx.rich != null) {
			ChartTitle title = new ChartTitle();
			title.setText(text(chart.title.tx.rich));
			title.setLayout(layout(chart.title.layout));
			builder.setTitle(title);
		}
		if (chart.legend != null) {
			ChartLegend legend = new ChartLegend();
			// An absent legend position reads as "r", and overlay is false unless the part sets it
			// true.
			legend.setLegendPosition(legendPosition(chart.legend.legendPos != null ? chart.legend.legendPos.val : "r"));
			legend.setOverlay(chart.legend.overlay != null && chart.legend.overlay.val);
			legend.setLayout(layout(chart.legend.layout));
			builder.setChartLegend(legend);
		}
		// Without a transform the builder keeps whatever it starts with.
		if (xfrm != null) {
			builder.setTransform(xfrm);
		}
		return builder.build(context);
	}

	private static ChartSeries series(CT_UnsignedInt idx, CT_SerTx tx, CT_NumDataSource val, CT_ShapeProperties spPr) {
		// An absent idx counts as 0, and the default name is built from that index, e.g. index 2
		// gives "Series3".
		ChartSeries series = new ChartSeries(idx != null ? (int) idx.val : 0, values(val));
		series.setName(name(tx, series.getIndex()));
		if (spPr != null) {
			// Only the solid fill of the shape properties is passed on; without spPr the series
			// keeps its default fill.
			series.setSeriesFill(PPT2007Convertor.solidFill(spPr.solidFill));
		}
		return series;
	}

	/**
	 * The first series of a pie kind, with its categories, explosion and formatted points.
	 */
	private static void pieSeries(ChartSeriesContainer series, List<CT_PieSer> list) {
		// An empty list adds no series and sets no categories.
		if (list.isEmpty()) {
			return;
		}
		CT_PieSer ser = list.get(0);
		// Categories are read before the builder so that the category data checked just below is
		// already set.
		categories(series, ser.cat);
		// An absent series explosion counts as 0.
		PieChartSeries.Builder b = new PieChartSeries.Builder(ser.idx != null ? (int) ser.idx.val : 0,
				ser.explosion != null ? (int) ser.explosion.val : 0);
		b.setValues(values(ser.val));
		if (series.getCategoriesData() != null) {
			b.setCategoryData(series.getCategoriesData());
		}
		for (CT_DPt point : ser.dPt) {
			// A formatted point without spPr gets a null fill, and its absent idx or explosion
			// counts as 0.
			FillProperty fill = point.spPr != null ? PPT2007Convertor.solidFill(point.spPr.solidFill) : null;
			b.addDataPoint(new DataPoint(point.idx != null ? (int) point.idx.val : 0, fill,
					point.explosion != null ? (int) point.explosion.val : 0));
		}
		PieChartSeries pie = b.build();
		// The name is set after build because the default name needs the built series' index.
		pie.setName(name(ser.tx, pie.getIndex()));
		series.addSeries(pie);
	}

	private static SparseDataSet<Double> values(CT_NumDataSource val) {
		SparseDataSet<Double> values = new SparseDataSet<Double>();
		// When numRef is present its cache is used even if that cache is absent, and numLit is
		// then not read; with neither, the set stays empty.
		CT_NumData data = val == null ? null : val.numRef != null ? val.numRef.numCache : val.numLit;
		if (data != null) {
			for (CT_NumVal point : data.pt) {
				try {
					// Values are keyed by their point index, so gaps stay gaps, e.g. points with
					// idx 0 and 2 leave index 1 unset.
					values.put((int) point.idx, Double.parseDouble(point.v.getValue().trim()));
				} catch (RuntimeException e) {
					// a point that is no number is left out, as an empty cell
				}
			}
		}
		return values;
	}

	/**
	 * The category names of the first series that gives them; a number category reads as text.
	 */
	private static void categories(ChartSeriesContainer series, CT_AxDataSource cat) {
		// If an earlier series left the data null (a cat with neither string nor number data), a
		// later series may still set it.
		if (series.getCategoriesData() != null || cat == null) {
			return;
		}
		// As for values, a strRef's cache is used even when absent, and strLit is read only
		// without strRef.
		CT_StrData text = cat.strRef != null ? cat.strRef.strCache : cat.strLit;
		String[] names = null;
		if (text != null) {
			// The array length is ptCount when given, else the point count, e.g. ptCount 3 with
			// points at idx 0 and 2 gives {"a", null, "c"}, and a point at idx 3 would be skipped.
			names = new String[text.ptCount != null ? (int) text.ptCount.val : text.pt.size()];
			for (CT_StrVal point : text.pt) {
				if (point.idx < names.length && point.v != null) {
					names[(int) point.idx] = point.v.getValue();
				}
			}
		} else {
			// Number categories keep their cached text as is, e.g. "2020" stays "2020" and is not
			// reformatted.
			CT_NumData numbers = cat.numRef != null ? cat.numRef.numCache : cat.numLit;
			if (numbers != null) {
				names = new String[numbers.ptCount != null ? (int) numbers.ptCount.val : numbers.pt.size()];
				for (CT_NumVal point : numbers.pt) {
					if (point.idx < names.length && point.v != null) {
						names[(int) point.idx] = point.v.getValue();
					}
				}
			}
		}
		// names can be null here, and the next series with categories then gets its turn.
		series.setCategoriesData(names);
	}

	/**
	 * The series' name, "Series" and its number when the part gives none.
	 */
	private static String name(CT_SerTx tx, int index) {
		// With no tx at all the index gives the name, e.g. index 0 gives "Series1".
		if (tx == null) {
			return "Series" + (index + 1);
		}
		// A string reference with cached points names the series by its first cached value;
		// otherwise the literal v is used, and either can be null.
		if (tx.strRef != null && tx.strRef.strCache != null && !tx.strRef.strCache.pt.isEmpty()) {
			CT_StrVal first = tx.strRef.strCache.pt.get(0);
			return first.v != null ? first.v.getValue() : null;
		}
		return tx.v != null ? tx.v.getValue() : null;
	}

	private static String text(CT_TextBody body) {
		StringBuilder text = new StringBuilder();
		// Paragraphs are joined by one space, and only regular text runs add text; other run
		// records add nothing.
		for (CT_TextParagraph paragraph : body.paragraphs) {
			if (text.length() > 0) {
				text.append(' ');
			}
			for (ElementRecord run : paragraph.textList) {
				if (run instanceof CT_RegularTextRun && ((CT_RegularTextRun) run).t != null) {
					text.append(((CT_RegularTextRun) run).t.getValue());
				}
			}
		}
		return text.toString();
	}

	/**
	 * A manual layout (c:manualLayout): 3002 to 3005 the modes of x, y, width and height, 3006 to
	 * 3009 their values; null for none, or one without its x or y.
	 */
	private static ManualLayoutProperties layout(CT_Layout layout) {
		// w and h alone are not enough; both x and y must be present for any layout.
		CT_ManualLayout manual = layout != null ? layout.manualLayout : null;
		if (manual == null || manual.x == null || manual.y == null) {
			return null;
		}
		ManualLayoutProperties properties = new ManualLayoutProperties();
		CT_LayoutMode[] modes = { manual.xMode, manual.yMode, manual.wMode, manual.hMode };
		CT_Double[] values = { manual.x, manual.y, manual.w, manual.h };
		// Index i pairs one mode with one value, e.g. i = 0 (x) sets 3002 and 3006, and i = 3 (h)
		// sets 3005 and 3009; absent ones are left unset.
		for (int i = 0; i < 4; i++) {
			if (modes[i] != null) {
				properties.setProperty(3002 + i,
						EnumProperty.create("edge".equals(modes[i].val) ? LayoutModeEnum.Edge : LayoutModeEnum.Factor));
			}
			if (values[i] != null) {
				properties.setProperty(3006 + i, new DoubleProperty(values[i].val));
			}
		}
		return properties;
	}

	private static ChartValueAxis valueAxis(CT_ValAx ax) {
		ChartValueAxis axis = new ChartValueAxis();
		// The shared settings come first, then the units, each set only when given.
		axis(axis, ax.scaling, ax.majorTickMark, ax.minorTickMark, ax.majorGridlines, ax.minorGridlines, ax.crosses);
		if (ax.majorUnit != null) {
			axis.setMajorUnit(ax.majorUnit.val);
		}
		if (ax.minorUnit != null) {
			axis.setMinorUnit(ax.minorUnit.val);
		}
		return axis;
	}

	private static ChartCategoryAxis categoryAxis(CT_CatAx ax) {
		ChartCategoryAxis axis = new ChartCategoryAxis();
		axis(axis, ax.scaling, ax.majorTickMark, ax.minorTickMark, ax.majorGridlines, ax.minorGridlines, ax.crosses);
		// The tick-mark skip is set only when it is positive; 0 or absent leaves the axis default.
		if (ax.tickMarkSkip != null && ax.tickMarkSkip.val > 0) {
			axis.setTickMarkSkip((int) ax.tickMarkSkip.val);
		}
		return axis;
	}

	/**
	 * The scaling (3301 log base, 3302 orientation, 3303 maximum, 3304 minimum), tick marks,
	 * grid lines (the style's) and crossing an axis of either kind has.
	 */
	private static void axis(ChartAxis axis, CT_Scaling scaling, CT_TickMark major, CT_TickMark minor,
			CT_ChartLines majorGridlines, CT_ChartLines minorGridlines, CT_Crosses crosses) {
		AxisScalingProperties properties = new AxisScalingProperties();
		// Without scaling the properties stay empty; with it, the orientation is always set,
		// MinMax unless "maxMin".
		if (scaling != null) {
			if (scaling.logBase != null) {
				properties.setProperty(3301, new DoubleProperty(scaling.logBase.val));
			}
			properties.setProperty(3302, EnumProperty.create(scaling.orientation != null
					&& "maxMin".equals(scaling.orientation.val) ? ScalingOrientation.MaxMin : ScalingOrientation.MinMax));
			if (scaling.max != null) {
				properties.setProperty(3303, new DoubleProperty(scaling.max.val));
			}
			if (scaling.min != null) {
				properties.setProperty(3304, new DoubleProperty(scaling.min.val));
			}
		}
		axis.setAxisScaling(new ChartAxisScaling(properties));
		axis.setMajorTickMarkPosition(tickMark(major));
		axis.setMinorTickMarkPosition(tickMark(minor));
		// Only whether a gridline element exists is read; its own formatting is replaced by the
		// default chart line.
		axis.setMajorGridLines(majorGridlines != null ? Utils.DEFAULT_CHART_LINE : null);
		axis.setMinorGridLines(minorGridlines != null ? Utils.DEFAULT_CHART_LINE : null);
		// Only "max" and "min" set a crossing; an absent or other value leaves the axis's own
		// setting.
		if (crosses != null && "max".equals(crosses.val)) {
			axis.setCrosses(new ChartAxisCrossesPosition(ChartAxisCrossesPosition.Crosses.Maximum));
		} else if (crosses != null && "min".equals(crosses.val)) {
			axis.setCrosses(new ChartAxisCrossesPosition(ChartAxisCrossesPosition.Crosses.Minimum));
		}
	}

	private static ScalingTickMark tickMark(CT_TickMark mark) {
		if (mark == null) {
			return null;
		}
		// An absent mark gives null; "in", "out" and "none" map directly, and any other value
		// becomes Cross.
		if ("in".equals(mark.val)) {
			return ScalingTickMark.In;
		}
		if ("out".equals(mark.val)) {
			return ScalingTickMark.Out;
		}
		return "none".equals(mark.val) ? ScalingTickMark.None : ScalingTickMark.Cross;
	}

	/**
	 * Only "stacked", "percentStacked" and "standard" are matched; anything else, "clustered"
	 * included, gives Clustered.
	 */
	private static BarGrouping barGrouping(String grouping) {
		if ("stacked".equals(grouping)) {
			return BarGrouping.Stacked;
		}
		if ("percentStacked".equals(grouping)) {
			return BarGrouping.PercentStacked;
		}
		return "standard".equals(grouping) ? BarGrouping.Standard : BarGrouping.Clustered;
	}

	/**
	 * "b", "t", "l" and "tr" are matched; "r" and any unknown value give Right.
	 */
	private static LegendPosition legendPosition(String pos) {
		if ("b".equals(pos)) {
			return LegendPosition.Bottom;
		}
		if ("t".equals(pos)) {
			return LegendPosition.Top;
		}
		if ("l".equals(pos)) {
			return LegendPosition.Left;
		}
		return "tr".equals(pos) ? LegendPosition.TopRight : LegendPosition.Right;
	}

	/**
	 * null or an unknown type gives Auto.
	 */
	private static SplitType splitType(String type) {
		if ("cust".equals(type)) {
			return SplitType.Custom;
		}
		if ("percent".equals(type)) {
			return SplitType.Percentage;
		}
		if ("pos".equals(type)) {
			return SplitType.Position;
		}
		return "val".equals(type) ? SplitType.Value : SplitType.Auto;
	}
}
