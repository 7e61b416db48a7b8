/*
 * Computes a chord: an elliptical arc inscribed in the inherited w by h box and closed back to its
 * start by a straight line. The two adjust values adj1 and adj2 are start and end angles in
 * 60000ths of a degree. update clamps them into stAng and enAng, then derives the sweep, both arc
 * endpoints on the ellipse, the chord midpoint and a text box. It must run before the getters,
 * which only read those fields. getPaths draws from (x1, y1) along a sweep of swAng, and the
 * handles and connection sites sit at those same points.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Chord extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    /**
     * The defaults are 45 and 270 degrees in 60000ths of a degree, that is 2700000 and 16200000.
     */
    public static final double ADJ1 = 45.0 * 60000;
    public static final double ADJ2 = 270.0 * 60000;

    // preset Adjustable Value
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    // local Value
    private double stAng;
    private double enAng;
    private double swAng;

    private double x1;
    private double x2;
    private double x3;
    private double y1;
    private double y2;
    private double y3;

    private double il;
    private double it;
    private double ir;
    private double ib;

    // Misc
    private double midAng;

    public Chord() {
    }

    public Chord(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Chord(Map<String, Double> avList) {
        this();
        Double adj1Value = avList.get(NAME_ADJ1);
        if (adj1Value != null) {
            adj1 = adj1Value;
        }
        Double adj2Value = avList.get(NAME_ADJ2);
        if (adj2Value != null) {
            adj2 = adj2Value;
        }
    }

    @Override
    public void update() {
        // adjValue
        double localAdj1 = adj1;
        if (localAdj1 < 0) {
            localAdj1 = 0;
        } else if (localAdj1 > 2.1599999E07) {
            localAdj1 = 2.1599999E07;
        }
        stAng = localAdj1;

        double localAdj2 = adj2;
        if (localAdj2 < 0) {
            localAdj2 = 0;
        } else if (localAdj2 > 2.1599999E07) {
            localAdj2 = 2.1599999E07;
        }
        enAng = localAdj2;

        double dAng = enAng + 0.0 - stAng;
        // A difference that is not positive wraps by a full turn. The defaults give 16200000 -
        // 2700000 = 13500000 (225 degrees), and equal angles give a full 21600000 sweep.
        swAng = (dAng > 0) ? dAng : 360.0 * 60000 + dAng - 0.0;

        // x1 & y1
        double stSinAdj = (w / 2.0) * Math.sin(Math.toRadians(stAng / 60000));
        double stCosAdj = (h / 2.0) * Math.cos(Math.toRadians(stAng / 60000));
        double stSinInv = (w / 2.0) * Math.cos(Math.atan2(stSinAdj, stCosAdj));
        double stCosInv = (h / 2.0) * Math.sin(Math.atan2(stSinAdj, stCosAdj));

        // x2 & y2
        double enSinAdj = (w / 2.0) * Math.sin(Math.toRadians(enAng / 60000));
        double enCosAdj = (h / 2.0) * Math.cos(Math.toRadians(enAng / 60000));
        double enSinInv = (w / 2.0) * Math.cos(Math.atan2(enSinAdj, enCosAdj));
        double enCosInv = (h / 2.0) * Math.sin(Math.atan2(enSinAdj, enCosAdj));

        x1 = w / 2.0 + stSinInv - 0.0;
        y1 = h / 2.0 + stCosInv - 0.0;

        x2 = w / 2.0 + enSinInv - 0.0;
        y2 = h / 2.0 + enCosInv - 0.0;

        // (x3, y3) is the midpoint of the straight chord between the two arc endpoints.
        x3 = (x1 + x2) / 2.0;
        y3 = (y1 + y2) / 2.0;

        // midAng is the middle of the sweep turned by 180 degrees, and it can be negative: the
        // defaults give 2700000 + 6750000 - 10800000 = -1350000.
        midAng = stAng + (1.0 * swAng) / 2.0 - 180.0 * 60000;

        // The text box is inset by the 45-degree point on each half-axis. w = 200 gives hR of
        // about 70.7, so il is about 29.3 and ir about 170.7.
        double hR = (w / 2.0) * Math.cos(Math.toRadians(45.0));
        double vD = (h / 2.0) * Math.sin(Math.toRadians(45.0));

        il = w / 2.0 + 0.0 - hR;
        ir = w / 2.0 + hR - 0.0;
        it = h / 2.0 + 0.0 - vD;
        ib = h / 2.0 + vD - 0.0;

    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();
        // Each handle is built at its chord endpoint (x, y).
        PolarAdjustHandle ah1 = new PolarAdjustHandle(x1, y1);
        // Each handle reports the unclamped adj value, and its limits match the clamp range used
        // in update.
        ah1.setRefAngle(adj1);
        ah1.setMinAngle(0.0);
        ah1.setMaxAngle(2.1599999E07);
        result.add(ah1);

        PolarAdjustHandle ah2 = new PolarAdjustHandle(x2, y2);
        ah2.setRefAngle(adj2);
        ah2.setMinAngle(0.0);
        ah2.setMaxAngle(2.1599999E07);
        result.add(ah2);

        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(stAng, x1, y1));
        result.add(new ConnectionSite(enAng, x2, y2));
        result.add(new ConnectionSite(midAng, x3, y3));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath p = new CommonPath();
            p.addCommand(new MoveToCommand(x1, y1));
            // The arc starts at (x1, y1) on the ellipse with radii w/2 and h/2 and sweeps swAng
            // from stAng. Closing the path adds the straight chord back to the start.
            p.addCommand(new ArcToCommand((w / 2.0), (h / 2.0), stAng, swAng));
            p.addCommand(new CloseCommand());
            paths.add(p);
        }
        return paths;
    }
}
