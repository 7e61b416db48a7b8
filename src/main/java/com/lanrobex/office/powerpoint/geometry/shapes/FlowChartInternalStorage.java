/*
 * Describes a flow-chart shape as a filled unit square with two unfilled strokes, one vertical and
 * one horizontal, set one eighth in from the left and top edges. Connection sites sit at the
 * midpoints of the four edges and are computed directly from the inherited w and h. The text
 * rectangle starts at the same one-eighth offsets. update() has nothing to cache, so these methods
 * can be called in any order once w and h are set.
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

public class FlowChartInternalStorage extends Geometry {
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        // Adds one site per edge midpoint, in the order top, left, bottom, right. The first
        // argument differs per edge: 16200000 for the top site and 0 for the right.
        List<ConnectionSite> list_site = new ArrayList<ConnectionSite>();
        list_site.add(new ConnectionSite(16200000, w / 2, 0));
        list_site.add(new ConnectionSite(10800000, 0, h / 2));
        list_site.add(new ConnectionSite(5400000, w / 2, h));
        list_site.add(new ConnectionSite(0, w, h / 2));
        return list_site;
    }

    @Override
    public Rectangle getTextRectangle() {
        // With w = 100 and h = 60, the int casts give 12 and 7 for the first two arguments (12.5
        // and 7.5 truncated), which line up with the inner strokes at one eighth.
        return new Rectangle((int) (w / 8), (int) (h / 8), (int) w, (int) h);
    }

    @Override
    public void update() {

    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path0 = new CommonPath();
        path0.setExtrusionOk(false);
        path0.setWidth(1.0);
        path0.setHeight(1.0);
        path0.setStroke(false);
        path0.addCommand(new MoveToCommand(0, 0));
        path0.addCommand(new LineToCommand(1, 0));
        path0.addCommand(new LineToCommand(1, 1));
        path0.addCommand(new LineToCommand(0, 1));
        path0.addCommand(new CloseCommand());
        list.add(path0);

        CommonPath path1 = new CommonPath();
        path1.setExtrusionOk(false);
        path1.setFill(CommonPath.Fill.None);
        // On this 8-by-8 grid, x = 1 and y = 1 are the one-eighth lines. Each MoveTo starts a
        // separate open stroke that runs the full span of the grid.
        path1.setWidth(8.0);
        path1.setHeight(8.0);
        path1.addCommand(new MoveToCommand(1, 0));
        path1.addCommand(new LineToCommand(1, 8));
        path1.addCommand(new MoveToCommand(0, 1));
        path1.addCommand(new LineToCommand(8, 1));
        list.add(path1);

        CommonPath path2 = new CommonPath();
        path2.setFill(CommonPath.Fill.None);
        path2.setWidth(1.0);
        path2.setHeight(1.0);
        path2.addCommand(new MoveToCommand(0, 0));
        path2.addCommand(new LineToCommand(1, 0));
        path2.addCommand(new LineToCommand(1, 1));
        path2.addCommand(new LineToCommand(0, 1));
        path2.addCommand(new CloseCommand());
        list.add(path2);

        return list;
    }
}
