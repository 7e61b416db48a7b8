/*
 * Describes a fixed jagged star outline with no adjustable values. getPaths returns one closed
 * 28-point polygon in a 21600 by 21600 coordinate space. update rescales chosen vertex coordinates
 * by w and h into fields, and getConnectionSites and getTextRectangle read those fields. update
 * must therefore follow any size change before either getter is used, or they report the old size.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆炸型（2）
 */
public class IrregularSeal2 extends Geometry {

    /**
     * Each field is a vertex coordinate from the path, scaled by w or h over 21600; for example
     * with h = 100, y2 = 100 * 1887 / 21600 ≈ 8.74.
     */
    private double x2;
    private double x5;
    private double x16;
    private double x19;
    private double y2;
    private double y3;
    private double y8;
    private double y17;
    private double y24;
    private double y16;

    /**
     * A new empty list is returned on every call, since no value of this shape can be adjusted.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();
        return list;
    }

    @SuppressWarnings("deprecation")
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // Only the left and right sites sit on box-touching tips, (0, 12877) and (21600, 6645).
        // The top site is the vertex (9722, 1887) rather than the topmost point (14790, 0). The
        // bottom site is (11612, 18842) rather than the lowest point (4917, 21600).
        list.add(new ConnectionSite(16200000d, x2, y2));
        list.add(new ConnectionSite(10800000d, 0, y8));
        list.add(new ConnectionSite(5400000d, x16, y16));
        list.add(new ConnectionSite(0, w, y24));
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The bounds come from the inner vertices (5372, 7817), (8550, 6382), (14640, 14350) and
        // (12180, 15935), truncated to int.
        return new Rectangle((int) x5, (int) y3, (int) x19, (int) y17);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // Points below are given in this fixed 21600 space regardless of the shape's size.
        path.setWidth(21600d);
        path.setHeight(21600d);
        path.addCommand(new MoveToCommand(11462, 4342));
        path.addCommand(new LineToCommand(14790, 0));
        path.addCommand(new LineToCommand(14525, 5777));
        path.addCommand(new LineToCommand(18007, 3172));
        path.addCommand(new LineToCommand(16380, 6532));
        path.addCommand(new LineToCommand(21600, 6645));
        path.addCommand(new LineToCommand(16985, 9402));
        path.addCommand(new LineToCommand(18270, 11290));
        path.addCommand(new LineToCommand(16380, 12310));
        path.addCommand(new LineToCommand(18877, 15632));
        path.addCommand(new LineToCommand(14640, 14350));
        path.addCommand(new LineToCommand(14942, 17370));
        path.addCommand(new LineToCommand(12180, 15935));
        path.addCommand(new LineToCommand(11612, 18842));
        path.addCommand(new LineToCommand(9872, 17370));
        path.addCommand(new LineToCommand(8700, 19712));
        path.addCommand(new LineToCommand(7527, 18125));
        path.addCommand(new LineToCommand(4917, 21600));
        path.addCommand(new LineToCommand(4805, 18240));
        path.addCommand(new LineToCommand(1285, 17825));
        path.addCommand(new LineToCommand(3330, 15370));
        path.addCommand(new LineToCommand(0, 12877));
        path.addCommand(new LineToCommand(3935, 11592));
        path.addCommand(new LineToCommand(1172, 8270));
        path.addCommand(new LineToCommand(5372, 7817));
        path.addCommand(new LineToCommand(4502, 3625));
        path.addCommand(new LineToCommand(8550, 6382));
        path.addCommand(new LineToCommand(9722, 1887));
        path.addCommand(new CloseCommand());
        list.add(path);

        return list;
    }

    @Override
    public void update() {
        x2 = w * 9722d / 21600d;
        x5 = w * 5372d / 21600d;
        x16 = w * 11612d / 21600d;
        x19 = w * 14640d / 21600d;

        y2 = h * 1887d / 21600d;
        y3 = h * 6382d / 21600d;
        y8 = h * 12877d / 21600d;
        y17 = h * 15935d / 21600d;
        y16 = h * 18842d / 21600d;
        y24 = h * 6645d / 21600d;
    }
}
