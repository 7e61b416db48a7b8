/*
 * Supplies the view for 3D pie chart shapes, passing its arguments straight to ChartShapeView
 * without adding drawing logic.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * PieChartShape3D ChartShapeView.
 *
 */
public class PieChartShape3DView extends ChartShapeView {

    /**
     * The shape parameter is typed as ChartShape, so no narrower shape type is enforced here; all
     * four arguments go unchanged to the superclass.
     */
    public PieChartShape3DView(GraphicsContext context, Sheet sheet, ChartShape shape, final IGroupScaleProvider groupProvider) {
        super(context, sheet, shape, groupProvider);
    }
}
