/*
 * Describes a diamond split by a horizontal line through its middle, built from three paths on a
 * 2-by-2 grid: fill, divider, then outline. update stores the text box limits from w and h, so it
 * must run before getTextRectangle.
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

public class FlowChartSort extends Geometry {
    /**
     * Three quarters of w, the far horizontal text box value.
     */
    private double ir;
    /**
     * Three quarters of h, the far vertical text box value.
     */
    private double ib;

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
        ir = (w * 3d) / 4d;
        ib = (h * 3d) / 4d;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box is the middle half of the shape each way; for w = 200 and h = 100 the
        // values are 50, 25, 150 and 75.
        return new Rectangle((int) (w / 4), (int) (h / 4), (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path1 = new CommonPath();
        // This path only fills the diamond, with stroke off, so its edge comes from the third
        // path.
        path1.setExtrusionOk(false);
        path1.setWidth(2d);
        path1.setHeight(2d);
        path1.setStroke(false);
        path1.addCommand(new MoveToCommand(0d, 1d));
        path1.addCommand(new LineToCommand(1d, 0d));
        path1.addCommand(new LineToCommand(2d, 1d));
        path1.addCommand(new LineToCommand(1d, 2d));
        path1.addCommand(new CloseCommand());
        list.add(path1);
        
        CommonPath path2 = new CommonPath();
        path2.setExtrusionOk(false);
        path2.setFill(CommonPath.Fill.None);
        path2.setWidth(2d);
        path2.setHeight(2d);
        // One unfilled line from the left point to the right point divides the diamond.
        path2.addCommand(new MoveToCommand(0d, 1d));
        path2.addCommand(new LineToCommand(2d, 1d));
        list.add(path2);
        
        CommonPath path3 = new CommonPath();
        // Added last, with no fill, so the outline lies over both the fill and the dividing line.
        path3.setFill(CommonPath.Fill.None);
        path3.setWidth(2d);
        path3.setHeight(2d);
        path3.addCommand(new MoveToCommand(0d, 1d));
        path3.addCommand(new LineToCommand(1d, 0d));
        path3.addCommand(new LineToCommand(2d, 1d));
        path3.addCommand(new LineToCommand(1d, 2d));
        path3.addCommand(new CloseCommand());
        list.add(path3);

        return list;
    }
}
