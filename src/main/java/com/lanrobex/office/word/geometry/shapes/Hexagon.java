/*
 * Builds a hexagon with pointed left and right vertices at mid-height and flat top and bottom
 * edges. update() clamps adj, the inset of the side vertices in 1/100000 of min(w,h), and scales
 * vf into a vertical half-height. From these it caches the corner coordinates and a text inset.
 * The other methods only read those cached fields, so update() must run after any size change and
 * before they are called.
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
 * Hexagon
 */
public class Hexagon extends Geometry {

    /**
     * Name of adj
     */
    public static final String NAME_ADJ = "adj";

    /**
     * Name of vf
     */
    public static final String NAME_VF = "vf";

    /**
     * Default of adj
     */
    public static final double ADJ = 25000.0;

    /**
     * Default of vf
     */
    public static final double VF = 115470.0;

    /**
     * 0°
     */
    private static final double ANG0 = 0.0;

    /**
     * 60° (in radians)
     */
    private static final double ANG60 = Math.toRadians(60.0);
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
     * 50000.0
     */
    private static final double K50000 = 50000.0;

    /**
     * 100000.0
     */
    private static final double K100000 = 100000.0;

    private double adj = ADJ;

    /**
     * vf scales the vertical half-extent as h/2 * vf/100000 * sin 60°; the default 115470 puts the
     * top and bottom edges almost exactly on 0 and h.
     */
    private double vf = VF;


    /**
     * Upper bound for adj, w*50000/min(w,h), which caps x1 at w/2 so x1 never passes x2.
     */
    private double maxAdj;

    /**
     * x1 and x2 are the ends of the top and bottom edges; y1 and y2 are the heights of those
     * edges.
     */
    private double x1;
    private double x2;
    private double y1;
    private double y2;

    /**
     * Text rectangle edges, inset from the bounding box by ix1/24 of each dimension.
     */
    private double il;

    private double ir;

    private double it;

    private double ib;

    /**
     * Stores the values unclamped; update() applies the limits.
     */
    public Hexagon(double adj, double vf) {
        this();
        this.adj = adj;
        this.vf = vf;
    }

    public Hexagon() {
        super();
    }

    /**
     * Constructor.
     */
    public Hexagon(Map<String, Double> addValues) {
        // Only keys present with a non-null value replace the defaults; a null map throws
        // NullPointerException.
        this();
        {
            Double val = addValues.get(NAME_ADJ);
            if (val != null)
                adj = val;
        }
        {
            Double val = addValues.get(NAME_VF);
            if (val != null)
                vf = val;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // The single handle reads x1 and maxAdj from the last update() and moves only
        // horizontally.
        XYAdjustHandle adj = new XYAdjustHandle(x1, x1);
        adj.setRefX(this.adj);
        adj.setMinX(0.0);
        adj.setMaxX(maxAdj);
        handles.add(adj);

        return handles;

    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        // Six sites: right vertex, bottom edge ends, left vertex, top edge ends.
        sites.add(new ConnectionSite(ANG0, w, h / 2.0));
        sites.add(new ConnectionSite(ANG90, x2, y2));
        sites.add(new ConnectionSite(ANG90, x1, y2));
        sites.add(new ConnectionSite(ANG180, 0.0, h / 2.0));
        sites.add(new ConnectionSite(ANG270, x1, y1));
        sites.add(new ConnectionSite(ANG270, x2, y1));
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
        path.addCommand(new MoveToCommand(0.0, h / 2.0));
        path.addCommand(new LineToCommand(x1, y1));
        path.addCommand(new LineToCommand(x2, y1));
        path.addCommand(new LineToCommand(w, h / 2.0));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new LineToCommand(x1, y2));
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
        // if min(w, h) = h, then maxAdj = K50000*w/h
        maxAdj = w * K50000 / Math.min(w, h);
        double adj = this.adj < 0.0 ? 0.0 : this.adj > maxAdj ? maxAdj : this.adj;
        double vf = h / 2.0 * this.vf / K100000;
        x1 = (adj) * Math.min(w, h) / K100000;
        x2 = w + ANG0 - x1;

        // Example h=100 with the default vf: vf=57.735, iy1=57.735*0.8660=50, so y1=0 and y2=100.
        double iy1 = vf * Math.sin(ANG60);
        y1 = h / 2.0 + ANG0 - iy1;
        y2 = h / 2.0 + iy1 - ANG0;

        // ix1 is piecewise linear in adj: up to maxAdj/2 it is 2 + 4*adj/maxAdj (2 to 4), above
        // that 4 + 3*(adj - maxAdj/2)/(maxAdj/2) (4 to 7); both give 4 at the midpoint, so the
        // inset has no jump.
        double iadj1 = -1.0 * maxAdj / 2.0;
        double iadj3 = adj + iadj1 - ANG0;
        double ida = iadj3 > 0.0 ? 4.0 : 2.0;
        double ida3 = iadj3 > 0.0 ? iadj1 : ANG0;
        double ida2 = iadj3 > 0.0 ? 3.0 : 2.0;
        double ix1 = ida + (adj + ida3) / iadj1 * ida2 / -1.0 - ANG0;

        // Example w=200, h=100, adj=25000: maxAdj=100000, iadj3=-25000 picks the lower branch,
        // ix1=3, so il=25, it=12.5, ir=175, ib=87.5.
        il = w * ix1 / 24.0;
        it = h * ix1 / 24.0;
        ir = w + ANG0 - il;
        ib = h + ANG0 - it;

    }

    /*
     * (Non Javadoc)
     * 
     * @see com.lanrobex.office.word.geometry.Geometry#getTextRectangle()
     */
    @Override
    public Rectangle getTextRectangle() {
        // Edges are truncated to int, so the example gives 25, 12, 175, 87.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

}
