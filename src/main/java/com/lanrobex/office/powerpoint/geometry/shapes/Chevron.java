/*
 * Computes a chevron outline from the inherited width w and height h and one adjust value, adj,
 * measured in 100000ths of min(w, h). update must run after w and h are set and before any getter,
 * because handles, connection sites, text bounds and the outline all read the fields it fills. It
 * clamps adj into 0..maxAdj and derives the notch depth x1, the start of the point x2 and the top
 * midpoint x3. It then places the text bounds between the notch and the point.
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

public class Chevron extends Geometry {

    public static final String NAME_ADJ = "adj";
    /**
     * The default adj of 50000 makes the notch depth half of min(w, h).
     */
    public static final double ADJ = 50000.0;

    // preset Adjustable Value
    private double adj = ADJ;

    private double x1;
    private double x2;
    private double x3;

    // local Value
    private double maxAdj;

    // Shape Text Bounds (text rectangle)
    private double il;
    private double ir;

    public Chevron() {
    }

    public Chevron(double adj) {
        this();
        this.adj = adj;
    }

    public Chevron(Map<String, Double> avList) {
        this();
        Double adjValue = avList.get(NAME_ADJ);
        if (adjValue != null) {
            adj = adjValue;
        }
    }

    @Override
    public void update() {

        // maxAdj's formula: =w*100000/min(w,h)
        maxAdj = w * 100000.0 / Math.min(w, h);

        // local adjValue
        double localAdj = adj;
        // A clamped copy drives the geometry, while the field adj keeps the caller's value, and
        // that stored value is what the handle reports.
        if (localAdj < 0) {
            localAdj = 0;
        } else if (localAdj > maxAdj) {
            localAdj = maxAdj;
        }

        // x1 = =min(w,h)*adj/100000.0
        x1 = Math.min(w, h) * localAdj / 100000.0;

        // x2 = =w+0-x1
        x2 = w + 0.0 - x1;

        // x3 = =1*(x2)/2.0
        x3 = (1.0 * x2) / 2.0;

        // When adj nears maxAdj, x2 falls to or below x1 (dw <= 0) and the text spans the full
        // width 0..w. Otherwise it sits between x1 and x2, for example 50..150 in the case above.
        double dw = x2 + 0.0 - x1;
        il = (dw > 0) ? x1 : 0;
        ir = (dw > 0) ? x2 : w;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();
        // The handle sits at x2 on the top edge, and it edits adj through the X
        // reference, limited to 0..maxAdj.
        XYAdjustHandle ah1 = new XYAdjustHandle(x2, 0.0);
        ah1.setRefX(adj);
        ah1.setMinX(0.0);
        ah1.setMaxX(maxAdj);
        result.add(ah1);
        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        // Angles are in 60000ths of a degree. The sites are the top middle (x3, 0), the notch
        // point, the bottom middle and the point at (w, h/2).
        result.add(new ConnectionSite(270.0 * 60000, x3, 0));
        result.add(new ConnectionSite(180.0 * 60000, x1, (h / 2.0)));
        result.add(new ConnectionSite(90.0 * 60000, x3, h));
        result.add(new ConnectionSite(0 * 60000, w, (h / 2.0)));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The casts truncate fractional bounds toward zero.
        return new Rectangle((int) il, 0, (int) ir, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath p = new CommonPath();
            // Six vertices: along the top to x2, out to the point at (w, h/2), back along the
            // bottom to (0, h), then in to the notch at (x1, h/2).
            p.addCommand(new MoveToCommand(0.0, 0.0));
            p.addCommand(new LineToCommand(x2, 0.0));
            p.addCommand(new LineToCommand(w, (h / 2.0)));
            p.addCommand(new LineToCommand(x2, h));
            p.addCommand(new LineToCommand(0.0, h));
            p.addCommand(new LineToCommand(x1, (h / 2.0)));
            p.addCommand(new CloseCommand());
            paths.add(p);
        }
        return paths;
    }
}
