/*
 * Builds a six-sided polygon with a vertex at the middle of each side edge and corners set inward
 * by an amount that adj controls, as a share of the shorter side scaled by 100000. vf scales how
 * far the top and bottom edges sit from the horizontal centre line. update() clamps adj and stores
 * the corner points and an inset text box in fields, which the handle, site, text and path getters
 * read, so update() must run before they are called.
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

public class Hexagon extends Geometry
{
    public static final double ADJ = 25000;

    public static final String NAME_ADJ = "adj";

    public static final double VF = 115470;

    public static final String NAME_VF = "vf";

    private double adj = ADJ;

    private double vf = VF;

    /**
     * The cap keeps x1 at or below w/2, so the left and right insets never cross; for a square box
     * it is 50000.
     */
    private double maxAdj;

    private double x1, x2, y1, y2;

    private double il, it, ir, ib;

    public Hexagon(double adj, double vf)
    {
        this();
        this.adj = adj;
        this.vf = vf;
    }

    public Hexagon()
    {
    }

    /**
     * Keys missing from the map keep the defaults, and any other keys are ignored.
     */
    public Hexagon(Map<String, Double> params)
    {
        this();
        Double adj = params.get(Hexagon.NAME_ADJ);
        if (adj != null)
        {
            this.adj = adj;
        }
        Double vf = params.get(Hexagon.NAME_VF);
        if (vf != null)
        {
            this.vf = vf;
        }
    }

    public List<AdjustHandle> getAdjustHandles()
    {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        double d = x1;
        XYAdjustHandle handle = new XYAdjustHandle(d, d);
        handle.setRefX(adj);
        handle.setMinX(0.0);
        handle.setMaxX(maxAdj);
        handles.add(handle);

        return handles;
    }

    public List<ConnectionSite> getConnectionSites()
    {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The two bottom corners share one angle value and the two top corners share another.
        sites.add(new ConnectionSite(0, w, h / 2));
        sites.add(new ConnectionSite(5400000, x2, y2));
        sites.add(new ConnectionSite(5400000, x1, y2));
        sites.add(new ConnectionSite(10800000, 0, h / 2));
        sites.add(new ConnectionSite(16200000, x1, y1));
        sites.add(new ConnectionSite(16200000, x2, y1));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        // The int casts truncate the fractional inset values.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath p0 = new CommonPath();
        p0.addCommand(new MoveToCommand(0, h / 2));
        p0.addCommand(new LineToCommand(x1, y1));
        p0.addCommand(new LineToCommand(x2, y1));
        p0.addCommand(new LineToCommand(w, h / 2));
        p0.addCommand(new LineToCommand(x2, y2));
        p0.addCommand(new LineToCommand(x1, y2));
        p0.addCommand(new CloseCommand());
        paths.add(p0);

        return paths;
    }

    @Override
    public void update()
    {
        maxAdj = w * 50000 / Math.min(w, h);
        double adj1Val = adj < 0 ? 0 : adj > maxAdj ? maxAdj : adj;
        double g2 = h / 2 * vf / 100000;
        double g3 = Math.min(w, h) * adj1Val / 100000;
        double g4 = 0 + w - g3;
        x1 = g3;
        x2 = g4;

        // The steps through g12 pick a piecewise-linear multiplier for the text inset, using 2 and
        // 2 up to half of maxAdj and 3 and 4 above it. For a square box, adj 0 gives g12=2, adj
        // 25000 gives 4 and adj 50000 gives 7, so il is w/12, w/6 or 7w/24.
        double g9 = -1 * maxAdj / 2;
        double gd0 = adj1Val + g9 - 0;
        boolean gd0pos = gd0 > 0;
        double g10 = gd0pos ? 3 : 2;
        double gd1 = adj1Val + (gd0pos ? g9 : 0);
        double g11 = gd0 > 0 ? 4 : 2;
        double gd2 = g11 + gd1 / g9 * g10 / -1;
        double g12 = 0 + gd2;

        // The text box is inset by the same fraction of w and h on opposite sides, because ir = w
        // - il and ib = h - it.
        double g13 = w * g12 / 24;
        double g14 = h * g12 / 24;
        il = g13;
        it = g14;

        // vertical offset of the top and bottom edges from the centre line
        double g17 = g2 * Math.sin(Math.toRadians(60));
        // With the default vf of 115470, g17 = h/2 * 1.1547 * 0.866, which is about h/2, so y1 is
        // 0 and y2 is h; a smaller vf pulls both edges toward the centre.
        double g18 = h / 2 + 0 - g17;
        double g19 = h / 2 + g17 - 0;

        y1 = g18;
        y2 = g19;

        double g20 = w + 0 - g13;
        double g21 = h + 0 - g14;
        ir = g20;
        ib = g21;
    }
}
