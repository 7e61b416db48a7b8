/*
 * Defines a flow-chart shape as one trapezoid on a 5-by-5 grid: full width at the top, narrowing
 * to x = 1..4 at the bottom. update() caches four fifths and nine tenths of w. The text rectangle
 * and the right connection site read these values, so update() must run after w changes.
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

public class FlowChartManualOperation extends Geometry {
    private double fourFifthsWidth;

    private double nineTenthsWidth;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list_site = new ArrayList<ConnectionSite>();
        list_site.add(new ConnectionSite(16200000, w / 2, 0));
        // The left and right sites are the midpoints of the slanted sides. On the grid the left
        // side goes from x = 0 at the top to x = 1 at the bottom, so at half height it is at x =
        // 0.5, one tenth of 5. The right side mirrors this at nine tenths of w.
        list_site.add(new ConnectionSite(10800000, w / 10, h / 2));
        list_site.add(new ConnectionSite(5400000, w / 2, h));
        list_site.add(new ConnectionSite(0, nineTenthsWidth, h / 2));
        return list_site;
    }

    @Override
    public Rectangle getTextRectangle() {
        // With w = 100 the first argument is 20 and the third is the cached 80, matching the
        // bottom corners at x = 1 and x = 4 on the grid.
        return new Rectangle((int) (w / 5), 0, (int) (fourFifthsWidth), (int) h);
    }

    @Override
    public void update() {
        fourFifthsWidth = w * 4 / 5;
        nineTenthsWidth = w * 9 / 10;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path0 = new CommonPath();
        path0.setWidth(5.0);
        path0.setHeight(5.0);
        path0.addCommand(new MoveToCommand(0, 0));
        path0.addCommand(new LineToCommand(5, 0));
        path0.addCommand(new LineToCommand(4, 5));
        path0.addCommand(new LineToCommand(1, 5));
        path0.addCommand(new CloseCommand());
        list.add(path0);

        return list;
    }
}
