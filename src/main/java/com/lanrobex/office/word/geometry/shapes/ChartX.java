/*
 * Describes a fixed flowchart X mark as two paths in a 10-by-10 path coordinate space: an
 * unfilled, non-extrudable path holding both diagonals, and an unstroked closed square over the
 * same bounds. The square is built second but inserted at the front, so getPaths returns the
 * square before the X. No value depends on the shape's size, and there are no handles, connection
 * sites or text rectangle.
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
 * 流程图：或者
 *
 */
public class ChartX extends Geometry {
    /**
     * Empty because every coordinate below is a constant.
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

        // The two diagonals meet at (5, 5); the second MoveTo keeps them as separate strokes
        // rather than one joined line.
        cp.addCommand(new MoveToCommand(0d, 0d));
        cp.addCommand(new LineToCommand(10d, 10d));

        cp.addCommand(new MoveToCommand(0d, 10d));
        cp.addCommand(new LineToCommand(10d, 0d));

        paths.add(cp);

        // This path fills the square but is not stroked, so only the X is outlined.
        cp = new CommonPath();

        cp.setWidth(10d);
        cp.setHeight(10d);

        cp.setStroke(false);

        cp.addCommand(new MoveToCommand(0d, 0d));
        cp.addCommand(new LineToCommand(0d, 10d));
        cp.addCommand(new LineToCommand(10d, 10d));
        cp.addCommand(new LineToCommand(10d, 0d));
        cp.addCommand(new CloseCommand());

        // Index 0 places the square ahead of the X, so the list order is square then X, the
        // reverse of how they were built.
        paths.add(0, cp);

        return paths;
    }
}
