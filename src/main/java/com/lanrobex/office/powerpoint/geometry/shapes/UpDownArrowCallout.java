/*
 * Builds the outline of a callout shape: a full-width middle box with an arrowhead rising from its
 * top edge and another dropping from its bottom edge, sized by four adjust values. update() must
 * run first, whenever the adjust values or the inherited w and h change. It clamps the adjust
 * values, stores their bounds and computes the x1..x4 and y1..y4 coordinates. getPaths,
 * getAdjustHandles and getTextRectangle only read those stored results; before update() they are
 * all 0.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpDownArrowCallout extends Geometry {

    /**
     * Default adjust values, on a scale where 100000 stands for the full reference length update()
     * multiplies them by (min(w, h) or h).
     */
    public static final double ADJ1 = 25000f;
    public static final double ADJ2 = 25000f;
    public static final double ADJ3 = 25000f;
    public static final double ADJ4 = 48123f;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    /**
     * Coordinates set by update(): x1..x4 run left to right across the arrowheads and shafts, y1
     * and y4 are the head bases, and y2 and y3 are the top and bottom of the middle box.
     */
    private double x1, x2, x3, x4, y1, y2, y3, y4;

    /**
     * Upper clamp bounds found in update() and handed to the adjust handles so a drag stays inside
     * the range update() accepts.
     */
    private double maxAdj2, maxAdj1, maxAdj3, maxAdj4;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    public UpDownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public UpDownArrowCallout() {
    }

    /**
     * Any key that is absent or maps to null keeps its default, so a partial map is allowed.
     */
    public UpDownArrowCallout(Map<String, Double> adjValues) {
        this();
        Double val = adjValues.get(NAME_ADJ1);
        if (val != null) {
            adj1 = val;
        }
        val = adjValues.get(NAME_ADJ2);
        if (val != null) {
            adj2 = val;
        }
        val = adjValues.get(NAME_ADJ3);
        if (val != null) {
            adj3 = val;
        }
        val = adjValues.get(NAME_ADJ4);
        if (val != null) {
            adj4 = val;
        }
    }

    /**
     * Each handle carries the requested adjust value and a 0-to-max range taken from the last
     * update() call.
     */
    public List<AdjustHandle> getAdjustHandles() {

        List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();

        XYAdjustHandle ah = new XYAdjustHandle(x2, x2);
        ah.setRefX(adj1);
        ah.setMinX(0.0);
        ah.setMaxX(maxAdj1);
        ahs.add(ah);

        ah = new XYAdjustHandle(x1, x1);
        ah.setRefX(adj2);
        ah.setMinX(0.0);
        ah.setMaxX(maxAdj2);
        ahs.add(ah);

        // The last two handles work on the Y reference, since adj3 and adj4 govern vertical sizes
        // (head length and box height).
        ah = new XYAdjustHandle(w, w);
        ah.setRefY(adj3);
        ah.setMinY(0.0);
        ah.setMaxY(maxAdj3);
        ahs.add(ah);

        ah = new XYAdjustHandle(0.0, 0.0);
        ah.setRefY(adj4);
        ah.setMinY(0.0);
        ah.setMaxY(maxAdj4);
        ahs.add(ah);

        return ahs;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> css = new ArrayList<ConnectionSite>();

        // One site at the midpoint of each side: top, left, bottom, right.
        css.add(new ConnectionSite(16200000.0, w / 2, 0.0));
        css.add(new ConnectionSite(10800000.0, 0.0, h / 2));
        css.add(new ConnectionSite(5400000.0, w / 2, h));
        css.add(new ConnectionSite(0.0, w, h / 2));

        return css;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text is limited to the middle box's vertical span y2..y3; coordinates are truncated to
        // int.
        return new Rectangle(0, (int) y2, (int) w, (int) y3);
    }

    @Override
    public List<CommonPath> getPaths() {

        List<CommonPath> commonPaths = new ArrayList<CommonPath>();
        CommonPath commonPath;

        commonPath = new CommonPath();
        // Traced clockwise from the box's left edge: the up-arrow, then the right side, the
        // down-arrow, and back along the left.
        commonPath.addCommand(new MoveToCommand(0.0, y2));

        commonPath.addCommand(new LineToCommand(x2, y2));
        commonPath.addCommand(new LineToCommand(x2, y1));
        commonPath.addCommand(new LineToCommand(x1, y1));

        commonPath.addCommand(new LineToCommand(w / 2, 0));
        commonPath.addCommand(new LineToCommand(x4, y1));
        commonPath.addCommand(new LineToCommand(x3, y1));
        commonPath.addCommand(new LineToCommand(x3, y2));

        commonPath.addCommand(new LineToCommand(w, y2));
        commonPath.addCommand(new LineToCommand(w, y3));
        commonPath.addCommand(new LineToCommand(x3, y3));
        commonPath.addCommand(new LineToCommand(x3, y4));
        commonPath.addCommand(new LineToCommand(x4, y4));
        commonPath.addCommand(new LineToCommand(w / 2, h));
        commonPath.addCommand(new LineToCommand(x1, y4));
        commonPath.addCommand(new LineToCommand(x2, y4));
        commonPath.addCommand(new LineToCommand(x2, y3));
        commonPath.addCommand(new LineToCommand(0.0, y3));

        commonPath.addCommand(new CloseCommand());
        commonPaths.add(commonPath);

        return commonPaths;
    }

    @Override
    public void update() {
        double maxAdjOffset = w * 50000.0f / Math.min(w, h);
        maxAdj2 = maxAdjOffset;
        // Clamping works on local copies, so the adj fields keep the requested values and later
        // calls clamp them again.
        double adjOffset = adj2;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > maxAdjOffset) {
            adjOffset = maxAdjOffset;
        }

        double adjOffset2 = adjOffset;

        // Capping adj1 at twice adj2 gives dx2 <= dx1, so the shaft (x2..x3) is never wider than
        // the head (x1..x4).
        maxAdjOffset = adjOffset2 * 2.0 / 1.0;
        maxAdj1 = maxAdjOffset;
        adjOffset = adj1;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > maxAdjOffset) {
            adjOffset = maxAdjOffset;
        }

        double adjOffset1 = adjOffset;

        // Caps adj3 so each head length dy1 is at most h/2 and the two heads cannot cross.
        maxAdjOffset = h * 50000.0f / Math.min(w, h);
        maxAdj3 = maxAdjOffset;

        adjOffset = adj3;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > maxAdjOffset) {
            adjOffset = maxAdjOffset;
        }

        double adjOffset3 = adjOffset;

        // Caps adj4 so that y2 >= y1, keeping the box edges from passing the head bases; with
        // h=100, w=200 and adj3=25000 the cap is 100000 - 100*25000/50 = 50000.
        maxAdjOffset = 100000.0 - Math.min(w, h) * adjOffset / (h / 2.0);
        maxAdj4 = maxAdjOffset;

        adjOffset = adj4;
        if (adjOffset < 0) {
            adjOffset = 0;
        } else if (adjOffset > maxAdjOffset) {
            adjOffset = maxAdjOffset;
        }

        // Example with w=200, h=100 and the defaults: dx1=25, dx2=12.5, giving x1=75, x2=87.5,
        // x3=112.5, x4=125; dy1=25, dy2=24.06, giving y2≈25.94 and y3≈74.06.
        double dx1 = Math.min(w, h) * adjOffset2 / 100000.0;
        double dx2 = Math.min(w, h) * adjOffset1 / 200000.0;
        x1 = w / 2 + 0.0 - dx1;
        x2 = w / 2 + 0.0 - dx2;
        x3 = w / 2 + dx2 - 0.0;
        x4 = w / 2 + dx1 - 0.0;
        double dy1 = Math.min(w, h) * adjOffset3 / 100000.0;
        y1 = dy1;
        y4 = h + 0.0 - dy1;
        double dy2 = h * adjOffset / 200000.0;
        y2 = h / 2 + 0.0 - dy2;
        y3 = h / 2 + dy2 - 0.0;

    }

}
