/*
 * Describes a pentagon: a box whose bottom corners slope in to a point at the middle of the bottom
 * edge. update() caches y1, the height where the slopes begin, and getTextRectangle reads it, so
 * update() must run after h changes. Connection sites use w and h directly, and the outline is
 * drawn on a fixed 10-by-10 grid.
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

public class FlowChartOffpageConnector extends Geometry {

    /**
     * Four fifths of h, matching grid row 8 of 10 where the sides stop being vertical; stays 0.0
     * until update() runs.
     */
    private double y1;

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
        // Text covers the full width but stops at y1, which keeps it out of the pointed bottom; h
        // = 50 gives a bottom of 40.
        return new Rectangle(0, 0, (int) w, (int) y1);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        // main
        CommonPath main = new CommonPath();
        main.setWidth(10.0);
        main.setHeight(10.0);
        // Runs clockwise from the top-left corner, with straight sides down to row 8 that then
        // slope in to the tip at (5, 10) and back up.
        main.addCommand(new MoveToCommand(0, 0));
        main.addCommand(new LineToCommand(10.0, 0));
        main.addCommand(new LineToCommand(10.0, 8.0));
        main.addCommand(new LineToCommand(5.0, 10.0));
        main.addCommand(new LineToCommand(0, 8.0));
        main.addCommand(new CloseCommand());

        paths.add(main);
        return paths;
    }

    @Override
    public void update() {
        y1 = h * 4.0 / 5.0;

    }

}
