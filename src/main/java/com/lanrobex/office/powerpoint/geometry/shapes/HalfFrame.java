/*
 * Builds an L-shaped frame along the top and left edges of a w-by-h box, whose two arms end in
 * slanted cuts lying on the diagonal from the top-right corner to the bottom-left corner. adj1
 * sets the top arm's thickness and adj2 the left arm's, each as a share of the shorter side scaled
 * by 100000. update() clamps both values and stores every point, limit and site coordinate in
 * fields, which the getters only read, so update() must run after w or h change and before the
 * getters.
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

public class HalfFrame extends Geometry
{
    public static final double ADJ1 = 33333;

    public static final String NAME_ADJ1 = "adj1";

    public static final double ADJ2 = 33333;

    public static final String NAME_ADJ2 = "adj2";

    private double adj1 = ADJ1;

    private double adj2 = ADJ2;

    /**
     * Upper bound for adj1, used by update() and by the first handle; it is derived from the
     * clamped adj2, so the left arm's thickness limits the top arm's.
     */
    private double maxAdj1;

    private double maxAdj2;

    private double x1, y1, x2, y2;

    private double cx1, cy1, cx2, cy2;

    public HalfFrame(double adj1, double adj2)
    {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public HalfFrame()
    {
    }

    /**
     * Keys missing from the map keep the defaults, and any other keys are ignored.
     */
    public HalfFrame(Map<String, Double> params)
    {
        this();
        Double adj1 = params.get(HalfFrame.NAME_ADJ1);
        if (adj1 != null)
        {
            this.adj1 = adj1;
        }
        Double adj2 = params.get(HalfFrame.NAME_ADJ2);
        if (adj2 != null)
        {
            this.adj2 = adj2;
        }
    }

    /**
     * Handle limits are the maxAdj values left by the last update(), so they are zero before
     * update() first runs; the first handle drives adj1 along Y and the second drives adj2 along
     * X.
     */
    public List<AdjustHandle> getAdjustHandles()
    {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        XYAdjustHandle handle = new XYAdjustHandle(0.0, 0.0);
        handle.setRefY(adj1);
        Double min = 0.0;
        handle.setMinY(min);
        handle.setMaxY(maxAdj1);
        handles.add(handle);

        double d = x1;
        XYAdjustHandle handle1 = new XYAdjustHandle(d, d);
        handle1.setRefX(adj2);
        handle1.setMinX(min);
        handle1.setMaxX(maxAdj2);
        handles.add(handle1);

        return handles;
    }

    public List<ConnectionSite> getConnectionSites()
    {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The two slanted-cut sites come first, followed by the left-edge and top-edge midpoints.
        sites.add(new ConnectionSite(0, cx2, cy2));
        sites.add(new ConnectionSite(5400000, cx1, cy1));
        sites.add(new ConnectionSite(10800000, 0, h / 2));
        sites.add(new ConnectionSite(16200000, w / 2, 0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        // The text area is the whole box, so the frame's arms are ignored.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath p0 = new CommonPath();
        p0.addCommand(new MoveToCommand(0, 0));
        p0.addCommand(new LineToCommand(w, 0));
        p0.addCommand(new LineToCommand(x2, y1));
        p0.addCommand(new LineToCommand(x1, y1));
        p0.addCommand(new LineToCommand(x1, y2));
        p0.addCommand(new LineToCommand(0, h));
        p0.addCommand(new CloseCommand());
        paths.add(p0);

        return paths;
    }

    @Override
    public void update()
    {
        // Caps adj2 so that x1 never passes w; for w=200 and h=100 the cap is 200000, which is
        // twice the short side.
        maxAdj2 = w * 100000 / Math.min(w, h);
        double adj21Val = adj2 < 0 ? 0 : adj2 > maxAdj2 ? maxAdj2 : adj2; // clamp to [0, maxAdj2]
        x1 = Math.min(w, h) * adj21Val / 100000;
        // g2 is the y at which the diagonal crosses x1, the same value as y2, so capping adj1 at
        // maxAdj1 keeps y1 at or above it. Example with w=200, h=100 and both adjusts at 33333:
        // x1=33.3, g3=16.7, g2=83.3 and maxAdj1=83333.
        double g3 = h * x1 / w;
        double g2 = 0 + h - g3;
        maxAdj1 = g2 * 100000 / Math.min(w, h);
        double adj11Val = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1; // clamp to [0, maxAdj1]
        y1 = Math.min(w, h) * adj11Val / 100000;
        // x2 is where the diagonal crosses y1, which forms the top arm's slanted end; in the
        // example y1=33.3 gives x2=133.3.
        double g7 = y1 * w / h;
        double g8 = 0 + w - g7;
        x2 = g8;

        double g10 = x1 * h / w;

        double g11 = h + 0 - g10;
        y2 = g11;

        double g12 = 1 * x1 / 2;
        cx1 = g12;
        // The sites are the midpoints of the two cuts: (x1/2, (y2+h)/2) = (16.7, 91.7) and
        // ((x2+w)/2, y1/2) = (166.7, 16.7) in the example.
        double g13 = (g11 + h) / 2;
        cy1 = g13;

        double g15 = (g8 + 0 + w + 0) / 2;
        cx2 = g15;
        double g16 = 1 * y1 / 2;
        cy2 = g16;
    }
}
