package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

import olivejavax.oliveannotation.Nonnull;

/**
 * Base of the drawing of a whole chart model: it keeps the series it draws and names the axes
 * on its x, y and z directions.
 */
public abstract class ChartModelDrawingBase extends Chart3DDrawingBase {

	private final ChartSeriesContainer seriesContainer;

	public ChartModelDrawingBase(@Nonnull IChartContext drawingContex, @Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex);
		this.seriesContainer = seriesContainer;
	}

	protected ChartSeriesContainer getSeriesContainer() {
		return seriesContainer;
	}

	protected abstract IChartAxisWrapper getChartAxises();
}
