/*
 * Describes a fixed jagged star outline with no adjustable values. getPaths returns one closed
 * 24-point polygon in a 21600 by 21600 coordinate space. update scales selected vertex coordinates
 * by the current w and h into the fields that getConnectionSites and getTextRectangle read. Those
 * two getters therefore show stale values until update has run after a size change.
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
 * 爆炸型（1）
 */
public class IrregularSeal1 extends Geometry {

    /**
     * Each field is a vertex coordinate rescaled from the 21600 space to the current size; for
     * example with w = 216, x5 = 216 * 4627 / 21600 = 46.27.
     */
    private double x5;
    private double x12;
    private double x21;
    private double x24;
    private double y3;
    private double y6;
    private double y9;
    private double y18;

    /**
     * A new empty list is returned on every call because the outline has nothing to adjust.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();
        return list;
    }

    @SuppressWarnings("deprecation")
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // The four sites lie on the vertices that touch the bounding box: x24 is the top point
        // (14522, 0), y6 the left point (0, 8615), x12 the bottom point (8485, 21600) and y18 the
        // right point (21600, 13290).
        list.add(new ConnectionSite(16200000d, x24, 0));
        list.add(new ConnectionSite(10800000d, 0, y6));
        list.add(new ConnectionSite(5400000d, x12, h));
        list.add(new ConnectionSite(0, w, y18));
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The bounds come from the inner vertices (4627, 7617), (7312, 6320), (16702, 7315) and
        // (5667, 13937), and the int casts drop any fraction.
        return new Rectangle((int) x5, (int) y3, (int) x21, (int) y9);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The vertex numbers below are in this fixed space and do not depend on w or h, so the
        // path is correct even before update has run.
        path.setWidth(21600d);
        path.setHeight(21600d);
        path.addCommand(new MoveToCommand(10800, 5800));
        path.addCommand(new LineToCommand(14522, 0));
        path.addCommand(new LineToCommand(14155, 5325));
        path.addCommand(new LineToCommand(18380, 4457));
        path.addCommand(new LineToCommand(16702, 7315));
        path.addCommand(new LineToCommand(21097, 8137));
        path.addCommand(new LineToCommand(17607, 10475));
        path.addCommand(new LineToCommand(21600, 13290));
        path.addCommand(new LineToCommand(16837, 12942));
        path.addCommand(new LineToCommand(18145, 18095));
        path.addCommand(new LineToCommand(14020, 14457));
        path.addCommand(new LineToCommand(13247, 19737));
        path.addCommand(new LineToCommand(10532, 14935));
        path.addCommand(new LineToCommand(8485, 21600));
        path.addCommand(new LineToCommand(7715, 15627));
        path.addCommand(new LineToCommand(4762, 17617));
        path.addCommand(new LineToCommand(5667, 13937));
        path.addCommand(new LineToCommand(135, 14587));
        path.addCommand(new LineToCommand(3722, 11775));
        path.addCommand(new LineToCommand(0, 8615));
        path.addCommand(new LineToCommand(4627, 7617));
        path.addCommand(new LineToCommand(370, 2295));
        path.addCommand(new LineToCommand(7312, 6320));
        path.addCommand(new LineToCommand(8352, 2295));
        path.addCommand(new CloseCommand());
        list.add(path);

        return list;
    }

    @Override
    public void update() {
        x5 = w * 4627d / 21600d;
        x12 = w * 8485d / 21600d;
        x21 = w * 16702d / 21600d;
        x24 = w * 14522d / 21600d;

        y3 = h * 6320d / 21600d;
        y6 = h * 8615d / 21600d;
        y9 = h * 13937d / 21600d;
        y18 = h * 13290d / 21600d;
    }
}
