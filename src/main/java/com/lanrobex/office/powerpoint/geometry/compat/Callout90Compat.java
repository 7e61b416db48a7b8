/*
 * Draws a callout whose box has no outline: one unfilled path holds the leader line from (adj1,
 * adj2) to (adj3, adj4), and a second path covers the full 21600 square with stroking turned off.
 * update copies the adjusts into the endpoint fields that getPaths reads, so it has to run before
 * the paths are built.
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

public class Callout90Compat extends GeometryCompat
{

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    public static final double ADJ1 = -1800d;
    /**
     * The defaults give -1800, 24300, -1800 and 4050, placing the leader left of the box and
     * running from below its bottom edge up to near its top.
     */
    public static final double ADJ2 = 112500d * 21600 / 100000;
    public static final double ADJ3 = -1800d;
    public static final double ADJ4 = 18750d * 21600 / 100000;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    private double startX;
    private double startY;
    private double endX;
    private double endY;

    public Callout90Compat()
    {
    }

    public Callout90Compat(double adj1, double adj2, double adj3, double adj4)
    {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    /**
     * Absent map keys leave the defaults untouched.
     */
    public Callout90Compat(Map<String, Double> map)
    {
        this();
        Double value = map.get(NAME_ADJ1);
        if (value != null)
            adj1 = value;
        value = map.get(NAME_ADJ2);
        if (value != null)
            adj2 = value;
        value = map.get(NAME_ADJ3);
        if (value != null)
            adj3 = value;
        value = map.get(NAME_ADJ4);
        if (value != null)
            adj4 = value;
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> result = new ArrayList<>();
        {
            CommonPath path = new CommonPath();
            path.setWidth(21600.0);
            path.setHeight(21600.0);
            path.addCommand(new MoveToCommand(startX, startY));
            path.addCommand(new LineToCommand(endX, endY));
            // With no fill, only the stroke of the leader line is visible.
            path.setFill(CommonPath.Fill.None);
            result.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.setWidth(21600.0);
            path.setHeight(21600.0);
            path.addCommand(new MoveToCommand(0, 0));
            path.addCommand(new LineToCommand(21600, 0));
            // This command, taken from the inherited helper, forms the right edge of the box.
            path.addCommand(computeRLineTo2LineTo(21600, 0, 0, 21600));
            path.addCommand(new LineToCommand(0, 21600));
            // Turning the stroke off leaves only the box's fill, so the leader line is the only
            // outline drawn.
            path.setStroke(false);
            path.addCommand(new CloseCommand());
            result.add(path);
        }
        return result;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        // Text always occupies the whole w by h area, whatever the adjusts.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    protected void update()
    {
        // Each endpoint equals its adjust unchanged, in 21600-grid units.
        startX = (adj1 + 0) / (1);
        startY = (adj2 + 0) / (1);
        endX = (adj3 + 0) / (1);
        endY = (adj4 + 0) / (1);
    }

}
