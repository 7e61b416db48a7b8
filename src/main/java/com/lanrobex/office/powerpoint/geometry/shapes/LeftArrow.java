/*
 * Builds a left-pointing block arrow from two values in 100000ths: adj1 sets the shaft thickness
 * as a fraction of h, and adj2 the head length as a fraction of the shorter side. update clamps
 * copies of both values and derives the head edge x2, the shaft edges y1 and y2, and the text
 * start x1. Every getter reads these fields, so update has to run after w or h changes and before
 * any getter. The stored adj fields keep the caller's unclamped values.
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
 * 左箭头
 */
public class LeftArrow extends Geometry {

    public static final double ADJ1 = 50000;
    public static final double ADJ2 = 50000;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    /**
     * Clamping in update works on local copies, so these fields, and the handles built from them,
     * keep whatever was supplied.
     */
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    private double maxAdj2;
    private double x1, y1, x2, y2;

    public LeftArrow(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public LeftArrow() {
    }

    /**
     * Keys missing from the map leave the defaults in place; adjMap itself must not be null.
     */
    public LeftArrow(Map<String, Double> adjMap) {
        this();
        Double adj = adjMap.get(NAME_ADJ1);
        if (adj != null) {
            this.adj1 = adj;
        }
        adj = adjMap.get(NAME_ADJ2);
        if (adj != null) {
            this.adj2 = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();

        // The handle limits mirror the clamps in update; maxAdj2 is whatever the latest update
        // computed.
        XYAdjustHandle adj1 = new XYAdjustHandle(w, w);
        adj1.setRefY(this.adj1);
        adj1.setMinY(0d);
        adj1.setMaxY(100000d);
        list.add(adj1);

        XYAdjustHandle adj2 = new XYAdjustHandle(x2, x2);
        adj2.setRefX(this.adj2);
        adj2.setMinX(0d);
        adj2.setMaxX(maxAdj2);
        list.add(adj2);

        return list;
    }

    @SuppressWarnings("deprecation")
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        list.add(new ConnectionSite(16200000d, x2, 0));
        list.add(new ConnectionSite(10800000d, 0, h / 2d));
        list.add(new ConnectionSite(5400000d, x2, h));
        list.add(new ConnectionSite(0, w, h / 2d));
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) x1, (int) y1, (int) w, (int) y2);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The path starts at the tip, runs up the head to (x2, 0), along the shaft top to the
        // right edge and back, and down to (x2, h); close returns it to the tip.
        path.addCommand(new MoveToCommand(0, h / 2d));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(x2, y1));
        path.addCommand(new LineToCommand(w, y1));
        path.addCommand(new LineToCommand(w, y2));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new LineToCommand(x2, h));
        path.addCommand(new CloseCommand());
        list.add(path);

        return list;
    }

    @Override
    public void update() {
        // maxAdj2 caps the head length at the full width: min(w, h) * maxAdj2 / 100000 = w.
        maxAdj2 = w * 100000d / Math.min(w, h);
        double adj1 = this.adj1;
        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > 100000d) {
            adj1 = 100000d;
        }
        double adj2 = this.adj2;
        if (adj2 < 0) {
            adj2 = 0;
        } else if (adj2 > maxAdj2) {
            adj2 = maxAdj2;
        }
        double f2a3 = Math.min(w, h) * adj2 / 100000d;
        x2 = 0 + f2a3 - 0;
        double dyo2 = h * adj1 / 200000d;
        y1 = h / 2d + 0 - dyo2;
        y2 = h / 2d + dyo2 - 0;
        // x1 = x2 - x3i is where the upper slanted head edge, from (0, h/2) to (x2, 0), crosses
        // height y1. With w = 200, h = 100 and the defaults: f2a3 = 50, x2 = 50, dyo2 = 25, y1 =
        // 25, y2 = 75, x3i = 25 and x1 = 25.
        double x3i = y1 * f2a3 / (h / 2d);
        x1 = x2 + 0 - x3i;
    }
}
