/*
 * Describes a plain rectangle shape: one closed four-corner path, connection sites at the four
 * edge midpoints, and a text box covering the whole w by h area. It derives nothing, so update is
 * empty and every method reads w and h directly.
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

public class FlowChartProcess extends Geometry {

    @Override
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    @Override
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // Angles are in 60000ths of a degree, so 16200000 is 270 degrees; the sites face 270, 180,
        // 90 and 0 degrees at the top, left, bottom and right.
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
        // The int casts truncate, so a width of 99.7 gives 99.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path1 = new CommonPath();
        // Commands use a 1-by-1 path space, so corners are written as 0 and 1 rather than w and h.
        path1.setWidth(1d);
        path1.setHeight(1d);
        path1.addCommand(new MoveToCommand(0d, 0d));
        path1.addCommand(new LineToCommand(1d, 0d));
        path1.addCommand(new LineToCommand(1d, 1d));
        path1.addCommand(new LineToCommand(0d, 1d));
        path1.addCommand(new CloseCommand());
        list.add(path1);
        return list;
    }
}
