/*
 * Builds a rectangle with one corner cut by a straight diagonal whose two legs are dx1. dx1 comes
 * from adj, clamped to 0..50000, times the smaller of w and h. update() computes dx1, the cut
 * start x1 and the text insets. The getters only read those cached fields, so update() must run
 * first.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Snip1Rect extends Geometry{

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 16667;
    private double adj = ADJ;
    private double dx1;
    private double ir;
    private double it;
    private double x1;
    

    public Snip1Rect(double adj){
        this();
        this.adj = adj;
    }

	public Snip1Rect() {
    }

    public Snip1Rect(Map<String, Double> map) {
        this();
        // Only NAME_ADJ is read, and a missing key or a null value keeps the default 16667.
        Double temp = map.get(NAME_ADJ);
        if(temp != null)
            adj = temp;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();

        // The handle sits at x1 on both axes, and its X range matches the 0..50000 clamp.
        double refX = x1;
        double refY = x1;
        XYAdjustHandle handle = new XYAdjustHandle(refX, refY);
        handle.setRefX(adj);
        handle.setMinX(0.0);
        handle.setMaxX(50000.0);
        result.add(handle);

        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(0, w, h / 2));
        result.add(new ConnectionSite(5400000, w / 2, h));
        result.add(new ConnectionSite(10800000, 0, h / 2));
        result.add(new ConnectionSite(16200000, w / 2, 0));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Only the top and right are inset, and the bottom is h itself. The int casts truncate.
        return new Rectangle(0, (int) it, (int)ir, (int)h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The cut runs from (x1, 0) to (w, dx1). With dx1 = 0, both points fall on (w, 0).
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(x1, 0));
        path.addCommand(new LineToCommand(w, dx1));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new CloseCommand());
        result.add(path);

        return result;
    }

    @Override
    public void update() {
        double actAdj = adj;
        if (actAdj < 0)
            actAdj = 0;
        else if (actAdj > 50000)
            actAdj = 50000;
        // With w = 200, h = 100 and the default: dx1 = 16667 * 100 / 100000 = 16.667 and x1 =
        // 183.333.
        dx1 = actAdj * (Math.min(w, h)) / 100000;
        x1 = 0 + w - dx1;
        // ir is the midpoint of x1 and w, 191.667, and it is half of dx1, 8.333. That point lies
        // on the cut, and the rectangle becomes (0, 8, 191, 100).
        ir = (x1 + w) / 2;
        it = 0 + 1 * dx1 / 2;
    }
}
