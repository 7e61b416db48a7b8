/*
 * Builds an upward block arrow: a triangular head across the full width on top of a centred
 * rectangular shaft that reaches the bottom edge. Two adjust values set the shaft width as a share
 * of w and the head height as a share of min(w,h). update() clamps both and fills the guide fields
 * that every getter reads, so it must run after w, h or the adjust values change and before any
 * getter.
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

public class UpArrow extends Geometry {
    //Adjust Values
    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 50000.0D;
    private double adj1;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 50000.0D;
    /**
     * Fields hold the values as requested; update clamps local copies only, so out-of-range input
     * is kept and re-clamped on each update.
     */
    private double adj2;
    //Geometry Guide
    private double x1,x2,y1,y2;
    private double maxAdj2;

    public UpArrow(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public UpArrow() {
        super();
        this.adj1 = ADJ1;
        this.adj2 = ADJ2;
    }

    public UpArrow(Map<String, Double> adjMap) {
        this();
        Double adj1 = adjMap.get(NAME_ADJ1);
        // Each key is optional; an absent key leaves that value at its default of 50000.
        if (adj1 != null) this.adj1 = adj1;
        Double adj2 = adjMap.get(NAME_ADJ2);
        if (adj2 != null) this.adj2 = adj2;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandlesList = new ArrayList<>();

        // The shaft-width handle is limited to 0..100000, the same fixed range update uses for
        // adj1; its position comes from x1 of the last update.
        XYAdjustHandle adj1 = new XYAdjustHandle(x1, x1);
        adj1.setRefX(this.adj1);
        adj1.setMinX(0.0D);
        adj1.setMaxX(100000.0D);
        adjustHandlesList.add(adj1);

        XYAdjustHandle adj2 = new XYAdjustHandle(0.0, 0.0);
        adj2.setRefY(this.adj2);
        adj2.setMinY(0.0D);
        // maxAdj2 is whatever the last update computed, so the limit follows the shape's current
        // aspect ratio.
        adj2.setMaxY(maxAdj2);
        adjustHandlesList.add(adj2);

        return adjustHandlesList;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSitesList = new ArrayList<>();

        connectionSitesList.add(new ConnectionSite(16200000.0D,w/2,0.0D));

        // The side sites sit at the head's base corners, height y2, rather than at mid-height.
        connectionSitesList.add(new ConnectionSite(10800000.0D,0.0D,y2));

        connectionSitesList.add(new ConnectionSite(5400000.0D,w/2,h));

        connectionSitesList.add(new ConnectionSite(0.0D,w,y2));

        return connectionSitesList;
    }

    @Override
    public Rectangle getTextRectangle() {
        // y1 is where the head's slanted edge crosses the shaft's side, so the text box starts
        // below the part of the head that overlaps the shaft.
        return new Rectangle((int)x1, (int)y1, (int)x2, (int)h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> commonPaths = new ArrayList<>();
        CommonPath commonPath = new CommonPath();

        // Traces from the head's left base corner in along the base to the shaft, down and across
        // the bottom, back up, out to the right base corner and up to the apex at (w/2, 0).
        commonPath.addCommand(new MoveToCommand(0.0,y2));
        commonPath.addCommand(new LineToCommand(x1,y2));
        commonPath.addCommand(new LineToCommand(x1,h));
        commonPath.addCommand(new LineToCommand(x2,h));
        commonPath.addCommand(new LineToCommand(x2,y2));
        commonPath.addCommand(new LineToCommand(w,y2));
        commonPath.addCommand(new LineToCommand(w/2,0.0));
        commonPath.addCommand(new CloseCommand());

        commonPaths.add(commonPath);
        return commonPaths;
    }

    /**
     * Example with w=100, h=200 and defaults: min 100, maxAdj2 200000, y2 = 50, x1 = 25, x2 = 75,
     * and y1 = 50 - 25*50/50 = 25. The line from (0, y2) to the apex has y = y2 - x*y2/(w/2),
     * which at x = x1 gives y1.
     */
    @Override
    public void update() {
        //Init
        double adj1, adj2;
        //ADJ PREPROCESSING
        maxAdj2 = (h*100000)/min(w,h);
        //ADJ
        if(this.adj1<0) adj1 = 0;
        else if (this.adj1 > 100000) adj1 = 100000;
        else adj1 = this.adj1;

        // maxAdj2 = h*100000/min(w,h) makes y2 reach exactly h at the limit, so the head never
        // extends below the bottom.
        if(this.adj2<0) adj2 = 0;
        else if (this.adj2 > maxAdj2) adj2 = maxAdj2;
        else adj2 = this.adj2;
        //GEOMETRY GUIDES
        //y2 = min(w,h) * adj2 / 100000
        y2 = ((min(w,h) * adj2) / 100000) + 0 - 0;
        //x1 = w / 2 + 0 - w * adj1 / 200000
        x1 = w / 2 + 0 - ((w * adj1) / 200000);
        //x2 = w / 2 + w * adj1 / 200000 - 0
        x2 = w / 2 + ((w * adj1) / 200000) - 0;
        //y1 = y2 + 0 - x1 * y2 / (w / 2)
        y1 = y2 + 0 - ((x1*y2) / (w / 2));
    }
}
