/*
 * Lays out a 3D bar chart's title, legend and plot area inside the view, renders the bars
 * offscreen into a pixel array through an OpenGL drawing, and paints that array into the plot
 * area. The constructor computes the layouts, takes the offscreen frame size from the plot area,
 * builds the renderer when OpenGL is available and prepares the paint. Each draw recomputes the
 * frame size from the plot area and renders a new frame only when the size changed or no frame is
 * held. Status changes rerun the three layout steps, and the frame is resized lazily on the next
 * draw.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLDrawing;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLUnsupportedException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class BarChartShape3DView extends ChartShape3DView {

	private BarChartShape3D shape;
	private Paint paint;
	/**
	 * Stays null when OpenGL is unsupported or its construction throws; then no frame is ever
	 * rendered, so onDraw draws only what the superclass draws.
	 */
	private OpenGLDrawing drawing;
	/**
	 * Last rendered frame as packed colors with a row stride of drawingWidth; null until a render
	 * succeeds.
	 */
	private int[] cache;
	/**
	 * drawingWidth and drawingHeight hold the truncated plot area size used for the current frame;
	 * reloadCacheIfNeeded compares them with fresh values to detect a resize.
	 */
	private int drawingWidth;
	private int drawingHeight;

	public BarChartShape3DView(GraphicsContext graphicsContext, Sheet sheetContext, ChartShape shape,
			IGroupScaleProvider groupScaleSource) {
		super(graphicsContext, sheetContext, shape, groupScaleSource);
		this.shape = (BarChartShape3D) getShape();
		this.paint = new Paint();
		IChartContext chartContext = buildChartDrawingContext();
		// The order matters: without a manual layout, computePlotAreaLayout reads legend.left,
		// legend.right or legend.bottom, so the legend must be placed first.
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();

		// Must follow computePlotAreaLayout because the frame size is the plot area size.
		this.drawingWidth = computeDrawingWidth();
		this.drawingHeight = computeDrawingHeight();
		// Build the renderer
		if (OpenGLDrawing.isOpenGLSupported()) {
			try {
				this.drawing = new OpenGLDrawing(drawingWidth, drawingHeight);
				drawing.setRenderer(new BarChartShape3DRenderer(this.shape, chartContext));
			} catch (OpenGLUnsupportedException e) {
				DebugConfig.w(e);
			}
		}
		init();
	}

	private void init() {
		// Clears any earlier paint settings before the color filter is installed.
		paint.reset();
		// Swaps the red and blue channels of the rendered frame
		ColorMatrix r = new ColorMatrix(new float[] { 0, 0, 1, 0, 0, //
				0, 1, 0, 0, 0, //
				1, 0, 0, 0, 0, //
				0, 0, 0, 1, 0 });
		paint.setColorFilter(new ColorMatrixColorFilter(r));
	}

	/**
	 * Returns 6% of the view height, for example 30 for a height of 500.
	 */
	public float computeAutomaticTopOffset(BarChartShape3D shape) {
		return getHeight() * 0.06f;
	}

	/**
	 * Reserves room for value axis labels: the widest major tick label in the axis text style,
	 * plus 15 units of padding.
	 */
	public float computeAutomaticLeftOffset(BarChartShape3D shape) {
		
		ChartAxisScaling.ScalingTick task = (ChartAxisScaling.ScalingTick) shape.getValueAxis().getTick(shape.getSeries());
		// Float.MIN_VALUE is the smallest positive float, so an empty tick list yields about 15.
		float max = Float.MIN_VALUE;
		// Sets the font first so every getTextWidth call measures with the axis label style.
		setFont(shape.getValueAxis().getAxisTextStyle());
		List<Double> value_majorList = task.getMajorList();

		for (int i = 0; i < value_majorList.size(); i++) {
			double value = value_majorList.get(i);
			int assist = (int) value;
			float textWidth;
			// Whole values are measured without decimals, so 20.0 is measured as "20". Other
			// values are cut to three decimals: 2.5 becomes "2.500" and 0.1 becomes "0.100".
			if (value == assist) {
				textWidth = this.getGraphicsContext().getFont().getTextWidth(String.valueOf(assist));
			} else {
				BigDecimal bd = new BigDecimal(value);
				textWidth = this.getGraphicsContext().getFont().getTextWidth(bd.setScale(3, RoundingMode.DOWN).toString());
			}
			if (max < textWidth)
				max = textWidth;
		}

		return max + 15;
	}

	@Override
	public void computeLegendLayout() {
		// With no shape or no legend, this method sets no legend rectangle.
		if (getShape() == null || getShape().getChartLegend() == null) {
			return;
		}

		// A legend with an explicit layout is placed by the superclass; the automatic placement
		// below is used only without one.
		if (getShape().getChartLegend().getLayout() != null) {
			super.computeLegendLayout();
		} else {
			if (getShape().getSeries() == null || getShape().getSeries().getSerieData() == null) {
				return;
			}
			// One legend entry is measured for each element of the series data.
			String[] category = getShape().getSeries().getSerieData();
			float maxHeight = 0, textWidthTotal = 0, maxWidth = 0, left, right, top, bottom, legendHeight;
			for (int i = 0; i < category.length; i++) {
				// The font changes only for entries with their own style; otherwise the previous
				// entry's font carries over.
				if (getShape().getChartLegend() != null && getShape().getChartLegend().getEntryTextStyle(i) != null) {
					setFont(getShape().getChartLegend().getEntryTextStyle(i));
				}
				textWidthTotal += this.getGraphicsContext().getFont().getTextWidth(category[i]);
				if (maxHeight < this.getGraphicsContext().getFont().getTextHeight()) {
					maxHeight = this.getGraphicsContext().getFont().getTextHeight();
				}
				if (maxWidth < this.getGraphicsContext().getFont().getTextWidth(category[i])) {
					maxWidth = this.getGraphicsContext().getFont().getTextWidth(category[i]);
				}
			}

			// Half the tallest text height serves as the marker size in every placement.
			float maxHeight_half = maxHeight * 0.5f;
			RectF rect;
			switch (getShape().getChartLegend().getLegendPosition()) {
			case Bottom:
				bottom = getHeight() - getHeight() * 0.035f;
				top = bottom - maxHeight_half - getHeight() * 0.03f * 2;
				// Here right first holds the legend width: 3.8% of the width for each of n+1 gaps,
				// plus 2% per entry, the texts and the markers. For width 1000, two entries, texts
				// of total width 100 and maxHeight 20, that is 114+40+100+20=274, so left=363 and
				// the centered rectangle spans 363 to 637.
				right = getWidth() * 0.038f * (category.length + 1) + getWidth() * 0.02f * category.length
						+ textWidthTotal + maxHeight_half * category.length;
				left = (getWidth() - right) / 2;
				rect = new RectF(left, top, right + left, bottom);
				this.legend = rect;
				break;
				
			case Left:
				left = getWidth() * 0.02f;
				right = left + getWidth() * 0.02f + maxHeight_half + getWidth() * 0.02f + maxWidth;
				// Each entry takes 8% of the view height plus its marker, and the block is
				// centered vertically.
				legendHeight = getHeight() * 0.08f * category.length + maxHeight_half * category.length;
				top = (getHeight() - legendHeight) / 2;
				rect = new RectF(left, top, right, legendHeight + top);
				this.legend = rect;
				break;
			// Anchored 2% from the right edge and 3.5% from the top, with entries stacked
			// downward.
			case TopRight:
				right = getWidth() - getWidth() * 0.02f;
				left = right - getWidth() * 0.02f - maxHeight_half - getWidth() * 0.02f - maxWidth;
				top = getHeight() * 0.035f;
				bottom = getHeight() * 0.08f * category.length + maxHeight_half * category.length + top;
				rect = new RectF(left, top, right, bottom);
				this.legend = rect;
				break;
			case Top:

				top = getHeight() * 0.035f;
				bottom = top + maxHeight_half + getHeight() * 0.03f * 2;
				right = getWidth() * 0.038f * (category.length + 1) + getWidth() * 0.02f * category.length
						+ textWidthTotal + maxHeight_half* category.length;
				left = (getWidth() - right) / 2;
				// Same width and centering as Bottom, but placed 3.5% below the top edge.
				rect = new RectF(left, top, left + right, bottom);
				this.legend = rect;
				break;
			case Right:
				right = getWidth() - getWidth() * 0.02f;
				left = right - getWidth() * 0.02f - maxHeight_half - getWidth() * 0.02f - maxWidth;
				legendHeight = getHeight() * 0.08f * category.length + maxHeight_half * category.length;
				top = (getHeight() - legendHeight) / 2;
				rect = new RectF(left, top, right, legendHeight + top);
				this.legend = rect;
				break;
			}

		}
	}

	@Override
	public void computePlotAreaLayout() {
		// A plot area with an explicit layout goes to the superclass; otherwise the defaults of
		// the 2D bar chart manual layout are applied.
		if (getShape().getPlotAreaLayout() != null) {
			super.computePlotAreaLayout();
		} else {
			float left = 0, right = 0, bottom = 0, top = 0;
			float height = getHeight(), width = getWidth();
			EnumProperty           layoutTarget = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3001);
			EnumProperty           xMode = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3002);
			EnumProperty           yMode = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3003);
			EnumProperty           wMode = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3004);
			EnumProperty           hMode = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3005);
			DoubleProperty        x = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3008);
			DoubleProperty        y = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3009);
			BarChartShape3D shape = (BarChartShape3D) getShape();
			ChartLegend chartLegend = getShape().getChartLegend();
			if (chartLegend == null) {
				left = computeAutomaticLeftOffset(shape);
				top = computeAutomaticTopOffset(shape);
				// Edge treats x as an absolute fraction of the width; Factor adds it to left. For
				// width 1000, left 40 and x 0.8, Edge gives 800 and Factor gives 840; any other
				// mode gives 0.
				switch ((LayoutModeEnum) wMode.getValue()) {
				case Edge:
					right = (float) (x.getValue() * width);
					break;
				case Factor:
					right = (float) (left + x.getValue() * width);
					break;
				default:
					right = 0;
					break;
				}
				switch ((LayoutModeEnum) hMode.getValue()) {
				case Edge:
					bottom = (float) (y.getValue() * height);
					break;
				case Factor:
					bottom = (float) (top + y.getValue() * height);
					break;
				default:
					bottom = 0;
					break;
				}
				plotArea = new RectF(left, top, right, bottom);
			} else {
				switch (getShape().getChartLegend().getLegendPosition()) {
				// The plot spans from the label margin to the full width, starting 5% down and 70%
				// of the height tall, which leaves the bottom free for the legend.
				case Bottom:
					left = computeAutomaticLeftOffset(shape);
					right = width;
					top = height * 0.05f;
					bottom = top + height * 0.7f;
					break;
				case Left:
					// Starts after the legend with a 1.5% gap plus room for the axis labels.
					left = legend.right + getWidth() * 0.015f + computeAutomaticLeftOffset(shape);
					switch ((LayoutModeEnum) wMode.getValue()) {
					case Edge:
						right = (float) (x.getValue() * width);
						break;
					case Factor:
						right = (float) (left + x.getValue() * width);
						break;
					default:
						right = 0;
						break;
					}
					top = computeAutomaticTopOffset(shape);
					switch ((LayoutModeEnum) hMode.getValue()) {
					case Edge:
						bottom = (float) (y.getValue() * height);
						break;
					case Factor:
						bottom = (float) (top + y.getValue() * height);
						break;
					default:
						bottom = 0;
						break;
					}
					break;
				case Right:
					left = computeAutomaticLeftOffset(shape);
					// Ends 2.3% of the width before the legend's left edge.
					right = legend.left - getWidth() * 0.023f;
					top = computeAutomaticTopOffset(shape);
					switch ((LayoutModeEnum) hMode.getValue()) {
					case Edge:
						bottom = (float) (y.getValue() * height);
						break;
					case Factor:
						bottom = (float) (top + y.getValue() * height);
						break;
					default:
						bottom = 0;
						break;
					}
					break;
				case Top:
					left = computeAutomaticLeftOffset(shape);
					right = width;
					top = legend.bottom + 0.05f * height;
					bottom = top + height * 0.7f;
					break;
				case TopRight:
					left = computeAutomaticLeftOffset(shape);
					right = legend.left - width * 0.023f;
					top = legend.bottom + 0.05f * height;
					// Sits below the legend and is shorter, at 52.2% of the height, to fit beside
					// the stacked entries.
					bottom = top + height * 0.522f;
					break;
				default:
					// For positions not listed here, left also stays 0, so the plot area collapses
					// and no frame is rendered.
					right = 0;
					top = 0;
					bottom = 0;
					break;
				}
				plotArea = new RectF(left, top, right, bottom);
			}
		}
	}

	/** 当状态变化时重新设置状态 */
	@Override
	public void onStatusChanged() {
		// Reruns the layouts in the constructor's order; the frame is rerendered later, on the
		// next draw, once the size differs.
		super.onStatusChanged();
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// May render a new frame first, so cache reflects the current plot area size.
		reloadCacheIfNeeded();
		if (cache != null) {
			canvas.save();
			try {
				// Moves to the plot area's corner, then flips the frame vertically about its
				// mid-height there, so the frame fills the plot area.
				canvas.translate(plotArea.left, plotArea.top);
				canvas.scale(1, -1, 0, drawingHeight / 2f);
				// Draws the packed colors with offset 0 and stride drawingWidth, with alpha
				// honored and the red-blue paint filter applied.
				canvas.drawBitmap(cache, 0, drawingWidth, 0, 0, drawingWidth, drawingHeight, true, paint);
			} finally {
				canvas.restore();
			}
			// Runs after restore, so the legend and title use untransformed view coordinates; both
			// are skipped while no frame exists.
			drawLegend(canvas);
			drawTitle(canvas);
		}
	}

	private void reloadCacheIfNeeded() {
		int newDrawingWidth = computeDrawingWidth(), newDrawingHeight = computeDrawingHeight();
		// When the size is unchanged, the frame is rendered only if none is held, so a failed
		// render is retried on each draw.
		if (drawingWidth == newDrawingWidth && drawingHeight == newDrawingHeight) {
			if (cache == null) {
				reloadCache();
			}
		} else {
			drawingWidth = newDrawingWidth;
			drawingHeight = newDrawingHeight;
			reloadCache();
		}
	}

	private void reloadCache() {
		// Drops the old frame and asks the VM to collect it before a new array is allocated.
		cache = null;
		System.gc();
		// A zero or negative size, for example when right resolved to 0, skips rendering and
		// leaves cache null.
		if (drawingWidth > 0 && drawingHeight > 0 && drawing != null) {
			try {
				// Resizes the offscreen surface before rendering so the frame matches drawingWidth
				// by drawingHeight.
				drawing.onSizeChange(drawingWidth, drawingHeight);
				cache = drawing.drawNewFrame();
			} catch (OpenGLUnsupportedException e) {
				DebugConfig.w(e);
			}
		}
	}

	private int computeDrawingWidth() {
		// The cast truncates toward zero, so a width of 123.9 gives 123, and a negative width
		// stays negative.
		return (int) plotArea.width();
	}

	private int computeDrawingHeight() {
		return (int) plotArea.height();
	}
}
