/*
 * Builds a callout box filling the lower part of the frame with an upward arrow rising from its
 * top edge to the apex at (w/2, 0). Four adjust values set the stem width, head width, head height
 * and box height. update() clamps them in a fixed order, because the upper limits of adj1 and adj4
 * depend on the clamped adj2 and adj3, then derives the guide fields. The handle, connection site,
 * text rectangle and path getters only read those fields, so update must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.lang.Math.min;

public class UpArrowCallout extends Geometry {
//Adjust Values
    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 25000.0D;
    private double adj1;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 25000.0D;
    private double adj2;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 25000.0D;
    private double adj3;
    public static final String NAME_ADJ4 = "adj4";
    public static final double ADJ4 = 64977.0D;
    /**
     * Default share of h taken by the box; with the other defaults the stem, from y1 to y2, is
     * short but present.
     */
    private double adj4;
    //Geometry Guide
    private double x1, x2, x3, x4, y1, y2;
    private double maxAdj1, maxAdj2, maxAdj3, maxAdj4;

    public UpArrowCallout(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public UpArrowCallout() {
        super();
        this.adj1 = ADJ1;
        this.adj2 = ADJ2;
        this.adj3 = ADJ3;
        this.adj4 = ADJ4;
    }

    /**
     * Absent keys keep their defaults; any subset of the four may be supplied.
     */
    public UpArrowCallout(Map<String, Double> adjMap) {
        this();
        Double adj1 = adjMap.get(NAME_ADJ1);
        if (adj1 != null) this.adj1 = adj1;
        Double adj2 = adjMap.get(NAME_ADJ2);
        if (adj2 != null) this.adj2 = adj2;
        Double adj3 = adjMap.get(NAME_ADJ3);
        if (adj3 != null) this.adj3 = adj3;
        Double adj4 = adjMap.get(NAME_ADJ4);
        if (adj4 != null) this.adj4 = adj4;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandlesList = new ArrayList<>();

        // The adj1 handle is placed from x2, the stem edge, and the adj2 handle from x1, the head
        // edge, each using the limits from the last update.
        XYAdjustHandle adj1 = new XYAdjustHandle(x2, x2);
        adj1.setRefX(this.adj1);
        adj1.setMinX(0.0D);
        adj1.setMaxX(maxAdj1);
        adjustHandlesList.add(adj1);

        XYAdjustHandle adj2 = new XYAdjustHandle(x1, x1);
        adj2.setRefX(this.adj2);
        adj2.setMinX(0.0D);
        adj2.setMaxX(maxAdj2);
        adjustHandlesList.add(adj2);

        // The head-height handle sits at the right edge and the box-height handle at the left;
        // both are vertical ranges.
        XYAdjustHandle adj3 = new XYAdjustHandle(w, w);
        adj3.setRefY(this.adj3);
        adj3.setMinY(0.0D);
        adj3.setMaxY(maxAdj3);
        adjustHandlesList.add(adj3);

        XYAdjustHandle adj4 = new XYAdjustHandle(0.0, 0.0);
        adj4.setRefY(this.adj4);
        adj4.setMinY(0.0D);
        adj4.setMaxY(maxAdj4);
        adjustHandlesList.add(adj4);

        return adjustHandlesList;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSitesList = new ArrayList<>();

        connectionSitesList.add(new ConnectionSite(16200000.0D, w / 2, 0.0D));

        // Side sites are at y2, the box's top edge, not at mid-height.
        connectionSitesList.add(new ConnectionSite(10800000.0D, 0.0D, y2));

        connectionSitesList.add(new ConnectionSite(5400000.0D, w / 2, h));

        connectionSitesList.add(new ConnectionSite(0.0D, w, y2));

        return connectionSitesList;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text area is the whole box, from y2 down to h across the full width.
        return new Rectangle(0, (int) y2, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> commonPaths = new ArrayList<>();
        CommonPath commonPath = new CommonPath();

        // Runs along the box top to the stem, up to the head base at y1, out to the head's left
        // corner, up to the apex, and back down the right side, then around the box's right,
        // bottom and left edges.
        commonPath.addCommand(new MoveToCommand(0, y2));
        commonPath.addCommand(new LineToCommand(x2, y2));
        commonPath.addCommand(new LineToCommand(x2, y1));
        commonPath.addCommand(new LineToCommand(x1, y1));
        commonPath.addCommand(new LineToCommand(w / 2, 0));
        commonPath.addCommand(new LineToCommand(x4, y1));
        commonPath.addCommand(new LineToCommand(x3, y1));
        commonPath.addCommand(new LineToCommand(x3, y2));
        commonPath.addCommand(new LineToCommand(w, y2));
        commonPath.addCommand(new LineToCommand(w, h));
        commonPath.addCommand(new LineToCommand(0, h));
        commonPath.addCommand(new CloseCommand());

        commonPaths.add(commonPath);
        return commonPaths;
    }

    /**
     * Example with w=200, h=100 and defaults: min 100, maxAdj2 100000, maxAdj1 50000, maxAdj3
     * 100000, maxAdj4 = 100000 - 100*25000/100 = 75000, giving x1 75, x2 87.5, x3 112.5, x4 125,
     * y1 25, y2 = 100 - 64.977 = 35.023.
     */
    @Override
    public void update() {
        //ADJ PREPROCESSING
        maxAdj2 = (w * 50000) / min(w, h);
        //ADJ2
        double adj2;
        // maxAdj2 = w*50000/min(w,h) keeps the head width, 2*min(w,h)*adj2/100000, within w.
        if(this.adj2<0) adj2 = 0;
        else if (this.adj2 > maxAdj2) adj2 = maxAdj2;
        else adj2 = this.adj2;
        //ADJ PREPROCESSING
        maxAdj1 = (adj2 * 2) / 1;
        //ADJ1
        double adj1;
        // maxAdj1 is twice the clamped adj2, so the stem width min(w,h)*adj1/100000 never exceeds
        // the head width; this is why adj2 is clamped first.
        if(this.adj1<0) adj1 = 0;
        else if (this.adj1 > maxAdj1) adj1 = maxAdj1;
        else adj1 = this.adj1;
        //ADJ PREPROCESSING
        maxAdj3 = (h * 100000) / min(w, h);
        //ADJ3
        double adj3;
        // maxAdj3 keeps y1 = min(w,h)*adj3/100000 at or above the bottom edge h.
        if(this.adj3<0) adj3 = 0;
        else if (this.adj3 > maxAdj3) adj3 = maxAdj3;
        else adj3 = this.adj3;
        //ADJ PREPROCESSING
        maxAdj4 = 100000 - (min(w, h) * adj3) / h;
        //ADJ4
        double adj4;
        // maxAdj4 uses the clamped adj3 so that y2 = h - h*adj4/100000 stays at or below y1; at
        // the limit y2 equals y1 and the stem has zero height.
        if(this.adj4<0) adj4 = 0;
        else if (this.adj4 > maxAdj4) adj4 = maxAdj4;
        else adj4 = this.adj4;
        //GEOMETRY GUIDES
        //x1 = w / 2 + 0 - min(w,h) * adj2 / 100000
        x1 = (w / 2) + 0 - ((min(w, h) * adj2) / 100000);
        //x2 = w / 2 + 0 - min(w,h) * adj1 / 200000
        x2 = (w / 2) + 0 - ((min(w, h) * adj1) / 200000);
        //x3 = w / 2 + min(w,h) * adj1 / 200000 - 0
        x3 = (w / 2) + ((min(w, h) * adj1) / 200000) - 0;
        //x4 = w / 2 + min(w,h) * adj2 / 100000 - 0
        x4 = (w / 2) + ((min(w, h) * adj2) / 100000) - 0;
        //y1 = min(w,h) * adj3 / 100000
        y1 = (min(w, h) * adj3) / 100000;
        //y2 = h + 0 - h * adj4 / 100000
        y2 = h + 0 - (h * adj4) / 100000;
    }
}
