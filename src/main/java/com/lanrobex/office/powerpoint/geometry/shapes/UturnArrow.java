/*
 * Builds the outline of a U-turn arrow from five adjust values. The outline is a left leg rising
 * from the bottom, a rounded bend across the top, and a right leg coming down into an arrowhead.
 * update() must run first, whenever the adjust values or the inherited w and h change. It clamps
 * each value against bounds that depend on the earlier ones, stores those bounds for the adjust
 * handles, and computes the coordinates and radii that getPaths and getConnectionSites read.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UturnArrow extends Geometry {

    /**
     * Default adjust values, on a scale where 100000 stands for the full reference length, min(w,
     * h) or h, used in update().
     */
    public static final double ADJ1 = 25000f;
    public static final double ADJ2 = 25000f;
    public static final double ADJ3 = 25000f;
    public static final double ADJ4 = 43750f;
    public static final double ADJ5 = 75000f;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;
    private double adj5 = ADJ5;

    /**
     * Computed by update(): th is the shaft thickness, bd and bd2 the outer and inner bend sizes,
     * and y4 and y5 the head base and tip heights. cx and th2 locate connection sites.
     */
    private double th, bd, x3, x4, x6, x7, x8, x9, y4, y5, bd2, th2, cx;

    /**
     * Clamp bounds from the last update(). adj5 has a lower bound instead of a fixed minimum of 0.
     */
    private double maxAdj1, maxAdj3, minAdj5, maxAdj4;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    public static final String NAME_ADJ5 = "adj5";

    public UturnArrow(double adj1, double adj2, double adj3, double adj4, double adj5) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
        this.adj5 = adj5;
    }

    public UturnArrow() {
    }

    /**
     * Absent or null keys keep their defaults.
     */
    public UturnArrow(Map<String, Double> adjValues) {
        this();
        Double val = adjValues.get(NAME_ADJ1);
        if (val != null) {
            adj1 = val;
        }
        val = adjValues.get(NAME_ADJ2);
        if (val != null) {
            adj2 = val;
        }
        val = adjValues.get(NAME_ADJ3);
        if (val != null) {
            adj3 = val;
        }
        val = adjValues.get(NAME_ADJ4);
        if (val != null) {
            adj4 = val;
        }
        val = adjValues.get(NAME_ADJ5);
        if (val != null) {
            adj5 = val;
        }
    }

    /**
     * Ranges come from the last update(); the adj2 handle uses the fixed 25000 cap that update()
     * also applies.
     */
    public List<AdjustHandle> getAdjustHandles() {

        List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();

        XYAdjustHandle ah = new XYAdjustHandle(th, th);
        ah.setRefX(adj1);
        ah.setMinX(0.0);
        ah.setMaxX(maxAdj1);
        ahs.add(ah);

        ah = new XYAdjustHandle(x6, x6);
        ah.setRefX(adj2);
        ah.setMinX(0.0);
        ah.setMaxX(25000.0);
        ahs.add(ah);

        ah = new XYAdjustHandle(x6, x6);
        ah.setRefY(adj3);
        ah.setMinY(0.0);
        ah.setMaxY(maxAdj3);
        ahs.add(ah);

        ah = new XYAdjustHandle(bd, bd);
        ah.setRefX(adj4);
        ah.setMinX(0.0);
        ah.setMaxX(maxAdj4);
        ahs.add(ah);

        ah = new XYAdjustHandle(w, w);
        ah.setRefY(adj5);
        ah.setMinY(minAdj5);
        ah.setMaxY(100000.0);
        ahs.add(ah);

        return ahs;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> css = new ArrayList<ConnectionSite>();
        ConnectionSite cs;

        // Sites at the head's left base, its tip, its right base, the top of the bend and the
        // middle of the left leg's bottom.
        cs = new ConnectionSite(5400000.0, x6, y4);
        css.add(cs);

        cs = new ConnectionSite(5400000.0, x8, y5);
        css.add(cs);

        cs = new ConnectionSite(0.0, w, y4);
        css.add(cs);

        cs = new ConnectionSite(16200000.0, cx, 0);
        css.add(cs);

        cs = new ConnectionSite(5400000.0, th2, h);
        css.add(cs);

        return css;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {

        List<CommonPath> commonPaths = new ArrayList<CommonPath>();
        CommonPath commonPath;

        commonPath = new CommonPath();
        // Traced from the bottom left up the outer edge, over the bend, and down to the head. It
        // returns along the inner edge with negative-sweep arcs sized by bd2, so the inner contour
        // turns back.
        commonPath.addCommand(new MoveToCommand(0, h));

        commonPath.addCommand(new LineToCommand(0.0, bd));
        commonPath.addCommand(new ArcToCommand(bd, bd, 10800000.0, 5400000.0));
        commonPath.addCommand(new LineToCommand(x4, 0));
        commonPath.addCommand(new ArcToCommand(bd, bd, 16200000.0, 5400000.0));
        commonPath.addCommand(new LineToCommand(x9, y4));
        commonPath.addCommand(new LineToCommand(w, y4));
        commonPath.addCommand(new LineToCommand(x8, y5));
        commonPath.addCommand(new LineToCommand(x6, y4));
        commonPath.addCommand(new LineToCommand(x7, y4));
        // The y value here is x3 (th + bd2), the height where the inner bend ends; it reuses an
        // x-named value because the inner corner is square in size.
        commonPath.addCommand(new LineToCommand(x7, x3));
        commonPath.addCommand(new ArcToCommand(bd2, bd2, 0, -5400000.0));
        commonPath.addCommand(new LineToCommand(x3, th));
        commonPath.addCommand(new ArcToCommand(bd2, bd2, 16200000.0, -5400000.0));
        commonPath.addCommand(new LineToCommand(th, h));
        commonPath.addCommand(new CloseCommand());

        commonPaths.add(commonPath);

        return commonPaths;
    }

    @Override
    public void update() {
        double adjOffset = adj2;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > 25000.0) {
            adjOffset = 25000.0;
        }
        // Locals with the field names shadow adj1..adj5 from here on, so the rest of update()
        // reads clamped values and the fields stay as requested.
        double adj2 = adjOffset;
        double maxAdjOffset = adj2 * 2.0 / 1.0;
        maxAdj1 = maxAdjOffset;
        adjOffset = adj1;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > maxAdjOffset) {
            adjOffset = maxAdjOffset;
        }
        double adj1 = adjOffset;

        // Caps adj3 so that head length dy1 plus thickness th fits in h.
        maxAdjOffset = (100000.0 - Math.min(w, h) * adjOffset / h) * h / Math.min(w, h);
        maxAdj3 = maxAdjOffset;
        adjOffset = adj3;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > maxAdjOffset) {
            adjOffset = maxAdjOffset;
        }
        double adj3 = adjOffset;

        // The lower bound on adj5 gives y5 >= dy1 + th, so the head base y4 never rises above the
        // bend's inner edge.
        maxAdjOffset = (adj3 + adj1 - 0.0) * Math.min(w, h) / h;
        minAdj5 = maxAdjOffset;
        adjOffset = adj5;
        if (adjOffset < maxAdjOffset) {
            adjOffset = maxAdjOffset;
        } else if (adjOffset > 100000.0) {
            adjOffset = 100000.0;
        }
        double adj5 = adjOffset;
        th = Math.min(w, h) * adj1 / 100000.0;
        double dx2 = Math.min(w, h) * adj2 / 100000.0;
        th2 = th * 1.0 / 2.0;
        double dh2 = dx2 + 0.0 - th2;
        y5 = h * adj5 / 100000.0;
        double dy1 = Math.min(w, h) * adj3 / 100000.0;
        y4 = y5 + 0.0 - dy1;
        x9 = w + 0.0 - dh2;
        // Caps the bend size so two outer arcs fit between 0 and x9, and one fits above the head
        // base y4.
        double dx1 = Math.min(x9 * 1.0 / 2.0, y4) * 100000.0 / Math.min(w, h);
        maxAdj4 = dx1;

        adjOffset = adj4;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > dx1) {
            adjOffset = dx1;
        }
        double adj4 = adjOffset;
        // Example with w=h=100 and the defaults: th=25, dx2=25, y5=75, y4=50 and x9=87.5. The cap
        // is 43750, equal to the default adj4, so bd=43.75, bd2=18.75, x3=43.75, x8=75, x6=50,
        // x7=62.5 and cx=43.75.
        bd = Math.min(w, h) * adj4 / 100000.0;
        // bd2 is floored at 0 so a bend thinner than the shaft still gives a valid inner arc.
        bd2 = Math.max(bd + 0.0 - th, 0.0);
        x3 = th + bd2 - 0.0;
        x8 = w + 0.0 - dx2;
        x6 = x8 + 0.0 - dx2;
        x7 = x6 + dh2 - 0.0;
        x4 = x9 + 0.0 - bd;
        cx = (th + x7) / 2;
    }

}
