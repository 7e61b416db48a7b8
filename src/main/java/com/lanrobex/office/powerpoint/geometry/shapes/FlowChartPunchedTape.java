/*
 * Describes a tape strip whose top and bottom edges are waves, drawn with arcs on a 20-by-20 grid.
 * update() caches y2 and ib from h; getConnectionSites reads y2 and getTextRectangle reads ib, so
 * both need update() to have run for the current height. The left and right edges are straight.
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

public class FlowChartPunchedTape extends Geometry {

    /**
     * y2 is nine tenths of h and ib is four fifths; h = 100 gives 90 and 80.
     */
    private double y2, ib;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Top and bottom sites sit at h/10 and y2 rather than at 0 and h, because at the middle
        // column the waves pass through grid rows 2 and 18 of 20.
        sites.add(new ConnectionSite(270 * 60000, w / 2.0, h / 10.0));
        sites.add(new ConnectionSite(180 * 60000, 0, h / 2.0));
        sites.add(new ConnectionSite(90 * 60000, w / 2.0, y2));
        sites.add(new ConnectionSite(0, w, h / 2.0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text runs from h/5 to ib, grid rows 4 to 16, which keeps it clear of the waves spanning
        // rows 0 to 4 and 16 to 20.
        return new Rectangle(0, (int) (h / 5.0), (int) w, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        // main
        CommonPath main = new CommonPath();
        main.setWidth(20.0);
        main.setHeight(20.0);
        // Each wave is made of two arcs given 5 and 2, with opposite sweep signs, crossing row 2
        // at the top and row 18 at the bottom; the straight sides come from the LineTo and the
        // closing command.
        main.addCommand(new MoveToCommand(0, 2.0));
        main.addCommand(new ArcToCommand(5.0, 2.0, 180 * 60000, -180 * 60000));
        main.addCommand(new ArcToCommand(5.0, 2.0, 180 * 60000, 180 * 60000));
        main.addCommand(new LineToCommand(20.0, 18.0));
        main.addCommand(new ArcToCommand(5.0, 2.0, 0.0, -180 * 60000));
        main.addCommand(new ArcToCommand(5.0, 2.0, 0.0, 180 * 60000));
        main.addCommand(new CloseCommand());
        paths.add(main);

        return paths;
    }

    @Override
    public void update() {
        y2 = h * 9.0 / 10.0;
        ib = h * 4.0 / 5.0;
    }

}
