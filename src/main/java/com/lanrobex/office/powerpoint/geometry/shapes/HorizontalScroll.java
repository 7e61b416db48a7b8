/*
 * Builds a scroll lying sideways from multiples of ch, the curl size: ch itself, ch/2 and ch/4.
 * adj sets ch as a share of the shorter side scaled by 100000 and is clamped to 25000, so ch is at
 * most a quarter of that side, whatever the aspect ratio. update() stores every derived coordinate
 * in fields. getPaths() then emits three layers from them: a filled body with no stroke, two
 * darkened curl areas, and an unfilled outline that carries the stroke.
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

public class HorizontalScroll extends Geometry
{
    public static final double ADJ = 12500;

    public static final String NAME_ADJ = "adj";

    private double adj = ADJ;

    /**
     * All of these values derive from ch and stay zero until update() runs.
     */
    private double ch, ch2, ch4, y3, y4, y6, y7, y5, x3, x4;

    public HorizontalScroll(double adj)
    {
        this();
        this.adj = adj;
    }

    public HorizontalScroll()
    {
    }

    public HorizontalScroll(Map<String, Double> params)
    {
        this();
        Double adj = params.get(NAME_ADJ);
        if (adj != null)
        {
            this.adj = adj;
        }
    }

    /**
     * The handle's X range of 0 to 25000 matches the fixed clamp in update(), so changing one
     * without the other lets the handle reach values that update() cuts off.
     */
    public List<AdjustHandle> getAdjustHandles()
    {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        double d = ch;
        XYAdjustHandle handle = new XYAdjustHandle(d, d);
        handle.setRefX(adj);
        handle.setMinX(0.0);
        handle.setMaxX(25000.0);
        handles.add(handle);

        return handles;
    }

    public List<ConnectionSite> getConnectionSites()
    {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The top and bottom sites sit on the body's edges at ch and y6, not on the box edges.
        sites.add(new ConnectionSite(5400000, w / 2, ch));
        sites.add(new ConnectionSite(10800000, 0, h / 2));
        sites.add(new ConnectionSite(16200000, w / 2, y6));
        sites.add(new ConnectionSite(0, w, h / 2));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        // The text area sits inside the body, past the curl margin ch on the left and top.
        return new Rectangle((int) ch, (int) ch, (int) x4, (int) y6);
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath p0 = new CommonPath();
        // p0 has no stroke, so it only fills; its second subpath repeats p1's first subpath
        // command for command, so that curl area lies inside the body fill as well as in p1.
        p0.setExtrusionOk(false);
        p0.setStroke(false);
        p0.addCommand(new MoveToCommand(w, ch2));
        p0.addCommand(new ArcToCommand(ch2, ch2, 0, 5400000));
        p0.addCommand(new LineToCommand(x4, ch2));
        p0.addCommand(new ArcToCommand(ch4, ch4, 0, 10800000));
        p0.addCommand(new LineToCommand(x3, ch));
        p0.addCommand(new LineToCommand(ch2, ch));
        p0.addCommand(new ArcToCommand(ch2, ch2, 16200000, -5400000));
        p0.addCommand(new LineToCommand(0, y7));
        p0.addCommand(new ArcToCommand(ch2, ch2, 10800000, -10800000));
        p0.addCommand(new LineToCommand(ch, y6));
        p0.addCommand(new LineToCommand(x4, y6));
        p0.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
        p0.addCommand(new CloseCommand());
        p0.addCommand(new MoveToCommand(ch2, y4));
        p0.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
        p0.addCommand(new ArcToCommand(ch4, ch4, 0, -10800000));
        p0.addCommand(new CloseCommand());
        paths.add(p0);

        // p1 shades the two curl areas with DarkenLess fill and no stroke.
        CommonPath p1 = new CommonPath();
        p1.setExtrusionOk(false);
        p1.setFill(CommonPath.Fill.DarkenLess);
        p1.setStroke(false);
        p1.addCommand(new MoveToCommand(ch2, y4));
        p1.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
        p1.addCommand(new ArcToCommand(ch4, ch4, 0, -10800000));
        p1.addCommand(new CloseCommand());
        p1.addCommand(new MoveToCommand(x4, ch));
        p1.addCommand(new ArcToCommand(ch2, ch2, 5400000, -16200000));
        p1.addCommand(new ArcToCommand(ch4, ch4, 10800000, -10800000));
        p1.addCommand(new CloseCommand());
        paths.add(p1);

        // p2 has Fill.None, so only its stroke shows; after its closed outline, each later MoveTo
        // starts an open subpath that draws an inner curl line without closing it.
        CommonPath p2 = new CommonPath();
        p2.setExtrusionOk(false);
        p2.setFill(CommonPath.Fill.None);
        p2.addCommand(new MoveToCommand(0, y3));
        p2.addCommand(new ArcToCommand(ch2, ch2, 10800000, 5400000));
        p2.addCommand(new LineToCommand(x3, ch));
        p2.addCommand(new LineToCommand(x3, ch2));
        p2.addCommand(new ArcToCommand(ch2, ch2, 10800000, 10800000));
        p2.addCommand(new LineToCommand(w, y5));
        p2.addCommand(new ArcToCommand(ch2, ch2, 0, 5400000));
        p2.addCommand(new LineToCommand(ch, y6));
        p2.addCommand(new LineToCommand(ch, y7));
        p2.addCommand(new ArcToCommand(ch2, ch2, 0, 10800000));
        p2.addCommand(new CloseCommand());
        p2.addCommand(new MoveToCommand(x3, ch));
        p2.addCommand(new LineToCommand(x4, ch));
        p2.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
        p2.addCommand(new MoveToCommand(x4, ch));
        p2.addCommand(new LineToCommand(x4, ch2));
        p2.addCommand(new ArcToCommand(ch4, ch4, 0, 10800000));
        p2.addCommand(new MoveToCommand(ch2, y4));
        p2.addCommand(new LineToCommand(ch2, y3));
        p2.addCommand(new ArcToCommand(ch4, ch4, 10800000, 10800000));
        p2.addCommand(new ArcToCommand(ch2, ch2, 0, 10800000));
        p2.addCommand(new MoveToCommand(ch, y3));
        p2.addCommand(new LineToCommand(ch, y6));
        paths.add(p2);

        return paths;
    }

    @Override
    public void update()
    {
        // Example with w=400, h=200 and adj=12500: ch=25, ch2=12.5, ch4=6.25, y3=37.5, y4=50,
        // y5=162.5, y6=175, y7=187.5, x3=375 and x4=387.5.
        double adjVal = adj < 0 ? 0 : adj > 25000 ? 25000 : adj;
        ch = Math.min(w, h) * adjVal / 100000;
        ch2 = 1 * ch / 2;
        ch4 = 1 * ch / 4;
        y3 = ch2 + ch - 0;
        y4 = ch + ch - 0;
        y6 = h + 0 - ch;
        y7 = h + 0 - ch2;
        y5 = y6 + 0 - ch2;
        x3 = w + 0 - ch;
        x4 = w + 0 - ch2;
    }
}
