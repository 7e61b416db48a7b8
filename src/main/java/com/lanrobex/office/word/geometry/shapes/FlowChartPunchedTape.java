/*
 * Describes a band whose top and bottom edges are wavy, drawn as one closed path on a 20-by-20
 * grid. update must run before getConnectionSites and getTextRectangle, because both read y2 and
 * ib, which stay zero until update stores them from h.
 */
package com.lanrobex.office.word.geometry.shapes;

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

public class FlowChartPunchedTape extends Geometry {
    /**
     * Height of the bottom connection site, nine tenths of h.
     */
    private double y2;
    /**
     * Far vertical text box value, four fifths of h.
     */
    private double ib;

    @Override
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    @Override
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // The top and bottom sites sit at h/10 and 9h/10 rather than on the box edges; for h = 100
        // they are at 10 and 90.
        list.add(new ConnectionSite(16200000, w / 2, h / 10));
        list.add(new ConnectionSite(10800000, 0, h / 2));
        list.add(new ConnectionSite(5400000, w / 2, y2));
        list.add(new ConnectionSite(0, w, h / 2));
        return list;
    }

    @Override
    public void update() {
        y2 = (h * 9d) / 10d;
        ib = (h * 4d) / 5d;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, (int) (h / 5), (int) w, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path1 = new CommonPath();
        path1.setWidth(20d);
        path1.setHeight(20d);
        path1.addCommand(new MoveToCommand(0d, 2d));
        // Two arcs whose last arguments have opposite signs form the wave across the top; the line
        // to (20, 18) runs down the right side and two more arcs return along the bottom.
        path1.addCommand(new ArcToCommand(5d, 2d, 10800000d, -10800000d));
        path1.addCommand(new ArcToCommand(5d, 2d, 10800000d, 10800000d));
        path1.addCommand(new LineToCommand(20d, 18d));
        path1.addCommand(new ArcToCommand(5d, 2d, 0d, -10800000d));
        path1.addCommand(new ArcToCommand(5d, 2d, 0d, 10800000d));
        path1.addCommand(new CloseCommand());
        list.add(path1);
        return list;
    }
}
