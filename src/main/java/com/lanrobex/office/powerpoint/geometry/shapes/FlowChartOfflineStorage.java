/*
 * Describes a downward-pointing triangle with a short horizontal bar near its tip. The outline
 * comes from getPaths on fixed grids that do not depend on the shape's size. update() derives x4
 * from the inherited width w, and getConnectionSites and getTextRectangle both read x4, so
 * update() must run after w changes or those methods see 0.0 or a stale value. Adjust handles are
 * always an empty list.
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

public class FlowChartOfflineStorage extends Geometry {

    /**
     * Three quarters of w, set only by update(); for example, w = 200 gives 150.
     */
    private double x4;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The triangle's right edge runs from (w, 0) to (w/2, h), so at mid-height it sits at
        // 3w/4, which is x4; the site at w/4 mirrors it on the left edge. Angles are written as
        // degrees times 60000.
        sites.add(new ConnectionSite(0, x4, h / 2.0));
        sites.add(new ConnectionSite(90 * 60000, w / 2.0, h));
        sites.add(new ConnectionSite(180 * 60000, w / 4.0, h / 2.0));
        sites.add(new ConnectionSite(270 * 60000, w / 2.0, 0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box spans from w/4 to x4 across and covers the top half, the widest band inside
        // the triangle; the int casts truncate, so w = 10 gives 2 and 7.
        return new Rectangle((int) (w / 4.0), 0, (int) x4, (int) (h / 2.0));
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

        // Coordinates lie on the 2-by-2 grid set above, where (0,0), (2,0) and (1,2) form the
        // triangle; this path is filled but not stroked.
        foreground.addCommand(new MoveToCommand(0, 0));
        foreground.addCommand(new LineToCommand(2.0, 0));
        foreground.addCommand(new LineToCommand(1.0, 2.0));
        foreground.addCommand(new CloseCommand());
        paths.add(foreground);

        // line
        CommonPath line = new CommonPath();
        line.setExtrusionOk(false);
        line.setFill(CommonPath.Fill.None);
        line.setWidth(5.0);
        line.setHeight(5.0);

        // On a 5-by-5 grid this bar runs from 2/5 to 3/5 across at 4/5 down, where the triangle is
        // exactly that wide, so both ends touch the sloping sides.
        line.addCommand(new MoveToCommand(2.0, 4.0));
        line.addCommand(new LineToCommand(3.0, 4.0));
        paths.add(line);

        // frame
        CommonPath frame = new CommonPath();
        // The frame repeats the foreground outline as an unfilled stroke, and it is the only path
        // here that allows extrusion.
        frame.setExtrusionOk(true);
        frame.setFill(CommonPath.Fill.None);
        frame.setWidth(2.0);
        frame.setHeight(2.0);

        frame.addCommand(new MoveToCommand(0, 0));
        frame.addCommand(new LineToCommand(2.0, 0));
        frame.addCommand(new LineToCommand(1.0, 2.0));
        frame.addCommand(new CloseCommand());
        paths.add(frame);

        return paths;
    }

    @Override
    public void update() {
        x4 = w * 3.0 / 4.0;

    }

}
