/*
 * Builds a five-sided arrow: a rectangle from x=0 to x1 whose right end narrows to a point at the
 * middle of the right edge. adj sets the point's length as a share of the shorter side scaled by
 * 100000. update() clamps adj and computes x1, the top site's x2 and the text edge ir, which the
 * getters read, so update() must run first.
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

public class HomePlate extends Geometry
{
    public static final double ADJ = 50000;

    public static final String NAME_ADJ = "adj";

    private double adj = ADJ;

    /**
     * Keeps the point's length no greater than w, so x1 stays at or above 0.
     */
    private double maxAdj;

    private double x1, x2;

    private double ir;

    public HomePlate(double adj)
    {
        this();
        this.adj = adj;
    }

    public HomePlate()
    {
    }

    public HomePlate(Map<String, Double> params)
    {
        this();
        Double adj = params.get(NAME_ADJ);
        if (adj != null)
        {
            this.adj = adj;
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
        // The top site sits at half of x1, while the bottom site sits at the corner x1 itself.
        sites.add(new ConnectionSite(16200000, x2, 0));
        sites.add(new ConnectionSite(10800000, 0, h / 2));
        sites.add(new ConnectionSite(5400000, x1, h));
        sites.add(new ConnectionSite(0, w, h / 2));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        return new Rectangle(0, 0, (int) ir, (int) h);
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath p0 = new CommonPath();
        p0.addCommand(new MoveToCommand(0, 0));
        p0.addCommand(new LineToCommand(x1, 0));
        p0.addCommand(new LineToCommand(w, h / 2));
        p0.addCommand(new LineToCommand(x1, h));
        p0.addCommand(new LineToCommand(0, h));
        p0.addCommand(new CloseCommand());
        paths.add(p0);

        return paths;
    }

    @Override
    public void update()
    {
        // Example with w=200, h=100 and adj=50000: maxAdj is 200000, x1 = 200 - 50 = 150, x2 = 75
        // and ir = (200+150)/2 = 175, so the text reaches halfway into the point.
        maxAdj = w * 100000 / Math.min(w, h);
        double adjVal = adj < 0 ? 0 : adj > maxAdj ? maxAdj : adj;
        x1 = 0 + w - Math.min(w, h) * adjVal / 100000;
        x2 = 1 * x1 / 2;

        ir = (w + x1) / 2;
    }
}
