/*
 * Describes a diamond cut by a horizontal line through its middle, built from three paths on the
 * same 2-by-2 grid: a filled unstroked diamond, the unfilled line, and an unfilled stroked
 * outline. update() caches ir and ib, the right and bottom values of the text box, from w and h.
 * getTextRectangle reads them, so it depends on update() having run for the current size. The
 * connection sites are the diamond's four points.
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

public class FlowChartSort extends Geometry {

    /**
     * Three quarters of h and w respectively; both stay 0.0 until update() runs.
     */
    private double ib, ir;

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
        // Text uses the middle half in each direction, w/4 to ir and h/4 to ib, so its corners
        // land on the diamond's edges; w = 200 and h = 100 give 50, 25, 150 and 75.
        return new Rectangle((int) (w / 4.0), (int) (h / 4.0), (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        // foreground
        CommonPath foreground = new CommonPath();
        foreground.setExtrusionOk(false);
        foreground.setWidth(2.0);
        foreground.setHeight(2.0);
        foreground.setStroke(false);

        // Corners sit at the four side midpoints of the grid, the same places as the connection
        // sites.
        foreground.addCommand(new MoveToCommand(0, 1.0));
        foreground.addCommand(new LineToCommand(1.0, 0));
        foreground.addCommand(new LineToCommand(2.0, 1.0));
        foreground.addCommand(new LineToCommand(1.0, 2.0));
        foreground.addCommand(new CloseCommand());
        paths.add(foreground);

        // line
        CommonPath line = new CommonPath();
        line.setExtrusionOk(false);
        line.setFill(CommonPath.Fill.None);
        line.setWidth(2.0);
        line.setHeight(2.0);

        // Joins the left and right points across the middle; it is unfilled, so only the stroke
        // shows.
        line.addCommand(new MoveToCommand(0, 1.0));
        line.addCommand(new LineToCommand(2.0, 1.0));
        paths.add(line);

        // frame
        CommonPath frame = new CommonPath();
        // Stroked and unfilled, the reverse of the foreground, so fill and outline come from
        // separate paths with the same four points.
        frame.setFill(CommonPath.Fill.None);
        frame.setWidth(2.0);
        frame.setHeight(2.0);

        frame.addCommand(new MoveToCommand(0, 1.0));
        frame.addCommand(new LineToCommand(1.0, 0));
        frame.addCommand(new LineToCommand(2.0, 1.0));
        frame.addCommand(new LineToCommand(1.0, 2.0));
        frame.addCommand(new CloseCommand());
        paths.add(frame);

        return paths;
    }

    @Override
    public void update() {
        ir = w * 3.0 / 4.0;
        ib = h * 3.0 / 4.0;
    }

}
