/*
 * Defines a flow-chart shape as one closed quadrilateral on a 5-by-5 grid. Its top edge slopes
 * from (0, 1) up to (5, 0), and its other three sides lie on the grid boundary. Sites and the text
 * rectangle are computed straight from w and h, so update() has nothing to cache and is empty.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartManualInput extends Geometry {
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list_site = new ArrayList<ConnectionSite>();
        // The top site sits on the sloped edge at mid-width. That edge falls from y = 1 to y = 0
        // across the 5-unit grid, so at x = 2.5 it is at y = 0.5, one tenth of the height.
        list_site.add(new ConnectionSite(16200000, w / 2, h / 10));
        list_site.add(new ConnectionSite(10800000, 0, h / 2));
        list_site.add(new ConnectionSite(5400000, w / 2, h));
        list_site.add(new ConnectionSite(0, w, h / 2));
        return list_site;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text area starts at h / 5, the height of the sloped edge's left end; with h = 50 the
        // second argument is 10.
        return new Rectangle(0, (int) (h / 5), (int) w, (int) h);
    }

    @Override
    public void update() {

    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path0 = new CommonPath();
        path0.setWidth(5.0);
        path0.setHeight(5.0);
        path0.addCommand(new MoveToCommand(0, 1));
        path0.addCommand(new LineToCommand(5, 0));
        path0.addCommand(new LineToCommand(5, 5));
        path0.addCommand(new LineToCommand(0, 5));
        path0.addCommand(new CloseCommand());
        list.add(path0);

        return list;
    }
}
