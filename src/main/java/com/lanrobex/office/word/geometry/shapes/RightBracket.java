/*
 * Builds a right-bracket outline from one clamped adjust value. update() derives y1, y2, the text
 * insets and the cap maxAdj from adj and the inherited w and h, and the getters only read those
 * cached fields. Call update() after adj, w or h change and before reading paths, handles or the
 * text rectangle.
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

public class RightBracket extends Geometry {
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 8333;

    private double adj = ADJ;

    private double y1;
    private double y2;
    private double ir;
    private double it;
    private double ib;

    private double maxAdj;

    public RightBracket(double adj) {
        this();
        this.adj = adj;
    }

    public RightBracket(){

    }
    /**
     * Only NAME_ADJ is read, and a missing key or a null value keeps the default 8333. A null map
     * throws NullPointerException.
     */
    public RightBracket(Map<String, Double> map) {
        this();
        Double temp = map.get(NAME_ADJ);
        if (temp != null)
            adj = temp;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();

        double refX = w;
        double refY = w;
        XYAdjustHandle handle = new XYAdjustHandle(refX, refY);
        handle.setRefY(adj);
        handle.setMinY(0.0);
        // maxAdj stays 0 until update() has run, which would pin this handle's range to 0..0.
        handle.setMaxY(maxAdj);
        result.add(handle);

        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(5400000, 0, 0));
        result.add(new ConnectionSite(16200000, 0, h));
        // The side site sits at h / 2 whatever adj is.
        result.add(new ConnectionSite(10800000, w, h / 2));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setExtrusionOk(false);
        path.setStroke(false);
        path.addCommand(new MoveToCommand(0, 0));
        // Both arcs take w and y1 as their size arguments, and the line between them ends at y2 =
        // h - y1. So the straight part shrinks as adj grows.
        path.addCommand(new ArcToCommand(w, y1, 16200000, 5400000));
        path.addCommand(new LineToCommand(w, y2));
        path.addCommand(new ArcToCommand(w, y1, 0, 5400000));
        path.addCommand(new CloseCommand());
        result.add(path);

        path = new CommonPath();
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new ArcToCommand(w, y1, 16200000, 5400000));
        path.addCommand(new LineToCommand(w, y2));
        path.addCommand(new ArcToCommand(w, y1, 0, 5400000));
        result.add(path);

        return result;
    }

    @Override
    public void update() {        
        // The cap keeps y1 at no more than h / 2, because maxAdj * min(w, h) / 100000 = h / 2. So
        // y2 never goes above y1. With w = 100 and h = 400, maxAdj = 200000.
        maxAdj = 50000 * h / Math.min(w, h);

        double actualAdj = adj;
        if (actualAdj < 0)
            actualAdj = 0;
        else if (actualAdj > maxAdj)
            actualAdj = maxAdj;
        // The default adj of 8333 with w = 100 and h = 400 gives y1 = 8.333 and y2 = 391.667.
        y1 = actualAdj * Math.min(w, h) / 100000;
        y2 = h + 0 - y1;
        // dx1 scales the full w here, not w / 2: 100 * 0.7071 = 70.71 becomes ir. Then it = 8.333
        // - 5.89 = 2.44 and ib = 397.56.
        double dx1 = (w) * Math.cos(Math.toRadians(45));
        double dy1 = y1 * Math.sin(Math.toRadians(45));
        ir = 0 + dx1 - 0;
        it = 0 + y1 - dy1;
        ib = 0 + h + dy1 - y1;
    }
}
