package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.properties.ext.OfPieType;
import com.lanrobex.office.powerpoint.properties.ext.SplitType;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.util.ArrayList;
import java.util.List;

import olivejavax.oliveannotation.Nullable;

/**
 * This is a type of chart. Like the pie graph which extracts some points as a small chart as well as displays the large pie.
 */
public class OfPieChartShapeView extends ChartShapeView {

	private Paint[] paints;

	// ----------------------- Draw area------------------------
	// paint and path array of the first pie chart
	private Path[] firstDrawingPaths;
	private Paint[] firstDrawingPaints;
	//a series of data of the first pie chart
	private double[] firstDrawingData;
	// series point ids of the first pie chart slices, -1 for the aggregate slice
	private int[] firstDrawingIds;

	// SecondDrawingData
	private Path[] secondDrawingPaths;
	private Paint[] secondDrawingPaints;
	private double[] secondDrawingData;
	// series point ids of the second drawing
	private int[] secondDrawingIds;

	// ---------------------------------------------------------

	public OfPieChartShapeView(GraphicsContext context, Sheet sheet, ChartShape shape, IGroupScaleProvider groupScaleProvider) {
		super(context, sheet, shape, groupScaleProvider);

		// The draw area.
		computeTitleLayout();
		// Layouts are computed before initialize because every path and shader size comes from
		// plotArea.
		computeLegendLayout();
		computePlotAreaLayout();

		// paint and path array of the chart area.
		initialize();
	}
	
	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		// The draw area.
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
		// paint and path array of the chart area.
		initialize();
	}

	/**
	 * Paint and path array of the chart area.
	 */
	public void initialize() {
		// Paint
		paints = getStylePaints();
		// Path of the first  pie chart 
		firstDrawingPaths = getFirstDrawingPaths();
		// Paint of the first  pie chart
		firstDrawingPaints = getFirstDrawingPaints();
		// Path of the second pie chart
		secondDrawingPaths = getSecondDrawingPaths();
		// Paint of the second pie chart
		secondDrawingPaints = getSecondDrawingPaints();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Draw the legend.
		drawLegend(canvas);
		
		// Draw the title.
		drawTitle(canvas);
		
		// The plot area is drawn last, so it paints over the legend and title.
		drawPlotArea(canvas);
	}

	@Override
	public void computePlotAreaLayout() {
		// Without an explicit layout the superclass computation is skipped, and plotArea keeps
		// whatever value it already had.
		if (getShape().getPlotAreaLayout() != null) {
			super.computePlotAreaLayout();
		}
	}
	
	@Override
	public void computeLegendLayout() {
		// The legend layout is computed only when a legend and its layout both exist. Otherwise
		// legend stays as it was, and drawLegend returns if it is null.
		if (getShape().getChartLegend() != null && getShape().getChartLegend().getLayout() != null) {
			super.computeLegendLayout();
		}
	}

	@Override
	public void drawLegend(Canvas canvas) {
		if (legend == null)
			return;
		String[] str = getPieChartSeries().getCategoryData();

		float length = 0f;
		float wid = 0f;

		// This takes the tallest and widest entry text. The swatch side is half the tallest text
		// height.
		for (int i = 0; i < str.length; i++) {
			setFont(getShape().getChartLegend().getEntryTextStyle(i));
			if (getGraphicsContext().getFont().getTextHeight() > length) {
				length = getGraphicsContext().getFont().getTextHeight();
			}

			if (getGraphicsContext().getFont().getTextWidth(str[i]) > wid) {
				wid = getGraphicsContext().getFont().getTextWidth(str[i]);
			}
		}

		// Legend rectangle width and height
		float legendWidth = length * 0.5f;
		float legendHeight = length * 0.5f;

		switch (getShape().getChartLegend().getLegendPosition()) {
		case TopRight:
			// The coordinate of the rectangle
			float x2, y2;
			for (int i = 0; i < str.length; i++) {
				// coordinate of the rectangle
				x2 = legend.left + getWidth() * 0.02f;
				// Rows sit 4% of the view height below the legend top and 12% apart.
				y2 = legend.top + getHeight() * 0.04f + getHeight() * 0.12f * i;
				// Draw the rectangle
				canvas.drawRect(getLegendRect(x2, y2,
						legendWidth),
						paints[i]);
				// Settings text style
				setFont(getShape().getChartLegend().getEntryTextStyle(i));
				// Draw text
				canvas.drawText(str[i], legend.left + legendWidth + 2 * getWidth()
						* 0.02f, legend.top + getHeight() * 0.04f
						+ getHeight() * 0.12f * i + legendHeight / 2
						+ getGraphicsContext().getFont().getTextDescentNormal()
						* 5 / 3, getGraphicsContext().getFont().getTextPaint());
			}
			break;
		case Bottom:
		case Top:
			// Entries run left to right. space accumulates earlier text widths so each swatch
			// starts after the previous label.
			float space = 0f;
			for (int i = 0; i < str.length; i++) {
				setFont(getShape().getChartLegend().getEntryTextStyle(i));
				canvas.drawRect(getLegendRect(legend.left + 0.038f * getWidth() * (i + 1) + getWidth() * 0.02f * i
						+ space + i * legendWidth,
						legend.top + getHeight() * 0.03f, legendWidth),
						paints[i]);
				canvas.drawText(str[i], legend.left + getWidth() * 0.038f * (i + 1) + getWidth() * 0.02f
						* i + space + (i + 1) * legendWidth + getWidth() * 0.02f,
						legend.top + getHeight() * 0.03f + legendHeight / 2
								+ getGraphicsContext().getFont().getTextDescentNormal() * 5
								/ 3, getGraphicsContext().getFont().getTextPaint());
				space += getGraphicsContext().getFont().getTextWidth(str[i]);
			}
			break;
		case Left:
		case Right:
			// Side legends use the same vertical stacking as TopRight.
			for (int i = 0; i < str.length; i++) {
				// coordinate of the rectangle
				x2 = legend.left + getWidth() * 0.02f;
				y2 = legend.top + getHeight() * 0.04f + getHeight() * 0.12f * i;
				canvas.drawRect(getLegendRect(x2, y2,
						legendWidth),
						paints[i]);
				setFont(getShape().getChartLegend().getEntryTextStyle(i));
				canvas.drawText(str[i], legend.left + legendWidth + 2 * getWidth()
						* 0.02f, legend.top + getHeight() * 0.04f
						+ getHeight() * 0.12f * i + legendHeight / 2
						+ getGraphicsContext().getFont().getTextDescentNormal()
						* 5 / 3, getGraphicsContext().getFont().getTextPaint());
			}
			break;
		}
	}

	@Override
	public void drawPlotArea(Canvas canvas) {
		drawFirstDrawingArea(canvas);
		drawSecondDrawingArea(canvas);
	}

	/**
	 * Draw the first drawing area.
	 * 
	 * @param canvas
	 */
	public void drawFirstDrawingArea(Canvas canvas) {
		if (plotArea == null)
			return;
		for (int i = 0; i < firstDrawingPaths.length; i++) {
			canvas.drawPath(firstDrawingPaths[i],
					firstDrawingPaints[i]);
		}
	}

	/**
	 * Draw the second drawing area.
	 * 
	 * @param canvas
	 */
	public void drawSecondDrawingArea(Canvas canvas) {
		if (plotArea == null)
			return;
		for (int i = 0; i < secondDrawingPaths.length; i++) {
			// Second pie chart
			if (secondDrawingPaths[i] != null)
				canvas.drawPath(secondDrawingPaths[i],
						secondDrawingPaints[i]);
		}
	}

	public PieChartSeries getPieChartSeries() {
		ChartSeriesContainer chartSeriesContainer = getShape().getSeries();
		if (chartSeriesContainer != null) {
			// Only the first series is drawn. A shape without series gets an empty built series,
			// so the later arrays have length 0.
			return (PieChartSeries) chartSeriesContainer.getChartSeries()
					.get(0);
		} else {
			PieChartSeries pieChartSeries = (new PieChartSeries.Builder(0, 0))
					.build();
			return pieChartSeries;
		}

	}

	/**
	 * Get the Paint array according to data point id of the chartseries.
	 * 
	 * @return Paint[]
	 */
	private Paint[] getStylePaints() {
		List<DataPoint> dataPointLsit = getPieChartSeries().getDataPoints();
		int arrayLength = getPieChartSeries().getCategoryData().length;
		// Legend paints are indexed by category, so there is one paint per legend entry.
		Paint[] defPaints = new Paint[arrayLength];

		IntProperty chartStyleProperty = getShape().getChartStyle();
		IChartStyle styleByChart = null;
		if (chartStyleProperty != null) {
			styleByChart = new ChartStyle(chartStyleProperty.getValue());
		}

		for (int i = 0; i < arrayLength; i++) {
			DataPoint dolly2 = null;
			FillProperty tmpFillStyle = null;
			defPaints[i] = new Paint();
			defPaints[i].setAntiAlias(true);
			if (dataPointLsit != null && i < dataPointLsit.size()) {
				dolly2 = getPieChartSeries().getDataPointById(i);
				if (dolly2 != null) {
					tmpFillStyle = dolly2.getFillStyle();
				}
			}
			FillPropertyShader fillPropertyShader = new FillPropertyShader();
			ColorScheme schema = getColorScheme();

			// A data point's own fill wins over the chart-style fill. Without a plotArea the paint
			// keeps its default settings.
			if (tmpFillStyle != null) {// Get the fill style by FillStyleProperty
				if (plotArea != null) {
					fillPropertyShader.setFillShapder(defPaints[i], tmpFillStyle, schema, plotArea.width(),
							plotArea.height(), getSheet().getContext(), getGraphicsContext());
				}
			} else { // Get the fill style by the chart style(ChartStyle)
				if (styleByChart != null && plotArea != null) {
					fillPropertyShader.setFillShapder(defPaints[i],
							styleByChart.get2DFillDataPointFillStyle(i, arrayLength), getSheet().getTheme(),
							schema, plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
				}
			}
		}
		return defPaints;
	}

	/**
	 * Get the first path list of The Of Pie Chart.
	 * 
	 * @return the paths of the first pie chart
	 */
	private Path[] getFirstDrawingPaths() {
		float startAngle = 0.0f;// line begin angle
		float sweepAngle = 0.0f;// line sweep angle

		// Get chartSeries by chart
		PieChartSeries tempPieChartSeries = getPieChartSeries();
		int tempExplosion = tempPieChartSeries.getExplosion();

		// Get property of the OfPie sub-chart
		OfPieChartShape tempChart = (OfPieChartShape) getShape();
		int gapWidth = tempChart.getGapWidth(); // Gap
		int pieSize = tempChart.getSecondPieSizeValue();// Proportion of the second chart

		// Get the width of the graph, and divide
		float horizontalExplosion = plotArea.width()
				/ (2 + ((float) gapWidth / 100) + ((float) pieSize / 100) * 2);
		float pieRadius = horizontalExplosion;// Radius of the pie chart
		float centerY = (plotArea.top + plotArea.bottom) / 2;// Y-coordinate of pie center
		float centerX = plotArea.left + pieRadius;// X-coordinate of pie center

		RectF rectPie = new RectF(centerX - pieRadius, centerY - pieRadius,
				centerX +
				pieRadius, centerY + pieRadius);

		// Split position of the OfPie chart
		double position = tempChart.getSplitPosition();

		// Series data
		double serData[] = tempPieChartSeries.getData();

		// Sum data
		double sum = 0;
		for (int i = 0; i < serData.length; i++) {
			sum = sum + serData[i];
		}

		float[] dolly = new float[2];

		// Get the firstDrawingdata and SecondDrawingData based on sub chart
		// type and the property of OfPie.
		switch (tempChart.getSplitType()) {
		case Auto:
		case Position:
			setDrawingDataByPosition(serData, position);
			break;
		case Value:
			setDrawingDataByValue(position, serData);
			break;
		case Percentage:
			setDrawingDataByPercentage(serData, position);
			break;
		case Custom:
			setDrawingDataByCustom(serData, position,
					tempChart.getSecondPiePoints());
			break;
		default:
			break;
		}

		// The split methods above must run before this line, because they assign firstDrawingData
		// and secondDrawingData.
		int size = firstDrawingData.length;

		// Angle of rotation
		float rotateDegree = getRotatedDegree(firstDrawingData, sum,
				firstDrawingData.length);

		Path[] firstPath = new Path[size];
		for (int i = 0; i < size; i++) {
			// New Path instance
			firstPath[i] = new Path();

			// The sweep angle of this pie chart
			sweepAngle = getSweepAngle(firstDrawingData[i], sum);

			// Slices run clockwise from the top. dolly carries the end point of the previous
			// slice, so each later slice starts where the last one ended.
			if (i == 0) {
				// The point must begin in the top of the pie chart
				startAngle = 270;

				// Move pen to the center of the pie chart
				firstPath[i].moveTo(centerX, centerY);

				// Move pen to the point of the line
				dolly = getPoint(centerX, centerY, pieRadius, startAngle);
				firstPath[i].lineTo(dolly[0], dolly[1]);

				// Draw an arc
				firstPath[i]
						.arcTo(rectPie, startAngle, sweepAngle);

				// Move pen to the center of the pie chart
				firstPath[i].lineTo(centerX, centerY);
			} else {
				// Move pen to the center of the pie chart
				firstPath[i].moveTo(centerX, centerY);

				// Move pen to the point of the line
				firstPath[i].lineTo(dolly[0], dolly[1]);

				// Draw an arc
				firstPath[i]
						.arcTo(rectPie, startAngle, sweepAngle);

				// Move pen to the center of the pie chart
				firstPath[i].lineTo(centerX, centerY);
			}

			// Get the transform matrix according to DataPoint
			DataPoint tmpDataPoint = firstDrawingIds[i] >= 0
					? tempPieChartSeries.getDataPointById(firstDrawingIds[i]) : null;

			// Get the transform matrix by rotate,explosion.
			transformPathWithExplosion(tmpDataPoint, firstPath[i], pieRadius,
					(startAngle + sweepAngle / 2) % 360, tempExplosion,
					rotateDegree, centerX, centerY);

			// Record startAngle for next drawing
			startAngle = (startAngle + sweepAngle) % 360;

			// Record line point for next drawing
			dolly = getPoint(centerX, centerY, pieRadius, startAngle);
		}
		return firstPath;
	}

	/**
	 * Get Paint array of the first drawing
	 * 
	 * @return paints
	 */
	private Paint[] getFirstDrawingPaints() {
		List<DataPoint> dataPointLsit = getPieChartSeries().getDataPoints();
		int pathLength = firstDrawingPaths.length;
		Paint[] paints = new Paint[pathLength];

		IntProperty chartStyleProperty = getShape().getChartStyle();

		int dataLength = getPieChartSeries().getData().length;

		IChartStyle styleByChart = null;
		if (chartStyleProperty != null) {
			styleByChart = new ChartStyle(chartStyleProperty.getValue());
		}
		for (int i = 0; i < pathLength; i++) {
			DataPoint dolly2 = null;
			FillProperty tmpFillStyle = null;
			paints[i] = new Paint();
			paints[i].setAntiAlias(true);
			if (dataPointLsit != null && firstDrawingIds[i] >= 0 && firstDrawingIds[i] < dataPointLsit.size()) {
				dolly2 = getPieChartSeries().getDataPointById(firstDrawingIds[i]);
				if (dolly2 != null) {
					tmpFillStyle = dolly2.getFillStyle();
				}
			}
			FillPropertyShader fillPropertyShader = new FillPropertyShader();
			ColorScheme scheme = getColorScheme();

			if (tmpFillStyle != null) {// Get the fill style by
										// FillStyleProperty
				fillPropertyShader.setFillShapder(paints[i], tmpFillStyle, scheme,
						plotArea.width(), plotArea.height(), getSheet()
								.getContext(), getGraphicsContext());
			} else { // Get the fill style by the chart style(ChartStyle)
				if (styleByChart != null) {
					// The last path is the aggregate slice. It takes style index dataLength, past
					// every real point, so its colour differs from the individual points.
					if (i == pathLength - 1) {
						fillPropertyShader.setFillShapder(paints[i], styleByChart
								.get2DFillDataPointFillStyle(dataLength,
										dataLength), getSheet().getTheme(),
								scheme, plotArea.width(), plotArea.height(),
								getSheet().getContext(), getGraphicsContext());

					} else {
						fillPropertyShader.setFillShapder(paints[i], styleByChart
								.get2DFillDataPointFillStyle(i,
										getPieChartSeries().getData().length),
								getSheet().getTheme(), scheme,
								plotArea.width(), plotArea.height(),
								getSheet().getContext(), getGraphicsContext());
					}
				}
			}
		}
		return paints;
	}

	/**
	 * Get the rectangle path array of the of pie the second drawing
	 * 
	 * @return the paths of the second drawing
	 */
	private Path[] getSecondDrawingPaths() {
		int size = secondDrawingData.length;
		Path[] secondPath = new Path[size];
		float secondDrawingDataSum = 0.0f;
		for (int i = 0; i < secondDrawingData.length; i++) {
			secondDrawingDataSum += secondDrawingData[i];
		}

		// start locate and height of the rectangle
		float rectStartX = 0.0f;
		float rectStartY = 0.0f;
		float rectHeight = 0.0f; // if OfPie Type is bar ,this is the total height of the bar
		float rectWidth = 0.0f; // if OfPie Type is bar ,this is the height of one segment

		OfPieChartShape tempChart = (OfPieChartShape) getShape();
		// Get gapWidth and pie rate from the chart
		int gapWidth = tempChart.getGapWidth();
		int pieSize = tempChart.getSecondPieSizeValue();
		// This is based on the view width rather than the plot width, using the same unit division
		// as the first pie.
		float horizontalExplosionTemp = getWidth();
		horizontalExplosionTemp = horizontalExplosionTemp
				/ (2 + ((float) gapWidth / 100) + ((float) pieSize / 100) * 2);// The width of the graph divided


		switch (tempChart.getOfPieType()) {
		// Only the Bar type builds paths. Its total height is unit * pieSize/100, it spans from
		// plotArea.right - height/2 to plotArea.right, and it is centred vertically.
		case Bar:
			float pieRadius = (float) pieSize / 100;// Size ratio of the second chart
			rectHeight = horizontalExplosionTemp * pieRadius;

			rectStartX = plotArea.right - rectHeight / 2;// The X coordinate of first rectangle
			rectStartY = plotArea.top
					+ (plotArea.height() - rectHeight) / 2;
			
			float tempStartX = rectStartX;
			float tempStartY = rectStartY;

			// Segments stack top to bottom. Each segment's height is its share of the second
			// chart's total times the bar height.
			for (int i = 0; i < size; i++) {
				rectWidth = (float) (secondDrawingData[i]
						/ secondDrawingDataSum * rectHeight);
				secondPath[i] = new Path();
				secondPath[i].moveTo(tempStartX, tempStartY);
				secondPath[i].lineTo(plotArea.right, tempStartY);
				secondPath[i].lineTo(plotArea.right, tempStartY
						+ rectWidth);
				secondPath[i].lineTo(tempStartX, tempStartY + rectWidth);
				secondPath[i].close();
				
				tempStartY += rectWidth;
			}
			break;
		default:
			break;
		}

		return secondPath;
	}

	/**
	 * Get the second rectangle path Paint array.
	 * 
	 * @return Paint[]
	 */
	private Paint[] getSecondDrawingPaints() {
		List<DataPoint> dataPointLsit = getPieChartSeries().getDataPoints();
		int pathLength = secondDrawingPaths.length;
		Paint[] paints = new Paint[pathLength];

		IntProperty chartStyleProperty = getShape().getChartStyle();

		int dataLength = getPieChartSeries().getData().length;

		IChartStyle styleByChart = null;
		if (chartStyleProperty != null) {
			styleByChart = new ChartStyle(chartStyleProperty.getValue());
		}
		for (int i = 0; i < pathLength; i++) {
			DataPoint dolly2 = null;
			FillProperty tmpFillStyle = null;
			paints[i] = new Paint();
			paints[i].setAntiAlias(true);
			if (dataPointLsit != null && secondDrawingIds[i] < dataPointLsit.size()) {
				dolly2 = getPieChartSeries().getDataPointById(secondDrawingIds[i]);
				if (dolly2 != null) {
					tmpFillStyle = dolly2.getFillStyle();
				}
			}
			FillPropertyShader fillPropertyShader = new FillPropertyShader();
			ColorScheme schema = getColorScheme();

			if (tmpFillStyle != null) {// Get the fill style by FillStyleProperty
				fillPropertyShader.setFillShapder(paints[i], tmpFillStyle, schema,
						plotArea.width(), plotArea.height(), getSheet()
								.getContext(), getGraphicsContext());
			} else { // Get the fill style by the chart style(ChartStyle)
				// The style index continues after the first pie's non-aggregate slices, so the
				// second chart's colours follow on from them. This reads firstDrawingPaints, so
				// that must be set first.
				if (styleByChart != null)
					fillPropertyShader.setFillShapder(paints[i], styleByChart
							.get2DFillDataPointFillStyle(
									firstDrawingPaints.length + i - 1,
									dataLength), getSheet().getTheme(),
							schema, plotArea.width(), plotArea.height(),
							getSheet().getContext(), getGraphicsContext());
			}
		}
		return paints;
	}

	/**
	 * Get coordinate (two elements) by the pie and the line rotation angle ,
	 * define the pie center as the origin of coordinates
	 * 
	 * @param x
	 *            Coordinate of the circle center
	 * @param y
	 *            Coordinate of the circle center
	 * @param pieRadius
	 *            Radius of the pie chart
	 * @param angle
	 *            Starting angle of the line
	 * @return the point on the circle
	 */
	private float[] getPoint(float x, float y, float pieRadius, float angle) {
		float[] dolly = new float[2];

		// The angles follow the canvas convention: 0 points right, 90 points down, 270 points up.
		// Each branch equals (x + r*cos, y + r*sin). Angles outside 0..360 match no branch and
		// return (0, 0), so callers keep them reduced with % 360.
		if (0 <= angle && angle < 90) {
			dolly[0] = (float) (x + (pieRadius * Math.cos(Math
					.toRadians(angle))));
			dolly[1] = (float) (y + (pieRadius * Math.sin(Math
					.toRadians(angle))));
		} else if (90 <= angle && angle < 180) {
			dolly[0] = (float) (x - (pieRadius * Math.cos(Math
					.toRadians(180 - angle))));
			dolly[1] = (float) (y + (pieRadius * Math.sin(Math
					.toRadians(180 - angle))));
		} else if (180 <= angle && angle < 270) {
			dolly[0] = (float) (x - (pieRadius * Math.cos(Math
					.toRadians(angle - 180))));
			dolly[1] = (float) (y - (pieRadius * Math.sin(Math
					.toRadians(angle - 180))));
		} else if (270 <= angle && angle <= 360f) {
			dolly[0] = (float) (x + (pieRadius * Math.cos(Math
					.toRadians(360 - angle))));
			dolly[1] = (float) (y - (pieRadius * Math.sin(Math
					.toRadians(360 - angle))));
		}

		return dolly;
	}

	/**
	 * Transformed by rotate,explosion
	 * 
	 * @param dolly2
	 * @param drawPath
	 * @param drawRadius
	 * @param drawAngle
	 * @param tempExplosion
	 * @param angle
	 * @param x
	 * @param y
	 */
	private void transformPathWithExplosion(@Nullable DataPoint dolly2, Path drawPath,
			float drawRadius, float drawAngle, int tempExplosion,
			float angle, float x, float y) {
		// The series explosion always sets the shrink factor (1 - ratio). A data point's own
		// explosion replaces only the outward offset. Example: series explosion 20 with radius 100
		// scales the slice to 0.8 and shifts it 20 along its mid-angle.
		float ratio = (float) tempExplosion / 100;
		float offset;

		if (dolly2 != null) {
			int dataPointExplosion = dolly2.getExplosion();
			offset = ((float) dataPointExplosion / 100) * drawRadius;
		} else {
			offset = ratio * drawRadius;
		}

		// The scale always follows the explosion of the series
		Matrix matrix = getDataPointMartix(drawAngle, offset, 1 - ratio,
				angle, x, y);
		drawPath.transform(matrix);

	}

	/**
	 * Get the matrix of the data point.
	 * @param angle
	 * @param ratio
	 * @param scale
	 * @param angleOfRotating
	 * @param x
	 * @param y
	 * @return the transform matrix
	 */
	private Matrix getDataPointMartix(float angle, float ratio, float scale,
			float angleOfRotating, float x, float y) {
		Matrix matrix = new Matrix();

		float[] dolly3;

		dolly3 = getTranslation(angle, ratio);float translateX = dolly3[0];// offset x
		float translateY = dolly3[1];// offset y

		// scale
		matrix.setScale(scale, scale, x, y);
		// translate
		matrix.postTranslate(translateX, translateY);
		// rotate
		matrix.postRotate(angleOfRotating, x, y);
		return matrix;
	}

	private float[] getTranslation(float angle, float ratio) {
		float[] dolly3 = new float[2];

		// This uses the same quadrant split as getPoint. The result is an offset of length ratio
		// along the slice's mid-angle, pointing away from the center.
		if (0 <= angle && angle < 90) {
			dolly3[0] = (float) ((ratio * Math.cos(Math.toRadians(angle))));
			dolly3[1] = (float) ((ratio * Math.sin(Math.toRadians(angle))));
		} else if (90 <= angle && angle < 180) {
			dolly3[0] = -(float) (((ratio) * Math.cos(Math
					.toRadians(180 - angle))));
			dolly3[1] = (float) (((ratio) * Math.sin(Math
					.toRadians(180 - angle))));
		} else if (180 <= angle && angle < 270) {
			dolly3[0] = -(float) (((ratio) * Math.cos(Math
					.toRadians(angle - 180))));
			dolly3[1] = -(float) (((ratio) * Math.sin(Math
					.toRadians(angle - 180))));
		} else if (270 <= angle && angle <= 360f) {
			dolly3[0] = (float) (((ratio) * Math.cos(Math.toRadians(360 - angle))));
			dolly3[1] = -(float) (((ratio) * Math.sin(Math
					.toRadians(360 - angle))));
		}

		return dolly3;

	}

	/**
	 * Get the angle of rotation
	 * 
	 * @param serData
	 * @param sum
	 * @param size
	 * @return the rotation angle
	 */
	private float getRotatedDegree(double[] serData, double sum, int size) {
		// This replays the slice layout from the top (270) and keeps the mid-angle of the last
		// slice, which is the aggregate one. Returning 360 minus that angle rotates the aggregate
		// slice to 0 degrees, facing the second chart on the right. Example: first [10, 8, 3] with
		// sum 21 puts the last mid-angle at about 244.3, so the rotation is about 115.7.
		float radtateDegree = 0.0f;
		float startAngleTmp = 270.0f;
		for (int i = 0; i < size; i++) {
			float sweepAngle = getSweepAngle(serData[i], sum);
			radtateDegree = (startAngleTmp + sweepAngle / 2) % 360;
			startAngleTmp = (startAngleTmp + sweepAngle) % 360;
		}
		radtateDegree = 360 - radtateDegree;
		return radtateDegree;
	}

	/**
	 * Set firstDrawingData and SecondDrawingData by the value.
	 * 
	 * @param position
	 * @param serData
	 */
	private void setDrawingDataByValue(double position, double[] serData) {
		List<Integer> firstList = new ArrayList<Integer>();
		List<Integer> secondList = new ArrayList<Integer>();

		float sumTmp = 0;

		// Values at or above the threshold stay in the first pie in series order. Smaller values
		// move to the second chart, and their total becomes the first pie's final slice. Example:
		// [10, 2, 8, 1] with a threshold of 5 gives first [10, 8, 3] and second [2, 1].
		for (int i = 0; i < serData.length; i++) {
			if (serData[i] >= position) {
				firstList.add(i);
			} else {
				secondList.add(i);
				sumTmp += serData[i];
			}
		}

		// The extra slot holds the aggregate slice. It exists even when nothing moved, and then it
		// is 0.
		firstDrawingData = new double[firstList.size() + 1];

		secondDrawingData = new double[secondList.size()];
		firstDrawingIds = new int[firstDrawingData.length];
		secondDrawingIds = new int[secondDrawingData.length];

		for (int i = 0; i < firstDrawingData.length; i++) {
			if (i < firstDrawingData.length - 1) {
				firstDrawingData[i] = serData[firstList.get(i)];
				firstDrawingIds[i] = firstList.get(i);
			} else {
				firstDrawingData[i] = sumTmp;
				firstDrawingIds[i] = -1;
			}
		}

		for (int i = 0; i < secondDrawingData.length; i++) {
			secondDrawingData[i] = serData[secondList.get(i)];
			secondDrawingIds[i] = secondList.get(i);
		}

	}

	/**
	 * Set firstDrawingData and SecondDrawingData by the position
	 * 
	 * @param serData
	 * @param position
	 */
	private void setDrawingDataByPosition(double[] serData, double position) {
		// The first pie keeps the leading values and gets one extra slot. The trailing (int)
		// position values go to the second chart, so a fractional position is truncated. Example:
		// 5 values with position 2 give a first array of length 4.
		firstDrawingData = new double[serData.length - (int) position + 1];

		secondDrawingData = new double[(int) position];
		firstDrawingIds = new int[firstDrawingData.length];
		secondDrawingIds = new int[secondDrawingData.length];

		// Slots before the last copy serData in order. The last slot is the sum of every value
		// from its own index onward. In the 5-value, position-2 example, slot 3 holds serData[3] +
		// serData[4].
		for (int i = 0; i < firstDrawingData.length; i++) {
			if (i < firstDrawingData.length - 1) {
				firstDrawingData[i] = serData[i];
				firstDrawingIds[i] = i;
			} else {
				double tmpSum = 0;
				for (int j = i; j < serData.length; j++) {
					tmpSum += serData[j];
				}
				firstDrawingData[i] = tmpSum;
				firstDrawingIds[i] = -1;
			}
		}

		// The second chart takes the trailing values in reverse order, so serData[4] comes first
		// and then serData[3].
		for (int i = 0; i < secondDrawingData.length; i++) {
			secondDrawingData[i] = serData[serData.length - 1 - i];
			secondDrawingIds[i] = serData.length - 1 - i;
		}

	}

	/**
	 * Set firstDrawingData and SecondDrawingData by percentage
	 * 
	 * @param serData
	 * @param position
	 */
	private void setDrawingDataByPercentage(double[] serData, double position) {
		double sum = 0;

		for (int i = 0; i < serData.length; i++) {
			sum += serData[i];
		}
		// The percentage becomes an absolute threshold on the series total. Example: a total of 21
		// at 10 gives a threshold of 2.1, which is then split like a value split.
		setDrawingDataByValue(position / 100 * sum, serData);
	}

	/**
	 * Set firstDrawingData and SecondDrawingData by custom.
	 * 
	 * @param serData
	 * @param position
	 * @param secondPiePoints
	 *            Point id collection of position custom
	 */
	private void setDrawingDataByCustom(double[] serData, double position,
			List<Integer> secondPiePoints) {
		List<Double> firstDataList = new ArrayList<Double>();
		List<Double> secondDataList = new ArrayList<Double>();
		List<Integer> firstIdList = new ArrayList<Integer>();
		List<Integer> secondIdList = new ArrayList<Integer>();

		double firstDrawingDataSum = 0.0;
		for (int i = 0; i < serData.length; i++) {
			// Indices listed in secondPiePoints move to the second chart. The rest keep their
			// series order in the first pie. The variable named firstDrawingDataSum accumulates
			// the moved values, and that total becomes the aggregate slice.
			if (!secondPiePoints.contains(i)) {
				firstDataList.add(serData[i]);
				firstIdList.add(i);
			} else {
				secondDataList.add(serData[i]);
				secondIdList.add(i);
				firstDrawingDataSum += serData[i];
			}
		}

		firstDrawingData = new double[firstDataList.size() + 1];

		secondDrawingData = new double[secondDataList.size()];
		firstDrawingIds = new int[firstDrawingData.length];
		secondDrawingIds = new int[secondDrawingData.length];

		for (int i = 0; i < firstDrawingData.length; i++) {
			if (i < firstDrawingData.length - 1) {
				firstDrawingData[i] = firstDataList.get(i);
				firstDrawingIds[i] = firstIdList.get(i);
			} else {
				firstDrawingData[i] = firstDrawingDataSum;
				firstDrawingIds[i] = -1;
			}
		}

		for (int i = 0; i < secondDrawingData.length; i++) {
			secondDrawingData[i] = secondDataList.get(i);
			secondDrawingIds[i] = secondIdList.get(i);
		}

	}

	/**
	 * Get the sweep angle by data and the sum of all data.
	 * 
	 * @param data
	 * @param sum
	 * @return the sweep angle in degrees
	 */
	private float getSweepAngle(double data, double sum) {
		// Sum is the total of the whole series. Because the aggregate slice equals the moved
		// values, the first pie's sweeps add up to 360. A sum of 0 yields NaN or infinite angles.
		return (float) (data / sum * 360);
	}

}
