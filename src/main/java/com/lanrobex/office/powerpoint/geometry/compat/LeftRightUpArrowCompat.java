/*
 * Builds a three-headed arrow, with tips to the left, the right and the top, as one closed polygon
 * in a 21600-by-21600 space. update() derives every coordinate from the three adjustments into
 * fields, and getPaths() and getTextRectangle() only read them, so update() must run first. The
 * outline starts at the top tip (10800, 0) and goes round. Each x on the left has a partner 21600
 * - x on the right: shaftLeft with leftSpan, shaftRight with rightSpan, and headLeftX with
 * headRightX.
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

public class LeftRightUpArrowCompat extends GeometryCompat {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

    public static final double ADJ1 = 6480.0000d;
    public static final double ADJ2 = 8640.0000d;
    public static final double ADJ3 = 6171.0000d;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    private double textLeftX;

    private double textRightX;

    private double shaftTop;

    private double leftSpan;

    private double rightSpan;

    private double leftHeadInnerX;

    private double headTopY;

    private double headLeftX;

    private double midY;

    private double headBottomY;

    private double headRightX;

    private double shaftLeft;

    private double shaftRight;

    public LeftRightUpArrowCompat() {
        super();
    }

    public LeftRightUpArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * A missing or null entry keeps its default, and a null map throws NullPointerException.
     */
    public LeftRightUpArrowCompat(Map<String, Double> adjValues) {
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

        CommonPath path = new CommonPath();
        path.setWidth(Double.valueOf(cd));
        path.setHeight(Double.valueOf(cd));
        {
            path.addCommand(new MoveToCommand(5400d * 2d, 0d));
        }
        {
            path.addCommand(new LineToCommand(shaftLeft, shaftTop));
        }
        {
            path.addCommand(new LineToCommand(shaftRight, shaftTop));
        }
        {
            path.addCommand(new LineToCommand(shaftRight, headTopY));
        }
        {
            path.addCommand(new LineToCommand(headLeftX, headTopY));
        }
        {
            // leftHeadInnerX serves as a y value here, the upper corner of the left head. With the
            // defaults that head runs from y 9257 through the tip (0, 15429) down to y 21600.
            path.addCommand(new LineToCommand(headLeftX, leftHeadInnerX));
        }
        {
            path.addCommand(new LineToCommand(0d, midY));
        }
        {
            path.addCommand(new LineToCommand(headLeftX, cd));
        }
        {
            path.addCommand(new LineToCommand(headLeftX, headBottomY));
        }
        {
            path.addCommand(new LineToCommand(headRightX, headBottomY));
        }
        {
            path.addCommand(new LineToCommand(headRightX, cd));
        }
        {
            path.addCommand(new LineToCommand(cd, midY));
        }
        {
            path.addCommand(new LineToCommand(headRightX, leftHeadInnerX));
        }
        {
            path.addCommand(new LineToCommand(headRightX, headTopY));
        }
        {
            path.addCommand(new LineToCommand(rightSpan, headTopY));
        }
        {
            path.addCommand(new LineToCommand(rightSpan, shaftTop));
        }
        {
            path.addCommand(new LineToCommand(leftSpan, shaftTop));
        }
        {
            path.addCommand(new CloseCommand());
        }

        paths.add(path);
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The fields are in the 21600 space and are scaled to w and h here. With the defaults, x
        // spans about 2160 to 19440 and y spans about 12343 to 18514 before scaling.
        final Rectangle textRect = new Rectangle(//
                (int) (this.textLeftX / 21600 * w),//
                (int) (this.headTopY / 21600 * h),//
                (int) (this.textRightX / 21600 * w),//
                (int) (this.headBottomY / 21600 * h));
        return textRect;
    }

    @Override
    protected void update() {
        final double cd = 21600d;
        final double ss = 10800d;

        final double adjv1 = adj1;
        final double adjv2 = adj2;
        final double adjv3 = adj3;

        this.shaftLeft = adjv1;
        this.shaftRight = adjv2;
        this.shaftTop = adjv3;

        this.leftSpan = cd - adjv1;
        this.rightSpan = cd - adjv2;

        // These values divide by cd - adjv1, which is 15120 with the defaults. At adj1 = 21600
        // that divisor is zero, the doubles become infinite or NaN, and the int casts in
        // getTextRectangle() turn those into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        this.leftHeadInnerX = adjv1 * cd / (cd - adjv1);
        this.headTopY = adjv2 * cd / (cd - adjv1);

        this.headLeftX = (cd - adjv1) * adjv3 / cd;

        // Defaults: leftHeadInnerX = 6480 * 21600 / 15120 ≈ 9257, headTopY ≈ 12343, midY ≈ 15429,
        // headBottomY ≈ 18514, headLeftX = 15120 * 6171 / 21600 ≈ 4320.
        this.midY = cd * ss / (cd - adjv1);

        this.headBottomY = (cd - adjv2) * cd / (cd - adjv1);

        this.headRightX = cd - headLeftX;

        // The divisor leftHeadInnerX - midY is zero when adj1 is 10800. The defaults give (12343 -
        // 15429) * 4320 / (9257 - 15429) ≈ 2160. The next line mirrors that value to about 19440,
        // because adjv3 * (cd - adjv1) / cd equals headLeftX.
        this.textLeftX = (headTopY - midY) * headLeftX / (leftHeadInnerX - midY);

        this.textRightX = cd - (headTopY - midY) * (adjv3 * (cd - adjv1) / cd) / (leftHeadInnerX - midY);
    }
}
