/*
 * Describes a rectangle with two vertical bars inset from its left and right sides, built from
 * three paths: a filled unstroked rectangle, the unfilled bars, and an unfilled stroked frame.
 * update() caches x2 for getTextRectangle, so it must run after w changes. Connection sites sit at
 * the midpoints of the four sides and need no cached value. Each path picks its own grid, so the
 * bars use 8 units while the rectangles use 1.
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

public class FlowChartPredefinedProcess extends Geometry {

    /**
     * Seven eighths of w, the x of the right bar; stays 0.0 until update() runs.
     */
    private double x2;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(270 * 60000, w / 2.0, 0));
        sites.add(new ConnectionSite(180 * 60000, 0, h / 2.0));
        sites.add(new ConnectionSite(90 * 60000, w / 2.0, h));
        sites.add(new ConnectionSite(0, w, h / 2.0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text sits between the two bars, from w/8 to x2; w = 80 gives 10 and 70.
        return new Rectangle((int) (w / 8.0), 0, (int) x2, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        // foreground
        CommonPath foreground = new CommonPath();
        foreground.setExtrusionOk(false);
        // A 1-by-1 grid is enough for a plain rectangle, since every corner coordinate is 0 or 1.
        foreground.setWidth(1.0);
        foreground.setHeight(1.0);
        foreground.setStroke(false);

        foreground.addCommand(new MoveToCommand(0, 0));
        foreground.addCommand(new LineToCommand(1.0, 0));
        foreground.addCommand(new LineToCommand(1.0, 1.0));
        foreground.addCommand(new LineToCommand(0, 1.0));
        foreground.addCommand(new CloseCommand());
        paths.add(foreground);

        // middle lines
        CommonPath middle = new CommonPath();
        middle.setExtrusionOk(false);
        middle.setFill(CommonPath.Fill.None);
        middle.setWidth(8.0);
        middle.setHeight(8.0);

        // On the 8-unit grid, x = 1 and x = 7 are w/8 and 7w/8, the same bounds the text rectangle
        // uses; the second MoveTo starts a separate bar instead of joining it to the first.
        middle.addCommand(new MoveToCommand(1.0, 0));
        middle.addCommand(new LineToCommand(1.0, 8.0));

        middle.addCommand(new MoveToCommand(7.0, 0));
        middle.addCommand(new LineToCommand(7.0, 8.0));

        paths.add(middle);

        // frame
        CommonPath frame = new CommonPath();
        // Stroked and unfilled, the reverse of the foreground, so the filled area and the outline
        // come from separate paths with the same corners.
        frame.setFill(CommonPath.Fill.None);
        frame.setWidth(1.0);
        frame.setHeight(1.0);

        frame.addCommand(new MoveToCommand(0, 0));
        frame.addCommand(new LineToCommand(1.0, 0));
        frame.addCommand(new LineToCommand(1.0, 1.0));
        frame.addCommand(new LineToCommand(0, 1.0));
        frame.addCommand(new CloseCommand());
        paths.add(frame);

        return paths;
    }

    @Override
    public void update() {
        x2 = w * 7.0 / 8.0;

    }

}
