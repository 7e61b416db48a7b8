/*
 * Builds a callout box with an arrow on each of its four sides as one closed polygon in a
 * 21600-by-21600 space. update() copies the four adjustments into fields and adds their
 * reflections 21600 - value; getPaths() and getTextRectangle() read only those fields, so update()
 * must run first. The path starts at the box's top-left corner (adj1, adj1) and passes the tips
 * (10800, 0), (21600, 10800), (10800, 21600) and (0, 10800) in turn. Each arrow is the top one
 * turned a quarter turn, so one value serves as x on one side and as y on another.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuadArrowCalloutCompat extends GeometryCompat {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    public static final double ADJ1 = 5400d;
    public static final double ADJ2 = 8100d;
    public static final double ADJ3 = 2700d;
    public static final double ADJ4 = 9450d;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    private double mirroredBottomEdge;

    private double mirroredLeftEdge;

    private double mirroredRightEdge;

    private double mirroredTopEdge;

    private double arrowInnerLeft;

    private double arrowInnerTop;

    private double arrowStemTop;

    private double arrowStemLeft;

    public QuadArrowCalloutCompat() {
        super();
    }

    public QuadArrowCalloutCompat(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    /**
     * A missing or null entry keeps its default, and a null map throws NullPointerException.
     */
    public QuadArrowCalloutCompat(Map<String, Double> adjValues) {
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
        if ((t = adjValues.get(NAME_ADJ4)) != null) {
            this.adj4 = t;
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
            path.addCommand(new MoveToCommand(arrowInnerLeft, this.arrowInnerLeft));
        }
        {
            // The top arrow runs along y = adj1 to the stem at x = adj4, up to the head base at y
            // = adj3, and out to x = adj2. It then reaches the tip and returns down the reflected
            // side. With the defaults the stem is at x 9450 and 12150, the head corners are at x
            // 8100 and 13500, and the base is at y 2700.
            path.addCommand(new LineToCommand(arrowStemLeft, this.arrowInnerLeft));
        }
        {
            path.addCommand(new LineToCommand(arrowStemLeft, arrowStemTop));
        }
        {
            path.addCommand(new LineToCommand(arrowInnerTop, arrowStemTop));
        }
        {
            path.addCommand(new LineToCommand(ss, 0d));
        }
        {
            path.addCommand(new LineToCommand(mirroredTopEdge, arrowStemTop));
        }
        {
            path.addCommand(new LineToCommand(mirroredBottomEdge, arrowStemTop));
        }
        {
            path.addCommand(new LineToCommand(mirroredBottomEdge, this.arrowInnerLeft));
        }
        {
            // Between the arrows the path passes the box corners (cd - adj1, adj1), (cd - adj1, cd
            // - adj1) and (adj1, cd - adj1), which are 16200 and 5400 with the defaults.
            path.addCommand(new LineToCommand(this.mirroredLeftEdge, this.arrowInnerLeft));
        }
        {
            path.addCommand(new LineToCommand(this.mirroredLeftEdge, arrowStemLeft));
        }
        {
            // The right arrow reuses the top arrow's values with the axes swapped. Its base is at
            // x = cd - adj3 (18900), its stem at y = adj4 and cd - adj4, and its head corners at y
            // = adj2 and cd - adj2.
            path.addCommand(new LineToCommand(mirroredRightEdge, arrowStemLeft));
        }
        {
            path.addCommand(new LineToCommand(mirroredRightEdge, arrowInnerTop));
        }
        {
            path.addCommand(new LineToCommand(cd, ss));
        }
        {
            path.addCommand(new LineToCommand(mirroredRightEdge, mirroredTopEdge));
        }
        {
            path.addCommand(new LineToCommand(mirroredRightEdge, mirroredBottomEdge));
        }
        {
            path.addCommand(new LineToCommand(this.mirroredLeftEdge, mirroredBottomEdge));
        }
        {
            path.addCommand(new LineToCommand(this.mirroredLeftEdge, this.mirroredLeftEdge));
        }
        {
            path.addCommand(new LineToCommand(mirroredBottomEdge, this.mirroredLeftEdge));
        }
        {
            path.addCommand(new LineToCommand(mirroredBottomEdge, mirroredRightEdge));
        }
        {
            path.addCommand(new LineToCommand(mirroredTopEdge, mirroredRightEdge));
        }
        {
            path.addCommand(new LineToCommand(ss, cd));
        }
        {
            path.addCommand(new LineToCommand(arrowInnerTop, mirroredRightEdge));
        }
        {
            path.addCommand(new LineToCommand(arrowStemLeft, mirroredRightEdge));
        }
        {
            path.addCommand(new LineToCommand(arrowStemLeft, this.mirroredLeftEdge));
        }
        {
            path.addCommand(new LineToCommand(arrowInnerLeft, this.mirroredLeftEdge));
        }
        {
            path.addCommand(new LineToCommand(arrowInnerLeft, mirroredBottomEdge));
        }
        {
            path.addCommand(new LineToCommand(arrowStemTop, mirroredBottomEdge));
        }
        {
            path.addCommand(new LineToCommand(arrowStemTop, mirroredTopEdge));
        }
        {
            // The left tip sits between head corners at y = cd - adj2 and adj2. The last segments
            // return along x = adj3 and the stem at y = adj4 to the start corner.
            path.addCommand(new LineToCommand(0d, ss));
        }
        {
            path.addCommand(new LineToCommand(arrowStemTop, arrowInnerTop));
        }
        {
            path.addCommand(new LineToCommand(arrowStemTop, arrowStemLeft));
        }
        {
            path.addCommand(new LineToCommand(arrowInnerLeft, arrowStemLeft));
        }
        {
            path.addCommand(new CloseCommand());
        }

        paths.add(path);
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box is the inner square of the callout, from adj1 to cd - adj1 on both axes,
        // 5400 to 16200 with the defaults, scaled to w and h.
        final Rectangle textRect = new Rectangle(//
                (int) (arrowInnerLeft / 21600 * w),//
                (int) (arrowInnerLeft / 21600 * h),//
                (int) (mirroredLeftEdge / 21600 * w),//
                (int) (mirroredLeftEdge / 21600 * h));
        return textRect;
    }

    @Override
    protected void update() {
        final double adjv1 = this.adj1;
        final double adjv2 = this.adj2;
        final double adjv3 = this.adj3;
        final double adjv4 = this.adj4;

        final double cd = 21600d;

        this.arrowInnerLeft = adjv1;
        this.arrowInnerTop = adjv2;
        this.arrowStemTop = adjv3;
        this.arrowStemLeft = adjv4;

        // Each field is a reflection about the centre 10800. With the defaults, 8100 becomes
        // 13500, 9450 becomes 12150, 5400 becomes 16200 and 2700 becomes 18900.
        this.mirroredTopEdge = cd - adjv2;
        this.mirroredBottomEdge = cd - adjv4;
        this.mirroredLeftEdge = cd - adjv1;
        this.mirroredRightEdge = cd - adjv3;
    }
}
