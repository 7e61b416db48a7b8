/*
 * Draws a 3D bar chart with OpenGL ES and also serves as the context and both models
 * ChartBar3DDrawing is built from. Surface creation sets up depth testing. Each size change
 * recomputes the model, rebuilds the drawing and fits an orthographic projection around the turned
 * model, and each frame applies that same rotation.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.ChartBar3DDrawing;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChart3DContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChartDataPointModel;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChartGraphicsModel;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.opengl.IOpenGLRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders a 3D bar chart into the off-screen surface: the bars of ChartBar3DDrawing in a model
 * where a bar is one unit wide and deep, the categories (and, for a standard grouping, the series
 * rows) laid out with their gaps and the values stretched to the surface's aspect, turned by the
 * chart's rotation and projected orthographically so the whole model fills the surface.
 */
public class BarChartShape3DRenderer implements IOpenGLRenderer, IBarChart3DContext, IBarChartDataPointModel,
		IBarChartGraphicsModel {

	private final BarChartShape3D shape;
	private final IChartContext chartContext;
	private final IChartStyle chartStyle;
	private final int seriesCount;
	private final int categoryCount;
	private float modelWidth;
	private float modelHeight;
	private float modelDepth;
	private ChartBar3DDrawing drawing;

	public BarChartShape3DRenderer(BarChartShape3D shape, IChartContext chartContext) {
		this.shape = shape;
		this.chartContext = chartContext;
		this.chartStyle = new ChartStyle(shape.getChartStyle() != null ? shape.getChartStyle().getValue() : 2);
		double[][] data = shape.getSeries().getSeriesData();
		String[] categories = shape.getSeries().getCategoriesData();
		// Category count is the larger of the label count and the longest series row. Both counts
		// are at least 1, so the model never collapses to zero size.
		int count = categories != null ? categories.length : 0;
		for (double[] values : data) {
			count = Math.max(count, values.length);
		}
		this.seriesCount = Math.max(1, data.length);
		this.categoryCount = Math.max(1, count);
		// Sizes the model for a square surface so the getters return values before the first size
		// change.
		layout(1, 1);
	}

	/** Sizes the model for a surface of the given size. */
	void layout(int width, int height) {
		// A clustered category holds every series side by side plus the gap; other groupings hold
		// one bar plus the gap. With 3 series, gap 150 and 4 categories, clustered gives 4 * 4.5 =
		// 18 units.
		float slot = shape.getBarGrouping() == BarGrouping.Clustered ? seriesCount + getDataPointGapWidth()
				: 1 + getDataPointGapWidth();
		float categoryExtent = categoryCount * slot;
		// Only the standard grouping puts each series in its own depth row. With 3 series and gap
		// depth 150 this gives 3 * 2.5 = 7.5, otherwise 2.5.
		int rows = shape.getBarGrouping() == BarGrouping.Standard ? seriesCount : 1;
		modelDepth = rows * (1 + getDataPointGapDepth());
		if (shape.getBarDirection() == BarDirection.Column) {
			modelWidth = categoryExtent;
			// The other side follows the surface's aspect: on 800 by 400, columns give 18 by 9 and
			// bars give 36 by 18.
			modelHeight = categoryExtent * height / width;
		} else {
			modelHeight = categoryExtent;
			modelWidth = categoryExtent * width / height;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0f, 0f, 0f, 0f);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		layout(width, height);
		if (drawing != null) {
			drawing.onDestroy();
		}
		// The old drawing is released and a new one built after layout, so it is made against the
		// current sizes.
		drawing = new ChartBar3DDrawing(this, shape);
		drawing.onCreate(gl);

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// the bounds of the model's corners once turned, so the projection holds the whole model
		double ry = Math.toRadians(shape.getRotY()), rx = Math.toRadians(shape.getRotX());
		// Each of the 8 corners of the model box, centred on the origin, is turned about y and
		// then about x, the same order the frame's rotations apply. The x and y extremes become
		// the projection bounds.
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 8; i++) {
			double x = ((i & 1) == 0 ? -0.5 : 0.5) * modelWidth;
			double y = ((i & 2) == 0 ? -0.5 : 0.5) * modelHeight;
			double z = ((i & 4) == 0 ? -0.5 : 0.5) * modelDepth;
			double x1 = x * Math.cos(ry) + z * Math.sin(ry);
			double z1 = -x * Math.sin(ry) + z * Math.cos(ry);
			double y1 = y * Math.cos(rx) - z1 * Math.sin(rx);
			minX = Math.min(minX, (float) x1);
			maxX = Math.max(maxX, (float) x1);
			minY = Math.min(minY, (float) y1);
			maxY = Math.max(maxY, (float) y1);
		}
		// The sum of the sizes exceeds any distance a corner can reach from the centre, so nothing
		// is clipped in depth.
		float far = modelWidth + modelHeight + modelDepth;
		gl.glOrthof(minX, maxX, minY, maxY, -far, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glRotatef(shape.getRotX(), 1, 0, 0);
		gl.glRotatef(shape.getRotY(), 0, 1, 0);
		// Shifts the model by half its width, height and depth, matching the centred box the
		// projection was fitted to.
		gl.glTranslatef(-modelWidth / 2, -modelHeight / 2, modelDepth / 2);
		if (drawing != null) {
			drawing.onDraw(gl);
		}
	}

	@Override
	public Theme getTheme() {
		return chartContext.getTheme();
	}

	@Override
	public ColorScheme getColorScheme() {
		return chartContext.getColorScheme();
	}

	@Override
	public GraphicsContext getGraphicsContext() {
		return chartContext.getGraphicsContext();
	}

	@Override
	public IChartStyle getChartStyle() {
		return chartStyle;
	}

	@Override
	public IBarChartDataPointModel getDataPointModel() {
		return this;
	}

	@Override
	public IBarChartGraphicsModel getGraphicsModel() {
		return this;
	}

	@Override
	public int getCategoryCount() {
		return categoryCount;
	}

	@Override
	public int getSeriesCount() {
		return seriesCount;
	}

	@Override
	public float getDataPointGapWidth() {
		// Gaps are stored as percent of a bar's width, so 150 becomes 1.5 units.
		return shape.getGapWidth() / 100f;
	}

	@Override
	public float getDataPointGapDepth() {
		return shape.getGapDepth() / 100f;
	}

	@Override
	public float getModelWidth() {
		return modelWidth;
	}

	@Override
	public float getModelHeight() {
		return modelHeight;
	}

	@Override
	public float getModelDepth() {
		return modelDepth;
	}

	@Override
	public float getDataPointWidth() {
		return 1;
	}

	@Override
	public float getDataPointDepth() {
		return 1;
	}
}
