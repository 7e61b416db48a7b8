/*
 * Builds a block-arc outline: a band between an outer ellipse that fills the w by h box and an
 * inner ellipse inset by a thickness, with angles in 60000ths of a degree, so 21600000 is a full
 * turn. The constructors only store the three adjust values, and update() turns them into angles,
 * arc end points, text bounds and connection sites held in fields. getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read those fields. update() must therefore run
 * after the size or any adjust value changes and before any getter.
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
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockArc extends Geometry {
    public static final double ADJ1 = 10800000;
    public static final double ADJ2 = 0;
    public static final double ADJ3 = 25000;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    private double stAng;
    private double istAng;
    private double swAng;
    private double iswAng;
    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private double x5;
    private double y5;
    private double x6;
    private double y6;
    private double iwd2;
    private double ihd2;
    private double il;
    private double it;
    private double ir;
    private double ib;
    private double cang1;
    private double cang2;
    private double cang3;

    public BlockArc(double adj1, double adj2, double adj3) {
        this();

        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public BlockArc() {
    }

    /**
     * Keys missing from the map keep their defaults; a null map throws NullPointerException at the
     * first get.
     */
    public BlockArc(Map<String, Double> adj) {
        this();

        Double adj1 = adj.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        Double adj2 = adj.get(NAME_ADJ2);
        if (adj2 != null) {
            this.adj2 = adj2;
        }
        Double adj3 = adj.get(NAME_ADJ3);
        if (adj3 != null) {
            this.adj3 = adj3;
        }
    }

    /**
     * Both handles read fields set by update(), so before the first update() they are placed at
     * zero.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<>();
        PolarAdjustHandle polarAdjustHandle = new PolarAdjustHandle(x1, x1);
        polarAdjustHandle.setRefAngle(adj1);
        polarAdjustHandle.setMinAngle(0.0);
        polarAdjustHandle.setMaxAngle(21599999.0);
        result.add(polarAdjustHandle);

        polarAdjustHandle = new PolarAdjustHandle(x2, x2);
        polarAdjustHandle.setRefRadial(adj3);
        polarAdjustHandle.setMinRadial(0.0);
        polarAdjustHandle.setMaxRadial(50000.0);

        polarAdjustHandle.setRefAngle(adj2);
        polarAdjustHandle.setMinAngle(0.0);
        polarAdjustHandle.setMaxAngle(21599999.0);
        result.add(polarAdjustHandle);
        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<>();
        result.add(new ConnectionSite(cang1, x5, y5));
        result.add(new ConnectionSite(cang2, x6, y6));
        result.add(new ConnectionSite(cang3, w / 2.0, h / 2.0));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The double bounds from update() are truncated toward zero by the int casts.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(x1, y1));
        // The outer arc runs from the start point through swAng, and the inner arc runs back
        // through iswAng, so the close joins the two ends into one band.
        path.addCommand(new ArcToCommand(w / 2, h / 2, stAng, swAng));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new ArcToCommand(iwd2, ihd2, istAng, iswAng));
        path.addCommand(new CloseCommand());
        result.add(path);
        return result;
    }

    @Override
    public void update() {
        stAng = Math.min(Math.max(0, adj1), 21599999.0);
        istAng = Math.min(Math.max(0, adj2), 21599999.0);
        // The thickness is clamped to at most half of 100000, so the inset dr is at most half the
        // smaller side.
        double adj3 = Math.min(Math.max(0, this.adj3), 50000);
        // Example: stAng 10800000 and istAng 0 give -10800000, which is not positive, so a full
        // turn is added to get 10800000 (180 degrees); equal angles give a full turn rather than
        // zero.
        swAng = istAng + 0 - stAng;
        if (!(swAng > 0)) {
            swAng += 21600000;
        }
        // The inner arc sweeps the same amount in the opposite direction.
        iswAng = 0 - swAng;
        double x12 = w / 2 * Math.sin(Math.toRadians(stAng / 60000.0));
        double y12 = h / 2 * Math.cos(Math.toRadians(stAng / 60000.0));
        double xi = w / 2 * Math.sin(Math.toRadians(istAng / 60000.0));
        double yi = h / 2 * Math.cos(Math.toRadians(istAng / 60000.0));
        double dx1 = w / 2 * Math.cos(Math.atan2(x12, y12));
        double dy1 = h / 2 * Math.sin(Math.atan2(x12, y12));
        double xi1 = w / 2 * Math.cos(Math.atan2(xi, yi));
        double yi1 = h / 2 * Math.sin(Math.atan2(xi, yi));

        x1 = w / 2 + dx1 - 0;
        y1 = h / 2 + dy1 - 0;
        double x4 = w / 2 + xi1 - 0;
        double y4 = h / 2 + yi1 - 0;

        // Example: w 200, h 100 and adj3 25000 give dr 25, so iwd2 is 75 and ihd2 is 25.
        double dr = Math.min(w, h) * adj3 / 100000.0;

        iwd2 = w / 2 + 0 - dr;
        ihd2 = h / 2 + 0 - dr;

        xi = iwd2 * Math.sin(Math.toRadians(istAng / 60000.0));
        yi = ihd2 * Math.cos(Math.toRadians(istAng / 60000.0));

        double x3 = iwd2 * Math.sin(Math.toRadians(stAng / 60000.0));
        double y3 = ihd2 * Math.cos(Math.toRadians(stAng / 60000.0));
        double xi2 = iwd2 * Math.cos(Math.atan2(xi, yi));
        double yi2 = ihd2 * Math.sin(Math.atan2(xi, yi));
        double x3a = iwd2 * Math.cos(Math.atan2(x3, y3));
        double y3a = ihd2 * Math.sin(Math.atan2(x3, y3));

        x2 = w / 2 + xi2 - 0;
        y2 = h / 2 + yi2 - 0;
        double x4a = w / 2 + x3a - 0;
        double y4a = h / 2 + y3a - 0;

        //Right bound
        double ar1 = 21600000 - stAng;
        double ang = swAng - ar1;
        ir = ang > 0 ? w : Math.max(Math.max(x1, x2), Math.max(x4, x4a));

        //Bottom bound
        ar1 = 5400000 - stAng;
        // A start at or beyond 90 degrees wraps one turn forward, so ar1 stays the forward sweep
        // to the bottom point.
        if (!(ar1 > 0)) {
            ar1 = 21600000 + 5400000 - stAng;
        }
        ang = swAng - ar1;
        ib = ang > 0 ? h : Math.max(Math.max(y1, y2), Math.max(y4, y4a));

        //Left bound
        ar1 = 10800000 - stAng;
        if (!(ar1 > 0)) {
            ar1 = 21600000 + 10800000 - stAng;
        }
        ang = swAng - ar1;
        il = ang > 0 ? 0 : Math.min(Math.min(x1, x2), Math.min(x4, x4a));

        //Top bound
        ar1 = 16200000 - stAng;
        if (!(ar1 > 0)) {
            ar1 = 21600000 + 16200000 - stAng;
        }
        ang = swAng - ar1;
        it = ang > 0 ? 0 : Math.min(Math.min(y1, y2), Math.min(y4, y4a));

        // Each site sits midway across the band at one end: outer and inner points at the start
        // angle, then at the end angle.
        x5 = (x1 + x4a) / 2;
        y5 = (y1 + y4a) / 2;
        x6 = (x4 + x2) / 2;
        y6 = (y2 + y4) / 2;
        // End sites face a quarter turn away from each end angle, and the centre site takes their
        // average.
        cang1 = stAng + 0 - 5400000;
        cang2 = istAng + 5400000 - 0;
        cang3 = (cang1 + cang2) / 2;
    }
}
