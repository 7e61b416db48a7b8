/*
 * Describes a fixed flowchart junction mark as two paths in a 10-by-10 path coordinate space: one
 * unfilled, non-extrudable path of three separate strokes, then an unstroked closed square over
 * the same bounds. All coordinates are constants, so update derives nothing, and the shape has no
 * adjust handles, connection sites or text rectangle.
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
 * 流程图：汇总连接
 *
 */
public class ChartStar extends Geometry {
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

        // Each diagonal runs corner to corner and gets its own MoveTo, so the strokes cross at (5,
        // 5) instead of forming one zigzag line.
        cp.addCommand(new MoveToCommand(0d, 0d));
        cp.addCommand(new LineToCommand(10d, 10d));

        cp.addCommand(new MoveToCommand(0d, 10d));
        cp.addCommand(new LineToCommand(10d, 0d));

        // A third stroke passes through the same centre (5, 5), so all three lines meet there.
        cp.addCommand(new MoveToCommand(5d, 0d));
        cp.addCommand(new LineToCommand(5d, 10d));

        paths.add(cp);

        cp = new CommonPath();

        cp.setWidth(10d);
        cp.setHeight(10d);

        cp.setStroke(false);

        // Unstroked square over the same bounds, appended after the strokes so it sits at index 1
        // of the returned list.
        cp.addCommand(new MoveToCommand(0d, 0d));
        cp.addCommand(new LineToCommand(0d, 10d));
        cp.addCommand(new LineToCommand(10d, 10d));
        cp.addCommand(new LineToCommand(10d, 0d));
        cp.addCommand(new CloseCommand());

        paths.add(cp);

        return paths;
    }
}
