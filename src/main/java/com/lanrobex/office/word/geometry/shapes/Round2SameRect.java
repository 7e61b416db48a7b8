/*
 * Builds a rectangle whose two corners on y = 0 share arc size tx1, taken from adj1, and whose two
 * corners on y = h share arc size bx1, taken from adj2. update() clamps both values to 0..50000
 * and computes the edge endpoints and the text insets. The getters read those cached fields, so
 * update() must run after any change to adj1, adj2, w or h. With the default adj2 of 0, the
 * corners on y = h get zero-sized arcs.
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

public class Round2SameRect extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 16667;
    public static final double ADJ2 = 0;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    private double tx1;
    private double by1;
    private double tx2;
    private double bx1;
    private double ib;
    private double ir;
    private double tdx;
    private double il;

    public Round2SameRect(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Round2SameRect() {
    }

    public Round2SameRect(Map<String, Double> map) {
        this();
        Double temp = map.get(NAME_ADJ1);
        if (temp != null)
            adj1 = temp;
        temp = map.get(NAME_ADJ2);
        if (temp != null)
            adj2 = temp;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();

        // handle1 sits at tx2 and handle2 at bx1, and both X ranges match the 0..50000 clamp.
        XYAdjustHandle handle1 = new XYAdjustHandle(tx2, tx2);
        handle1.setRefX(adj1);
        handle1.setMinX(0.0);
        handle1.setMaxX(50000.0);
        result.add(handle1);

        XYAdjustHandle handle2 = new XYAdjustHandle(bx1, bx1);
        handle2.setRefX(adj2);
        handle2.setMinX(0.0);
        handle2.setMaxX(50000.0);
        result.add(handle2);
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
        // The insets are not symmetric. Left and right use il from the larger pair, top uses tdx
        // and bottom uses bdx.
        return new Rectangle((int) il, (int) tdx, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The path starts just past the first tx1 arc and runs along y = 0 to tx2. It then
        // alternates lines with tx1, bx1, bx1 and tx1 arcs before closing.
        path.addCommand(new MoveToCommand(tx1, 0));
        path.addCommand(new LineToCommand(tx2, 0));
        path.addCommand(new ArcToCommand(tx1, tx1, 16200000, 5400000));
        path.addCommand(new LineToCommand(w, by1));
        path.addCommand(new ArcToCommand(bx1, bx1, 0, 5400000));
        path.addCommand(new LineToCommand(bx1, h));
        path.addCommand(new ArcToCommand(bx1, bx1, 5400000, 5400000));
        path.addCommand(new LineToCommand(0, tx1));
        path.addCommand(new ArcToCommand(tx1, tx1, 10800000, 5400000));
        path.addCommand(new CloseCommand());
        result.add(path);

        return result;
    }

    @Override
    public void update() {
        double actualAdj1 = adj1;
        if (actualAdj1 < 0)
            actualAdj1 = 0;
        else if (actualAdj1 > 50000)
            actualAdj1 = 50000;
        double actualAdj2 = adj2;
        if (actualAdj2 < 0)
            actualAdj2 = 0;
        else if (actualAdj2 > 50000)
            actualAdj2 = 50000;
        // With w = 200, h = 100 and the defaults: tx1 = 16.667, tx2 = 183.333, bx1 = 0 and by1 =
        // 100.
        tx1 = Math.min(w, h) * actualAdj1 / 100000;
        tx2 = 0 + w - tx1;
        bx1 = Math.min(w, h) * actualAdj2 / 100000;
        by1 = (h + 0) - bx1;
        // Here tdx = 16.667 * 29289 / 100000 = 4.88 and bdx = 0.
        tdx = tx1 * 29289 / 100000;
        double bdx = bx1 * 29289 / 100000;
        // il follows the larger arc size, so the side insets cover both pairs. Here tx1 > bx1
        // gives il = 4.88, ir = 195.12 and ib = 100. On a tie bdx equals tdx, so either branch
        // gives the same value.
        if (tx1 + 0 - bx1 > 0)
            il = tdx;
        else
            il = bdx;
        ir = 0 + w - il;
        ib = 0 + h - bdx;
    }
}
