/*
 * Describes a card outline: a rectangle with its top-left corner cut off diagonally, drawn on a
 * 5-by-5 grid. No values are cached, so update() is empty, and the text rectangle and connection
 * sites are computed from w and h on each call.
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

public class FlowChartPunchedCard extends Geometry {

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The four side midpoints; the cut corner reaches only w/5 and h/5, so every site still
        // lies on the outline.
        sites.add(new ConnectionSite(270 * 60000, w / 2.0, 0));
        sites.add(new ConnectionSite(180 * 60000, 0, h / 2.0));
        sites.add(new ConnectionSite(90 * 60000, w / 2.0, h));
        sites.add(new ConnectionSite(0, w, h / 2.0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text top is h/5, below the cut corner, which takes one grid unit of five; h = 50
        // gives 10, and the full height is passed as the last value.
        return new Rectangle(0, (int) (h / 5.0), (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        // main
        CommonPath main = new CommonPath();
        main.setWidth(5.0);
        main.setHeight(5.0);
        // Starts on the left side one unit down and cuts across to (1, 0), so the removed corner
        // is a triangle one fifth of the width by one fifth of the height.
        main.addCommand(new MoveToCommand(0, 1.0));
        main.addCommand(new LineToCommand(1.0, 0));
        main.addCommand(new LineToCommand(5.0, 0));
        main.addCommand(new LineToCommand(5.0, 5.0));
        main.addCommand(new LineToCommand(0, 5.0));
        main.addCommand(new CloseCommand());

        paths.add(main);

        return paths;
    }

    @Override
    public void update() {
    }

}
