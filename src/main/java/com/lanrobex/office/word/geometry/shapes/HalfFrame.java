/*
 * Builds an L-shaped half frame: a top bar and a left bar whose free ends are cut diagonally with
 * slope h/w. update() clamps the two stored adjustments against the current w and h. It then
 * caches every derived coordinate in fields, with adjustments read as 1/100000 of min(w, h).
 * getPaths, getConnectionSites and getAdjustHandles only read those fields, so they reflect the
 * size at the last update() call.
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
 * Half Frame
 */
public class HalfFrame extends Geometry {

    /**
     * Name of adj1
     */
    public static final String NAME_ADJ1 = "adj1";

    /**
     * Name of adj2
     */
    public static final String NAME_ADJ2 = "adj2";

    /**
     * Default of adj1
     */
    public static final double ADJ1 = 33333.0;

    /**
     * Default of adj2
     */
    public static final double ADJ2 = 33333.0;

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
     * Upper bound for adj1, recomputed by update() as (h - g1) scaled to adjustment units, so that
     * y1 never passes y2 and the two cuts cannot cross.
     */
    private double maxAdj1;

    /**
     * Upper bound for adj2, w*100000/min(w,h), which lets x1 reach w but never exceed it.
     */
    private double maxAdj2;

    /**
     * Raw value as given; update() clamps only a local copy, so the field keeps any out-of-range
     * value.
     */
    private double adj1 = ADJ1;

    private double adj2 = ADJ2;

    /**
     * x1 is the left bar's width and y1 the top bar's height; x2 and y2 are where the diagonal
     * cuts meet the inner edges of those bars.
     */
    private double x1;
    private double x2;
    private double y1;
    private double y2;

    /**
     * Midpoints of the two cut edges, used as connection sites: (cx1, cy1) on the bottom cut and
     * (cx2, cy2) on the right cut.
     */
    private double cx1;

    private double cx2;

    private double cy1;

    private double cy2;

    /**
     * Stores both adjustments unclamped; limits are applied only in update().
     */
    public HalfFrame(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * Constructor.
     */
    public HalfFrame() {
        super();
    }

    /**
     * Constructor.
     */
    public HalfFrame(Map<String, Double> addValues) {
        // Only keys present with a non-null value replace the defaults; a null map throws
        // NullPointerException.
        this();
        {
            Double val = addValues.get(NAME_ADJ1);
            if (val != null)
                adj1 = val;
        }
        {
            Double val = addValues.get(NAME_ADJ2);
            if (val != null)
                adj2 = val;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // Both handles read x1, maxAdj1 and maxAdj2 from the last update(), so update() must run
        // before this method. The first handle sits on the left edge at y1 and moves only vertically,
        // for adj1. The second moves only horizontally, for adj2.
        XYAdjustHandle adj1 = new XYAdjustHandle(0.0, y1);
        adj1.setRefY(this.adj1);
        adj1.setMinY(0.0);
        adj1.setMaxY(maxAdj1);
        handles.add(adj1);

        XYAdjustHandle adj2 = new XYAdjustHandle(x1, 0.0);
        adj2.setRefX(this.adj2);
        adj2.setMinX(0.0);
        adj2.setMaxX(maxAdj2);
        handles.add(adj2);

        return handles;

    }

    /**
     * Sites run right cut, bottom cut, left edge middle, top edge middle; the first two read
     * fields set by update().
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        sites.add(new ConnectionSite(ANG0, cx2, cy2));
        sites.add(new ConnectionSite(ANG90, cx1, cy1));
        sites.add(new ConnectionSite(ANG180, 0.0, h / 2.0));
        sites.add(new ConnectionSite(ANG270, w / 2.0, 0.0));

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
        // Six points: outer corners (0,0), (w,0) and (0,h), the inner corner (x1,y1), and the two
        // inner ends of the cuts.
        path.addCommand(new MoveToCommand(0.0, 0.0));
        path.addCommand(new LineToCommand(w, 0.0));
        path.addCommand(new LineToCommand(x2, y1));
        path.addCommand(new LineToCommand(x1, y1));
        path.addCommand(new LineToCommand(x1, y2));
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
        // Handle adj2
        maxAdj2 = w * K100000 / Math.min(w, h);
        // Clamps into [0, maxAdj2] without changing the field.
        double adj2 = this.adj2 < 0.0 ? 0.0 : this.adj2 > maxAdj2 ? maxAdj2 : this.adj2;
        x1 = (adj2) * Math.min(w, h) / K100000;
        // g1 is how far the bottom cut rises over the bar width: the line from (0,h) has slope
        // h/w, so at x1 it is h*x1/w higher, which is why adj1's limit needs x1 first.
        double g1 = h * x1 / w;

        // Handle adj1, must compute after adj2.
        maxAdj1 = (h + ANG0 - g1) * K100000 / Math.min(w, h);
        double adj1 = this.adj1 < 0.0 ? 0.0 : this.adj1 > maxAdj1 ? maxAdj1 : this.adj1;
        // Example w=200, h=100, both defaults: x1=33.33, g1=16.67, maxAdj1=83333, y1=33.33,
        // x2=200-66.67=133.33, y2=100-16.67=83.33.
        y1 = (adj1) * Math.min(w, h) / K100000;
        double dx2 = y1 * w / h;
        x2 = w + ANG0 - dx2;
        double dy2 = x1 * h / w;
        y2 = h + ANG0 - dy2;

        cx1 = (0.0 + x1 / 2.0);
        cx2 = (x2 + w) / 2.0;
        cy1 = (y2 + h) / 2.0;
        cy2 = (0.0 + y1/ 2.0);

    }

    /*
     * (Non Javadoc)
     * 
     * @see com.lanrobex.office.word.geometry.Geometry#getTextRectangle()
     */
    @Override
    public Rectangle getTextRectangle() {
        // The text area is the whole bounding box, truncated to int.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

}
