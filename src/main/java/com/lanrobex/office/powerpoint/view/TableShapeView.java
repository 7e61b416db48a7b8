/*
 * Draws a table shape by first drawing the base shape, then laying out and painting the table
 * inside the shape's box. The table layout is computed lazily: a flag set at construction and on
 * every status change makes the next draw rebuild the TableBox from the shape width, the parent
 * group's scales, the sheet colour scheme and the resolved table style, and the drawer then paints
 * that box.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableStyleGetter;
import com.lanrobex.office.powerpoint.view.boxmaster.TableDrawer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.wrapper.WebLayoutWrapper;

public class TableShapeView extends ShapeView<TableShape> {

    private TablePropertiesGetter tableProperties;
    private TableStyleGetter tableStyle;
    private TableBox tableBox;
    /**
     * True when the table box must be rebuilt before the next draw.
     */
    private boolean requestComputeBox;
    private ListPropertiesGetter defaultListStyle;

    public TableShapeView(GraphicsContext gc, Sheet parentSheet, TableShape shape,
          IGroupScaleProvider parentGroup) {
        super(gc, parentSheet, shape, parentGroup);
        tableProperties = new TablePropertiesGetter(shape.getTableProperties());
        // The table style is resolved through the sheet's context and theme; when nothing
        // resolves, the default table style properties are used with the same theme.
        tableStyle = tableProperties.getTableStyle(parentSheet.getContext(), parentSheet.getTheme());
        if (tableStyle == null) {
            tableStyle = new TableStyleGetter(TableStyleProperties.DEFAULT, parentSheet.getTheme());
        }

        defaultListStyle = ListProperties.DEFAULT_GETTER;
        requestComputeBox = true;
    }

    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
        requestComputeBox = true;
    }

    /**
     * The flag is cleared before layout starts. The layout uses the shape's current width and the
     * parent group's x and y scales, so a change in any of them needs a new computeBox through
     * onStatusChanged.
     */
    private void computeBox() {
        requestComputeBox = false;
        WebLayoutWrapper lw = new WebLayoutWrapper(getGraphicsContext(), getShape());
        lw.setViewWidth((int) getWidth());
        lw.setScaleX(getParentGroupXScale());
        lw.setScaleY(getParentGroupYScale());
        tableBox = new TableBox();
        lw.wrapTableShape(
              tableBox,
              getSheet().getColorScheme(),
              defaultListStyle,
              tableProperties,
              tableStyle);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The base shape drawing happens first, and the table is drawn over it, in the shape's box.
        super.drawContent(canvas);
        if (requestComputeBox) {
            computeBox();
        }

        if (tableBox != null) {
            TableDrawer tableDrawer = new TableDrawer(
                  null,
                  getGraphicsContext(),
                  getSheet().getContext(),
                  null,
                  getShape(),
                  getSheet().getColorScheme(),
                  defaultListStyle);
            // The finally block restores the canvas even if drawTable throws, keeping the save and
            // restore calls paired.
            try {
                canvas.save();
                tableDrawer.drawTable(tableBox, canvas, tableProperties, tableStyle);
            } finally {
                canvas.restore();
            }
        } else {
            // Without a table box nothing is drawn this time; the flag is set again and the view
            // invalidated so the next draw retries.
            requestComputeBox = true;
            invalidate();
        }
    }

}
