/*
 * Describes a rectangle whose bottom-right corner is folded over, with the fold size set by one
 * value, adj. update clamps adj and turns it into corner points x1, x2, y1 and y2, which
 * getAdjustHandles, getTextRectangle and getPaths all read, so update must run first. Three paths
 * in w and h units draw the body fill, the darker fold triangle, then one outline over both.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class FoldedCorner extends Geometry {
    
    public static final String NAME_ADJ = "adj";
    
    private double adj;
    private double y2;
    private double y1;
    private double x2;
    private double x1;
    
    /**
     * Default adj, kept when no value is given.
     */
    public static final double ADJ = 16667d;

    public FoldedCorner(double adj) {
        this();
        this.adj = adj;
    }
    
    public FoldedCorner(Map<String, Double> map) {
        // this() sets the default first, so a map lacking the key, or mapping it to null, keeps
        // ADJ.
        this();
        Double value = map.get(NAME_ADJ);
        if (value != null) {
            adj = value;
        }
    }

    public FoldedCorner() {
        adj = ADJ;
    }

    @Override
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();
        // The handle sits where the fold meets the bottom edge; its 0 to 50000 range matches the
        // clamp in update.
        XYAdjustHandle handle1 = new XYAdjustHandle(x1, h);
        handle1.setRefX(adj);
        handle1.setMinX(0d);
        handle1.setMaxX(50000d);
        list.add(handle1);
        return list;
    }

    @Override
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        list.add(new ConnectionSite(16200000d, w / 2, 0d));
        list.add(new ConnectionSite(10800000d, 0d, h / 2));
        list.add(new ConnectionSite(5400000d, w / 2, h));
        list.add(new ConnectionSite(0d, w, h / 2));
        return list;
    }

    @Override
    public void update() {

        double a = adj;
        // Out-of-range adj is clamped, not rejected, so the fold never exceeds half the shorter
        // side.
        if (a < 0) {
            a = 0;
        } else if (a > 50000) {
            a = 50000;
        }

        // Example: w = 200, h = 100, adj = 16667 gives dy2 16.667, dy1 3.333, x1 183.333, x2
        // 186.667, y2 83.333 and y1 86.667.
        double dy2 = (Math.min(w, h) * a) / 100000;
        double dy1 = (dy2 * 1d) / 5d;
        x1 = 0 + w - dy2;
        x2 = 0 + x1 + dy1;
        y2 = 0 + h - dy2;
        y1 = 0 + y2 + dy1;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text stops at y2, above the fold.
        return new Rectangle(0, 0, (int) w, (int) y2);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        
        {
        CommonPath path1 = new CommonPath();
        path1.setExtrusionOk(false);
        path1.setStroke(false);
        path1.addCommand(new MoveToCommand(0d, 0d));
        path1.addCommand(new LineToCommand(w, 0d));
        path1.addCommand(new LineToCommand(w, y2));
        // The body skips the corner, cutting straight from (w, y2) to (x1, h).
        path1.addCommand(new LineToCommand(x1, h));
        path1.addCommand(new LineToCommand(0d, h));
        path1.addCommand(new CloseCommand());
        list.add(path1);
        }

        {
        CommonPath path2 = new CommonPath();
        path2.setExtrusionOk(false);
        // DarkenLess shades the fold triangle between the cut ends and the fold tip (x2, y1).
        path2.setFill(CommonPath.Fill.DarkenLess);
        path2.setStroke(false);
        path2.addCommand(new MoveToCommand(x1, h));
        path2.addCommand(new LineToCommand(x2, y1));
        path2.addCommand(new LineToCommand(w, y2));
        path2.addCommand(new CloseCommand());
        list.add(path2);
        }

        {
        CommonPath path3 = new CommonPath();
        path3.setExtrusionOk(false);
        path3.setFill(CommonPath.Fill.None);
        path3.addCommand(new MoveToCommand(x1, h));
        path3.addCommand(new LineToCommand(x2, y1));
        path3.addCommand(new LineToCommand(w, y2));
        // The outline traces the fold, returns to (x1, h), then goes round the body to (w, y2),
        // whose edge to (x1, h) was drawn first, so no close is needed.
        path3.addCommand(new LineToCommand(x1, h));
        path3.addCommand(new LineToCommand(0, h));
        path3.addCommand(new LineToCommand(0, 0));
        path3.addCommand(new LineToCommand(w, 0));
        path3.addCommand(new LineToCommand(w, y2));
        list.add(path3);
        }

        return list;
    }
}
