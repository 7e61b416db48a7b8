/*
 * Describes a fixed flowchart plus sign as two paths in a 10-by-10 path coordinate space: an
 * unfilled, non-extrudable cross made of two separate strokes, then an unstroked closed square
 * over the same bounds. Every coordinate is a constant, so nothing depends on the shape's size,
 * and the shape defines no adjust handles, no connection sites and no text rectangle.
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

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 流程图：加号
 *
 */
public class ChartPlus extends Geometry {
    /**
     * Empty because no path coordinate depends on the shape's width or height.
     */
    @Override
    public void update() {
    }

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        return new ArrayList<ConnectionSite>();
    }

    @Override
    public Rectangle getTextRectangle() {
        return null;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath cp = new CommonPath();
        cp.setExtrusionOk(false);
        cp.setFill(CommonPath.Fill.None);

        cp.setWidth(10d);
        cp.setHeight(10d);

        // Vertical bar through x = 5; the second MoveTo starts a separate subpath, so the two bars
        // meet at (5, 5) without being joined into one line.
        cp.addCommand(new MoveToCommand(5d, 0d));
        cp.addCommand(new LineToCommand(5d, 10d));

        cp.addCommand(new MoveToCommand(0d, 5d));
        cp.addCommand(new LineToCommand(10d, 5d));

        paths.add(cp);

        cp = new CommonPath();

        cp.setWidth(10d);
        cp.setHeight(10d);

        cp.setStroke(false);

        // The square covers the same 10-by-10 box as the cross and is appended after it, so the
        // returned list holds the cross at index 0 and the square at index 1.
        cp.addCommand(new MoveToCommand(0d, 0d));
        cp.addCommand(new LineToCommand(0d, 10d));
        cp.addCommand(new LineToCommand(10d, 10d));
        cp.addCommand(new LineToCommand(10d, 0d));
        cp.addCommand(new CloseCommand());

        paths.add(cp);

        return paths;
    }
}
