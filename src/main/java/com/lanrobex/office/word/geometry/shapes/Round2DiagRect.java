/*
 * Builds a rectangle whose diagonally opposite corners share an arc size. adj1 gives x1 for the
 * corners near (0, 0) and (w, h), and adj2 gives a for the corners near (w, 0) and (0, h).
 * update() clamps both values to 0..50000 and derives the arc sizes, the edge endpoints and one
 * text inset dx. The getters read those cached fields, so update() must run after any change. The
 * default adj2 of 0 gives zero-sized arcs for its pair.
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

public class Round2DiagRect extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 16667;
    public static final double ADJ2 = 0;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    private double x1;
    private double y1;
    private double x2;
    private double a;
    private double ib;
    private double ir;
    private double dx;

    public Round2DiagRect(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Round2DiagRect() {
    }

    public Round2DiagRect(Map<String, Double> map) {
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

        // Each handle is placed at its pair's arc size on both axes, and its X range 0..50000
        // matches the clamp in update().
        XYAdjustHandle handle1 = new XYAdjustHandle(x1, x1);
        handle1.setRefX(adj1);
        handle1.setMinX(0.0);
        handle1.setMaxX(50000.0);
        result.add(handle1);

        XYAdjustHandle handle2 = new XYAdjustHandle(x2, x2);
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
        // The same inset dx is used for left and top, and ir and ib subtract it from w and h, so
        // the text box is inset equally on all sides. The int casts truncate.
        return new Rectangle((int) dx, (int) dx, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The path visits the corners in order: arc size a near (w, 0), x1 near (w, h), a near (0,
        // h) and x1 near (0, 0). Each line ends where the next arc begins.
        path.addCommand(new MoveToCommand(x1, 0));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new ArcToCommand(a, a, 16200000, 5400000));
        path.addCommand(new LineToCommand(w, y1));
        path.addCommand(new ArcToCommand(x1, x1, 0, 5400000));
        path.addCommand(new LineToCommand(a, h));
        path.addCommand(new ArcToCommand(a, a, 5400000, 5400000));
        path.addCommand(new LineToCommand(0, x1));
        path.addCommand(new ArcToCommand(x1, x1, 10800000, 5400000));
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
        // With w = 200, h = 100 and the defaults: x1 = 100 * 16667 / 100000 = 16.667, y1 = 83.333,
        // a = 0 and x2 = 200.
        x1 = Math.min(w, h) * actualAdj1 / 100000;
        y1 = 0 + h - x1;
        a = Math.min(w, h) * actualAdj2 / 100000;
        x2 = 0 + w - a;
        // The inset follows the larger arc. Here dx1 = 16.667 * 29289 / 100000 = 4.88 beats dx2 =
        // 0, so dx = 4.88, ir = 195.12 and ib = 95.12. On a tie dx2 is taken, and it equals dx1.
        double dx1 = x1 * 29289 / 100000;
        double dx2 = a * 29289 / 100000;
        dx = (dx1 + 0 - dx2 > 0) ? dx1 : dx2;
        ir = 0 + w - dx;
        ib = 0 + h - dx;
    }
}
