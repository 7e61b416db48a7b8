/*
 * Defines a flow-chart shape as a downward-pointing triangle on a 2-by-2 grid, with its top edge
 * across the full width and its apex at the bottom centre. update() caches three quarters of w,
 * which both the right site and the text rectangle read, so it must run after w changes.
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

public class FlowChartMerge extends Geometry {

    private double threeQuartersWidth;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list_site = new ArrayList<ConnectionSite>();
        list_site.add(new ConnectionSite(16200000, w / 2, 0));
        // The side sites are the midpoints of the slanted sides. The left side runs from (0, 0) to
        // (1, 2), so at y = 1 it is at x = 0.5, a quarter of the grid width.
        list_site.add(new ConnectionSite(10800000, w / 4, h / 2));
        list_site.add(new ConnectionSite(5400000, w / 2, h));
        list_site.add(new ConnectionSite(0, threeQuartersWidth, h / 2));
        return list_site;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Confines text to the upper half; with w = 100 and h = 60 the arguments are 25, 0, 75 and
        // 30.
        return new Rectangle((int) (w / 4), 0, (int) (threeQuartersWidth), (int) (h / 2));
    }

    @Override
    public void update() {
        threeQuartersWidth = w * 3 / 4;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path0 = new CommonPath();
        path0.setWidth(2.0);
        path0.setHeight(2.0);
        path0.addCommand(new MoveToCommand(0, 0));
        path0.addCommand(new LineToCommand(2, 0));
        path0.addCommand(new LineToCommand(1, 2));
        path0.addCommand(new CloseCommand());
        list.add(path0);

        return list;
    }
}
