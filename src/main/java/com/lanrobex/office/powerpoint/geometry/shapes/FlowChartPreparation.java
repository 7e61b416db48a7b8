/*
 * Describes a hexagon with pointed left and right ends, drawn on a 10-by-10 grid. update() caches
 * x2 from w for getTextRectangle, so it must run after the width changes. The four connection
 * sites are read from w and h directly and fall on the two points and on the middles of the flat
 * top and bottom.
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

public class FlowChartPreparation extends Geometry {

    /**
     * Four fifths of w, where the right slopes start (grid column 8 of 10).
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
        sites.add(new ConnectionSite(0, w, h / 2.0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text spans w/5 to x2, the flat middle between the two pointed ends; w = 100 gives 20 and
        // 80.
        return new Rectangle((int) (w / 5.0), 0, (int) x2, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        // main
        CommonPath main = new CommonPath();
        main.setWidth(10.0);
        main.setHeight(10.0);

        // Starts at the left point (0, 5) and runs clockwise, with the top and bottom edges
        // spanning columns 2 to 8.
        main.addCommand(new MoveToCommand(0, 5.0));
        main.addCommand(new LineToCommand(2.0, 0));
        main.addCommand(new LineToCommand(8.0, 0));
        main.addCommand(new LineToCommand(10.0, 5.0));
        main.addCommand(new LineToCommand(8.0, 10.0));
        main.addCommand(new LineToCommand(2.0, 10.0));
        main.addCommand(new CloseCommand());
        paths.add(main);

        return paths;
    }

    @Override
    public void update() {
        x2 = w * 4.0 / 5.0;

    }

}
