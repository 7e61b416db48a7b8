/*
 * Builds a right-brace outline from two clamped adjust values. update() turns adj1, adj2 and the
 * inherited w and h into the cached y1 to y4, ir, it, ib and maxAdj1. getPaths, getTextRectangle,
 * getConnectionSites and getAdjustHandles only read those cached fields. So update() must run
 * after the adjust values or w and h change and before any getter, or the getters see zeros or
 * stale numbers. Adjust values are scaled by 100000: an adj2 of 50000 puts y3 at h / 2.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightBrace extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 8333;
    public static final double ADJ2 = 50000;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    private double y1;
    private double y2;
    private double y3;
    private double y4;
    private double ir;
    private double it;
    private double ib;

    private double maxAdj1;

    public RightBrace(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public RightBrace() {
    }

    /**
     * Only the two named keys are read, and other keys are ignored. A missing key or a null value
     * keeps the default. A null map throws NullPointerException.
     */
    public RightBrace(Map<String, Double> map) {
        this();
        Double temp = map.get(NAME_ADJ1);
        if (temp != null)
            adj1 = temp;
        temp = map.get(NAME_ADJ2);
        if (temp != null)
            adj2 = temp;
    }

    /**
     * Handle ranges come from the last update(). The first handle is capped at maxAdj1, which
     * stays 0 until update() has run.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();

        XYAdjustHandle handle1 = new XYAdjustHandle(w / 2, w / 2);
        handle1.setRefY(adj1);
        handle1.setMinY(0.0);
        handle1.setMaxY(maxAdj1);
        result.add(handle1);

        XYAdjustHandle handle2 = new XYAdjustHandle(w, w);
        handle2.setRefY(adj2);
        handle2.setMinY(0.0);
        handle2.setMaxY(100000.0);
        result.add(handle2);
        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(5400000, 0, 0));
        // The second site takes y3, so it moves with adj2 instead of staying at h / 2.
        result.add(new ConnectionSite(10800000, w, y3));
        result.add(new ConnectionSite(16200000, 0, h));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The int casts truncate fractional bounds. With w = 100, h = 400 and the defaults, it =
        // 2.44 becomes 2.
        return new Rectangle(0, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        // Both paths use the same commands. The first has stroke turned off and ends with
        // CloseCommand. The second has fill None and is left open.
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setExtrusionOk(false);
        path.setStroke(false);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new ArcToCommand(w / 2, y1, 16200000, 5400000));
        // Stopping at y2 = y3 - y1 leaves exactly y1 above y3 for the first middle arc. Likewise,
        // y4 = h - y1 leaves y1 for the last arc.
        path.addCommand(new LineToCommand(w / 2, y2));
        path.addCommand(new ArcToCommand(w / 2, y1, 10800000, -5400000));
        path.addCommand(new ArcToCommand(w / 2, y1, 16200000, -5400000));
        path.addCommand(new LineToCommand(w / 2, y4));
        path.addCommand(new ArcToCommand(w / 2, y1, 0, 5400000));
        path.addCommand(new CloseCommand());
        result.add(path);

        path = new CommonPath();
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new ArcToCommand(w / 2, y1, 16200000, 5400000));
        path.addCommand(new LineToCommand(w / 2, y2));
        path.addCommand(new ArcToCommand(w / 2, y1, 10800000, -5400000));
        path.addCommand(new ArcToCommand(w / 2, y1, 16200000, -5400000));
        path.addCommand(new LineToCommand(w / 2, y4));
        path.addCommand(new ArcToCommand(w / 2, y1, 0, 5400000));
        result.add(path);

        return result;
    }

    @Override
    public void update() {
        double actualAdj2 = adj2;
        if (actualAdj2 < 0)
            actualAdj2 = 0;
        else if (actualAdj2 > 100000)
            actualAdj2 = 100000;
        // This cap keeps y1 at no more than half of the smaller of y3 and h - y3, so y2 never
        // rises above y1 and y4 never falls below y3 + y1. Example: w = 100, h = 400 and adj2 =
        // 50000 give maxAdj1 = 25000 * 400 / 100 = 100000. That allows y1 up to 100, half of y3 =
        // 200.
        maxAdj1 = Math.min(100000 - actualAdj2, actualAdj2) * 1 / 2 * h
                / Math.min(w, h);
        double actualAdj1 = adj1;
        if (actualAdj1 < 0)
            actualAdj1 = 0;
        else if (actualAdj1 > maxAdj1)
            actualAdj1 = maxAdj1;
        // With the defaults and w = 100, h = 400: y1 = 8333 * 100 / 100000 = 8.333, y3 = 200, y2 =
        // 191.667 and y4 = 391.667.
        y1 = actualAdj1 * Math.min(w, h) / 100000;
        y3 = actualAdj2 * h / 100000;
        y2 = y3 + 0 - y1;
        y4 = h + 0 - y1;
        // The cosine and sine of 45 degrees scale w / 2 and y1. In the example above, dx1 = 50 *
        // 0.7071 = 35.36 and dy1 = 8.333 * 0.7071 = 5.89, giving ir = 35.36, it = 2.44 and ib =
        // 397.56.
        double dx1 = (w / 2) * Math.cos(Math.toRadians(45));
        double dy1 = y1 * Math.sin(Math.toRadians(45));
        ir = 0 + dx1 - 0;
        it = 0 + y1 - dy1;
        ib = 0 + h + dy1 - y1;
    }
}
