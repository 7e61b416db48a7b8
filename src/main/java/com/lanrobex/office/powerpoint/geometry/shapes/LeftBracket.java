/*
 * Builds a left-bracket outline from one adjustment value and the inherited w and h. update()
 * clamps the stored value and derives y1, the handle limit maxAdj and the text box edges. The
 * handle, text-rectangle and path getters read those fields, so update() has to run after w, h or
 * adj changes and before they are used.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftBracket extends Geometry {

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 8333;

    private double adj = ADJ;

    private double y1;
    private double maxAdj;
    private double textLeft;
    private double textTop;
    private double textBottom;

    public LeftBracket(double adj) {
        this();
        this.adj = adj;
    }

    public LeftBracket() {
    }

    /**
     * Looks up the literal key "adj", the same string as NAME_ADJ; a missing key keeps ADJ, and a
     * null map throws NullPointerException.
     */
    public LeftBracket(Map<String, Double> avMap) {
        this();
        Double d;
        d = avMap.get("adj");
        if (d != null) {
            adj = d;
        }
    }

    /**
     * The handle's upper bound is maxAdj, so it is only meaningful after update(), and its ref
     * value is the raw, unclamped field.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();
        {
            XYAdjustHandle adjH = new XYAdjustHandle(0, 0);
            adjH.setRefY(adj);
            adjH.setMinY(0.0);
            adjH.setMaxY(maxAdj);
            result.add(adjH);
        }
        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        {
            ConnectionSite site = new ConnectionSite(5400000, w, 0);
            result.add(site);
        }
        {
            // Unlike the brace, the left site sits at a fixed h / 2 and does not move with the
            // adjustment.
            ConnectionSite site = new ConnectionSite(10800000, 0, h / 2.0);
            result.add(site);
        }
        {
            ConnectionSite site = new ConnectionSite(16200000, w, h);
            result.add(site);
        }
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) textLeft, (int) textTop, (int) w, (int) textBottom);
    }

    /**
     * Two copies of one outline that start at (w, h), pass through (0, y1) and use radii w and y1
     * for both arcs. Only the first is closed and has stroke off; the second has fill None.
     */
    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setStroke(false);
            path.addCommand(new MoveToCommand(w, h));
            path.addCommand(new ArcToCommand(w, y1, 5400000, 5400000));
            path.addCommand(new LineToCommand(0.0, y1));
            path.addCommand(new ArcToCommand(w, y1, 10800000, 5400000));
            path.addCommand(new CloseCommand());
            result.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.setFill(CommonPath.Fill.None);
            path.addCommand(new MoveToCommand(w, h));
            path.addCommand(new ArcToCommand(w, y1, 5400000, 5400000));
            path.addCommand(new LineToCommand(0.0, y1));
            path.addCommand(new ArcToCommand(w, y1, 10800000, 5400000));
            result.add(path);
        }
        return result;
    }

    @Override
    public void update() {
        // The limit is 50000 scaled by h/min(w,h). With w = 100 and h = 400 it is 200000, and
        // whenever h <= w it is exactly 50000.
        maxAdj = ((h) * 50000.0 / Math.min(w, h));
        // Clamps a local copy into 0..maxAdj, leaving the field itself unclamped.
        double adj = this.adj;
        if (adj < 0.0) {
            adj = 0;
        } else if (adj > maxAdj) {
            adj = maxAdj;
        }
        y1 = Math.min(w, h) * (adj) / 100000.0;
        // With w = 100, h = 400 and adj = 8333, this gives y1 = 8.333, xoff = 70.711 and yoff =
        // 5.892, so textLeft = 29.289, textTop = 2.441 and textBottom = 397.559.
        double xoff = w * Math.cos(Math.toRadians(45.0));
        double yoff = y1 * Math.sin(Math.toRadians(45.0));
        textLeft = 0.0 + (w) + -xoff;
        textTop = 0.0 + y1 + -yoff;
        textBottom = (h) + yoff - y1;
    }}
