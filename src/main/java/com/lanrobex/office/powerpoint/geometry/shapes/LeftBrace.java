/*
 * Builds a left-brace outline from two adjustment values and the inherited w and h. The
 * constructors only store the raw values. update() clamps them and derives y1, y3, y4, the handle
 * limit maxAdj1 and the text box edges. The handle, connection-site, text-rectangle and path
 * getters then read those fields, so update() must run after w, h or an adjustment changes and
 * before any getter, or the getters see zeros or stale values.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftBrace extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    public static final double ADJ1 = 8333;
    public static final double ADJ2 = 50000;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    /**
     * These are set only by update(). y1 is the vertical radius of every arc, y3 is the y of the
     * left connection site, and y4 = y1 + y3.
     */
    private double y1;
    private double y3;
    private double y4;
    private double maxAdj1;
    private double textLeft;
    private double textTop;
    private double textBottom;

    public LeftBrace(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public LeftBrace() {
    }

    /**
     * Keys missing from the map keep the defaults, and a null map throws NullPointerException.
     */
    public LeftBrace(Map<String, Double> avMap) {
        this();
        Double d;
        d = avMap.get(NAME_ADJ1);
        if (d != null) {
            adj1 = d;
        }
        d = avMap.get(NAME_ADJ2);
        if (d != null) {
            adj2 = d;
        }
    }

    /**
     * The first handle's upper bound is maxAdj1, so it is only meaningful after update(). Both
     * handles report the raw, unclamped fields as their ref values.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();
        {
            XYAdjustHandle adjH = new XYAdjustHandle(w / 2.0, w / 2.0);
            adjH.setRefY(adj1);
            adjH.setMinY(0.0);
            adjH.setMaxY(maxAdj1);
            result.add(adjH);
        }
        {
            XYAdjustHandle adj2H = new XYAdjustHandle(0, 0);
            adj2H.setRefY(adj2);
            adj2H.setMinY(0.0);
            adj2H.setMaxY(100000.0);
            result.add(adj2H);
        }
        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        {
            ConnectionSite site = new ConnectionSite(5400000, w, 0);
            result.add(site);
        }
        {
            ConnectionSite site = new ConnectionSite(10800000, 0, y3);
            result.add(site);
        }
        {
            ConnectionSite site = new ConnectionSite(16200000, w, h);
            result.add(site);
        }
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) textLeft, (int) textTop, (int) w, (int) textBottom);
    }

    /**
     * Returns two copies of one outline that start at (w, h) and use radii w/2 and y1 for every
     * arc. Only the first is closed and has stroke off; the second is left open with fill None.
     */
    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setStroke(false);
            path.addCommand(new MoveToCommand(w, h));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 5400000, 5400000));
            path.addCommand(new LineToCommand(w / 2.0, y4));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 0, -5400000));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 5400000, -5400000));
            path.addCommand(new LineToCommand(w / 2.0, y1));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 10800000, 5400000));
            path.addCommand(new CloseCommand());
            result.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.setFill(CommonPath.Fill.None);
            path.addCommand(new MoveToCommand(w, h));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 5400000, 5400000));
            path.addCommand(new LineToCommand(w / 2.0, y4));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 0, -5400000));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 5400000, -5400000));
            path.addCommand(new LineToCommand(w / 2.0, y1));
            path.addCommand(new ArcToCommand(w / 2.0, y1, 10800000, 5400000));
            result.add(path);
        }
        return result;
    }

    @Override
    public void update() {
        // Clamps a local copy into 0..100000, so the field keeps the value as given.
        double adj2 = this.adj2;
        if (adj2 < 0.0) {
            adj2 = 0;
        } else if (adj2 > 100000.0) {
            adj2 = 100000.0;
        }
        // Takes the smaller of adj2 and 100000 - adj2, so the limit peaks at adj2 = 50000; adj2 =
        // 80000 gives 20000.
        maxAdj1 = 100000.0 - adj2;
        if (maxAdj1 > adj2) {
            maxAdj1 = adj2;
        }
        // Halves the limit and scales it by h/min(w,h). With w = 100, h = 400 and adj2 = 50000
        // this gives 25000 * 4 = 100000.
        maxAdj1 = ((maxAdj1 * 1 / 2) * h / Math.min(w, h));
        double adj1 = this.adj1;
        if (adj1 < 0.0) {
            adj1 = 0;
        } else if (adj1 > maxAdj1) {
            adj1 = maxAdj1;
        }
        // With w = 100, h = 400, adj1 = 8333 and adj2 = 50000, this gives y1 = 8.333, y3 = 200 and
        // y4 = 208.333.
        y1 = Math.min(w, h) * (adj1) / 100000.0;
        y3 = (h) * adj2 / 100000.0;
        y4 = -0.0 + y1 + y3;
        // Offsets to the 45-degree point of an arc with radii w/2 and y1 inset the text box. In
        // the example, xoff = 35.355 and yoff = 5.892, giving textLeft = 64.645, textTop = 2.441
        // and textBottom = 397.559.
        double xoff = w / 2.0 * Math.cos(Math.toRadians(45.0));
        double yoff = y1 * Math.sin(Math.toRadians(45.0));
        textLeft = 0.0 + (w) + -xoff;
        textTop = 0.0 + y1 + -yoff;
        textBottom = (h) + yoff - y1;
    }}
