/*
 * Computes a right-pointing arrow: a shaft whose thickness follows adj1 and a triangular head
 * whose length follows adj2, measured against min(w, h). The constructors store raw values. update
 * clamps local copies and fills maxAdj2, x1, x2, y1 and y2, which the handle, site, text and path
 * getters read. update must therefore run before those getters and again after w, h or an adjust
 * value changes.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightArrow extends Geometry {
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 50000d;
    public static final double ADJ2 = 50000d;
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double maxAdj2;
    private double x1;
    private double x2;
    private double y1;
    private double y2;

    public RightArrow(double adj1, double adj2) {
        this();

        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public RightArrow() {
    }

    public RightArrow(Map<String, Double> adj) {
        this();

        Double a;

        a = adj.get(NAME_ADJ1);
        if (a != null) {
            adj1 = a;
        }
        a = adj.get(NAME_ADJ2);
        if (a != null) {
            adj2 = a;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> h = new ArrayList<>();

        // Handle limits mirror the clamps in update; the handles report the raw stored values, and
        // maxAdj2 and x1 come from the last update.
        XYAdjustHandle to1 = new XYAdjustHandle(0, 0);
        to1.setRefY(adj1);
        to1.setMinY(0d);
        to1.setMaxY(100000d);
        h.add(to1);

        XYAdjustHandle to2 = new XYAdjustHandle(this.x1, this.x1);
        to2.setRefX(adj2);
        to2.setMinX(0d);
        to2.setMaxX(this.maxAdj2);
        h.add(to2);

        return h;
    }

    public List<ConnectionSite> getConnectionSites() {

        List<ConnectionSite> l = new ArrayList<>();

        l.add(new ConnectionSite(16200000, this.x1, 0));
        l.add(new ConnectionSite(10800000, 0, super.h / 2d));
        l.add(new ConnectionSite(5400000, this.x1, super.h));
        l.add(new ConnectionSite(0, super.w, super.h / 2d));

        return l;
    }

    @Override
    public Rectangle getTextRectangle() {
        // x2 is where the head's upper slanted edge crosses y1; the casts drop any fraction.
        return new Rectangle(0, (int) this.y1, (int) this.x2, (int) this.y2);
    }

    @Override
    public List<CommonPath> getPaths() {

        List<CommonPath> l = new ArrayList<>();

        CommonPath p;

        p = new CommonPath();

        // A single closed path: the shaft runs from the left edge and steps out to the head's base
        // at x1. From there it goes to the tip at (w, h / 2) and returns along the mirrored lower
        // half.
        p.addCommand(new MoveToCommand(0, this.y1));
        p.addCommand(new LineToCommand(this.x1, this.y1));
        p.addCommand(new LineToCommand(this.x1, 0));
        p.addCommand(new LineToCommand(super.w, super.h / 2d));
        p.addCommand(new LineToCommand(this.x1, super.h));
        p.addCommand(new LineToCommand(this.x1, this.y2));
        p.addCommand(new LineToCommand(0, this.y2));
        p.addCommand(new CloseCommand());

        l.add(p);

        return l;
    }

    @Override
    public void update() {
        // maxAdj2 is the adj2 at which x1 = w - min(w, h) * adj2 / 100000 reaches 0, so the head
        // spans the whole width; with w 400 and h 200 it is 200000.
        this.maxAdj2 = super.w * 100000 / (Math.min(super.w, super.h));

        double adj1 = this.adj1;
        double adj2 = this.adj2;

        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > 100000) {
            adj1 = 100000;
        }

        if (adj2 < 0) {
            adj2 = 0;
        } else if (adj2 > this.maxAdj2) {
            adj2 = this.maxAdj2;
        }

        // With w 400, h 200 and both adjusts 50000: x1 = 400 - 100 = 300, y1 = 100 - 50 = 50, y2 =
        // 150, and x2 = 300 + 50 * 100 / 100 = 350. That is the point at height y1 on the edge
        // from (300, 0) to (400, 100).
        this.x1 = super.w + 0 - Math.min(super.w, super.h) * adj2 / 100000d;
        double hAdj1 = super.h * adj1;
        this.y1 = super.h / 2d + 0 - hAdj1 / 200000d;
        this.y2 = super.h / 2d + hAdj1 / 200000d - 0;

        this.x2 = this.x1 + this.y1 * Math.min(super.w, super.h) * adj2 / 100000d / (super.h / 2d) - 0;
    }

}
