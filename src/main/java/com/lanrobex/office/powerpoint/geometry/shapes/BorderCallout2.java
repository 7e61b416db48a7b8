/*
 * Draws a rectangle callout whose leader is a two-segment line through three points. update()
 * scales six adjust values, each in 100000ths of the width or height, into those points. getPaths
 * draws the filled box and then an unfilled polyline through the points, and getAdjustHandles puts
 * one handle on each point. All getters read fields that update() sets, so update() must run after
 * the size or any adjust value changes and before the getters are used.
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

public class BorderCallout2 extends Geometry {
    /**
     * With w 1200 and h 600 the defaults give points (-99.996, 112.5), (-200.004, 112.5) and
     * (-560.004, 675): the first segment runs level to the left of the box, and the second drops
     * below it.
     */
    public static final double ADJ1 = 18750;
    public static final double ADJ2 = -8333;
    public static final double ADJ3 = 18750;
    public static final double ADJ4 = -16667;
    public static final double ADJ5 = 112500;
    public static final double ADJ6 = -46667;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    public static final String NAME_ADJ5 = "adj5";
    public static final String NAME_ADJ6 = "adj6";
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;
    private double adj5 = ADJ5;
    private double adj6 = ADJ6;

    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private double x3;
    private double y3;

    /**
     * Values are stored unchecked; update() applies no clamping to them.
     */
    public BorderCallout2(double adj1, double adj2, double adj3, double adj4, double adj5, double adj6) {
        this();

        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
        this.adj5 = adj5;
        this.adj6 = adj6;
    }

    public BorderCallout2() {
    }

    /**
     * Each key is read on its own, so a partial map changes only the named points; a null map
     * throws NullPointerException.
     */
    public BorderCallout2(Map<String, Double> adj) {
        this();

        Double adj1 = adj.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        Double adj2 = adj.get(NAME_ADJ2);
        if (adj2 != null) {
            this.adj2 = adj2;
        }
        Double adj3 = adj.get(NAME_ADJ3);
        if (adj3 != null) {
            this.adj3 = adj3;
        }
        Double adj4 = adj.get(NAME_ADJ4);
        if (adj4 != null) {
            this.adj4 = adj4;
        }
        Double adj5 = adj.get(NAME_ADJ5);
        if (adj5 != null) {
            this.adj5 = adj5;
        }
        Double adj6 = adj.get(NAME_ADJ6);
        if (adj6 != null) {
            this.adj6 = adj6;
        }
    }

    /**
     * Handles pair adj2 with adj1, adj4 with adj3 and adj6 with adj5, as x and y, in the same
     * order that update() uses. The ranges span the whole int range.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<>();
        XYAdjustHandle xyAdjustHandle = new XYAdjustHandle(x1, y1);
        xyAdjustHandle.setRefX(adj2);
        xyAdjustHandle.setMinX((double) -Integer.MAX_VALUE);
        xyAdjustHandle.setMaxX((double) Integer.MAX_VALUE);
        xyAdjustHandle.setRefY(adj1);
        xyAdjustHandle.setMinY((double) -Integer.MAX_VALUE);
        xyAdjustHandle.setMaxY((double) Integer.MAX_VALUE);
        result.add(xyAdjustHandle);
        xyAdjustHandle = new XYAdjustHandle(x2, y2);
        xyAdjustHandle.setRefX(adj4);
        xyAdjustHandle.setMinX((double) -Integer.MAX_VALUE);
        xyAdjustHandle.setMaxX((double) Integer.MAX_VALUE);
        xyAdjustHandle.setRefY(adj3);
        xyAdjustHandle.setMinY((double) -Integer.MAX_VALUE);
        xyAdjustHandle.setMaxY((double) Integer.MAX_VALUE);
        result.add(xyAdjustHandle);
        xyAdjustHandle = new XYAdjustHandle(x3, y3);
        xyAdjustHandle.setRefX(adj6);
        xyAdjustHandle.setMinX((double) -Integer.MAX_VALUE);
        xyAdjustHandle.setMaxX((double) Integer.MAX_VALUE);
        xyAdjustHandle.setRefY(adj5);
        xyAdjustHandle.setMinY((double) -Integer.MAX_VALUE);
        xyAdjustHandle.setMaxY((double) Integer.MAX_VALUE);
        result.add(xyAdjustHandle);
        return result;
    }

    /**
     * Sites sit at the side midpoints and ignore the leader points.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<>();
        result.add(new ConnectionSite(0, w, h / 2.0));
        result.add(new ConnectionSite(5400000, w / 2.0, h));
        result.add(new ConnectionSite(10800000, 0, h / 2.0));
        result.add(new ConnectionSite(16200000, w / 2.0, 0));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text may use the whole box; the casts truncate the size toward zero.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<>();
        CommonPath path = new CommonPath();
        path.setExtrusionOk(false);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(w, 0));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new CloseCommand());
        result.add(path);

        // The second path has no fill and no close, so it draws only the open leader from the
        // first point to the third.
        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(x1, y1));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new LineToCommand(x3, y3));
        result.add(path);
        return result;
    }

    @Override
    public void update() {
        // Each coordinate is the box size times its adjust value over 100000; for example, h 600
        // and adj1 18750 give 112.5.
        y1 = h * adj1 / 100000.0;

        x1 = w * adj2 / 100000.0;

        y2 = h * adj3 / 100000.0;

        x2 = w * adj4 / 100000.0;

        y3 = h * adj5 / 100000.0;

        x3 = w * adj6 / 100000.0;

    }
}
