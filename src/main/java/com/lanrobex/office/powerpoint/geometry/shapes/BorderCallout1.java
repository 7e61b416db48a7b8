/*
 * Draws a rectangle callout with one leader line. update() turns four adjust values, each in
 * 100000ths of the width or height, into the two leader end points. getPaths draws the filled box
 * and an unfilled line between those points, and getAdjustHandles puts a handle on each point. The
 * getters read the points from fields, so update() must run after the size or any adjust value
 * changes.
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

public class BorderCallout1 extends Geometry {
    /**
     * The defaults put the leader outside the box: with w 1000 and h 400, update() gives a first
     * point of (-83.33, 75) and a second point of (-383.33, 450).
     */
    public static final double ADJ1 = 18750;
    public static final double ADJ2 = -8333;
    public static final double ADJ3 = 112500;
    public static final double ADJ4 = -38333;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    private double x1;
    private double y1;
    private double x2;
    private double y2;

    public BorderCallout1(double adj1, double adj2, double adj3, double adj4) {
        this();

        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public BorderCallout1() {
    }

    /**
     * Keys missing from the map keep their defaults; a null map throws NullPointerException.
     */
    public BorderCallout1(Map<String, Double> adj) {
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
    }

    /**
     * Each handle takes its x from the even adjust value and its y from the odd one, matching
     * update(). The ranges span the whole int range, so points may lie beyond the box.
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
        return result;
    }

    /**
     * Sites sit at the side midpoints, with angles 0, 90, 180 and 270 degrees written in 60000ths
     * of a degree.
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
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<>();
        CommonPath path = new CommonPath();
        // Neither path is marked for extrusion; only the box is filled.
        path.setExtrusionOk(false);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(w, 0));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new CloseCommand());
        result.add(path);

        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(x1, y1));
        path.addCommand(new LineToCommand(x2, y2));

        result.add(path);
        return result;
    }

    @Override
    public void update() {
        // No clamping is applied, so negative or over-100000 values place the point outside the
        // box.
        y1 = h * adj1 / 100000.0;

        x1 = w * adj2 / 100000.0;

        y2 = h * adj3 / 100000.0;

        x2 = w * adj4 / 100000.0;

    }
}
