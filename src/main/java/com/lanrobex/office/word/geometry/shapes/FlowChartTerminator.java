/*
 * Describes a bar with straight top and bottom edges and half-ellipse ends, drawn on a
 * 21600-by-21600 grid. update scales four fixed grid values by w and h into the text box limits,
 * so it must run before getTextRectangle.
 */
package com.lanrobex.office.word.geometry.shapes;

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

public class FlowChartTerminator extends Geometry {
    
    private double ir;
    private double il;
    private double it;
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
        // Each limit is a grid value times the size over 21600; for w = h = 216 this gives il
        // 10.18, ir 205.82, it 31.63 and ib 184.37, which the text box truncates to 10, 31, 205
        // and 184.
        il = (w * 1018d) / 21600d;
        ir = (w * 20582d) / 21600d;
        it = (h * 3163d) / 21600d;
        ib = (h * 18437d) / 21600d;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path1 = new CommonPath();
        path1.setWidth(21600d);
        path1.setHeight(21600d);
        // 18125 is 21600 minus 3475, leaving exactly the room the arcs with value 3475 need to
        // reach each grid side; 10800 is half the grid height, so each end spans the full height.
        path1.addCommand(new MoveToCommand(3475d, 0d));
        path1.addCommand(new LineToCommand(18125d, 0d));
        path1.addCommand(new ArcToCommand(3475d, 10800d, 16200000d, 10800000d));
        path1.addCommand(new LineToCommand(3475d, 21600d));
        path1.addCommand(new ArcToCommand(3475d, 10800d, 5400000d, 10800000d));
        path1.addCommand(new CloseCommand());
        list.add(path1);
        return list;
    }
}
