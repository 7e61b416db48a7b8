/*
 * Builds a callout with a text box on the right and a left-pointing arrow attached to it. adj4
 * sets the box width as a fraction of w. adj3 sets the arrow length, adj2 the head half-height and
 * adj1 the shaft thickness, these three as fractions of the shorter side. update clamps local
 * copies in a fixed order, since each limit depends on an already clamped value, then fills the
 * coordinate fields that the path, sites, handles and text rectangle read. update therefore has to
 * run after a size change and before those getters.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 指向左侧的箭头标注
 */
public class LeftArrowCallout extends Geometry {

    public static final double ADJ1 = 25000d;
    public static final double ADJ2 = 25000d;
    public static final double ADJ3 = 25000d;
    public static final double ADJ4 = 64977d;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    /**
     * Clamping in update never writes back, so these keep the supplied values, which the handles
     * report.
     */
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    private double maxAdj1;
    private double maxAdj2;
    private double maxAdj3;
    private double maxAdj4;
    private double x1, y1, x2, y2, x3, y3, y4;

    public LeftArrowCallout(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public LeftArrowCallout() {
    }

    /**
     * Absent keys keep the defaults; a null adjMap would throw when get is called.
     */
    public LeftArrowCallout(Map<String, Double> adjMap) {
        this();
        Double adj = adjMap.get(NAME_ADJ1);
        if (adj != null) {
            this.adj1 = adj;
        }
        adj = adjMap.get(NAME_ADJ2);
        if (adj != null) {
            this.adj2 = adj;
        }
        adj = adjMap.get(NAME_ADJ3);
        if (adj != null) {
            this.adj3 = adj;
        }
        adj = adjMap.get(NAME_ADJ4);
        if (adj != null) {
            this.adj4 = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();

        // Every maximum used here comes from the most recent update, as do x1 and x2.
        XYAdjustHandle adj1 = new XYAdjustHandle(x1, x1);
        adj1.setRefY(this.adj1);
        adj1.setMinY(0d);
        adj1.setMaxY(maxAdj1);
        list.add(adj1);

        XYAdjustHandle adj2 = new XYAdjustHandle(0, 0);
        adj2.setRefY(this.adj2);
        adj2.setMinY(0d);
        adj2.setMaxY(maxAdj2);
        list.add(adj2);

        XYAdjustHandle adj3 = new XYAdjustHandle(x1, x1);
        adj3.setRefX(this.adj3);
        adj3.setMinX(0d);
        adj3.setMaxX(maxAdj3);
        list.add(adj3);

        XYAdjustHandle adj4 = new XYAdjustHandle(x2, x2);
        adj4.setRefX(this.adj4);
        adj4.setMinX(0d);
        adj4.setMaxX(maxAdj4);
        list.add(adj4);

        return list;
    }

    @SuppressWarnings("deprecation")
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // The top and bottom sites sit at x3, the middle of the box, not the middle of the whole
        // shape.
        list.add(new ConnectionSite(16200000d, x3, 0));
        list.add(new ConnectionSite(10800000d, 0, h / 2d));
        list.add(new ConnectionSite(5400000d, x3, h));
        list.add(new ConnectionSite(0, w, h / 2d));
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text covers only the box, from x2 across to w over the full height.
        return new Rectangle((int) x2, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The path runs from the tip up the head edge, along the shaft top to the box, around the
        // box, and back along the shaft bottom; close returns it to the tip.
        path.addCommand(new MoveToCommand(0, h / 2d));
        path.addCommand(new LineToCommand(x1, y1));
        path.addCommand(new LineToCommand(x1, y2));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(w, 0));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new LineToCommand(x2, h));
        path.addCommand(new LineToCommand(x2, y3));
        path.addCommand(new LineToCommand(x1, y3));
        path.addCommand(new LineToCommand(x1, y4));
        path.addCommand(new CloseCommand());
        list.add(path);

        return list;
    }

    @Override
    public void update() {
        // This limit keeps the head inside the height: min(w, h) * maxAdj2 / 100000 = h / 2.
        maxAdj2 = h * 50000d / Math.min(w, h);
        double adj2 = this.adj2;
        if (adj2 < 0) {
            adj2 = 0;
        } else if (adj2 > maxAdj2) {
            adj2 = maxAdj2;
        }

        // This uses the clamped adj2 so that the shaft half-thickness f1a3 can never exceed the
        // head half-height f2a3.
        maxAdj1 = adj2 * 2d / 1d;
        double adj1 = this.adj1;
        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > maxAdj1) {
            adj1 = maxAdj1;
        }

        // This caps the arrow length x1 at the full width w.
        maxAdj3 = w * 100000d / Math.min(w, h);
        double adj3 = this.adj3;
        if (adj3 < 0) {
            adj3 = 0;
        } else if (adj3 > maxAdj3) {
            adj3 = maxAdj3;
        }

        // This limit keeps x2 at or right of x1, because at the limit w * maxAdj4 / 100000 = w -
        // x1. With w = 200, h = 100 and adj3 = 25000, maxAdj4 = 100000 - 100 * 25000 / 200 =
        // 87500.
        maxAdj4 = 100000d - Math.min(w, h) * adj3 / w;
        double adj4 = this.adj4;
        if (adj4 < 0) {
            adj4 = 0;
        } else if (adj4 > maxAdj4) {
            adj4 = maxAdj4;
        }

        double f2a3 = Math.min(w, h) * adj2 / 100000d;
        double f1a3 = Math.min(w, h) * adj1 / 200000d;
        y1 = h / 2d + 0 - f2a3;
        y2 = h / 2d + 0 - f1a3;
        y3 = h / 2d + f1a3 - 0;
        y4 = h / 2d + f2a3 - 0;
        x1 = Math.min(w, h) * adj3 / 100000d;
        double f4a3 = w * adj4 / 100000d;
        // With w = 200, h = 100 and the defaults: y1 = 25, y2 = 37.5, y3 = 62.5, y4 = 75, x1 = 25,
        // f4a3 ≈ 129.95, x2 ≈ 70.05 and x3 ≈ 135.02.
        x2 = w + 0 - f4a3;
        x3 = (x2 + w) / 2d;
    }
}
