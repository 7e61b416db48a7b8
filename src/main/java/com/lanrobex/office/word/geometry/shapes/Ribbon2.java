/*
 * Turns two adjust values and the inherited w and h into three paths (a filled silhouette, a pair
 * of darker fold regions and an unfilled outline with fold lines), plus handles, connection sites
 * and a text box. The constructors only store raw adjust values. update clamps copies of them and
 * fills every coordinate field. Each getter reads those fields, so update has to run before the
 * getters and again after w, h or an adjust value changes; otherwise the getters see zeros or
 * stale coordinates.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ribbon2 extends Geometry {
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    /**
     * Defaults used when a constructor gets no value; update clamps adj1 to 0..33333 and adj2 to
     * 25000..75000, the same limits the handles advertise.
     */
    public static final double ADJ1 = 16667d;
    public static final double ADJ2 = 50000d;
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    /**
     * Coordinates derived by update from w, h and the clamped adjust values; Java starts them at
     * 0, so they stay 0 until update first runs.
     */
    private double x2, x3, x4, x5, x6, x7, x8, x9, x10;
    private double y1, y2, y3, y4, y6, y7;
    /**
     * Vertical radius of every arc in getPaths, paired with the horizontal radius w / 32; it is a
     * quarter of h * adj1 / 100000.
     */
    private double hR;

    public Ribbon2(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Ribbon2() {
    }

    /**
     * Only the keys adj1 and adj2 are read; an absent or null entry keeps the default, other keys
     * are ignored, and a null map throws NullPointerException at the first get.
     */
    public Ribbon2(Map<String, Double> adj) {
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

    /**
     * Both handles report the raw stored adjust values, not the clamped ones, with limits that
     * repeat the clamps in update; the second is placed at x2, so it reflects the last update.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> h = new ArrayList<>();

        XYAdjustHandle to1 = new XYAdjustHandle(super.w / 2d, super.w / 2d);
        to1.setRefY(adj1);
        to1.setMinY(0d);
        to1.setMaxY(33333d);
        h.add(to1);

        XYAdjustHandle to2 = new XYAdjustHandle(this.x2, this.x2);
        to2.setRefX(adj2);
        to2.setMinX(25000d);
        to2.setMaxX(75000d);
        h.add(to2);

        return h;
    }

    /**
     * Each site pairs an angle with a point, on the same angle scale the arcs use (5400000 per
     * quarter turn): top centre, the left tail point (w / 8, y3), the centre of row y2, and (x10,
     * y3), which mirrors w / 8 across the width.
     */
    public List<ConnectionSite> getConnectionSites() {

        List<ConnectionSite> l = new ArrayList<>();

        l.add(new ConnectionSite(16200000, super.w / 2d, 0));
        l.add(new ConnectionSite(10800000, super.w / 8d, this.y3));
        l.add(new ConnectionSite(5400000, super.w / 2d, this.y2));
        l.add(new ConnectionSite(0, this.x10, this.y3));

        return l;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The casts truncate fractional coordinates; with w 3200, h 800 and the default adjusts
        // the arguments are 800, 0, 2400 and 666.
        return new Rectangle((int) this.x2, 0, (int) this.x9, (int) this.y2);
    }

    @Override
    public List<CommonPath> getPaths() {

        List<CommonPath> l = new ArrayList<>();

        CommonPath p;

        p = new CommonPath();

        // First path, filled and unstroked: it starts at the bottom-left corner and runs along the
        // bottom edge through the rolled pieces. It continues to the right tail notch at (x10,
        // y3), across the top of the band between x9 and x2 with rounded corners, and back through
        // the left tail notch at (w / 8, y3).
        p.setExtrusionOk(false);
        p.setStroke(false);

        p.addCommand(new MoveToCommand(0, super.h));
        p.addCommand(new LineToCommand(this.x4, this.h));

        // Arguments are the radii w / 32 and hR followed by a start angle and a sweep; 5400000 is
        // a quarter turn and a sweep of -10800000 is a half turn in the opposite direction.
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 5400000d, -10800000d));

        p.addCommand(new LineToCommand(this.x3, this.y1));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 5400000d, 10800000d));
        p.addCommand(new LineToCommand(this.x8, this.y2));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 16200000d, 10800000d));
        p.addCommand(new LineToCommand(this.x7, this.y1));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 16200000d, -10800000d));

        p.addCommand(new LineToCommand(super.w, super.h));
        p.addCommand(new LineToCommand(this.x10, this.y3));
        p.addCommand(new LineToCommand(super.w, this.y4));
        p.addCommand(new LineToCommand(this.x9, this.y4));
        p.addCommand(new LineToCommand(this.x9, this.hR));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 0, -5400000));
        p.addCommand(new LineToCommand(this.x3, 0));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 16200000, -5400000));
        p.addCommand(new LineToCommand(this.x2, this.y4));
        p.addCommand(new LineToCommand(0, this.y4));
        p.addCommand(new LineToCommand(super.w / 8d, this.y3));
        p.addCommand(new CloseCommand());

        l.add(p);

        // Second path: two closed regions, one spanning x3 to x5 and one spanning x6 to x8, filled
        // with the DarkenLess variant and not stroked.
        p = new CommonPath();

        p.setExtrusionOk(false);
        p.setFill(CommonPath.Fill.DarkenLess);
        p.setStroke(false);

        p.addCommand(new MoveToCommand(this.x5, this.y6));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 0, -5400000d));
        p.addCommand(new LineToCommand(this.x3, this.y1));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 5400000, 10800000d));
        p.addCommand(new LineToCommand(this.x5, this.y2));
        p.addCommand(new CloseCommand());

        p.addCommand(new MoveToCommand(this.x6, this.y6));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 10800000d, 5400000d));
        p.addCommand(new LineToCommand(this.x8, this.y1));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 5400000, -10800000d));
        p.addCommand(new LineToCommand(this.x6, this.y2));
        p.addCommand(new CloseCommand());

        l.add(p);

        // Third path: fill set to None and stroke left at its default. It retraces the silhouette
        // in the opposite direction from the first path, then adds four separate fold lines.
        p = new CommonPath();

        p.setExtrusionOk(false);
        p.setFill(CommonPath.Fill.None);

        p.addCommand(new MoveToCommand(0, super.h));
        p.addCommand(new LineToCommand(super.w / 8d, this.y3));
        p.addCommand(new LineToCommand(0, this.y4));
        p.addCommand(new LineToCommand(this.x2, this.y4));
        p.addCommand(new LineToCommand(this.x2, this.hR));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 10800000d, 5400000d));
        p.addCommand(new LineToCommand(this.x8, 0));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 16200000d, 5400000d));
        p.addCommand(new LineToCommand(this.x9, this.y4));
        p.addCommand(new LineToCommand(this.x9, this.y4));
        p.addCommand(new LineToCommand(super.w, this.y4));
        p.addCommand(new LineToCommand(this.x10, this.y3));
        p.addCommand(new LineToCommand(super.w, super.h));
        p.addCommand(new LineToCommand(this.x7, super.h));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 5400000d, 10800000d));
        p.addCommand(new LineToCommand(this.x8, this.y1));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 5400000d, -10800000d));
        p.addCommand(new LineToCommand(this.x3, this.y2));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 16200000d, -10800000d));
        p.addCommand(new LineToCommand(this.x4, this.y1));
        p.addCommand(new ArcToCommand(super.w / 32d, this.hR, 16200000d, 10800000d));
        p.addCommand(new CloseCommand());

        // None of these pairs is followed by CloseCommand, so each is one open segment: x5 and x6
        // between y2 and y6, x2 and x9 between y7 and y4.
        p.addCommand(new MoveToCommand(this.x5, this.y2));
        p.addCommand(new LineToCommand(this.x5, this.y6));

        p.addCommand(new MoveToCommand(this.x6, this.y6));
        p.addCommand(new LineToCommand(this.x6, this.y2));

        p.addCommand(new MoveToCommand(this.x2, this.y7));
        p.addCommand(new LineToCommand(this.x2, this.y4));

        p.addCommand(new MoveToCommand(this.x9, this.y4));
        p.addCommand(new LineToCommand(this.x9, this.y7));

        l.add(p);

        return l;
    }

    @Override
    public void update() {
        // The clamped values live in locals that shadow the fields, so the stored adj1 and adj2
        // keep the caller's values; adj1 40000, for example, is drawn as 33333 while the handle
        // still reports 40000.
        double adj1 = this.adj1;
        double adj2 = this.adj2;

        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > 33333) {
            adj1 = 33333;
        }

        if (adj2 < 25000) {
            adj2 = 25000;
        } else if (adj2 > 75000) {
            adj2 = 75000;
        }

        // x10 lies w / 8 in from the right edge, mirroring the left tail point at w / 8.
        this.x10 = (super.w + 0) - super.w / 8d;

        // Half the band width is w * adj2 / 200000, centred on w / 2. With w 3200 and adj2 50000,
        // a is 800, which gives x2 800 and x9 2400, then x3 900, x8 2300, x5 1200, x6 2000, x4
        // 1100 and x7 2100.
        double a = super.w * adj2 / 200000.0d;
        this.x2 = super.w / 2d + 0 - a;
        this.x9 = super.w / 2d + a - 0;
        this.x3 = this.x2 + super.w / 32d - 0;
        this.x8 = (this.x9 + 0) - super.w / 32d;
        this.x5 = this.x2 + super.w / 8d - 0;
        this.x6 = (this.x9 + 0) - super.w / 8d;
        this.x4 = this.x5 + 0 - super.w / 32d;
        this.x7 = (this.x6 + super.w / 32d) - 0;

        // The vertical values use h * adj1 / 100000 as the tail drop. With h 800 and adj1 16667
        // that drop is 133.336, so y1 is 733.332, y2 is 666.664 and y4 is 133.336. y3, midway
        // between y4 and h, is 466.668; y2 + y4 always equals h.
        a = super.h * adj1 / 200000.0d;
        this.y1 = (super.h + 0) - a;

        double h2f = super.h * adj1 / 100000.0d;
        this.y2 = super.h + 0 - super.h * adj1 / 100000.0d;
        this.y4 = h2f + 0 - 0;
        this.y3 = (this.y4 + super.h) / 2d;

        // hR is a quarter of the drop, 33.334 in that example, so y6 = h - hR is 766.666 and y7 =
        // y1 - hR is about 700.
        this.hR = super.h * adj1 / 400000.0d;

        this.y6 = (super.h + 0) - this.hR;
        this.y7 = (this.y1 + 0) - this.hR;
    }

}
