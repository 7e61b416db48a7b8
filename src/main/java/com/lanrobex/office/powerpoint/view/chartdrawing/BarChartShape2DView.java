/*
 * Lays out and paints a two-dimensional bar or column chart onto an Android Canvas. Construction
 * and every status change run the same pipeline: title and legend rectangles first, then the
 * plot-area rectangle, then, for each axis shape present (major, minor), a Container filled by
 * computeValueAxis and then computeCategoryAxis, which ends in computeBarWidth. onDraw reads what
 * those steps stored and paints backgrounds, legend and title, then gridlines, axis lines and
 * labels, and the bars last. The bar direction decides which screen axis carries values: Column
 * measures values vertically and Bar horizontally, and the same Container arrays then hold swapped
 * coordinates.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.convert.pptx.Utils;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingOrientation;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingTickMark;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling.ScalingTick;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * View whose getShape() result is cast to BarChartShape2D throughout, so it only works with shapes
 * of that type. The plotArea and legend rectangles it writes and reads are inherited fields, not
 * declared here.
 */
public class BarChartShape2DView extends ChartShapeView {
	
	/**
	 * Layout state for the major axis shape. It is allocated once in the constructor when that
	 * shape exists and is refilled in place by onStatusChanged, so it stays null for charts
	 * without a major axis shape.
	 */
	private Container majorContainer;
	/**
	 * Same role for the minor axis shape. Its gridlines, axes and bars are drawn after the major
	 * set's, so its bars paint over the major bars where they meet.
	 */
	private Container minorContainer;

	public BarChartShape2DView(GraphicsContext context, Sheet sheet,
			ChartShape shape, IGroupScaleProvider scaleProvider) {
		super(context, sheet, shape, scaleProvider);
		
		// The three layout steps run in this order because computePlotAreaLayout, when a legend
		// exists, places the plot area against the legend rectangle computed just before it.
		this.computeTitleLayout();
		this.computeLegendLayout();
		this.computePlotAreaLayout();
		
		// The cast assumes the shape is a BarChartShape2D. Its major and minor axis shapes are
		// BarChartShape2D objects too, each with its own axes and series.
		BarChartShape2D barChartShape = (BarChartShape2D)getShape();
		if(barChartShape.getMajorAxisShape() != null) {
			majorContainer = new Container();
			// Value axis first, because computeValueAxis allocates the per-series bar arrays that
			// computeCategoryAxis then fills with bar ends and computeBarWidth with bar sides.
			this.computeValueAxis(barChartShape.getMajorAxisShape(), majorContainer);
			this.computeCategoryAxis(barChartShape.getMajorAxisShape(), majorContainer);
		}
		if(barChartShape.getMinorAxisShape() != null) {
			minorContainer = new Container();
			this.computeValueAxis(barChartShape.getMinorAxisShape(), minorContainer);
			this.computeCategoryAxis(barChartShape.getMinorAxisShape(), minorContainer);
		}
	}

	/**
	 * Repeats the constructor's layout after a status change, in the same order and for the same
	 * reasons. It writes into the containers created at construction instead of making new ones.
	 */
	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		this.computeTitleLayout();
		this.computeLegendLayout();
		this.computePlotAreaLayout();
		
		BarChartShape2D barChartShape = (BarChartShape2D)getShape();
		if(barChartShape.getMajorAxisShape() != null) {
			this.computeValueAxis(barChartShape.getMajorAxisShape(), majorContainer);
			this.computeCategoryAxis(barChartShape.getMajorAxisShape(), majorContainer);
		}
		if(barChartShape.getMinorAxisShape() != null) {
			this.computeValueAxis(barChartShape.getMinorAxisShape(), minorContainer);
			this.computeCategoryAxis(barChartShape.getMinorAxisShape(), minorContainer);
		}
	}
	
	/**
	 * Uses the shape's own plot-area layout when it has one. Otherwise it builds plotArea from the
	 * bar chart's default manual-layout property set, measured from the view's width and height.
	 * It leaves room on the left for the value-axis labels and, when there is a legend, keeps
	 * clear of the legend's side.
	 */
	@Override
	public void computePlotAreaLayout() {
		//设置绘图区域
				if(getShape().getPlotAreaLayout() != null)
					super.computePlotAreaLayout();
				else {
					float layoutShapeWidth = this.getWidth();
					float layoutShapeHeight = this.getHeight();
					// Defaults are read from DEFAULT_BARCHARTSHAPE_2D by numeric property id. Each
					// cast assumes that id maps to an enum or double property as written.
					EnumProperty layoutTargetProperty = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3001);
					EnumProperty layoutModeXProperty = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3002);
					EnumProperty layoutModeYProperty = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3003);
					EnumProperty sizeModeXProperty = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3004);
					EnumProperty sizeModeYProperty = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3005);
					// widthProperty and heightProperty are fractions of the view's width and
					// height. The size-mode enums decide whether such a fraction marks the far
					// edge directly or is added to the near edge.
					DoubleProperty widthProperty = (DoubleProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3008);
					DoubleProperty heightProperty = (DoubleProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3009);
					
					float left = 0f;
					float top = 0f;
					float right = 0f;
					float bottom = 0f;
					
					BarChartShape2D barchartShape = (BarChartShape2D)getShape();
					ChartLegend legend_ = this.getShape().getChartLegend();
					// Without a legend, the plot spans from the label-width offset on the left and
					// a 6% top margin to the edges set by the size modes. For a 400-wide view with
					// width fraction 0.8 and left offset 40, Edge gives right 320 and Factor gives
					// right 360. Any other mode leaves right at 0.
					if(legend_ == null) {
						left = this.computeAutomaticLeftOffset(barchartShape.getMajorAxisShape());
						top = this.computeAutomaticTopOffset(barchartShape.getMajorAxisShape());
						
						switch((LayoutModeEnum)sizeModeXProperty.getValue()) {
						case Edge:
							right = (float) (widthProperty.getValue() * layoutShapeWidth);
							break;
						case Factor:
							right = (float) (left + widthProperty.getValue() * layoutShapeWidth);
							break;
						default:
							right = 0f;
						}
						switch((LayoutModeEnum)sizeModeYProperty.getValue()) {
						case Edge:
							bottom = (float) (heightProperty.getValue() * layoutShapeHeight);
							break;
						case Factor:
							bottom = (float) (top + heightProperty.getValue() * layoutShapeHeight);
							break;
						default:bottom = 0f;
						}
						plotArea = new RectF(left, top, right, bottom);
					}
					else {
						// With a legend, plotArea keeps clear of the legend rectangle set by
						// computeLegendLayout. Positions not listed fall to default, which leaves
						// all four edges at 0 and gives an empty plot area.
						switch(getShape().getChartLegend().getLegendPosition()) {
						// Legend below: the plot starts 5% down and is 70% of the height tall, for
						// example 15 to 225 in a 300-high view, leaving the lower strip for the
						// legend.
						case Bottom:
							left = this.computeAutomaticLeftOffset(barchartShape.getMajorAxisShape());
							right = layoutShapeWidth;
							top = layoutShapeHeight * 0.05f;
							bottom = top + layoutShapeHeight * 0.7f;
							
							break;
						// Legend above: the plot starts 5% of the height below the legend's bottom
						// edge and is again 70% of the height tall.
						case Top:
							left = this.computeAutomaticLeftOffset(barchartShape.getMajorAxisShape());
							right = layoutShapeWidth;
							top = legend.bottom + layoutShapeHeight * 0.05f;
							bottom = top + layoutShapeHeight * 0.7f;
						
							break;
						// Legend to the right: the plot stops 2.3% of the width short of the
						// legend's left edge. Its bottom follows the vertical size mode, and an
						// unknown mode leaves bottom at 0.
						case Right:
							left = this.computeAutomaticLeftOffset(barchartShape.getMajorAxisShape());
							right = legend.left - this.getWidth() * 0.023f;
							top = this.computeAutomaticTopOffset(barchartShape.getMajorAxisShape());
							switch((LayoutModeEnum)sizeModeYProperty.getValue()) {
							case Edge:
								bottom = (float) (heightProperty.getValue() * layoutShapeHeight);
								break;
							case Factor:
								bottom = (float) (top + heightProperty.getValue() * layoutShapeHeight);
								break;
							default:break;
							}
							break;
						// Legend at the top right: placed below the legend like Top but only 52.2%
						// of the height tall, and ending short of the legend horizontally like
						// Right.
						case TopRight:
							left = this.computeAutomaticLeftOffset(barchartShape.getMajorAxisShape());
							right = legend.left - layoutShapeWidth * 0.023f;
							top = legend.bottom + layoutShapeHeight * 0.05f;
							bottom = top + layoutShapeHeight * 0.522f;
							
							break;
						// Legend to the left: the plot starts 1.5% of the width past the legend's
						// right edge plus the label offset. Both far edges follow the size modes.
						case Left:
							left = legend.right + this.getWidth() * 0.015f + this.computeAutomaticLeftOffset(barchartShape.getMajorAxisShape());
							switch((LayoutModeEnum)sizeModeXProperty.getValue()) {
							case Edge:
								right = (float) (widthProperty.getValue() * layoutShapeWidth);
								break;
							case Factor:
								right = (float) (left + widthProperty.getValue() * layoutShapeWidth);
								break;
							default:
								right = 0f;
							}
							top = this.computeAutomaticTopOffset(barchartShape.getMajorAxisShape());
							switch((LayoutModeEnum)sizeModeYProperty.getValue()) {
							case Edge:
								bottom = (float) (heightProperty.getValue() * layoutShapeHeight);
								break;
							case Factor:
								bottom = (float) (top + heightProperty.getValue() * layoutShapeHeight);
								break;
							default:
								bottom = 0f;
							}
							break;
						default:
							break;
						}
						
						plotArea = new RectF(left, top, right, bottom);
					}
				}
	}
	
	/**
	 * Leaves legend untouched when there is no legend or no series container, and defers to the
	 * superclass when the legend has its own layout. Otherwise it sizes the legend from the
	 * measured entry texts and places it on the side its position names. Positions not handled
	 * below also leave legend as it was.
	 */
	@Override
	public void computeLegendLayout() {
		if(getShape().getChartLegend() == null)
			return ;
		else if(getShape().getChartLegend().getLayout() != null)
				super.computeLegendLayout();
			else if(this.getShape().getSeries() == null)
					return ;
				else {
					// There is one legend entry per string. Each is measured in its own entry text
					// style, so setFont changes the graphics context's current font as a side
					// effect, and any later text drawing must set its own font.
					String[] seriesData = getShape().getSeries().getSerieData();
					float totalTextWidth = 0f;
					float textHeight = 0f;
					float maxTextWidth = 0f;
					for (int i = 0; i < seriesData.length; i++) {
						//文本高度
						setFont(getShape().getChartLegend().getEntryTextStyle(i));
						// totalTextWidth feeds the one-row layouts (Top, Bottom) and maxTextWidth
						// the one-column ones (Left, Right, TopRight). textHeight, the tallest
						// entry, sets the key size and row height.
						totalTextWidth += getGraphicsContext().getFont().getTextWidth(seriesData[i]);
						if(textHeight < getGraphicsContext().getFont().getTextHeight())
							textHeight = getGraphicsContext().getFont().getTextHeight();
						
						if(maxTextWidth < getGraphicsContext().getFont().getTextWidth(seriesData[i]))
							maxTextWidth = getGraphicsContext().getFont().getTextWidth(seriesData[i]);
					}
					float legendWidth = 0f;
					float legendHeight = 0f;
					float keyLen = textHeight * 0.5f;//色标的尺寸，其长度为：文本高度的50%
					float left = 0f;
					float top = 0f;
					float right = 0f;
					float bottom = 0f;
					
					switch(getShape().getChartLegend().getLegendPosition()) {
					// Bottom: the legend is a single row whose bottom sits 3.5% above the view's
					// lower edge. Its height is the key plus 3% of the view height as padding
					// above and below.
					case Bottom:
						bottom = getHeight() - getHeight() * 0.035f;
						top = bottom - keyLen - getHeight() * 0.03f * 2;
						
						// Row width is 3.8% of the view width for each of n+1 gaps, plus 2% per
						// entry, the text, and one key per entry. With width 400, two entries, 100
						// px of text and text height 20, that is 45.6 + 16 + 100 + 20 = 181.6,
						// centred so that left = 109.2.
						legendWidth = this.getWidth() * 0.038f * (seriesData.length + 1) + this.getWidth() * 0.02f * seriesData.length + totalTextWidth + textHeight * 0.5f * seriesData.length;
						
						left = (this.getWidth() - legendWidth)/2f;
						right = left + legendWidth;
						
						legend = new RectF(left, top, right, bottom);
						break;
					// Right: a single column 2% in from the right edge, as wide as a 2% pad, the
					// key, another 2% pad and the widest entry.
					case Right:
						right = this.getWidth() - this.getWidth() * 0.02f;
						left = right - this.getWidth() * 0.02f - keyLen - this.getWidth() * 0.02f - maxTextWidth;
						
						legendWidth = right - left;
						
						// Each entry takes 8% of the view height plus half the text height, and
						// the column is centred vertically. Two entries with text height 20 in a
						// 300-high view give 68 px starting at y 116.
						legendHeight = this.getHeight() * 0.08f * seriesData.length + textHeight * 0.5f * seriesData.length;
						
						top = (this.getHeight() - legendHeight)/2f;
						bottom = top + legendHeight;
						
						legend = new RectF(left, top, right, bottom);
						break;
					// Left mirrors Right from the left edge, with the same width and a centred
					// height.
					case Left:
						left = this.getWidth() * 0.02f;
						right = left + this.getWidth() * 0.02f + keyLen + this.getWidth() * 0.02f + maxTextWidth;
						
						legendWidth = right - left;
						legendHeight = this.getHeight() * 0.08f * seriesData.length + textHeight * 0.5f * seriesData.length;
						
						top = (this.getHeight() - legendHeight)/2f;
						bottom = top + legendHeight;
						
						legend = new RectF(left, top, right, bottom);
						break;
					// Top mirrors Bottom, with the row starting 3.5% below the top edge.
					case Top:
						top = this.getHeight() * 0.035f;
						bottom = top + keyLen + this.getHeight() * 0.03f * 2;
						
						legendWidth = this.getWidth() * 0.038f * (seriesData.length + 1) + this.getWidth() * 0.02f * seriesData.length + totalTextWidth + textHeight * 0.5f * seriesData.length;
						
						left = (this.getWidth() - legendWidth)/2f;
						right = left + legendWidth;
						
						legend = new RectF(left, top, right, bottom);
						break;
					// TopRight: the Right column pinned 3.5% below the top edge instead of
					// centred. Because keyLen is half the text height, its height equals the Right
					// case's.
					case TopRight:
						right = this.getWidth() - this.getWidth() * 0.02f;						
						left = right - this.getWidth() * 0.02f - keyLen - this.getWidth() * 0.02f - maxTextWidth;
						top = this.getHeight() * 0.035f;
						bottom = this.getHeight() * 0.08f * seriesData.length + keyLen * seriesData.length + top;
						
						legend = new RectF(left, top, right, bottom);
						break;
						
					default:break;
					}
				}
	}

	/**
	 * Paints back to front: chart area, plot area, legend and title, then each axis set's
	 * gridlines (minor before major), axis lines and labels, and finally the bars of both sets, so
	 * bars cover what was drawn before them. Every axis and bar step reads container arrays from
	 * the compute methods, so layout must have run for the current size.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//绘制背景
		BarChartShape2D barChartShape2D = (BarChartShape2D)getShape();
		// The cast local above is read for each axis shape below. The chart area goes first as the
		// background layer.
		drawChartArea(canvas);
		//绘制plotArea
		drawPlotArea(canvas);
		//绘制图例
		drawLegend(canvas);
		//绘制标题
		this.drawTitle(canvas);
		//绘制坐标轴
		if(barChartShape2D.getMajorAxisShape() != null) {
			//绘制数值轴
			this.drawValueAxisMinorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			this.drawValueAxisMajorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			this.drawCategoryAxisMinorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			this.drawCategoryAxisMajorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			
			// Axis lines are drawn after the gridlines, so a gridline that lies on an axis does
			// not cover it.
			drawValueAxis(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			//绘制类别轴
			drawCategoryAxis(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			//绘制值轴文本
			drawValueAxisText(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			//绘制分类轴文本
			drawCategotyAxisText(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
		}
		if(barChartShape2D.getMinorAxisShape() != null) {
			this.drawValueAxisMinorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			this.drawValueAxisMajorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			this.drawCategoryAxisMinorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			this.drawCategoryAxisMajorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			
			drawValueAxis(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			//绘制类别轴
			drawCategoryAxis(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			this.drawValueAxisText(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			this.drawCategotyAxisText(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
		}
		//绘制Bar
		if(barChartShape2D.getMajorAxisShape() != null) {
			// Bars for both sets are drawn only after both sets of axes, so the minor set's axis
			// lines do not paint over the major bars.
			drawBars(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
		}		
		if(barChartShape2D.getMinorAxisShape() != null) {
			drawBars(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
		}
	}
	
	/**
	 * 计算值轴位置
	 * 
	 */
	public void computeValueAxis(BarChartShape2D barChartshape, Container container) {
		// Fills the container's value-axis tick positions for the current plotArea and allocates
		// one row of bar coordinates per series. Ticks are spread evenly along the value direction
		// (vertical for Column, horizontal for Bar) in the order set by the value axis
		// orientation. They are then shifted along the category direction to where the value axis
		// crosses the category axis. Returns early, leaving the container as it was, when there is
		// no plot area or no value axis.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getValueAxises().size() == 0)
			return ;
		ChartValueAxis valueAxis = barChartshape.getValueAxis();

		// Tick mark styles are copied only when set. An axis without them keeps the container's
		// Cross default, or the style from an earlier layout pass.
		if(valueAxis.getMajorTickMarkPosition() != null)
			container.valueAxisMajorTickType = valueAxis.getMajorTickMarkPosition();
		if(valueAxis.getMinorTickMarkPosition() != null)
			container.valueAxisMinorTickType = valueAxis.getMinorTickMarkPosition();
		ChartAxisScaling.ScalingTick tick = (ScalingTick) valueAxis.getTick(barChartshape.getSeries());
		ChartSeriesContainer seriesContainer = barChartshape.getSeries();
		// Each bar array has one row per series and one slot per data point. A row stays null when
		// its series data is null or empty. Without a series container, the bar arrays keep
		// whatever they held before.
		if(seriesContainer != null) {
			double[][] seriesData = seriesContainer.getSeriesData();
			container.series = seriesData != null ? seriesData.length : 0;
			container.barsLeft = new double[container.series][];
			container.barsTop = new double[container.series][];
			container.barsRight = new double[container.series][];
			container.barsBottom = new double[container.series][];
			if(seriesData != null) {
				for (int i = 0; i < seriesData.length; i++) {
					if(seriesData[i] != null) {
						for (int j = 0; j < seriesData[i].length; j++) {
							container.barsLeft[i] = new double[seriesData[i].length];
							
							container.barsTop[i] = new double[seriesData[i].length];
							container.barsRight[i] = new double[seriesData[i].length];

							container.barsBottom[i] = new double[seriesData[i].length];
						}
					}
				}
			}
		}
		// Tick lists are in axis order starting from the first tick. A non-null log value marks a
		// logarithmic axis and is used as the log base below.
		List<Double> majorList = tick.getMajorList();
		List<Double> minorList = tick.getMinorList();
		Double log = tick.getLog();
		ChartCategoryAxis categoryAxis = barChartshape.getCategoryAxis();
		// categories defaults to 1, so the category spacing below still has a divisor when the
		// series or its category data is null.
		int categories = 1;
		if(barChartshape.getSeries() != null &&
				barChartshape.getSeries().getCategoriesData() != null)
			categories = barChartshape.getSeries().getCategoriesData().length;
		// The crossing is read as a 1-based category position: a value c moves the value axis (c -
		// 1) category widths from the start edge, and 0 keeps it at the start edge.
		double valueAxisCrossValue = valueAxis.axisCrossesAt(barChartshape.getSeries());
		switch(barChartshape.getBarDirection()) {
		// Column: values run vertically, so tick Y values vary, and every tick starts at
		// plotArea.left before the crossing shift.
		case Column:
			switch(valueAxis.getAxisScaling().getOrientation()) {
			case MinMax:
				// Linear: ticks are evenly spaced, the first at the bottom. For a plot from 20 to
				// 220 with six major ticks the step is 40, giving Y 220, 180, 140, 100, 60, 20.
				// The step divides by the count minus one, so each list needs at least two
				// entries.
				if(log == null) {
					//线性
					double minorOffset = (plotArea.bottom - plotArea.top) / (minorList.size() - 1);
					double majorOffset = (plotArea.bottom - plotArea.top) / (majorList.size() - 1);
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						container.valueAxisMinorTickStartY[i] = plotArea.bottom - i * minorOffset;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.bottom - i * majorOffset;
					}
				}
				else {
					//对数
					double majorOffset = (plotArea.bottom - plotArea.top) / (majorList.size() - 1);
					
					// Logarithmic: major ticks stay evenly spaced, one base power apart. Each
					// minor tick sits log-base(value) major steps above the bottom, which puts the
					// value 1 on the bottom edge. With base 10 and a 40 px major step, a minor
					// tick for 50 lands 1.699 × 40 ≈ 68 px above the bottom.
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						double logOffset = Math.log10(minorList.get(i)) / Math.log10(log);
						container.valueAxisMinorTickStartY[i] = plotArea.bottom - logOffset * majorOffset;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.bottom - i * majorOffset;
					}
				}
				break;
			// MaxMin reverses the value direction: the same spacing, counted down from
			// plotArea.top.
			case MaxMin:
				if(log == null) {
					//线性
					double minorOffset = (plotArea.bottom - plotArea.top) / (minorList.size() - 1);
					double majorOffset = (plotArea.bottom - plotArea.top) / (majorList.size() - 1);
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						container.valueAxisMinorTickStartY[i] = plotArea.top + i * minorOffset;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.top + i * majorOffset;
					}
				}
				else {
					//对数
					double majorOffset = (plotArea.bottom - plotArea.top) / (majorList.size() - 1);
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						double logOffset = Math.log10(minorList.get(i)) / Math.log10(log);
						container.valueAxisMinorTickStartY[i] = plotArea.top + logOffset * majorOffset;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.top + i * majorOffset;
					}
				}
				break;
			default:
				break;
			}
			// With a category axis present, the value axis moves to the crossing category. MinMax
			// counts from the left: a 300 px plot with three categories and crossing 2 shifts
			// every tick 100 px right. Crossings above categories + 1 are clamped to it, which
			// puts the axis on the right edge.
			if(categoryAxis != null) {
				switch(categoryAxis.getAxisScaling().getOrientation()) {
				case MinMax:
					if(valueAxisCrossValue != 0.0) {
						if(valueAxisCrossValue > categories + 1)
							valueAxisCrossValue = categories + 1;
						
						double categoryOffset = plotArea.width() / categories;
						for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
							container.valueAxisMajorTickStartX[i] += (valueAxisCrossValue - 1) * categoryOffset;
						}
						for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
							container.valueAxisMinorTickStartX[i] += (valueAxisCrossValue - 1) * categoryOffset;
						}
					}
					break;
				// MaxMin counts from the right: a crossing of 0 puts the axis on the right edge,
				// and any other crossing puts it (c - 1) category widths left of that edge, with
				// the same clamp.
				case MaxMin:
					double categoryOffset = plotArea.width() / categories;
					for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
						if(valueAxisCrossValue == 0)
							container.valueAxisMajorTickStartX[i] = plotArea.right;
						else {
							if(valueAxisCrossValue > categories + 1)
								valueAxisCrossValue = categories + 1;
							container.valueAxisMajorTickStartX[i] = plotArea.right - (valueAxisCrossValue - 1) * categoryOffset;
						}
					}
					for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
						if(valueAxisCrossValue == 0)
							container.valueAxisMinorTickStartX[i] = plotArea.right;
						else {
							if(valueAxisCrossValue > categories + 1)
								valueAxisCrossValue = categories + 1;
							container.valueAxisMinorTickStartX[i] = plotArea.right - (valueAxisCrossValue - 1) * categoryOffset;
						}
					}
					break;
				default:
					break;
				}
			}
			break;
		// Bar: values run horizontally, so tick X values vary and tick Y starts at plotArea.bottom
		// before the crossing shift. The spacing rules match the Column case, with MinMax counting
		// from the left edge.
		case Bar:
			switch(valueAxis.getAxisScaling().getOrientation()) {
			case MinMax:
				if(log == null) {
					//线性
					double minorOffset = (plotArea.right - plotArea.left) / (minorList.size() - 1);
					double majorOffset = (plotArea.right - plotArea.left) / (majorList.size() - 1);
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						container.valueAxisMinorTickStartY[i] = plotArea.bottom;
						container.valueAxisMinorTickStartX[i] = plotArea.left + i * minorOffset;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartY[i] = plotArea.bottom;
						container.valueAxisMajorTickStartX[i] = plotArea.left + i * majorOffset;
					}
				}
				else {
					//对数
					double majorOffset = (plotArea.right - plotArea.left) / (majorList.size() - 1);
					
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						container.valueAxisMinorTickStartY[i] = plotArea.bottom;
						double logOffset = Math.log10(minorList.get(i)) / Math.log10(log);
						container.valueAxisMinorTickStartX[i] = plotArea.left + logOffset * majorOffset;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartY[i] = plotArea.bottom;
						container.valueAxisMajorTickStartX[i] = plotArea.left + i * majorOffset;
					}
				}
				break;
			// MaxMin counts value positions leftward from plotArea.right, for both linear and
			// logarithmic spacing.
			case MaxMin:
				if(log == null) {
					//线性
					double minorOffset = (plotArea.right - plotArea.left) / (minorList.size() - 1);
					double majorOffset = (plotArea.right - plotArea.left) / (majorList.size() - 1);
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						container.valueAxisMinorTickStartY[i] = plotArea.bottom;
						container.valueAxisMinorTickStartX[i] = plotArea.right - i * minorOffset;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartY[i] = plotArea.bottom;
						container.valueAxisMajorTickStartX[i] = plotArea.right - i * majorOffset;
					}
				}
				else {
					//对数
					double majorOffset = (plotArea.right - plotArea.left) / (majorList.size() - 1);
					
					container.valueAxisMinorTickStartX = new double[minorList.size()];
					container.valueAxisMinorTickStartY = new double[minorList.size()];
					for (int i = 0; i < minorList.size(); i++) {
						double logOffset = Math.log10(minorList.get(i)) / Math.log10(log);
						container.valueAxisMinorTickStartX[i] = plotArea.right - logOffset * majorOffset;
						container.valueAxisMinorTickStartY[i] = plotArea.bottom;
					}
					container.valueAxisMajorTickStartX = new double[majorList.size()];
					container.valueAxisMajorTickStartY = new double[majorList.size()];
					for (int i = 0; i < majorList.size(); i++) {
						container.valueAxisMajorTickStartY[i] = plotArea.bottom;
						container.valueAxisMajorTickStartX[i] = plotArea.right - i * majorOffset;
					}
				}
				break;
			default:
				break;
			}
			// For Bar, the category crossing moves the ticks vertically. MinMax subtracts (c - 1)
			// category heights from the bottom. MaxMin starts at the top and adds them, with a
			// crossing of 0 meaning the top edge.
			if(categoryAxis != null) {
				switch(categoryAxis.getAxisScaling().getOrientation()) {
				case MinMax:
					if(valueAxisCrossValue != 0.0) {
						if(valueAxisCrossValue > categories + 1)
							valueAxisCrossValue = categories + 1;
						
						double categoryOffset = plotArea.height() / categories;
						for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
							container.valueAxisMajorTickStartY[i] -= (valueAxisCrossValue - 1) * categoryOffset;
						}
						for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
							container.valueAxisMinorTickStartY[i] -= (valueAxisCrossValue - 1) * categoryOffset;
						}
					}
					break;
				case MaxMin:
					double categoryOffset = plotArea.height() / categories;
					for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
						if(valueAxisCrossValue == 0)
							container.valueAxisMajorTickStartY[i] = plotArea.top;
						else {
							if(valueAxisCrossValue > categories + 1)
								valueAxisCrossValue = categories + 1;
							container.valueAxisMajorTickStartY[i] = plotArea.top + (valueAxisCrossValue - 1) * categoryOffset;
						}
					}
					for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
						if(valueAxisCrossValue == 0)
							container.valueAxisMinorTickStartY[i] = plotArea.top;
						else {
							if(valueAxisCrossValue > categories + 1)
								valueAxisCrossValue = categories + 1;
							container.valueAxisMinorTickStartY[i] = plotArea.top + (valueAxisCrossValue - 1) * categoryOffset;
						}
					}
					break;
				default:
					break;
				}
			}
			break;
		default:break;
		}
	}
	
	/**
	 * 计算类别轴位置
	 * 
	 */
	public void computeCategoryAxis(BarChartShape2D barChartshape, Container container) {
		// Fills category tick positions at each category boundary and half boundary, and puts them
		// on the value axis where the category axis crosses it. It stores each bar's baseline and
		// value end, then calls computeBarWidth for the bar sides. It reads the bar arrays
		// allocated by computeValueAxis, so it must run after that method on the same container.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getCategoryAxises() == null || barChartshape.getCategoryAxises().size() == 0)
			return ;
		ChartCategoryAxis categoryAxis = barChartshape.getCategoryAxis();
		
		String[] categoriesData = new String[1];
		categoriesData[0] = "";
		// categories and container.categories fall back to a single category when there is no
		// series container.
		int categories = 1;
		if(barChartshape.getSeries() != null) {
			categoriesData = barChartshape.getSeries().getCategoriesData();
			container.categories = categoriesData.length;
			categories = categoriesData.length;
		}
		else {
			container.categories = 1;
		}

		if(categoryAxis.getMajorTickMarkPosition() != null)
			container.categoryAxisMajorTickType = categoryAxis.getMajorTickMarkPosition();
		if(categoryAxis.getMinorTickMarkPosition() != null)
			container.categoryAxisMinorTickType = categoryAxis.getMinorTickMarkPosition();
		ChartValueAxis valueAxis = barChartshape.getValueAxis();
		
		float left = plotArea.left;
		float bottom = plotArea.bottom;
		
		double[][] seriesData = barChartshape.getSeries().getSeriesData();
		
		// axisCrossesAt is a value on the value axis: the category axis, and every bar's baseline,
		// sit where the value axis shows this value.
		double axisCrossesAt = categoryAxis.axisCrossesAt(barChartshape.getSeries());
		ChartAxisScaling.ScalingTick tick = (ScalingTick) valueAxis.getTick(barChartshape.getSeries());
		Double log = tick.getLog();
		switch(barChartshape.getBarDirection()) {
		// Bar: categories stack from the bottom up along the left edge. For a 200 px tall plot
		// with 4 categories, major ticks fall every 50 px (five boundaries) and minor ticks every
		// 25 px (eight of them, the topmost 175 px above the bottom).
		case Bar:
			double categoryWidth = plotArea.height() / categories;
			double halfCategoryWidth = categoryWidth / 2;
			container.categoryAxisMajorTickStartX = new double[categories + 1];
			container.categoryAxisMajorTickStartY = new double[categories + 1];
			for (int i = 0; i < categories + 1; i++) {
				container.categoryAxisMajorTickStartX[i] = left;
				container.categoryAxisMajorTickStartY[i] = bottom - categoryWidth * i;
			}
			container.categoryAxisMinorTickStartX = new double[categories * 2];
			container.categoryAxisMinorTickStartY = new double[categories * 2];
			for (int i = 0; i < categories * 2; i++) {
				container.categoryAxisMinorTickStartX[i] = left;
				container.categoryAxisMinorTickStartY[i] = bottom - halfCategoryWidth * i;
			}
			switch(valueAxis.getAxisScaling().getOrientation()) {
			case MinMax:
				// Linear: the crossing value maps to start = (cross - min) / (max - min) × width.
				// With min 0, max 100, a 400 px plot and crossing 25, start is 100, and a bar of
				// value 60 runs from left + 100 to left + 240. barsTop holds the baseline X and
				// barsBottom the value-end X.
				if(log == null) {
					double valueAxisMax = valueAxis.getTick(barChartshape.getSeries()).getMaxTick();
					double valueAxisMin = valueAxis.getTick(barChartshape.getSeries()).getMinTick();
					double valueOffset = valueAxisMax - valueAxisMin;
					double start = (axisCrossesAt - valueAxisMin) / valueOffset * plotArea.width();
					
					if(container.categoryAxisMajorTickStartX != null) {
						for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
							container.categoryAxisMajorTickStartX[i] = plotArea.left + start;
						}
					}
					if(container.categoryAxisMinorTickStartX != null) {
						for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
							container.categoryAxisMinorTickStartX[i] = plotArea.left + start;
						}
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.left + start;
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						for (int j = 0; j < container.barsBottom[i].length; j++) {
							double originStart = (seriesData[i][j] - valueAxisMin) / valueOffset * plotArea.width();
							container.barsBottom[i][j] = plotArea.left + originStart;
						}
					}
				}
				else {
					// Logarithmic: one major step per base power. A crossing of 0 is read as 1
					// because the log of 0 is undefined. The axis then sits log-base(cross) steps
					// from the left; for example, crossing 100 with base 10 is two steps.
					double width = plotArea.width() / (tick.getMajorList().size() - 1);
					if(axisCrossesAt == 0)
						axisCrossesAt = 1;
					double logOffset = Math.log10(axisCrossesAt) / Math.log10(log);
					for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
						container.categoryAxisMajorTickStartX[i] = plotArea.left + logOffset * width;
					}
					for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
						container.categoryAxisMinorTickStartX[i] = plotArea.left + logOffset * width;
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.left + logOffset * width;
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						for (int j = 0; j < container.barsBottom[i].length; j++) {
							double logOffsetCurrent = Math.log10(seriesData[i][j]) / Math.log10(log);
							container.barsBottom[i][j] = plotArea.left + logOffsetCurrent * width;
						}
					}
					
				}
				break;
			case MaxMin:
				// MaxMin mirrors the linear mapping from the right edge, so larger values sit
				// further left.
				if(log == null) {
					double valueAxisMax = valueAxis.getTick(barChartshape.getSeries()).getMaxTick();
					double valueAxisMin = valueAxis.getTick(barChartshape.getSeries()).getMinTick();
					double valueOffset = valueAxisMax - valueAxisMin;
					double start = (axisCrossesAt - valueAxisMin) / valueOffset * plotArea.width();
					
					for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
						container.categoryAxisMajorTickStartX[i] = plotArea.right - start;
					}
					for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
						container.categoryAxisMinorTickStartX[i] = plotArea.right - start;
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.right - start;
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						for (int j = 0; j < container.barsBottom[i].length; j++) {
							double originStart = (seriesData[i][j] - valueAxisMin) / valueOffset * plotArea.width();
							container.barsBottom[i][j] = plotArea.right - originStart;
						}
					}
				}
				else {
					// The logarithmic MaxMin case mirrors the MinMax one, measuring base-power
					// steps leftward from plotArea.right.
					double width = plotArea.width() / (tick.getMajorList().size() - 1);
					if(axisCrossesAt == 0)
						axisCrossesAt = 1;
					double logOffset = Math.log10(axisCrossesAt) / Math.log10(log);
					
					for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
						container.categoryAxisMajorTickStartX[i] = plotArea.right - logOffset * width;
					}
					for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
						container.categoryAxisMinorTickStartX[i] = plotArea.right - logOffset * width;
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.right - logOffset * width;
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						for (int j = 0; j < container.barsBottom[i].length; j++) {
							double logOffsetCurrent = Math.log10(seriesData[i][j]) / Math.log10(log);
							container.barsBottom[i][j] = plotArea.right - logOffsetCurrent * width;
						}
					}
				}
				break;
			default:
				break;
			}
			
			//计算条形宽度
			computeBarWidth(plotArea.height(),container.series, container.categories, barChartshape.getGapWidth(), barChartshape.getOverLap(), categoryAxis.getAxisScaling().getOrientation(), barChartshape, container);
			
			break;
		// Column: categories run left to right along the bottom edge, with the same boundary and
		// half-boundary ticks as Bar. The crossing value and bar ends are measured upward from the
		// bottom, so barsTop holds the baseline Y and barsBottom the value-end Y.
		case Column:
			double categoryWidth2 = plotArea.width() / categories;
			double halfCategoryWidth2 = categoryWidth2 / 2;
			container.categoryAxisMajorTickStartX = new double[categories + 1];
			container.categoryAxisMajorTickStartY = new double[categories + 1];
			for (int i = 0; i < categories + 1; i++) {
				container.categoryAxisMajorTickStartX[i] = left + categoryWidth2 * i;
				container.categoryAxisMajorTickStartY[i] = bottom;
			}
			container.categoryAxisMinorTickStartX = new double[categories * 2];
			container.categoryAxisMinorTickStartY = new double[categories * 2];
			for (int i = 0; i < categories * 2; i++) {
				container.categoryAxisMinorTickStartX[i] = left + halfCategoryWidth2 * i;
				container.categoryAxisMinorTickStartY[i] = bottom;
			}
			switch(valueAxis.getAxisScaling().getOrientation()) {
			case MinMax:
				if(log == null) {
					double valueAxisMax = valueAxis.getTick(barChartshape.getSeries()).getMaxTick();
					double valueAxisMin = valueAxis.getTick(barChartshape.getSeries()).getMinTick();
					double valueOffset = valueAxisMax - valueAxisMin;
					// With min 0, max 50, a 200 px tall plot and crossing 0, start is 0 and the
					// axis sits on the bottom edge. A value of 30 then puts the bar end 120 px
					// above it.
					double start = (axisCrossesAt - valueAxisMin) / valueOffset * plotArea.height();
					
					for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
						container.categoryAxisMajorTickStartY[i] = plotArea.bottom - start;
					}
					for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
						container.categoryAxisMinorTickStartY[i] = plotArea.bottom - start;
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						// Rows left null by computeValueAxis are skipped here.
						if(container.barsTop[i] != null) {
							for (int j = 0; j < container.barsTop[i].length; j++) {
								container.barsTop[i][j] = plotArea.bottom - start;
							}
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						if(container.barsBottom[i] != null) {
							for (int j = 0; j < container.barsBottom[i].length; j++) {
								double originStart = (seriesData[i][j] - valueAxisMin) / valueOffset * plotArea.height();
								container.barsBottom[i][j] = plotArea.bottom - originStart;
							}
						}
					}
				}
				else {
					// Logarithmic column mapping: the same rule as Bar but measured upward, with a
					// crossing of 0 again read as 1.
					double height = plotArea.height() / (tick.getMajorList().size() - 1);
					if(axisCrossesAt == 0)
						axisCrossesAt = 1;
					double logOffset = Math.log10(axisCrossesAt) / Math.log10(log);
					
					for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
						container.categoryAxisMajorTickStartY[i] = plotArea.bottom - logOffset * height;
					}
					for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
						container.categoryAxisMinorTickStartY[i] = plotArea.bottom - logOffset * height;
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.bottom - logOffset * height;
						}
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.bottom - logOffset * height;
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						for (int j = 0; j < container.barsBottom[i].length; j++) {
							double logOffsetCurrent = Math.log10(seriesData[i][j]) / Math.log10(log);
							container.barsBottom[i][j] = plotArea.bottom - logOffsetCurrent * height;
						}
					}
				}
				break;
			case MaxMin:
				// MaxMin measures values downward from plotArea.top, so bars hang down from the
				// crossing.
				if(log == null) {
					double valueAxisMax = valueAxis.getTick(barChartshape.getSeries()).getMaxTick();
					double valueAxisMin = valueAxis.getTick(barChartshape.getSeries()).getMinTick();
					double valueOffset = valueAxisMax - valueAxisMin;
					double start = (axisCrossesAt - valueAxisMin) / valueOffset * plotArea.height();
					
					for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
						container.categoryAxisMajorTickStartY[i] = plotArea.top + start;
					}
					for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
						container.categoryAxisMinorTickStartY[i] = plotArea.top + start;
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.top + start;
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						for (int j = 0; j < container.barsBottom[i].length; j++) {
							double originStart = (seriesData[i][j] - valueAxisMin) / valueOffset * plotArea.height();
							container.barsBottom[i][j] = plotArea.top + originStart;
						}
					}
				}
				else {
					double height = plotArea.height() / (tick.getMajorList().size() - 1);
					if(axisCrossesAt == 0)
						axisCrossesAt = 1;
					double logOffset = Math.log10(axisCrossesAt) / Math.log10(log);
					
					for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
						container.categoryAxisMajorTickStartY[i] = plotArea.top + logOffset * height;
					}
					for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
						container.categoryAxisMinorTickStartY[i] = plotArea.top + logOffset * height;
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.top + logOffset * height;
						}
					}
					
					for (int i = 0; i < container.barsTop.length; i++) {
						for (int j = 0; j < container.barsTop[i].length; j++) {
							container.barsTop[i][j] = plotArea.top + logOffset * height;
						}
					}
					for (int i = 0; i < container.barsBottom.length; i++) {
						for (int j = 0; j < container.barsBottom[i].length; j++) {
							double logOffsetCurrent = Math.log10(seriesData[i][j]) / Math.log10(log);
							container.barsBottom[i][j] = plotArea.top + logOffsetCurrent * height;
						}
					}
				}
				break;
			default:
				break;
			}
			
			//计算条形宽度
			computeBarWidth(plotArea.width(),container.series, container.categories, barChartshape.getGapWidth(), barChartshape.getOverLap(), categoryAxis.getAxisScaling().getOrientation(), barChartshape, container);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 计算条形宽度、和每一个条形的位置
	 * 
	 * @param segment	绘图区沿分类轴方向的长度
	 * @param seriesCount	dataseries的个数
	 * @param categotyCount	分类轴元素个数
	 * @param gapWidth	分类间距宽度（相对条形宽度的百分比）
	 * @param overLap	同一分类中条形的重叠比例（百分比）
	 */
	public void computeBarWidth(double segment,int seriesCount, int categotyCount, int gapWidth, int overLap, ScalingOrientation orientation, BarChartShape2D barChartshape, Container container) {
		// Computes bar thickness along the category direction and writes each bar's two sides into
		// barsLeft and barsRight. Within one category slot, one full bar, plus (n - 1) bars each
		// offset by (1 - overlap) bar widths, plus a gap of gp bar widths, must fill segment /
		// categories. That gap is split into halves before the first bar and after the last.
		double gp = gapWidth / 100d;//间隔宽度与bar宽度的比例
		
		double categories = categotyCount;//分类数
		
		// An overlap of 100 puts every series in the same slot. A negative value leaves space
		// between the bars of one category; for example, -50 shifts each series 1.5 bar widths.
		double overlap = overLap / 100d;//重叠比例
		//Bar的宽度
		double barWidth = segment / (((1 - overlap) * (seriesCount - 1) + 1f) * categories + gp * categories);
		// With segment 300, two series, three categories, gap width 150 and overlap 0: barWidth =
		// 300 / (2 × 3 + 1.5 × 3) ≈ 28.57, categorySegment is 100 and midGapSegment ≈ 21.43. In
		// the first category the bars span 21.43–50 and 50–78.57, leaving 21.43 before the next
		// category.
		double categorySegment = segment / categories;//分类段的长度
		
		double midGapSegment = barWidth * gp / 2d;//分类轴中间间隔段的长度
		
		switch(barChartshape.getBarDirection()) {
		// Bar: positions are Y values counted up from the bottom edge (MinMax) or down from the
		// top edge (MaxMin). In MinMax, barsLeft is the lower edge and barsRight the upper one.
		case Bar:
			//计算每个分类轴上每个系列的条形的位置
			switch(orientation) {
			case MinMax:
				// Loops stop at the smaller of the requested counts and the allocated array sizes,
				// so series or categories without allocated slots get no position.
				for (int i = 0; i < seriesCount && i < container.barsLeft.length; i++) {
					//计算该系列在每个类别下条形的位置
					for (int j = 0; j < categotyCount && j < container.barsLeft[i].length; j++) {
						container.barsLeft[i][j] = plotArea.bottom - midGapSegment
								- barWidth * (1 - overlap) * i
								- categorySegment * j;
						container.barsRight[i][j] = plotArea.bottom - midGapSegment 
								- barWidth * (1 - overlap) * i
								- categorySegment * j - barWidth;
					}
				}
				break;
			case MaxMin:
				for (int i = 0; i < seriesCount && i < container.barsLeft.length; i++) {
					//计算该系列在每个类别下条形的位置
					for (int j = 0; j < categotyCount && j < container.barsLeft[i].length; j++) {
						container.barsLeft[i][j] = plotArea.top + midGapSegment
								+ barWidth * (1 - overlap) * i
								+ categorySegment * j;
						container.barsRight[i][j] = plotArea.top + midGapSegment
								+ barWidth * (1 - overlap) * i
								+ categorySegment * j + barWidth;
					}
				}
				break;
			default:
				break;
			}
			break;
		// Column: positions are X values counted from the left (MinMax) or from the right
		// (MaxMin). barsLeft is always the smaller X.
		case Column:
			switch(orientation) {
			case MinMax:
				//从左向右计算
				for (int i = 0; i < seriesCount && i < container.barsLeft.length; i++) {
					//计算该系列在每个类别下条形的位置
					if(container.barsLeft[i] != null) {
						for (int j = 0; j < categotyCount && j < container.barsLeft[i].length; j++) {
							//Bar的左端位置
							container.barsLeft[i][j] = plotArea.left + midGapSegment
									+ barWidth * (1 - overlap) * i
									+ categorySegment * j;
							container.barsRight[i][j] = plotArea.left + midGapSegment
									+ barWidth * (1 - overlap) * i
									+ categorySegment * j + barWidth;
						}
					}
				}
				break;
			// MaxMin places the first category in the rightmost slot, with the first series at
			// that slot's right side.
			case MaxMin:
				for (int i = 0; i < seriesCount && i < container.barsLeft.length; i++) {
					//计算该系列在每个类别下条形的位置
					if(container.barsLeft[i] != null) {
						for (int j = 0; j < categotyCount && j < container.barsLeft[i].length; j++) {
							container.barsLeft[i][j] = plotArea.right - midGapSegment
									- barWidth * (1 - overlap) * i
									- categorySegment * j - barWidth;
							container.barsRight[i][j] = plotArea.right - midGapSegment
									- barWidth * (1 - overlap) * i
									- categorySegment * j;
						}
					}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 计算左侧边界偏移距离（根据值轴的标签计算）
	 * 
	 * @param barChartshape
	 * @return
	 */
	public float computeAutomaticLeftOffset(BarChartShape2D barChartshape) {
		// Returns the width of the widest major value-axis label plus 15 px of padding, formatting
		// labels the same way drawValueAxisText does, so the plot area leaves room for them on its
		// left. As a side effect it sets the graphics context font to the axis text style.
		ChartValueAxis valueAxis = barChartshape.getValueAxis();
		ChartAxisScaling.ScalingTick tick = (ScalingTick) valueAxis.getTick(barChartshape.getSeries());

		setFont(barChartshape.getValueAxis().getAxisTextStyle());
		
		List<Double> majorList = tick.getMajorList();
		// Float.MIN_VALUE is the smallest positive float, not the most negative one, so with no
		// ticks the result is just over 15.
		float max = Float.MIN_VALUE;
		for (int i = 0; i < majorList.size(); i++) {
			//判断majorList是否为Integer
			double element = majorList.get(i);
			int element_ = (int) element;
			float elementWidth = 0f;
			// Whole numbers print without decimals. Other values are cut to three decimals toward
			// zero from their decimal string, so 2.5 prints as "2.500" and -1.23456 as "-1.234".
			// Values beyond int range fail the equality and take the decimal path, so 3e10 prints
			// as "30000000000.000".
			if(element == element_)
				//整型
				elementWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(element_));
			else {
				//非整型
				BigDecimal bd = new BigDecimal(String.valueOf(element));
				elementWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(bd.setScale(3,RoundingMode.DOWN).toString()));
			}
			if(max < elementWidth)
				max = elementWidth;
		}
		max += 15f;
		return max;
	}
	
	/**
	 * 计算上侧边界偏移距离
	 * 
	 * @param barChartshape
	 * @return
	 */
	public float computeAutomaticTopOffset(BarChartShape2D barChartshape) {
		// The top margin is 6% of the view height whatever shape is passed; for a 300-high view it
		// is 18 px.
		float topOffset = this.getHeight() * 0.06f;
		return topOffset;
	}
	
	/**
	 * 绘制值轴
	 * 
	 * @param barChartshape
	 * @param canvas
	 * @param container
	 */
	public void drawValueAxis(BarChartShape2D barChartshape, Canvas canvas, Container container) {
		// Draws the value axis line and its major and minor tick marks from container positions.
		// It uses the axis line style or, failing that, the chart style's axis line resolved for
		// the sheet theme, and draws nothing if neither exists.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getValueAxises().size() == 0)
			return ;
		ChartValueAxis valueAxis = barChartshape.getValueAxis();
	
		//设置轴线的样式
		LinePropertiesGetter lineProperties = valueAxis.getAxisLineStyle();
		if(lineProperties == null) {
			IntProperty chartStyleProperty = barChartshape.getChartStyle();
			if(chartStyleProperty != null) {
				IntProperty chartStyle = chartStyleProperty;
				lineProperties = (new ChartStyle(chartStyle.getValue())).getAxisLineStyle().getLineProperties(getSheet().getTheme());
			}
		}
		if(lineProperties == null)
			return ;
		Paint linePaint = new Paint();
		setLinePaint(linePaint, lineProperties);
		
		//刻度线的长度
		float majorTickMarkLen = 8f;
		// Tick lengths are in pixels. When the category axis runs MaxMin they are negated, which
		// flips every In and Out mark to the other side of the axis.
		float minorTickMarkLen = 6f;
		
		if(barChartshape.getCategoryAxis() != null) {
			ScalingOrientation scalingOrientation = barChartshape.getCategoryAxis().getAxisScaling().getOrientation();
			if(scalingOrientation == ScalingOrientation.MaxMin) {
				majorTickMarkLen = -majorTickMarkLen;
				minorTickMarkLen = -minorTickMarkLen;
			}
		}
		//Column和Bar主要差别在于数值轴与分类轴的坐标值
		switch(barChartshape.getBarDirection()) {
		// Bar: ticks are vertical strokes along a horizontal axis, with In going up, Out down and
		// Cross both ways. Only ticks whose X lies inside the plot are drawn. The axis line runs
		// across the plot at the first major tick's Y.
		case Bar:
			//主刻度标记
			switch(container.valueAxisMajorTickType) {
			case Cross:
				for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
					// Coordinates are compared as float against the RectF edges, and a tick
					// exactly on an edge still counts as inside.
					if((float)container.valueAxisMajorTickStartX[i] <= plotArea.right
							&& (float)container.valueAxisMajorTickStartX[i] >= plotArea.left)
						canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i] - majorTickMarkLen, container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i] + majorTickMarkLen), linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
					if((float)container.valueAxisMajorTickStartX[i] <= plotArea.right
							&& (float)container.valueAxisMajorTickStartX[i] >= plotArea.left)
						canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i], container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i] - majorTickMarkLen), linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
					if((float)container.valueAxisMajorTickStartX[i] <= plotArea.right
							&& (float)container.valueAxisMajorTickStartX[i] >= plotArea.left)
						canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i], container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i] + majorTickMarkLen), linePaint);
				}
				break;
			default:
				break;
			}

			//辅助刻度标记
			switch(container.valueAxisMinorTickType) {
			case Cross:
				for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
					if((float)container.valueAxisMinorTickStartX[i] <= plotArea.right
							&& (float)container.valueAxisMinorTickStartX[i] >= plotArea.left)
						canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i] - minorTickMarkLen, container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i] + minorTickMarkLen), linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
					if((float)container.valueAxisMinorTickStartX[i] <= plotArea.right
							&& (float)container.valueAxisMinorTickStartX[i] >= plotArea.left)
						canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i], container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i] - minorTickMarkLen), linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
					if((float)container.valueAxisMinorTickStartX[i] <= plotArea.right
							&& (float)container.valueAxisMinorTickStartX[i] >= plotArea.left)
						canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i], container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i] + minorTickMarkLen), linePaint);
				}
				break;
			default:
				break;
			}
			//绘制主轴
			if(container.valueAxisMajorTickStartY.length != 0)
				canvas.drawPath(getLinePath(plotArea.left, (float)container.valueAxisMajorTickStartY[0], plotArea.right, (float)container.valueAxisMajorTickStartY[0]), linePaint);
			break;
		// Column: ticks are horizontal strokes on a vertical axis, with In going right and Out
		// left. Only ticks whose Y lies inside the plot are drawn. The axis line runs from bottom
		// to top at the first major tick's X.
		case Column:
			//主刻度标记
			switch(container.valueAxisMajorTickType) {
			case Cross:
				for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
					if((float)container.valueAxisMajorTickStartY[i] <= plotArea.bottom
							&& (float)container.valueAxisMajorTickStartY[i] >= plotArea.top)
						canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i] - majorTickMarkLen, container.valueAxisMajorTickStartY[i], container.valueAxisMajorTickStartX[i] + majorTickMarkLen, container.valueAxisMajorTickStartY[i]), linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
					if((float)container.valueAxisMajorTickStartY[i] <= plotArea.bottom
							&& (float)container.valueAxisMajorTickStartY[i] >= plotArea.top)
						canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i], container.valueAxisMajorTickStartX[i] + majorTickMarkLen, container.valueAxisMajorTickStartY[i]), linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
					if((float)container.valueAxisMajorTickStartY[i] <= plotArea.bottom
							&& (float)container.valueAxisMajorTickStartY[i] >= plotArea.top)
						canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i] - majorTickMarkLen, container.valueAxisMajorTickStartY[i], container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i]), linePaint);
				}
				break;
			default:
				break;
			}

			//辅助刻度标记
			switch(container.valueAxisMinorTickType) {
			case Cross:
				for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
					if((float)container.valueAxisMinorTickStartY[i] <= plotArea.bottom
							&& (float)container.valueAxisMinorTickStartY[i] >= plotArea.top)
						canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i] - minorTickMarkLen, container.valueAxisMinorTickStartY[i], container.valueAxisMinorTickStartX[i] + minorTickMarkLen, container.valueAxisMinorTickStartY[i]), linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
					if((float)container.valueAxisMinorTickStartY[i] <= plotArea.bottom
							&& (float)container.valueAxisMinorTickStartY[i] >= plotArea.top)
						canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i], container.valueAxisMinorTickStartX[i] + minorTickMarkLen, container.valueAxisMinorTickStartY[i]), linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
					if((float)container.valueAxisMinorTickStartY[i] <= plotArea.bottom
							&& (float)container.valueAxisMinorTickStartY[i] >= plotArea.top)
						canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i] - minorTickMarkLen, container.valueAxisMinorTickStartY[i], container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i]), linePaint);
				}
				break;
			default:
				break;
			}

			//绘制主轴
			if(container.valueAxisMajorTickStartX.length != 0)
				canvas.drawPath(getLinePath((float)container.valueAxisMajorTickStartX[0], plotArea.bottom , (float)container.valueAxisMajorTickStartX[0], plotArea.top), linePaint);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 绘制类别轴
	 * 
	 * @param barChartshape
	 * @param canvas
	 * @param container
	 */
	public void drawCategoryAxis(BarChartShape2D barChartshape, Canvas canvas, Container container) {
		// Draws the category axis line, with major tick marks at every category boundary and minor
		// ones at every half boundary, using the same style fallback as drawValueAxis. Unlike the
		// value axis, no tick is checked against the plot bounds.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getCategoryAxis() == null ||
				barChartshape.getCategoryAxises().size() == 0)
			return ;
		//设置轴线的样式
		ChartCategoryAxis categoryAxis = barChartshape.getCategoryAxis();
		LinePropertiesGetter lineProperties = categoryAxis.getAxisLineStyle();
		if(lineProperties == null) {
			IntProperty chartStyleProperty = barChartshape.getChartStyle();
			if(chartStyleProperty != null) {
				IntProperty chartStyle = chartStyleProperty;
				lineProperties = (new ChartStyle(chartStyle.getValue())).getAxisLineStyle().getLineProperties(getSheet().getTheme());
			}
		}
		if(lineProperties == null)
			return ;
		Paint linePaint = new Paint();
		setLinePaint(linePaint, lineProperties);

		//刻度线的长度
		float majorTickMarkLen = 8f;
		float minorTickMarkLen = 6f;
		
		ChartValueAxis valueAxis = barChartshape.getValueAxis();
		// Here the value axis orientation decides the sign of the tick lengths, matching the rule
		// in drawValueAxis.
		ScalingOrientation scalingOrientation = valueAxis.getAxisScaling().getOrientation();
		if(scalingOrientation == ScalingOrientation.MaxMin) {
			majorTickMarkLen = - majorTickMarkLen;
			minorTickMarkLen = - minorTickMarkLen;
		}
		//Column和Bar主要差别在于数值轴与分类轴的坐标值
		switch(barChartshape.getBarDirection()) {
		// Bar: ticks are horizontal strokes on a vertical axis, with In to the right and Out to
		// the left. All major ticks share one X, so index 0 fixes where the axis line is drawn
		// from top to bottom.
		case Bar:
			//主刻度标记
			switch(container.categoryAxisMajorTickType) {
			case Cross:
				for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
					canvas.drawLine((float)container.categoryAxisMajorTickStartX[i] - majorTickMarkLen, (float)container.categoryAxisMajorTickStartY[i], (float)container.categoryAxisMajorTickStartX[i] + majorTickMarkLen, (float)container.categoryAxisMajorTickStartY[i], linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
					canvas.drawLine((float)container.categoryAxisMajorTickStartX[i], (float)container.categoryAxisMajorTickStartY[i], (float)container.categoryAxisMajorTickStartX[i] + majorTickMarkLen, (float)container.categoryAxisMajorTickStartY[i], linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
					canvas.drawLine((float)container.categoryAxisMajorTickStartX[i], (float)container.categoryAxisMajorTickStartY[i], (float)container.categoryAxisMajorTickStartX[i] - majorTickMarkLen, (float)container.categoryAxisMajorTickStartY[i], linePaint);
				}
				break;
			default:
				break;
			}

			switch(container.categoryAxisMinorTickType) {
			//辅助刻度标记
			case Cross:
				for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
					canvas.drawLine((float)container.categoryAxisMinorTickStartX[i] - minorTickMarkLen, (float)container.categoryAxisMinorTickStartY[i], (float)container.categoryAxisMinorTickStartX[i] + minorTickMarkLen, (float)container.categoryAxisMinorTickStartY[i], linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
					canvas.drawLine((float)container.categoryAxisMinorTickStartX[i], (float)container.categoryAxisMinorTickStartY[i], (float)container.categoryAxisMinorTickStartX[i] + minorTickMarkLen, (float)container.categoryAxisMinorTickStartY[i], linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
					canvas.drawLine((float)container.categoryAxisMinorTickStartX[i], (float)container.categoryAxisMinorTickStartY[i], (float)container.categoryAxisMinorTickStartX[i] - minorTickMarkLen, (float)container.categoryAxisMinorTickStartY[i], linePaint);
				}
				break;
			default:
				break;
			}
			
			//绘制主轴
			canvas.drawPath(getLinePath((float)container.categoryAxisMajorTickStartX[0], plotArea.top, (float)container.categoryAxisMajorTickStartX[0], plotArea.bottom), linePaint);
			
			break;
		// Column: ticks are vertical strokes on a horizontal axis, with In going up and Out down.
		// The axis line spans the plot width at the first major tick's Y, which every major tick
		// shares.
		case Column:
			//主刻度标记
			switch(container.categoryAxisMajorTickType) {
			case Cross:
				for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
					canvas.drawLine((float)container.categoryAxisMajorTickStartX[i], (float)container.categoryAxisMajorTickStartY[i] - majorTickMarkLen, (float)container.categoryAxisMajorTickStartX[i], (float)(container.categoryAxisMajorTickStartY[i] + majorTickMarkLen), linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
					canvas.drawLine((float)container.categoryAxisMajorTickStartX[i], (float)container.categoryAxisMajorTickStartY[i], (float)container.categoryAxisMajorTickStartX[i], (float)(container.categoryAxisMajorTickStartY[i] - majorTickMarkLen), linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
					canvas.drawLine((float)container.categoryAxisMajorTickStartX[i], (float)container.categoryAxisMajorTickStartY[i], (float)container.categoryAxisMajorTickStartX[i], (float)(container.categoryAxisMajorTickStartY[i] + majorTickMarkLen), linePaint);
				}
				break;
			default:
				break;
			}

			//辅助刻度标记
			switch(container.categoryAxisMinorTickType) {
			case Cross:
				for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
					canvas.drawLine((float)container.categoryAxisMinorTickStartX[i], (float)container.categoryAxisMinorTickStartY[i] - minorTickMarkLen, (float)container.categoryAxisMinorTickStartX[i], (float)(container.categoryAxisMinorTickStartY[i] + minorTickMarkLen), linePaint);
				}
				break;
			case In:
				for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
					canvas.drawLine((float)container.categoryAxisMinorTickStartX[i], (float)container.categoryAxisMinorTickStartY[i], (float)container.categoryAxisMinorTickStartX[i], (float)(container.categoryAxisMinorTickStartY[i] - minorTickMarkLen), linePaint);
				}
				break;
			case Out:
				for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
					canvas.drawLine((float)container.categoryAxisMinorTickStartX[i], (float)container.categoryAxisMinorTickStartY[i], (float)container.categoryAxisMinorTickStartX[i], (float)(container.categoryAxisMinorTickStartY[i] + minorTickMarkLen), linePaint);
				}
				break;
			default:
				break;
			}
			
			//绘制主轴
			canvas.drawPath(getLinePath(plotArea.left, (float)container.categoryAxisMajorTickStartY[0], plotArea.right, (float)container.categoryAxisMajorTickStartY[0]), linePaint);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 绘制值轴上的主网格线
	 * 
	 * @param barChartshape
	 * @param canvas
	 */
	public void drawValueAxisMajorGridLines(BarChartShape2D barChartshape, Canvas canvas, Container container) {
		// Draws one gridline through each major value tick across the whole plot. The axis's own
		// gridline style is used unless its line properties equal Utils.DEFAULT_CHART_LINE; then
		// the chart style's major gridline style for the theme is used. With neither, nothing is
		// drawn. The paint is kept in the container.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getValueAxis().isDrawMajorGridLines() == false)
			return ;
		LinePropertiesGetter lineProperties = null;
		if(!barChartshape.getValueAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE))
			lineProperties = barChartshape.getValueAxis().getMajorGridLinesStyle();
		if(lineProperties == null) {
			IntProperty chartStyleProperty = barChartshape.getChartStyle();
			if(chartStyleProperty != null) {
				IntProperty chartStyle = chartStyleProperty;
				lineProperties = (new ChartStyle(chartStyle.getValue())).getMajorGridlinesStyle().getLineProperties(getSheet().getTheme());
			}
		}
		
		if(lineProperties == null)
			return ;
		container.valueAxisMajorGridLinesPaint = new Paint();
		setLinePaint(container.valueAxisMajorGridLinesPaint, lineProperties);
		switch(barChartshape.getBarDirection()) {
		case Bar:
			// Bar: value ticks vary in X, so its gridlines are vertical; Column draws horizontal
			// ones.
			for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
				canvas.drawPath(getLinePath((float)container.valueAxisMajorTickStartX[i], plotArea.top, (float)container.valueAxisMajorTickStartX[i], plotArea.bottom), container.valueAxisMajorGridLinesPaint);
			}
			break;
		case Column:
			for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
				canvas.drawPath(getLinePath(plotArea.left, (float)container.valueAxisMajorTickStartY[i], plotArea.right, (float)container.valueAxisMajorTickStartY[i]), container.valueAxisMajorGridLinesPaint);
			}
			break;
		}
	}
	
	/**
	 * 绘制值轴上的辅助网格线
	 * 
	 * @param barChartshape
	 * @param canvas
	 */
	public void drawValueAxisMinorGridLines(BarChartShape2D barChartshape, Canvas canvas, Container container) {
		// Same style choice as the major gridlines, but with the minor styles, drawn through the
		// minor value ticks.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getValueAxis().isDrawMinorGridLines() == false)
			return ;
		LinePropertiesGetter lineProperties = null;
		if(!barChartshape.getValueAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE))
			lineProperties = barChartshape.getValueAxis().getMinorGridLinesStyle();
		if(lineProperties == null) {
			//数值轴辅助网格线（可能为null）
			IntProperty chartStyleProperty = barChartshape.getChartStyle();
			if(chartStyleProperty != null) {
				IntProperty chartStyle = chartStyleProperty;
				lineProperties = (new ChartStyle(chartStyle.getValue())).getMinorGridlinesStyle().getLineProperties(getSheet().getTheme());
			}
		}
		if(lineProperties == null)
			return ;
		ChartValueAxis valueAxis = barChartshape.getValueAxis();
		ChartAxisScaling.ScalingTick tick = (ScalingTick) valueAxis.getTick(barChartshape.getSeries());
		Double log = tick.getLog();
		container.valueAxisMinorGridLinesPaint = new Paint();
		setLinePaint(container.valueAxisMinorGridLinesPaint, lineProperties);
		switch(barChartshape.getBarDirection()) {
		case Bar:
			for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
				// On a linear axis, every minor index divisible by five is skipped, starting with
				// index 0, so of 11 minor ticks only 8 get a line. Those positions are left to the
				// major gridlines when the minor list holds five steps per major step. A log axis
				// draws every minor tick.
				if(log == null) {
					//线性
					if(i % 5 != 0)
						canvas.drawPath(getLinePath((float)container.valueAxisMinorTickStartX[i], plotArea.top, (float)container.valueAxisMinorTickStartX[i], plotArea.bottom), container.valueAxisMinorGridLinesPaint);
				}
				else
					canvas.drawPath(getLinePath((float)container.valueAxisMinorTickStartX[i], plotArea.top, (float)container.valueAxisMinorTickStartX[i], plotArea.bottom), container.valueAxisMinorGridLinesPaint);
			}
			break;
		case Column:
			for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
				if(log == null) {
					//线性
					if(i % 5 != 0)
						canvas.drawPath(getLinePath(plotArea.left, (float)container.valueAxisMinorTickStartY[i], plotArea.right, (float)container.valueAxisMinorTickStartY[i]), container.valueAxisMinorGridLinesPaint);
				}
				else
					canvas.drawPath(getLinePath(plotArea.left, (float)container.valueAxisMinorTickStartY[i], plotArea.right, (float)container.valueAxisMinorTickStartY[i]), container.valueAxisMinorGridLinesPaint);
			}
			break;
		}
	}
	
	/**
	 * 绘制分类轴上的主网格线
	 * 
	 * @param barChartshape
	 * @param canvas
	 */
	public void drawCategoryAxisMajorGridLines(BarChartShape2D barChartshape, Canvas canvas, Container container) {
		// Draws gridlines through each category boundary, choosing the style from the category
		// axis the same way the value gridlines do. Without a category axis, no lines are drawn.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getCategoryAxis() == null || barChartshape.getCategoryAxis().isDrawMajorGridLines() == false)
			return ;
		LinePropertiesGetter lineProperties = null;
		if(!barChartshape.getCategoryAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE))
			lineProperties = barChartshape.getCategoryAxis().getMajorGridLinesStyle();
		if(lineProperties == null) {
			IntProperty chartStyleProperty = barChartshape.getChartStyle();
			if(chartStyleProperty != null) {
				IntProperty chartStyle = chartStyleProperty;
				lineProperties = (new ChartStyle(chartStyle.getValue())).getMajorGridlinesStyle().getLineProperties(getSheet().getTheme());
			}
		}
		if(lineProperties == null)
			return ;
		container.categoryAxisMajorGridLinesPaint = new Paint();
		setLinePaint(container.categoryAxisMajorGridLinesPaint, lineProperties);
		switch(barChartshape.getBarDirection()) {
		// Bar: category boundaries are Y positions, so its lines run horizontally across the plot;
		// Column draws vertical ones.
		case Bar:
			for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
				canvas.drawPath(getLinePath(plotArea.left, (float)container.categoryAxisMajorTickStartY[i], plotArea.right,(float) container.categoryAxisMajorTickStartY[i]), container.categoryAxisMajorGridLinesPaint);
			}
			break;
		case Column:
			for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
				canvas.drawPath(getLinePath((float)container.categoryAxisMajorTickStartX[i], plotArea.bottom, (float)container.categoryAxisMajorTickStartX[i], plotArea.top), container.categoryAxisMajorGridLinesPaint);
			}
			break;
		}
	}
		
	/**
	 * 绘制分类轴上的辅助网格线
	 * 
	 * @param barChartshape
	 * @param canvas
	 */
	public void drawCategoryAxisMinorGridLines(BarChartShape2D barChartshape, Canvas canvas, Container container) {
		// Same as the major category gridlines, but through the half-boundary ticks and with the
		// minor styles.
		if(this.plotArea == null)
			return ;
		if(barChartshape.getCategoryAxis() == null || barChartshape.getCategoryAxis().isDrawMinorGridLines() == false)
			return ;
		LinePropertiesGetter lineProperties = null;
		if(!barChartshape.getCategoryAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE))
			lineProperties = barChartshape.getCategoryAxis().getMinorGridLinesStyle();
		if(lineProperties == null) {
			IntProperty chartStyleProperty = barChartshape.getChartStyle();
			if(chartStyleProperty != null) {
				IntProperty chartStyle = chartStyleProperty;
				lineProperties = (new ChartStyle(chartStyle.getValue())).getMinorGridlinesStyle().getLineProperties(getSheet().getTheme());
			}
		}
		if(lineProperties == null)
			return ;
		container.categoryAxisMinorGridLinesPaint = new Paint();
		setLinePaint(container.categoryAxisMinorGridLinesPaint, lineProperties);
		switch(barChartshape.getBarDirection()) {
		case Bar:
			for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
				canvas.drawPath(getLinePath(plotArea.left, (float)container.categoryAxisMinorTickStartY[i], plotArea.right, (float)container.categoryAxisMinorTickStartY[i]), container.categoryAxisMinorGridLinesPaint);
			}
			break;
		case Column:
			for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
				canvas.drawPath(getLinePath((float)container.categoryAxisMinorTickStartX[i], plotArea.bottom, (float)container.categoryAxisMinorTickStartX[i], plotArea.top), container.categoryAxisMinorGridLinesPaint);
			}
			break;
		}
	}
	
	/**
	 * 绘制条型（同时绘制一个分类轴下的有关Bar）
	 * 
	 * @param barChartshape
	 * @param canvas
	 * @param container
	 */
	public void drawBars(BarChartShape2D barChartshape, Canvas canvas, Container container) {
		// Fills and outlines every bar in the container, with one paint pair per series. The fill
		// comes from the series' own fill, or else the chart style's 2D data point fill. The
		// outline comes from the series line style, or else the chart style. A series with neither
		// gets no fill or no outline, and the fill is drawn before the outline so the outline
		// stays visible.
		if(this.plotArea == null)
			return ;
		//每个系列的填充画笔和边线画笔
		Paint[] fillPaint = new Paint[container.series];
		// Paint slots are filled by a series' position m in the chart series list and read by data
		// row index i when drawing.
		Paint[] fillLinePaint = new Paint[container.series];
		//获取图表可用样式
		IntProperty chartStyleProperty = barChartshape.getChartStyle();
		IChartStyle chartStyle = null;
		if(chartStyleProperty != null) {
			chartStyle = new ChartStyle(chartStyleProperty.getValue());
		}
		ChartSeriesContainer seriesContainer = barChartshape.getSeries();
		// The highest series index, passed along with each series' own index to the chart style's
		// data point style lookups.
		int numberOfSeries = seriesContainer.getMaxSeriesIndex();
		///设置条形的线色、填充色
		List<IChartSeries> chartSeries = seriesContainer.getChartSeries();
		for (int m = 0; m < chartSeries.size(); m++) {
			ChartSeries series = (ChartSeries)chartSeries.get(m);
			// The series' own index, not its list position m, selects the chart-style look.
			int index = series.getIndex();
			////设置条形的fill色
			FillProperty fillProperty = series.getSeriesFill();
			if(fillProperty != null) {
				//根据Fill属性设置颜色
				fillPaint[m] = new Paint();
				FillPropertyShader fillPropertyShader = new FillPropertyShader();
				ColorScheme colorScheme = getColorScheme();
				fillPropertyShader.setFillShapder(fillPaint[m], fillProperty, colorScheme, plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
			}
			else if(chartStyle != null) {
				// The chart-style fill is resolved with the sheet theme as well as the color
				// scheme, sized to the plot area.
				fillPaint[m] = new Paint();
				FillPropertyShader fillPropertyShader = new FillPropertyShader();
				ColorScheme colorScheme = getColorScheme();
				fillPropertyShader.setFillShapder(fillPaint[m], chartStyle.get2DFillDataPointFillStyle(index, numberOfSeries), getSheet().getTheme(), colorScheme, plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
			}
			
			////设置条形的线色
			LinePropertiesGetter lineProperties = null;
			lineProperties = series.getSeriesLineStyle();
			if(lineProperties == null && chartStyle != null)
				lineProperties = chartStyle.get2DFillDataPointLineStyle(index, numberOfSeries).getLineProperties(getSheet().getTheme());
			if(lineProperties != null) {
				fillLinePaint[m] = new Paint();
				setLinePaint(fillLinePaint[m], lineProperties);
			}
		}
		switch(barChartshape.getBarDirection()) {
		// Column: barsLeft and barsRight are X sides, and barsTop and barsBottom are the baseline
		// and value-end Y.
		case Column:
			for (int i = 0; i < container.series && i < container.barsLeft.length; i++) {
				if(container.barsLeft[i] != null) {
					for (int j = 0; j < container.categories && j < container.barsLeft[i].length; j++) {
						// Before drawing, a baseline above the plot top is moved down to it, and a
						// value end below the plot bottom (such as a value under the axis minimum)
						// is moved up to it. These clamps are written back into the container.
						if(container.barsTop[i][j] < plotArea.top)
							container.barsTop[i][j] = plotArea.top;
						if(container.barsBottom[i][j] > plotArea.bottom)
							container.barsBottom[i][j] = plotArea.bottom;
						//填充Bar
						if(fillPaint[i] != null)
							canvas.drawPath(getBarPath(container.barsLeft[i][j], container.barsTop[i][j], container.barsRight[i][j], container.barsBottom[i][j]), fillPaint[i]);
						//绘制Bar边线
						if(fillLinePaint[i] != null)
							canvas.drawPath(getBarPath(container.barsLeft[i][j], container.barsTop[i][j], container.barsRight[i][j], container.barsBottom[i][j]), fillLinePaint[i]);
					}
				}
			}
			break;
		// Bar: the arrays are used swapped. barsTop and barsBottom give X (baseline and value
		// end), barsLeft and barsRight give Y, and no clamping is applied.
		case Bar:
			for (int i = 0; i < container.series && i < container.barsLeft.length; i++) {
				if(container.barsLeft[i] != null) {
					for (int j = 0; j < container.categories && j < container.barsLeft[i].length; j++) {
						//填充Bar
						if(fillPaint[i] != null)
							canvas.drawPath(getBarPath(container.barsTop[i][j], container.barsLeft[i][j], container.barsBottom[i][j], (float)container.barsRight[i][j]), fillPaint[i]);
						//绘制Bar边线
						if(fillLinePaint[i] != null)
							canvas.drawPath(getBarPath(container.barsTop[i][j], container.barsLeft[i][j], container.barsBottom[i][j], (float)container.barsRight[i][j]), fillLinePaint[i]);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes each major value tick's number next to its tick in the value axis text style, using
	 * the integer or three-decimal format of computeAutomaticLeftOffset. Labels go on the outer
	 * side of the axis, flipped when the category axis runs MaxMin. Label i reads tick i from the
	 * container, so the tick list fetched here must match the one computeValueAxis used.
	 */
	public void drawValueAxisText(BarChartShape2D barChartShape, Canvas canvas, Container container) {
		if(this.plotArea == null || barChartShape.getValueAxis() == null)
			return ;
		//设置字体
		setFont(barChartShape.getValueAxis().getAxisTextStyle());
		
		ChartValueAxis valueAxis = barChartShape.getValueAxis();
		
		//根据Category Axis的scalingOrientaion来确定轴标签位置
		int orientaion = 1;
		if(barChartShape.getCategoryAxis() != null) {
			ScalingOrientation scalingOrientation = barChartShape.getCategoryAxis().getAxisScaling().getOrientation();
			if(scalingOrientation == ScalingOrientation.MaxMin)
				orientaion = -1;
		}
		List<Double> list = ((ChartAxisScaling.ScalingTick) valueAxis.getTick(barChartShape.getSeries())).getMajorList();
		
		//绘制数值
		float temp = orientaion * 10;
		switch(barChartShape.getBarDirection()) {
		// Bar: labels are centred on each tick's X. The baseline sits a quarter text height plus
		// 10 px below the axis, or above it when flipped; for a tick at Y 220 and text height 16,
		// that is 220 + 4 + 10 = 234.
		case Bar:
			for (int i = 0; i < list.size(); i++) {
				double element = list.get(i);
				int element_ = (int) element;
				if(element == element_) {
					//整型
					float textWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(element_));
					float textHeight = getGraphicsContext().getFont().getTextHeight();
					
					canvas.drawText(String.valueOf(element_), (float) (container.valueAxisMajorTickStartX[i] - textWidth / 2.0f), (float)container.valueAxisMajorTickStartY[i] + textHeight * orientaion / 4f + temp, getGraphicsContext().getFont().getTextPaint());
				}
				else {
					//非整型
					BigDecimal bd = new BigDecimal(String.valueOf(element));
					float textWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(bd.setScale(3,RoundingMode.DOWN).toString()));
					float textHeight = getGraphicsContext().getFont().getTextHeight();
					canvas.drawText(String.valueOf(bd.setScale(3,RoundingMode.DOWN).toString()), (float) (container.valueAxisMajorTickStartX[i] - textWidth / 2.0f), (float)container.valueAxisMajorTickStartY[i] + textHeight * orientaion / 4f + temp, getGraphicsContext().getFont().getTextPaint());
				}
			}	
			break;
		// Column: labels are lowered a quarter text height from the tick and end 10 px left of the
		// axis, or, when flipped, start 10 px right of it.
		case Column:
			for (int i = 0; i < list.size(); i++) {
				double element = list.get(i);
				int element_ = (int) element;
				if(element == element_) {
					//整型
					float textWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(element_));
					float textHeight = getGraphicsContext().getFont().getTextHeight();
					
					canvas.drawText(String.valueOf(element_), (float) (container.valueAxisMajorTickStartX[i] - (orientaion > 0 ? textWidth : 0) - temp), (float)container.valueAxisMajorTickStartY[i] + textHeight / 4f, getGraphicsContext().getFont().getTextPaint());
				}
				else {
					//非整型
					BigDecimal bd = new BigDecimal(String.valueOf(element));
					float textWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(bd.setScale(3,RoundingMode.DOWN).toString()));
					float textHeight = getGraphicsContext().getFont().getTextHeight();
					
					canvas.drawText(String.valueOf(bd.setScale(3,RoundingMode.DOWN).toString()), (float) (container.valueAxisMajorTickStartX[i] - (orientaion > 0 ? textWidth : 0) - temp), (float)container.valueAxisMajorTickStartY[i] + textHeight / 4f, getGraphicsContext().getFont().getTextPaint());
				}
			}	
			break;
		}
	}
	
	/**
	 * Writes each category's name beside its slot along the category axis, in the category axis
	 * text style, drawing null names as empty text. Labels sit outside the axis, flipped to the
	 * other side when the value axis runs MaxMin. Names come straight from the series container's
	 * category data.
	 */
	public void drawCategotyAxisText(BarChartShape2D barChartShape, Canvas canvas, Container container) {
		if(this.plotArea == null || barChartShape.getCategoryAxis() == null)
			return ;
		setFont(barChartShape.getCategoryAxis().getAxisTextStyle());
		
		//根据valueAxis的scalingOrientaion来确定标签位置
		String[] categoriesData = barChartShape.getSeries().getCategoriesData();
		
		int orientaion = 1;//＋1 bar at a zero crossing position, -1 bar at a max position
		if(barChartShape.getValueAxis().getAxisScaling().getOrientation() != ScalingOrientation.MaxMin)
			orientaion = 1;
		else
			orientaion = -1;
		// A 10 px gap between label and axis, signed by orientaion.
		float temp = orientaion * 10;
		
		switch(barChartShape.getBarDirection()) {
		case Bar:
			ScalingOrientation scalingOrientation = barChartShape.getCategoryAxis().getAxisScaling().getOrientation();
			// Bar: each slot is height / n tall. A label's baseline is raised from the slot's
			// lower boundary by half the space the text leaves free, for example 17 px for a 50 px
			// slot and 16 px text. The label ends 10 px left of the axis, or starts 10 px right of
			// it when flipped.
			double height = (plotArea.bottom - plotArea.top) / categoriesData.length;
			switch(scalingOrientation) {
			case MinMax:
				for (int i = 0; i < categoriesData.length; i++) {
					float textWidth = getGraphicsContext().getFont().getTextWidth(categoriesData[i]);
					double temp_ = (height - getGraphicsContext().getFont().getTextHeight()) / 2;
					String text = categoriesData[i];
					if(text == null)
						text = "";
					
					canvas.drawText(text, (float) (container.categoryAxisMajorTickStartX[i] - textWidth * orientaion - temp), (float)(container.categoryAxisMajorTickStartY[i] - temp_), getGraphicsContext().getFont().getTextPaint());
				}	
				break;
			// MaxMin lists categories from the top, so category i sits just above boundary n - 1 -
			// i, matching the bars; with three categories, the first uses boundary 2.
			case MaxMin:
				for (int i = 0; i < categoriesData.length; i++) {
					float textWidth = getGraphicsContext().getFont().getTextWidth(categoriesData[i]);
					double temp_ = (height - getGraphicsContext().getFont().getTextHeight()) / 2;
					String text = categoriesData[i];
					if(text == null)
						text = "";
					
					canvas.drawText(text, (float) (container.categoryAxisMajorTickStartX[i] - textWidth * orientaion - temp), (float)(container.categoryAxisMajorTickStartY[categoriesData.length - i - 1] - temp_), getGraphicsContext().getFont().getTextPaint());
				}	
				break;
			default:
				break;
			}
			break;
		// Column: labels are centred in each slot, so 40 px of text in a 100 px slot starts 30 px
		// past the boundary. The baseline is one text height below the axis, or above it when
		// flipped.
		case Column:
			scalingOrientation = barChartShape.getCategoryAxis().getAxisScaling().getOrientation();
			double width = (plotArea.right - plotArea.left) / categoriesData.length;
			switch(scalingOrientation) {
			case MinMax:
				for (int i = 0; i < categoriesData.length; i++) {
					float textWidth = getGraphicsContext().getFont().getTextWidth(categoriesData[i]);
					float textHeight = getGraphicsContext().getFont().getTextHeight();
					double temp_ = (width - textWidth) / 2;
					String text = categoriesData[i];
					if(text == null)
						text = "";
					canvas.drawText(text, (float) (container.categoryAxisMajorTickStartX[i] + temp_), (float)container.categoryAxisMajorTickStartY[i] + textHeight * orientaion, getGraphicsContext().getFont().getTextPaint());
				}	
				break;
			// MaxMin puts category i in slot n - 1 - i counted from the left, matching bars placed
			// from the right edge.
			case MaxMin:
				for (int i = 0; i < categoriesData.length; i++) {
					float textWidth = getGraphicsContext().getFont().getTextWidth(categoriesData[i]);
					float textHeight = getGraphicsContext().getFont().getTextHeight();
					double temp_ = (width - textWidth) / 2;
					String text = categoriesData[i];
					if(text == null)
						text = "";
					canvas.drawText(text, (float) (container.categoryAxisMajorTickStartX[categoriesData.length - i - 1] + temp_), (float)container.categoryAxisMajorTickStartY[i] + textHeight * orientaion, getGraphicsContext().getFont().getTextPaint());
				}	
				break;
			default:
				break;
			}
			break;
		default:break;
		}
	}
	
	/**
	 * Builds a closed rectangle from two opposite corners: (x0, y0), (x1, y0), (x1, y1), (x0, y1).
	 * Any corner order works, so a baseline above or below its value end gives the same shape.
	 */
	public Path getBarPath(double x0, double y0, double x1, double y1) {
		Path path = new Path();//条形的路径
		
		float x0_ = (float) x0;
		float y0_ = (float) y0;
		path.moveTo(x0_, y0_);
		
		float x1_ = (float) x1;
		path.lineTo(x1_, y0_);
		
		float y1_ = (float) y1;
		path.lineTo(x1_, y1_);
		path.lineTo(x0_, y1_);
		path.close();

		return path;
	}
	
	/**
	 * Layout results for one axis shape, written by the compute methods and read by the draw
	 * methods. Arrays are replaced on each layout pass, and each paint is replaced every time a
	 * gridline method gets as far as drawing.
	 */
	public class Container {
		/**
		 * series is set by computeValueAxis and categories by computeCategoryAxis. Both bound the
		 * drawing loops in drawBars.
		 */
		private int series;//数据系列个数
		private int categories;//分类个数
		/**
		 * Indexed by series, then data point. For Column, barsLeft and barsRight are X sides,
		 * barsTop the baseline Y and barsBottom the value-end Y. For Bar, barsLeft and barsRight
		 * are Y sides, barsTop the baseline X and barsBottom the value-end X.
		 */
		private double[][] barsLeft;//Bars矩形的Left
		private double[][] barsTop;
		private double[][] barsRight;
		private double[][] barsBottom;
		/*Value axis*/
		private double[] valueAxisMajorTickStartX;
		/**
		 * Start points of the major value ticks, parallel X and Y arrays in the order of the tick
		 * list's major entries; the minor arrays follow its minor entries.
		 */
		private double[] valueAxisMajorTickStartY;
		private Paint valueAxisMajorGridLinesPaint;
		private double[] valueAxisMinorTickStartX;
		private double[] valueAxisMinorTickStartY;
		private Paint valueAxisMinorGridLinesPaint;
		
		/**
		 * Cross is the tick style used when the axis sets none.
		 */
		private ScalingTickMark valueAxisMajorTickType = ScalingTickMark.Cross;
		private ScalingTickMark valueAxisMinorTickType = ScalingTickMark.Cross;
		
		/*Category axis*/
		private double[] categoryAxisMajorTickStartX;
		/**
		 * Category boundaries, categories + 1 entries. The minor arrays hold 2 × categories
		 * half-step positions, leaving out the far edge.
		 */
		private double[] categoryAxisMajorTickStartY;

		private double[] categoryAxisMinorTickStartX;
		private double[] categoryAxisMinorTickStartY;

		private ScalingTickMark categoryAxisMajorTickType = ScalingTickMark.Cross;//分类轴的主刻度标记的样式
		private ScalingTickMark categoryAxisMinorTickType = ScalingTickMark.Cross;//分类轴的辅助刻度标记的样式
		
		private Paint categoryAxisMajorGridLinesPaint;
		private Paint categoryAxisMinorGridLinesPaint;

	}
}
