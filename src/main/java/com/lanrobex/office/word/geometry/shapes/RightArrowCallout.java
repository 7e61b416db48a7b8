/*
 * Computes a box from x = 0 to x2 with a right-pointing arrow leaving its right side at
 * mid-height. adj1 sets the shaft half-height, adj2 the head half-height, adj3 the head length and
 * adj4 the box width. update clamps local copies in dependency order and fills the limit and
 * coordinate fields that every getter reads, so it must run before the getters. The stored adjust
 * fields keep the caller's values.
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

public class RightArrowCallout extends Geometry {
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    public static final double ADJ1 = 25000d;
    public static final double ADJ2 = 25000d;
    public static final double ADJ3 = 25000d;
    public static final double ADJ4 = 64977d;
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;
    /**
     * Upper limits computed by update from w, h and already clamped values; getAdjustHandles hands
     * them out as handle maxima.
     */
    private double maxAdj1;
    private double maxAdj2;
    private double maxAdj3;
    private double maxAdj4;
    private double x1;
    private double x2;
    private double x3;
    private double y1;
    private double y2;
    private double y3;
    private double y4;

    public RightArrowCallout(double adj1, double adj2, double adj3, double adj4) {
        this();

        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public RightArrowCallout() {
    }

    /**
     * Only the four adjN keys are read; an absent or null entry keeps its default, and a null map
     * throws NullPointerException at the first get.
     */
    public RightArrowCallout(Map<String, Double> adj) {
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
        a = adj.get(NAME_ADJ3);
        if (a != null) {
            adj3 = a;
        }
        a = adj.get(NAME_ADJ4);
        if (a != null) {
            adj4 = a;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> h = new ArrayList<>();

        // Handle positions and limits come from the last update, while the reference values are
        // the raw fields.
        XYAdjustHandle to1 = new XYAdjustHandle(this.x3, this.x3);
        to1.setRefY(adj1);
        to1.setMinY(0d);
        to1.setMaxY(this.maxAdj1);
        h.add(to1);

        XYAdjustHandle to2 = new XYAdjustHandle(super.w, super.w);
        to2.setRefY(adj2);
        to2.setMinY(0d);
        to2.setMaxY(this.maxAdj2);
        h.add(to2);

        XYAdjustHandle to3 = new XYAdjustHandle(this.x3, this.x3);
        to3.setRefX(adj3);
        to3.setMinX(0d);
        to3.setMaxX(this.maxAdj3);
        h.add(to3);

        XYAdjustHandle to4 = new XYAdjustHandle(this.x2, this.x2);
        to4.setRefX(adj4);
        to4.setMinX(0d);
        to4.setMaxX(this.maxAdj4);
        h.add(to4);

        return h;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> l = new ArrayList<>();

        // The top and bottom sites sit at x1, the middle of the box rather than of the whole
        // shape; the side sites sit at mid-height on x = 0 and at the tip x = w.
        l.add(new ConnectionSite(16200000, this.x1, 0d));
        l.add(new ConnectionSite(10800000, 0d, super.h / 2d));
        l.add(new ConnectionSite(5400000, this.x1, super.h));
        l.add(new ConnectionSite(0, super.w, super.h / 2d));

        return l;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box covers only the box part, from the left edge to x2 over the full height;
        // the casts drop fractions, so with w 400 and the defaults x2 259.908 becomes 259.
        return new Rectangle(0, 0, (int) this.x2, (int) super.h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> l = new ArrayList<>();

        CommonPath p = new CommonPath();

        // One closed outline: the box's top edge, down its right side to the shaft, out to the
        // head base x3, up to y1, to the tip, then the mirror image back to the bottom-left
        // corner.
        p.addCommand(new MoveToCommand(0, 0));
        p.addCommand(new LineToCommand(this.x2, 0));
        p.addCommand(new LineToCommand(this.x2, this.y2));
        p.addCommand(new LineToCommand(this.x3, this.y2));
        p.addCommand(new LineToCommand(this.x3, this.y1));
        p.addCommand(new LineToCommand(super.w, super.h / 2d));
        p.addCommand(new LineToCommand(this.x3, this.y4));
        p.addCommand(new LineToCommand(this.x3, this.y3));
        p.addCommand(new LineToCommand(this.x2, this.y3));
        p.addCommand(new LineToCommand(this.x2, super.h));
        p.addCommand(new LineToCommand(0, super.h));
        p.addCommand(new CloseCommand());

        l.add(p);

        return l;
    }

    @Override
    public void update() {
        // adj2 is clamped first because maxAdj1 depends on its clamped value. maxAdj2 keeps the
        // head half-height min(w, h) * adj2 / 100000 at or below h / 2, so y1 never drops below 0.
        this.maxAdj2 = super.h * 50000d / Math.min(super.w, super.h);

        double adj2 = this.adj2;

        if (adj2 < 0) {
            adj2 = 0;
        } else if (adj2 > this.maxAdj2) {
            adj2 = this.maxAdj2;
        }

        // maxAdj1 = 2 * adj2 keeps the shaft half-height min(w, h) * adj1 / 200000 no larger than
        // the head's, so y1 <= y2 and y3 <= y4.
        this.maxAdj1 = 2d * adj2 * 1 / 1d;

        double adj1 = this.adj1;

        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > this.maxAdj1) {
            adj1 = this.maxAdj1;
        }

        // maxAdj3 lets the head grow to the whole width, where x3 reaches 0; adj3 must be clamped
        // before maxAdj4 uses it.
        this.maxAdj3 = super.w * 100000d / Math.min(super.w, super.h);
        double adj3 = this.adj3;

        if (adj3 < 0) {
            adj3 = 0;
        } else if (adj3 > this.maxAdj3) {
            adj3 = this.maxAdj3;
        }

        // maxAdj4 is exactly the adj4 at which x2 equals x3, so clamping keeps the box's right
        // side at or left of the head's base; with w 400, h 200 and adj3 25000 it is 100000 -
        // 12500 = 87500.
        this.maxAdj4 = 100000d - Math.min(super.w, super.h) * adj3 / super.w;
        double adj4 = this.adj4;

        if (adj4 < 0) {
            adj4 = 0;
        } else if (adj4 > this.maxAdj4) {
            adj4 = this.maxAdj4;
        }

        // With w 400, h 200 and the defaults: a1 is 50 and a2 is 25, so y1 50, y2 75, y3 125, y4
        // 150, x3 350, x2 259.908, and x1, half of x2, 129.954.
        double a1 = Math.min(super.w, super.h) * adj2 / 100000d;
        double a2 = Math.min(super.w, super.h) * adj1 / 200000d;

        this.y1 = super.h / 2d + 0 - a1;
        this.y2 = super.h / 2d + 0 - a2;
        this.y3 = super.h / 2d + a2 - 0;
        this.y4 = super.h / 2d + a1 - 0;

        this.x3 = super.w + 0 - Math.min(super.w, super.h) * adj3 / 100000d;

        this.x2 = super.w * adj4 / 100000d;
        this.x1 = this.x2 * 1 / 2d;
    }

}
