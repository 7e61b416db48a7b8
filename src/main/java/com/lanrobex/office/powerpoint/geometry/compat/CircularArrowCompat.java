/*
 * Builds the outline of a circular arrow as one closed path in a 21600-by-21600 space centred at
 * (10800, 10800). A constructor sets the three adjustments. update() turns them into angles and
 * point coordinates held in fields, and getPaths() and getTextRectangle() only read those fields,
 * so update() has to run first; before that every derived field is Java's default 0.0. The path
 * joins an arc of radius adj3 and an arc of radius 10800, swept with opposite signs, through
 * straight segments that form the head.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircularArrowCompat extends GeometryCompat {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

    /**
     * ADJ1 is the negative of cd4 in update(), minus 180 times 65536. update() reads adj1 and adj2
     * as angles in the unit its comment names, and adj3 as a radius.
     */
    public static final double ADJ1 = -11796480d;
    public static final double ADJ2 = 0d;
    public static final double ADJ3 = 5400d;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    private double negatedAdj1;

    private double negatedStartAngle;

    private double sweepStartAngle;

    private double negatedSweepAngle;

    private double arcRadius;

    private double innerArcX;

    private double innerArcY;

    private double arrowTipX;

    private double arrowTipY;

    private double headLeftX;

    private double headLeftY;

    private double rimPointX;

    private double rimPointY;

    private double arcEndX;

    private double arcEndY;


    public CircularArrowCompat() {
        super();
    }

    public CircularArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * A key that is missing or maps to null keeps its default, and other keys are ignored. A null
     * map throws NullPointerException at the first get.
     */
    public CircularArrowCompat(Map<String, Double> adjValues) {
        this();
        Double t;
        if ((t = adjValues.get(NAME_ADJ1)) != null) {
            this.adj1 = t;
        }
        if ((t = adjValues.get(NAME_ADJ2)) != null) {
            this.adj2 = t;
        }
        if ((t = adjValues.get(NAME_ADJ3)) != null) {
            this.adj3 = t;
        }

    }

    @Override
    public List<CommonPath> getPaths() {
        final List<CommonPath> paths = new ArrayList<CommonPath>();

        final double cd = 21600d;
        final double ss = 10800d;

        CommonPath path = new CommonPath();
        path.setWidth(Double.valueOf(cd));
        path.setHeight(Double.valueOf(cd));
        {
            // The angle passed is negatedStartAngle / -65536, which cancels the negation and
            // leaves adj2 / 65536. Both returned coordinates are shifted by 10800 so they sit
            // about the centre.
            double[] s_pt = computeEllipseAngle(arcRadius, arcRadius, negatedStartAngle / -65536d);
            double s_pt_0 = s_pt[0] + ss;
            double s_pt_1 = s_pt[1] + ss;
            path.addCommand(new MoveToCommand(s_pt_0, s_pt_1));
        }
        {
            // Each angle is divided by -65536, which undoes the stored negation, then multiplied
            // by 60000. With the defaults the start is 0 and the swing is -11796480 / 65536 *
            // 60000 = -10800000.
            path.addCommand(new ArcToCommand(arcRadius, arcRadius, negatedStartAngle / -65536d * 60000,
                    sweepStartAngle / -65536d * 60000));
        }
        {
            double[] s_pt = computeEllipseAngle(ss, ss, negatedAdj1 / -65536d);
            double s_pt_0 = s_pt[0] + ss;
            double s_pt_1 = s_pt[1] + ss;
            path.addCommand(new LineToCommand(s_pt_0, s_pt_1));
        }
        {
            // The swing here is +sweep, +10800000 with the defaults, the opposite sign of the
            // first arc's swing.
            path.addCommand(new ArcToCommand(ss, ss, negatedAdj1 / -65536d * 60000, negatedSweepAngle / -65536d * 60000));
        }
        {
            // With the defaults (u5 = 1, u6 = 0) these five segments visit (21600, 10800), (24300,
            // 10800), (18900, 16200), (13500, 10800) and (16200, 10800) before the close.
            path.addCommand(new LineToCommand(rimPointX, rimPointY));
        }
        {
            path.addCommand(new LineToCommand(arrowTipX, arrowTipY));
        }
        {
            path.addCommand(new LineToCommand(headLeftX, headLeftY));
        }
        {
            path.addCommand(new LineToCommand(innerArcX, innerArcY));
        }
        {
            path.addCommand(new LineToCommand(arcEndX, arcEndY));
        }
        {
            path.addCommand(new CloseCommand());
        }

        paths.add(path);
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Both corners are fixed fractions of w and h that sum to about 1, so opposite margins
        // match and the adjustments play no part.
        Rectangle rectangle = new Rectangle((int) (w * 0.1464351851851852d), (int) (h * 0.1464351851851852d),
                (int) (w * 0.8535648148148148d), (int) (h * 0.8535648148148148d));
        return rectangle;
    }

    @Override
    protected void update() {
        final double ss = 10800d;
        // full and half circle, angles are in 1/65536 degree
        final double cd2 = 360d * 65536d;
        final double cd4 = 180d * 65536d;

        double a1 = adj1;
        double a2 = adj2;
        double a3 = adj3;

        negatedStartAngle = 0d - a2;
        // A sweep of zero or less gets a full circle (cd2) added. For example, adj2 = 0 and adj1 =
        // 5898240 give -5898240, which becomes 17694720, and equal angles give a full turn instead
        // of none.
        final double sweep = a2 + 0d - a1;
        sweepStartAngle = sweep > 0d ? sweep : sweep + cd2 - 0d;
        negatedSweepAngle = 0d - (sweep > 0d ? sweep : sweep + cd2 - 0d);
        arcRadius = a3;
        negatedAdj1 = 0d - a1;

        // Every head point is placed from the centre using this cosine and sine of adj2; the
        // default adj2 of 0 gives 1 and 0.
        final double u5 = Math.cos(Math.toRadians(a2 / 65535d));
        final double u6 = Math.sin(Math.toRadians(a2 / 65535d));

        innerArcX = (a3 - 2700d) * u5 + ss;
        innerArcY = (a3 - 2700d) * u6 + ss;

        arrowTipX = u5 * 13500d + ss;
        arrowTipY = u6 * 13500d + ss;

        // With the defaults the radii are adj3 - 2700 = 2700 and adj3 / 2 + 5400 = 8100. The x is
        // 0 + (8100 + 10800) - 0 = 18900 and the y is 0 + 18900 - 2700 = 16200.
        headLeftX = (a3 - 2700d) * u6 + ((a3 * 1d / 2d + 5400d) * u5 + ss) - (a3 * 1d / 2d + 5400d) * u6;
        headLeftY = (a3 * 1d / 2d + 5400d) * u6 + ((a3 * 1d / 2d + 5400d) * u5 + ss) - (a3 - 2700d) * u5;

        rimPointX = u5 * ss + ss;
        rimPointY = u6 * ss + ss;

        arcEndX = a3 * u5 + ss;
        arcEndY = a3 * u6 + ss;

        // the following values are not used by the path
        double u21 = Math.cos(Math.toRadians(a1 / 65535d));
        double u22 = Math.sin(Math.toRadians(a1 / 65535d));
        final int sign = sweep > 0d ? 1 : (sweep == 0d ? 0 : -1);
        final double mid = (a1 + a2) / 2d;
        final double midAngle = sweep > 0d ? mid : mid + cd4 - 0d;
        final double u11 = Math.cos(Math.toRadians(midAngle / 65535d));
        final double u12 = Math.sin(Math.toRadians(midAngle / 65535d));
        final double u13 = Math.cos(Math.toRadians(midAngle / 65535d));
        final double u14 = Math.sin(Math.toRadians(midAngle / 65535d));
        final double u15 = Math.cos(Math.toRadians(midAngle / 65535d));
        final double u16 = Math.sin(Math.toRadians(midAngle / 65535d));
        final double u17 = Math.cos(Math.toRadians(midAngle / 65535d));
        final double u18 = Math.sin(Math.toRadians(midAngle / 65535d));
        u21 = Math.cos(Math.toRadians(a1 / 65535d));
        u22 = Math.sin(Math.toRadians(a1 / 65535d));
    }
}
