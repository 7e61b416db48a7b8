/*
 * Describes a plain rectangle filling the shape's box. Nothing is derived from the size, so
 * update() does nothing, and the connection sites and text rectangle read w and h directly at call
 * time.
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

public class FlowChartProcess extends Geometry {

    /**
     * Returns a fresh empty list on each call, so callers may add to it without affecting later
     * calls.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        return handles;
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
        // Text uses the whole box; the casts truncate, so w = 10.7 gives 10.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        // main
        CommonPath main = new CommonPath();
        // A 1-by-1 grid holds the four corners, traced clockwise from the top-left and then
        // closed.
        main.setWidth(1.0);
        main.setHeight(1.0);
        main.addCommand(new MoveToCommand(0, 0));
        main.addCommand(new LineToCommand(1.0, 0));
        main.addCommand(new LineToCommand(1.0, 1.0));
        main.addCommand(new LineToCommand(0, 1.0));
        main.addCommand(new CloseCommand());
        paths.add(main);

        return paths;
    }

    /**
     * Empty because this shape keeps no values derived from w or h.
     */
    @Override
    public void update() {
    }

}
