/*
 * Builds a pentagon arrow: a rectangle on the left whose right end narrows to a tip at (w, h/2).
 * update() clamps adj, the length of the pointed part in 1/100000 of min(w,h). It then caches
 * where the point begins, the top connection x and the text rectangle's right edge. The other
 * methods only read these fields, so update() must run first.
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

/**
 * Home Plate
 */
public class HomePlate extends Geometry {

    /**
     * Name of adj.
     */
    public static final String NAME_ADJ = "adj";

    /**
     * Default of adj.
     */
    public static final double ADJ = 50000.0;

    /**
     * 0°
     */
    private static final double ANG0 = 0.0;


    /**
     * 90° (in 60000ths of a degree)
     */
    private static final double ANG90 = 5400000.0;

    /**
     * 180° (in 60000ths of a degree)
     */
    private static final double ANG180 = 10800000.0;

    /**
     * 270° (in 60000ths of a degree)
     */
    private static final double ANG270 = 16200000.0;

    /**
     * 100000.0
     */
    private static final double K100000 = 100000.0;

    /**
     * Raw value; only a local copy is clamped in update().
     */
    private double adj = ADJ;

    /**
     * x1 is where the straight top and bottom edges end and the point begins; x2 is the middle of
     * the straight top edge.
     */
    private double x1;
    private double x2;

    /**
     * Text rectangle's right edge, halfway between x1 and the tip.
     */
    private double ir;

    /**
     * Upper bound for adj, w*100000/min(w,h), which lets dx1 reach w so x1 can fall to 0 and the
     * shape becomes a triangle.
     */
    private double maxAdj;

    public HomePlate(double adj) {
        this();
        this.adj = adj;
    }

    public HomePlate() {
        super();
    }

    /**
     * Constructor.
     */
    public HomePlate(Map<String, Double> addValues) {
        // Only a present, non-null value replaces the default; a null map throws
        // NullPointerException.
        this();
        {
            Double val = addValues.get(NAME_ADJ);
            if (val != null)
                adj = val;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // The handle reads x1 and maxAdj from the last update() and moves only horizontally.
        XYAdjustHandle adj = new XYAdjustHandle(x1, x1);
        adj.setRefX(this.adj);
        adj.setMinX(0.0);
        adj.setMaxX(maxAdj);
        handles.add(adj);

        return handles;

    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        // Sites: middle of the straight top edge, left middle, bottom corner where the point
        // begins, and the tip.
        sites.add(new ConnectionSite(ANG270, x2, 0.0));
        sites.add(new ConnectionSite(ANG180, 0.0, h / 2.0));
        sites.add(new ConnectionSite(ANG90, x1, h));
        sites.add(new ConnectionSite(ANG0, w, h / 2.0));
        return sites;
    }

    /*
     * (Non Javadoc)
     * 
     * @see com.lanrobex.office.word.geometry.Geometry#getPaths()
     */
    @Override
    public List<CommonPath> getPaths() {

        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0.0, 0.0));
        path.addCommand(new LineToCommand(x1, 0.0));
        path.addCommand(new LineToCommand(w, h / 2.0));
        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new LineToCommand(0.0, h));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    /*
     * (Non Javadoc)
     * 
     * @see com.lanrobex.office.word.geometry.Geometry#update()
     */
    @Override
    public void update() {
        // if min(w, h) = h, then maxAdj = K100000*w/h
        maxAdj = w * K100000 / Math.min(w, h);
        // Clamps into [0, maxAdj] without changing the field.
        double adj = this.adj < 0.0 ? 0.0 : this.adj > maxAdj ? maxAdj : this.adj;

        // Example w=200, h=100, default adj: maxAdj=200000, dx1=50, x1=150, ir=175, x2=75.
        double dx1 = (adj) * Math.min(w, h) / K100000;
        x1 = w + ANG0 - dx1;

        // right edge of the text rectangle
        double ir = x1 + w;
        // The local holds x1 + w and is halved before being stored, averaging x1 and w.
        this.ir = ir / 2.0;
        x2 = x1 / 2.0;
    }

    /*
     * (Non Javadoc)
     * 
     * @see com.lanrobex.office.word.geometry.Geometry#getTextRectangle()
     */
    @Override
    public Rectangle getTextRectangle() {
        // Text spans from the left edge to ir at full height, truncated to int.
        return new Rectangle(0, 0, (int) ir, (int) h);
    }

}
