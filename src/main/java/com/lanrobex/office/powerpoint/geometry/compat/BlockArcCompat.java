/*
 * Builds a block arc in a 21600-unit square centred at 10800, 10800 from adj1, an angle in 1/65536
 * degree, and adj2, the radius of its first arc. update turns the adjusts into angles, sweeps and
 * text edges stored in fields, which getPaths and getTextRectangle then read, so update must run
 * before either; until then every derived field is zero.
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

public class BlockArcCompat extends GeometryCompat
{

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    /**
     * The default adj1 is 180 degrees in 1/65536 units, and adj2 defaults to a quarter of the
     * 21600 grid.
     */
    public static final double ADJ1 = 180d * 65536;
    public static final double ADJ2 = 5400d;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double radius;
    private double startAngle;
    private double endAngle;
    private double outerSweepAngle;
    private double innerSweepAngle;
    private double textLeft;
    private double textRight;
    private double textTop;
    private double textBottom;

    public BlockArcCompat()
    {
    }

    public BlockArcCompat(double adj1, double adj2)
    {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * Keys missing from the map leave the matching default in place.
     */
    public BlockArcCompat(Map<String, Double> map)
    {
        this();
        Double value = map.get(NAME_ADJ1);
        if (value != null)
            adj1 = value;
        value = map.get(NAME_ADJ2);
        if (value != null)
            adj2 = value;
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> result = new ArrayList<>();
        CommonPath path = new CommonPath();
        path.setWidth(21600.0);
        path.setHeight(21600.0);
        // Dividing by -65536 turns 1/65536 degree into degrees with the direction flipped, and
        // ArcToCommand gets that value times 60000; with the defaults the first arc starts at
        // 180*60000 and sweeps 180*60000.
        double[] xy = computeEllipseAngle(radius, radius, startAngle / -65536);
        path.addCommand(new MoveToCommand(xy[0] + 10800, xy[1] + 10800));
        path.addCommand(new ArcToCommand(radius, radius, startAngle / -65536 * 60000, outerSweepAngle / -65536 * 60000));
        // The second arc lies on radius 10800 and uses the negated sweep, so it travels back the
        // other way before CloseCommand joins its end to the first point.
        xy = computeEllipseAngle(10800, 10800, endAngle / -65536);
        path.addCommand(new LineToCommand(xy[0] + 10800, xy[1] + 10800));
        path.addCommand(new ArcToCommand(10800, 10800, endAngle / -65536 * 60000, innerSweepAngle / -65536 * 60000));
        path.addCommand(new CloseCommand());
        result.add(path);
        return result;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        // Text edges are kept on the 21600 grid and scaled here by w or h, then truncated, so
        // textRight 21600 with w 200 gives 200.
        return new Rectangle((int) (textLeft / 21600 * w), (int) (textTop / 21600 * h),
                (int) (textRight / 21600 * w), (int) (textBottom / 21600 * h));
    }

    @Override
    protected void update()
    {
        radius = adj2;
        startAngle = 0 - adj1;
        endAngle = adj1 + 0 - 180 * 65536;
        // angles are in 1/65536 degree; the sweep is wrapped back into range
        double sweep = (Math.abs(adj1) - 90 * 65536 > 0 ? adj1 + 90 * 65536 : adj1 - 90 * 65536) * 2 / 1;
        // Default trace: 180*65536 exceeds 90*65536, so 270*65536 is doubled to 540*65536, and
        // both subtractions leave -180*65536.
        if (sweep > 0)
            sweep = sweep - 360 * 65536;
        if (sweep > 0)
            sweep = sweep - 360 * 65536;
        outerSweepAngle = sweep;
        innerSweepAngle = 0 - sweep;

        // The default adj1 takes the zero branch for textLeft and textTop, so the text box is 0 to
        // 21600 across and 0 down to about 10800, because the sine near 180 degrees is almost
        // zero.
        textLeft = adj1 + 90 * 65536 > 0 && (!(adj1 > 0) || adj1 - 90 * 65536 > 0) ? 0
                : Math.cos(Math.toRadians(adj1 / 65535)) * 10800 + 10800;
        textRight = 21600 - (adj1 + 90 * 65536 > 0 && (!(adj1 > 0) || adj1 - 90 * 65536 > 0) ? 0
                : Math.cos(Math.toRadians(adj1 / 65535)) * 10800 + 10800);
        textTop = adj1 + 90 * 65536 > 0
                ? (!(adj1 > 0) ? Math.sin(Math.toRadians(adj1 / 65535)) * 10800 + 10800
                        : !(adj1 - 90 * 65536 > 0) ? adj2 * Math.sin(Math.toRadians(adj1 / 65535)) + 10800 : 0)
                : 0;
        textBottom = adj1 + 90 * 65536 > 0
                ? (adj1 - 90 * 65536 > 0 ? Math.sin(Math.toRadians(adj1 / 65535)) * 10800 + 10800 : 21600)
                : adj2 * Math.sin(Math.toRadians(adj1 / 65535)) + 10800;
    }

}
