/*
 * Builds a flow-chart shape on a 6-by-6 grid: straight top and bottom edges from x = 1 to x = 5,
 * joined by arcs at each end. It is drawn as a stroke-less fill, an extra unfilled arc and an
 * unfilled outline. update() caches two thirds of w, which is used both by the text rectangle and
 * by an extra connection site. It must run after w changes and before either of those methods is
 * called, or they read a stale value.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartMagneticDrum extends Geometry {
    private double twoThirdsWidth;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list_site = new ArrayList<ConnectionSite>();
        list_site.add(new ConnectionSite(16200000, w / 2, 0));
        list_site.add(new ConnectionSite(10800000, 0, h / 2));
        list_site.add(new ConnectionSite(5400000, w / 2, h));
        // Two sites share the first argument 0: this one at two thirds of w and the next at the
        // right edge. Callers receive both.
        list_site.add(new ConnectionSite(0, twoThirdsWidth, h / 2));
        list_site.add(new ConnectionSite(0, w, h / 2));
        return list_site;
    }

    @Override
    public Rectangle getTextRectangle() {
        // With w = 90 the first argument is 15, from w / 6, and the third is the cached 60.
        return new Rectangle((int) (w / 6), 0, (int) (twoThirdsWidth), (int) h);
    }

    @Override
    public void update() {
        twoThirdsWidth = w * 2 / 3;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path0 = new CommonPath();
        path0.setExtrusionOk(false);
        path0.setWidth(6.0);
        path0.setHeight(6.0);
        path0.setStroke(false);
        path0.addCommand(new MoveToCommand(1, 0));
        path0.addCommand(new LineToCommand(5, 0));
        path0.addCommand(new ArcToCommand(1.0, 3.0, 16200000, 10800000));
        path0.addCommand(new LineToCommand(1, 6));
        path0.addCommand(new ArcToCommand(1.0, 3.0, 5400000, 10800000));
        path0.addCommand(new CloseCommand());
        list.add(path0);

        CommonPath path1 = new CommonPath();
        path1.setExtrusionOk(false);
        path1.setFill(CommonPath.Fill.None);
        path1.setWidth(6.0);
        path1.setHeight(6.0);
        // Starts at (5, 6), where path0's first arc ends, and reuses the arguments of path0's
        // second arc. Drawn from this start, it adds a curve that neither path0 nor path2
        // contains.
        path1.addCommand(new MoveToCommand(5, 6));
        path1.addCommand(new ArcToCommand(1.0, 3.0, 5400000, 10800000));
        list.add(path1);

        CommonPath path2 = new CommonPath();
        path2.setFill(CommonPath.Fill.None);
        path2.setWidth(6.0);
        path2.setHeight(6.0);
        // Uses the same commands as path0, so the unfilled outline coincides with the fill.
        path2.addCommand(new MoveToCommand(1, 0));
        path2.addCommand(new LineToCommand(5, 0));
        path2.addCommand(new ArcToCommand(1.0, 3.0, 16200000, 10800000));
        path2.addCommand(new LineToCommand(1, 6));
        path2.addCommand(new ArcToCommand(1.0, 3.0, 5400000, 10800000));
        path2.addCommand(new CloseCommand());
        list.add(path2);

        return list;
    }
}
