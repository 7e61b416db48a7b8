/*
 * Builds a flow-chart shape on a 6-by-6 grid whose body runs from y = 1 to y = 5, with arcs
 * closing it at the top and bottom. It is drawn as a stroke-less fill, an extra unfilled arc and
 * an unfilled outline. update() caches five sixths of h, which getTextRectangle reads. update()
 * must therefore run after h changes, or the text box keeps a stale value, or zero if update()
 * never ran.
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

public class FlowChartMagneticDisk extends Geometry {
    private double fiveSixthsHeight;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list_site = new ArrayList<ConnectionSite>();
        // Both the first site, at one third of h, and the second, at the top edge, carry 16200000,
        // so two sites share the same first argument.
        list_site.add(new ConnectionSite(16200000, w / 2, h / 3));
        list_site.add(new ConnectionSite(16200000, w / 2, 0));
        list_site.add(new ConnectionSite(10800000, 0, h / 2));
        list_site.add(new ConnectionSite(5400000, w / 2, h));
        list_site.add(new ConnectionSite(0, w, h / 2));
        return list_site;
    }

    @Override
    public Rectangle getTextRectangle() {
        // With h = 60 the vertical arguments are 20, from h / 3, and 50, from the cached
        // fiveSixthsHeight.
        return new Rectangle(0, (int) (h / 3), (int) w, (int) (fiveSixthsHeight));
    }

    @Override
    public void update() {
        fiveSixthsHeight = h * 5 / 6;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path0 = new CommonPath();
        path0.setExtrusionOk(false);
        path0.setWidth(6.0);
        path0.setHeight(6.0);
        path0.setStroke(false);
        path0.addCommand(new MoveToCommand(0, 1));
        path0.addCommand(new ArcToCommand(3.0, 1.0, 10800000, 10800000));
        path0.addCommand(new LineToCommand(6, 5));
        path0.addCommand(new ArcToCommand(3.0, 1.0, 0, 10800000));
        path0.addCommand(new CloseCommand());
        list.add(path0);

        CommonPath path1 = new CommonPath();
        path1.setExtrusionOk(false);
        path1.setFill(CommonPath.Fill.None);
        path1.setWidth(6.0);
        path1.setHeight(6.0);
        // Starts at the right end of the line y = 1 and repeats only an arc whose arguments match
        // the final arc of path0. That curve is stroked again, apart from the closed outline.
        path1.addCommand(new MoveToCommand(6, 1));
        path1.addCommand(new ArcToCommand(3.0, 1.0, 0, 10800000));
        list.add(path1);

        CommonPath path2 = new CommonPath();
        path2.setFill(CommonPath.Fill.None);
        path2.setWidth(6.0);
        path2.setHeight(6.0);
        // Uses the same command sequence as path0, so this unfilled outline lines up exactly with
        // the fill.
        path2.addCommand(new MoveToCommand(0, 1));
        path2.addCommand(new ArcToCommand(3.0, 1.0, 10800000, 10800000));
        path2.addCommand(new LineToCommand(6, 5));
        path2.addCommand(new ArcToCommand(3.0, 1.0, 0, 10800000));
        path2.addCommand(new CloseCommand());
        list.add(path2);

        return list;
    }
}
