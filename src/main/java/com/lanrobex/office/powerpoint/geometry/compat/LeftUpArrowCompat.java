/*
 * Builds an arrow with one head pointing up and one pointing left as a closed polygon in a
 * 21600-by-21600 space. update() turns the three adjustments into fields that getPaths() and
 * getTextRectangle() read, so it has to run before them. Every vertex (x, y) of the path has a
 * partner (y, x), so the outline mirrors itself about the diagonal from the top-left corner. Its
 * tips are at (centerX, 0) and (0, centerX).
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

public class LeftUpArrowCompat extends GeometryCompat {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

    public static final double ADJ1 = 9257d;
    public static final double ADJ2 = 18514d;
    public static final double ADJ3 = 6171d;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    private double headHeight;

    private double centerX;

    private double innerY;

    private double shaftWidth;

    private double shaftLength;

    private double textWidthBase;

    public LeftUpArrowCompat() {
        super();
    }

    public LeftUpArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * A missing or null entry keeps its default, and a null map throws NullPointerException.
     */
    public LeftUpArrowCompat(Map<String, Double> adjValues) {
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
            path.addCommand(new MoveToCommand(this.centerX, 0d));
        }
        {
            path.addCommand(new LineToCommand(shaftWidth, headHeight));
        }
        {
            path.addCommand(new LineToCommand(this.innerY, headHeight));
        }
        {
            path.addCommand(new LineToCommand(this.innerY, this.innerY));
        }
        {
            path.addCommand(new LineToCommand(headHeight, this.innerY));
        }
        {
            path.addCommand(new LineToCommand(headHeight, shaftWidth));
        }
        {
            path.addCommand(new LineToCommand(0d, this.centerX));
        }
        {
            path.addCommand(new LineToCommand(headHeight, cd));
        }
        {
            path.addCommand(new LineToCommand(headHeight, shaftLength));
        }
        {
            // Both arms meet at this point on the diagonal, (18514, 18514) with the defaults.
            path.addCommand(new LineToCommand(shaftLength, this.shaftLength));
        }
        {
            path.addCommand(new LineToCommand(this.shaftLength, headHeight));
        }
        {
            path.addCommand(new LineToCommand(cd, headHeight));
        }
        {
            path.addCommand(new CloseCommand());
        }

        paths.add(path);
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The box starts at (textWidthBase, innerY), uses shaftLength on both axes, and is scaled
        // from 21600 to w and h. The defaults give about 3085, 12343 and 18514.
        Rectangle rectangle = new Rectangle((int) (textWidthBase / 21600d * w), (int) (innerY / 21600d * h),
                (int) (shaftLength / 21600d * w), (int) (shaftLength / 21600d * h));
        return rectangle;
    }

    @Override
    protected void update() {
        final double cd = 21600d;
        final double ss = 10800d;

        final double a1 = adj1;
        final double a2 = adj2;
        final double a3 = adj3;

        shaftWidth = a1;
        shaftLength = a2;
        headHeight = a3;

        // Defaults: centerX = 9257 / 2 + 10800 = 15428.5 and innerY = 9257 + 21600 - 18514 =
        // 12343.
        this.centerX = a1 * 1d / 2d + ss;
        this.innerY = a1 + cd - a2;

        // The divisor a1 - centerX equals a1 / 2 - 10800, which is zero when adj1 is 21600. The
        // defaults give 6171 * -3085.5 / -6171.5 ≈ 3085.
        this.textWidthBase = a3 * (cd + a1 - a2 - this.centerX) / (a1 - this.centerX);
    }
}
