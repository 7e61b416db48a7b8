/*
 * Describes a storage shape drawn on a 6-by-6 grid, with straight top and bottom edges joined by a
 * curved left side and a curved right side. update() caches x2 from w, and both getConnectionSites
 * and getTextRectangle read it, so they depend on update() having run for the current width. There
 * are no adjust handles.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartOnlineStorage extends Geometry {

    /**
     * Five sixths of w, grid column 5 of 6, which the right-side curve reaches at mid-height; w =
     * 120 gives 100.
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
        // The right site sits at x2 instead of w because the right side curves inward, so the
        // outline at mid-height does not reach the full width.
        sites.add(new ConnectionSite(0, x2, h / 2.0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text band runs from w/6, past the one grid unit taken by the left curve, to x2; the
        // int casts drop any fraction.
        return new Rectangle((int) (w / 6.0), 0, (int) x2, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        // main
        CommonPath main = new CommonPath();
        main.setWidth(6.0);
        main.setHeight(6.0);
        // Starts one unit in from the left so the final arc can bulge out to x = 0; both arcs take
        // the same 1 and 3 values and sweep 180 degrees with opposite signs, so one side bends in
        // and the other bends out.
        main.addCommand(new MoveToCommand(1.0, 0));
        main.addCommand(new LineToCommand(6.0, 0));
        main.addCommand(new ArcToCommand(1.0, 3.0, 270 * 60000, -180 * 60000));
        main.addCommand(new LineToCommand(1.0, 6.0));
        main.addCommand(new ArcToCommand(1.0, 3.0, 90 * 60000, 180 * 60000));
        main.addCommand(new CloseCommand());

        paths.add(main);
        return paths;
    }

    @Override
    public void update() {
        x2 = w * 5.0 / 6.0;

    }

}
