/*
 * Builds a horizontal scroll with rolled ends, all sized from ch, which is adj/100000 of min(w,h)
 * with adj capped at 25000. update() computes ch, its half and quarter, and the offsets from the
 * edges. getPaths layers three paths from them: a fill-only body, a DarkenLess fill-only shading
 * of the rolls, and a stroke-only outline with the roll detail lines. All read fields cached by
 * update(), so it must run before drawing.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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
 * Horizontal Scroll
 */
public class HorizontalScroll extends Geometry {

    /**
     * Name of adj.
     */
    public static final String NAME_ADJ = "adj";

    /**
     * Default of adj.
     */
    public static final double ADJ = 12500.0;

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
     * Raw value; update() clamps a local copy into [0, 25000].
     */
    private double adj = ADJ;

    /**
     * Roll thickness: min(w,h)*adj/100000, at most a quarter of the shorter side.
     */
    private double ch;

    /**
     * ch2 = ch/2 and ch4 = ch/4 size the arc commands of the rolls.
     */
    private double ch2;

    /**
     * Offsets derived from ch in update(): x3, x4, y5, y6 and y7 are measured back from the right
     * or bottom edge, y3 and y4 down from the top.
     */
    private double x3;
    private double x4;
    private double y3;
    private double y4;
    private double y5;
    private double y6;
    private double y7;
    private double ch4;


    /**
     * Stores adj unclamped; update() applies the limit.
     */
    public HorizontalScroll(double adj) {
        this();
        this.adj = adj;
    }

    /**
     * Constructor.
     */
    public HorizontalScroll() {
        super();
    }

    /**
     * Constructor.
     */
    public HorizontalScroll(Map<String, Double> addValues) {
        // Only a present, non-null value replaces the default; a null map throws
        // NullPointerException.
        this();
        {
            Double val = addValues.get(NAME_ADJ);
            if (val != null)
                adj = val;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // The handle sits at (ch, ch) from the last update() and moves horizontally over a fixed 0
        // to 25000, matching the clamp in update() rather than the aspect ratio.
        XYAdjustHandle adj = new XYAdjustHandle(ch, ch);
        adj.setRefX(this.adj);
        adj.setMinX(0.0);
        adj.setMaxX(25000.0);
        handles.add(adj);

        return handles;

    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        // Sites at the middle of each side, with the top and bottom ones moved inward to the
        // rolled edges at y = ch and y = h - ch.
        sites.add(new ConnectionSite(ANG90, w / 2.0, ch));
        sites.add(new ConnectionSite(ANG180, 0.0, h / 2.0));
        sites.add(new ConnectionSite(ANG270, w / 2.0, y6));
        sites.add(new ConnectionSite(ANG0, w, h / 2.0));

        return sites;
    }

    /*
     * (Non Javadoc)
     * 
     * @see com.lanrobex.office.word.geometry.Geometry#getTextRectangle()
     */
    @Override
    public Rectangle getTextRectangle() {
        // Text box spans from (ch, ch) to (x4, y6), inside the rolls, truncated to int.
        return new Rectangle((int) ch, (int) ch, (int) x4, (int) y6);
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

        // The first path fills the body only; its edges come from the third path.
        path.setExtrusionOk(false);
        path.setStroke(false);

        path.addCommand(new MoveToCommand(w, ch2));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG0, ANG90));
        path.addCommand(new LineToCommand(x4, ch2));
        path.addCommand(new ArcToCommand(ch4, ch4, ANG0, ANG180));
        path.addCommand(new LineToCommand(x3, ch));
        path.addCommand(new LineToCommand(ch2, ch));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG270, -ANG90));
        path.addCommand(new LineToCommand(0.0, y7));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG180, -ANG180));
        path.addCommand(new LineToCommand(ch, y6));
        path.addCommand(new LineToCommand(x4, y6));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG90, -ANG90));
        path.addCommand(new CloseCommand());

        // Second closed subpath of the fill: the small rolled tip starting at (ch2, y4).
        path.addCommand(new MoveToCommand(ch2, y4));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG90, -ANG90));
        path.addCommand(new ArcToCommand(ch4, ch4, ANG0, -ANG180));
        path.addCommand(new CloseCommand());
        paths.add(path);

        // Shading path: repeats the tip at (ch2, y4) and adds one at (x4, ch), filled with
        // DarkenLess and not stroked.
        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.DarkenLess);
        path.setStroke(false);

        path.addCommand(new MoveToCommand(ch2, y4));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG90, -ANG90));
        path.addCommand(new ArcToCommand(ch4, ch4, ANG0, -ANG180));
        path.addCommand(new CloseCommand());

        path.addCommand(new MoveToCommand(x4, ch));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG90, -ANG270));
        path.addCommand(new ArcToCommand(ch4, ch4, ANG180, -ANG180));
        path.addCommand(new CloseCommand());

        paths.add(path);

        // Outline path: no fill and stroked, added last; the subpaths that follow its closed
        // outline start with MoveToCommand and are never closed, so they draw only the roll detail
        // lines.
        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.None);

        path.addCommand(new MoveToCommand(0.0, y3));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG180, ANG90));
        path.addCommand(new LineToCommand(x3, ch));
        path.addCommand(new LineToCommand(x3, ch2));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG180, ANG180));
        path.addCommand(new LineToCommand(w, y5));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG0, ANG90));
        path.addCommand(new LineToCommand(ch, y6));
        path.addCommand(new LineToCommand(ch, y7));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG0, ANG180));
        path.addCommand(new CloseCommand());

        path.addCommand(new MoveToCommand(x3, ch));
        path.addCommand(new LineToCommand(x4, ch));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG90, -ANG90));
        path.addCommand(new MoveToCommand(x4, ch));
        path.addCommand(new LineToCommand(x4, ch2));
        path.addCommand(new ArcToCommand(ch4, ch4, ANG0, ANG180));
        path.addCommand(new MoveToCommand(ch2, y4));
        path.addCommand(new LineToCommand(ch2, y3));
        path.addCommand(new ArcToCommand(ch4, ch4, ANG180, ANG180));
        path.addCommand(new ArcToCommand(ch2, ch2, ANG0, ANG180));

        // Final open segment: the vertical line at x = ch from y3 down to y6.
        path.addCommand(new MoveToCommand(ch, y3));
        path.addCommand(new LineToCommand(ch, y6));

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
        // Clamping to 25000 keeps ch at no more than a quarter of min(w, h).
        double adj = this.adj < 0 ? 0 : this.adj > 25000.0 ? 25000.0 : this.adj;
        // Example w=200, h=100, default adj 12500: ch=12.5, ch2=6.25, ch4=3.125, y3=18.75, y4=25,
        // y6=87.5, y7=93.75, y5=81.25, x3=187.5, x4=193.75.
        double ch = Math.min(w, h) * adj / K100000;
        ch2 = ch * 1.0 / 2.0;
        ch4 = ch * 1.0 / 4.0;
        y3 = ch2 + ch - ANG0;
        y4 = ch + ch - ANG0;
        y6 = h + ANG0 - ch;
        y7 = h + ANG0 - ch2;
        y5 = y6 + ANG0 - ch2;
        x3 = w + ANG0 - ch;
        x4 = w + ANG0 - ch2;
        // The field is set last, but the derived fields above use the local copy, so they do not
        // depend on this order.
        this.ch = ch;
    }

}
