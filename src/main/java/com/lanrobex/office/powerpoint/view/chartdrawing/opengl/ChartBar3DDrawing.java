/*
 * Builds one 3D box per data value of a bar or column chart and forwards GL and Canvas lifecycle
 * calls to those boxes. The constructor maps category and value axes to x and y by bar direction
 * and puts the series axis on z. It then scales each value linearly from the value axis tick range
 * into model height for columns or model width for bars. Along the category direction boxes are
 * placed by grouping, and in depth by series. Stacked groupings keep running positive and negative
 * totals per category, so each box starts where the previous series ended.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

public class ChartBar3DDrawing extends ChartModelDrawingBase implements IChartAxisWrapper{
	private IBarChart3DContext drawingContex;
	private BarChartShape3D barChartShape;
	/**
	 * Filled once in the constructor in series-major order, one box per value; drawing and
	 * destruction follow this order.
	 */
	private List<DataPointDrawingBase> datapoints;
	private IChartAxis xAxis;
	private IChartAxis yAxis;
	private IChartAxis zAxis;
	
	public ChartBar3DDrawing(@Nonnull IBarChart3DContext barChart3DContext, @Nonnull BarChartShape3D barChartShape){
		super(barChart3DContext, Preconditions.checkNotNull(barChartShape.getSeries()));
		this.drawingContex = barChart3DContext;
		this.barChartShape = barChartShape;
		ChartSeriesContainer data = getSeriesContainer();
		IChartAxis categoryAxis = Preconditions.checkNotNull(barChartShape.getCategoryAxis());
		IChartAxis valueAxis = Preconditions.checkNotNull(barChartShape.getValueAxis());
		ChartSeriesAxis seriesAxis = barChartShape.getSeriesAxis();
		BarDirection barDirection = barChartShape.getBarDirection();
		// Columns put categories on x and values on y; any other direction swaps them. z is always
		// the series axis, which may be null.
		if(barDirection == BarDirection.Column){
			xAxis = categoryAxis;
			yAxis = valueAxis;
		}else{
			xAxis = valueAxis;
			yAxis = categoryAxis;
		}
		zAxis = seriesAxis;
		barChartShape.getShapeType();
		
		this.datapoints = new ArrayList<DataPointDrawingBase>();
		double[][] seriesData = data.getSeriesData();
		IChartAxisScaling.IScalingTick tick = valueAxis.getTick(data);
		double maxTick = tick.getMaxTick();
		double minTick = tick.getMinTick();
		// A value v maps to (v - minTick) / interval * modelExtent; with ticks 0..100 and height
		// 2, the value 25 lands at 0.5. If maxTick equals minTick the divisions yield infinite or
		// NaN coordinates.
		double interval = maxTick - minTick;
		IBarChartDataPointModel dataPointModel = drawingContex.getDataPointModel();
		IBarChartGraphicsModel graphicsModel = drawingContex.getGraphicsModel();
		
		int categoryCount = dataPointModel.getCategoryCount();
		int seriesCount = dataPointModel.getSeriesCount();
		
		BarGrouping barGrouping = barChartShape.getBarGrouping();
		double axisCrossesAt = categoryAxis.axisCrossesAt(data);
		// Model coordinate where the category axis crosses the value axis; non-stacked boxes
		// extend from here to their value.
		float axisPos = (float) ((axisCrossesAt - minTick)/ interval * (barDirection == BarDirection.Column
				? graphicsModel.getModelHeight() : graphicsModel.getModelWidth()));
		
		
		// Running per-category totals of positive and negative values for stacking. They are
		// indexed by categoryIndex, so no series may hold more values than categoryCount.
		float[] posBase = new float[categoryCount];
		float[] negBase = new float[categoryCount];
		if(barChartShape.getBarDirection() == BarDirection.Column){
			for (int seriesIndex = 0; seriesIndex < seriesData.length; seriesIndex ++) {
				final double[] ds = seriesData[seriesIndex];
				for (int categoryIndex = 0; categoryIndex < ds.length; categoryIndex++) {
					final double value = ds[categoryIndex];
					ThemedFillProperty fill = drawingContex.getChartStyle()
							.get3DFillDataPointFillStyle(seriesIndex, data.getMaxSeriesIndex());
					final float x = computeColumnDataPointX(barGrouping, 
							graphicsModel, 
							dataPointModel, 
							categoryIndex,
							seriesIndex, 
							seriesCount);
					float z = computeDataPointZ(barGrouping,
							graphicsModel,
							dataPointModel,
							seriesIndex);
					float y1,y2;
					// Positive values stack upward from posBase and negative ones downward from
					// negBase. With ticks 0..10, height 1 and values 3 then 4 in one category, the
					// boxes span 0..0.3 and 0.3..0.7. PercentStacked takes the same path with raw
					// values.
					if(barGrouping == BarGrouping.Stacked || barGrouping == BarGrouping.PercentStacked){
						if(value >= 0){
							float v = posBase[categoryIndex];
							// Both start as the model height only so the lines below can scale
							// them.
							y1 = graphicsModel.getModelHeight();
							y2 = graphicsModel.getModelHeight();
							posBase[categoryIndex] += value;
							
							y2 = (float) ((value + v - minTick)
									/ interval * y2);
							y1 = (float) ((v - minTick)
									/ interval * y1);
						}else{
							float v = negBase[categoryIndex];
							y1 = (float) ((value + v - minTick)
									/ interval * graphicsModel.getModelHeight());
							y2 = (float) ((v - minTick)
									/ interval * graphicsModel.getModelHeight());
							negBase[categoryIndex] += value;
						}
					}else{
						// A value at or above the crossing grows up from axisPos, one below it
						// grows down; in both cases y1 is the lower edge.
						if(value >= axisCrossesAt){
							y2 = (float) ((value - minTick)
									/ interval * graphicsModel.getModelHeight());
							y1 = axisPos;
						}else{
							y1 = (float) ((value - minTick)
									/ interval * graphicsModel.getModelHeight());
							y2 = axisPos;
						}
					}
					
					// Opposite corners: front-bottom-left at z, and the corner one data point
					// width to the right and one depth further into negative z.
					Vertex leftBottomFront =  new Vertex(x, y1, z);
					Vertex rightTopBottom =  new Vertex(x + graphicsModel.getDataPointWidth(), y2, z - graphicsModel.getDataPointDepth());
					DataPointBoxDrawing dataPointBoxDrawing = new DataPointBoxDrawing(drawingContex, fill, leftBottomFront, rightTopBottom);
					datapoints.add(dataPointBoxDrawing);
				}
			}
		}else{
			// Mirrors the column branch with x and y swapped: category position on y, value extent
			// on x.
			for (int seriesIndex = 0; seriesIndex < seriesData.length; seriesIndex ++) {
				final double[] ds = seriesData[seriesIndex];
				for (int categoryIndex = 0; categoryIndex < ds.length; categoryIndex++) {
					final double value = ds[categoryIndex];
					ThemedFillProperty fill = drawingContex.getChartStyle().get3DFillDataPointFillStyle(seriesIndex, data.getMaxSeriesIndex());
					final float y = computeBarDataPointY(barGrouping, 
							graphicsModel, 
							dataPointModel, 
							categoryIndex,
							seriesIndex, 
							seriesCount);
					
					float z = computeDataPointZ(barGrouping,
							graphicsModel,
							dataPointModel,
							seriesIndex);
					
					float x1, x2;
					// In every case of this branch x2 ends up as the smaller coordinate and x1 as
					// the larger one, which is why x2 is the left corner below.
					if(barGrouping == BarGrouping.Stacked || barGrouping == BarGrouping.PercentStacked){
						if(value >= 0){
							float v = posBase[categoryIndex];
							x2 = graphicsModel.getModelWidth();
							x1 = graphicsModel.getModelWidth();
							posBase[categoryIndex] += value;
							
							x1 = (float) ((value + v - minTick)
									/ interval * x1);
							x2 = (float) ((v - minTick)
									/ interval * x2);
						}else{
							float v = negBase[categoryIndex];
							x2 = (float) ((value + v - minTick)
									/ interval * graphicsModel.getModelWidth());
							x1 = (float) ((v - minTick)
									/ interval * graphicsModel.getModelWidth());
							negBase[categoryIndex] += value;
						}
					}else{
						if(value >= axisCrossesAt){
							x1 = (float) ((value - minTick)
									/ interval * graphicsModel.getModelWidth());
							x2 = axisPos;
						}else{
							x2 = (float) ((value - minTick)
									/ interval * graphicsModel.getModelWidth());
							x1 = axisPos;
						}
					}
					
					Vertex leftBottomFront =  new Vertex(x2, y, z);
					Vertex rightTopBottom =  new Vertex(x1, y + graphicsModel.getDataPointWidth(), z - graphicsModel.getDataPointDepth());
					DataPointBoxDrawing dataPointBoxDrawing = new DataPointBoxDrawing(drawingContex, fill, leftBottomFront, rightTopBottom);
					datapoints.add(dataPointBoxDrawing);
				}
			}
		}
	}
	
	/**
	 * Gap width is the gap ratio times the data point width. Clustered categories hold seriesCount
	 * boxes side by side plus one gap, with half the gap before them. For example, width 1, ratio
	 * 0.5 and 3 series give a slot of 3.5, so category 2, series 1 sits at 7 + 0.25 + 1 = 8.25.
	 * Other groupings put every series of a category at the same position, half a gap into its
	 * slot.
	 */
	private static float computeColumnDataPointX(BarGrouping barGrouping, 
			IBarChartGraphicsModel graphicsModel, 
			IBarChartDataPointModel dataPointModel, 
			int categoryIndax, 
			int seriesIndex,
			int seriesCount){
		float gapWidth = dataPointModel.getDataPointGapWidth()
				* graphicsModel.getDataPointWidth();
		float left = 0;
		float xOffset = 0;
		if (barGrouping == BarGrouping.Clustered) {
			left = (graphicsModel.getDataPointWidth() * seriesCount + gapWidth)
					* categoryIndax;
			left += gapWidth * 0.5f;
			xOffset = (seriesIndex) * graphicsModel.getDataPointWidth();
		}else{
			left = (graphicsModel.getDataPointWidth() + gapWidth)
					* categoryIndax;
			xOffset = gapWidth * 0.5f;
		}
		return left + xOffset;
	}
	
	/**
	 * Same formula as computeColumnDataPointX, applied along y for horizontal bars.
	 */
	private static float computeBarDataPointY(BarGrouping barGrouping, 
			IBarChartGraphicsModel graphicsModel, 
			IBarChartDataPointModel dataPointModel, 
			int categoryIndax, 
			int seriesIndex,
			int seriesCount){
		float gapWidth = dataPointModel.getDataPointGapWidth()
				* graphicsModel.getDataPointWidth();
		float left = 0;
		float xOffset = 0;
		if (barGrouping == BarGrouping.Clustered) {
			left = (graphicsModel.getDataPointWidth() * seriesCount + gapWidth)
					* categoryIndax;
			left += gapWidth * 0.5f;
			xOffset = (seriesIndex) * graphicsModel.getDataPointWidth();
		}else{
			left = (graphicsModel.getDataPointWidth() + gapWidth)
					* categoryIndax;
			xOffset = gapWidth * 0.5f;
		}
		return left + xOffset;
	}
	
	/**
	 * Standard grouping gives each series its own depth row with pitch depth plus gap depth. For
	 * example, depth 1 and ratio 1 place series 0 at -0.5 and series 2 at -4.5. All other
	 * groupings share the front row at minus half the gap depth, and boxes extend from there
	 * toward more negative z.
	 */
	private static float computeDataPointZ(BarGrouping barGrouping, 
			IBarChartGraphicsModel graphicsModel, 
			IBarChartDataPointModel dataPointModel, 
			int seriesIndax){
		float gapDepth = dataPointModel.getDataPointGapDepth()
				* graphicsModel.getDataPointDepth();
		switch (barGrouping) {
		case Standard:
			return -(gapDepth * 0.5f + seriesIndax * (graphicsModel.getDataPointDepth() + gapDepth));
		case Clustered:
			// fall through
		case PercentStacked:
			// fall through
		case Stacked:
			// fall through
		default:
			return -(gapDepth * 0.5f);
		}
	}
	
	/**
	 * Base setup runs before the boxes build their buffers.
	 */
	@Override
	public void onCreate(GL10 gl10) {
		super.onCreate(gl10);
		for(DataPointDrawingBase dataPointDrawing : this.datapoints){
			dataPointDrawing.onCreate(gl10);
		}
	}
	
	@Override
	public void onDraw(GL10 gl10) {
		super.onDraw(gl10);
		// Back-face culling is enabled only around the boxes and disabled afterwards so it does
		// not affect later drawing.
		gl10.glFrontFace(GL10.GL_CCW);
		gl10.glEnable(GL10.GL_CULL_FACE);
		gl10.glCullFace(GL10.GL_BACK);
		for(DataPointDrawingBase dataPointDrawing : this.datapoints){
			dataPointDrawing.onDraw(gl10);
		}
		gl10.glDisable(GL10.GL_CULL_FACE);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(DataPointDrawingBase dataPointDrawing : this.datapoints){
			dataPointDrawing.onDraw(canvas);
		}
	}
	
	/**
	 * Boxes are destroyed before the base, the reverse of onCreate.
	 */
	@Override
	public void onDestroy() {
		for(DataPointDrawingBase dataPointDrawing : this.datapoints){
			dataPointDrawing.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * The drawing acts as its own axis wrapper; the axes are fixed in the constructor.
	 */
	@Override
	protected IChartAxisWrapper getChartAxises() {
		return this;
	}

	@Nullable
	@Override
	public IChartAxis getXAxis() {
		return xAxis;
	}

	@Nullable
	@Override
	public IChartAxis getYAxis() {
		return yAxis;
	}

	@Nullable
	@Override
	public IChartAxis getZAxis() {
		return zAxis;
	}
}
