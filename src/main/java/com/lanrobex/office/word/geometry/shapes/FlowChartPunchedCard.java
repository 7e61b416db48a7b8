/*
 * Describes a rectangle with its top-left corner cut off diagonally, drawn as one closed path on a
 * 5-by-5 grid. Connection sites sit at the four edge midpoints, and since nothing is derived,
 * update is empty.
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

public class FlowChartPunchedCard extends Geometry {

    @Override
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    @Override
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        list.add(new ConnectionSite(16200000, w / 2, 0));
        list.add(new ConnectionSite(10800000, 0, h / 2));
        list.add(new ConnectionSite(5400000, w / 2, h));
        list.add(new ConnectionSite(0, w, h / 2));
        return list;
    }

    @Override
    public void update() {
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box starts one fifth of the way down, the same fraction the cut corner takes on
        // the 5-unit grid; for h = 100 its top value is 20.
        return new Rectangle(0, (int) (h / 5), (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path1 = new CommonPath();
        path1.setWidth(5d);
        path1.setHeight(5d);
        // Going from (0, 1) to (1, 0) draws the cut across the top-left grid cell; the remaining
        // points trace the right, bottom and left sides before the close.
        path1.addCommand(new MoveToCommand(0d, 1d));
        path1.addCommand(new LineToCommand(1d, 0d));
        path1.addCommand(new LineToCommand(5d, 0d));
        path1.addCommand(new LineToCommand(5d, 5d));
        path1.addCommand(new LineToCommand(0d, 5d));
        path1.addCommand(new CloseCommand());
        list.add(path1);
        return list;
    }
}
