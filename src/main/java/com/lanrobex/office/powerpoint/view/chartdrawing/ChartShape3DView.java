package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Base of the views of 3D charts, whose plot area an OpenGL drawing renders: it gives that drawing
 * the sheet's theme, the chart's color scheme and this view's graphics context.
 */
public abstract class ChartShape3DView extends ChartShapeView {

	public ChartShape3DView(GraphicsContext graphicsContext, Sheet sheet, ChartShape shape,
			IGroupScaleProvider scaleProvider) {
		super(graphicsContext, sheet, shape, scaleProvider);
	}

	protected IChartContext buildChartDrawingContext() {
		return new IChartContext() {
			@Override
			public Theme getTheme() {
				return getSheet().getTheme();
			}

			@Override
			public ColorScheme getColorScheme() {
				return ChartShape3DView.this.getColorScheme();
			}

			@Override
			public GraphicsContext getGraphicsContext() {
				return ChartShape3DView.this.getGraphicsContext();
			}
		};
	}
}
