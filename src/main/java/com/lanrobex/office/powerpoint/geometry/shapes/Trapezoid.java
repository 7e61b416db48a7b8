/*
 * Builds a trapezoid outline whose bottom edge spans the full width and whose top edge is pulled
 * in equally from both sides by one adjust value. update() clamps that value and derives the guide
 * fields from the inherited width w and height h. The adjust handle, connection site, text
 * rectangle and path getters only read those fields, so update must run after any size or value
 * change and before the getters are used; otherwise they see zeros or stale numbers.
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

import static java.lang.Math.min;

public class Trapezoid extends Geometry {
    //Adjust Values
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 25000.0D;
    /**
     * Requested value, kept as given; update clamps a local copy to 0..maxAdj and never writes the
     * clamped value back.
     */
    private double adj;
    //Geometry Guide
    private double x1,x2,x3,x4;
    private double maxAdj;
    private double il,ir,it;

    public Trapezoid(double adj) {
        this();
        this.adj = adj;
    }

    public Trapezoid() {
        super();
        this.adj = ADJ;
    }

    public Trapezoid(Map<String, Double> adjMap) {
        this();
        Double adj = adjMap.get(NAME_ADJ);
        // A missing key keeps the default 25000; a null map throws NullPointerException at the get
        // call.
        if (adj != null) this.adj = adj;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandlesList = new ArrayList<>();

        // The handle's range 0..maxAdj matches the clamp in update, but its reference is the raw
        // field, and its position comes from the last update.
        XYAdjustHandle adj = new XYAdjustHandle(x2, x2);
        adj.setRefX(this.adj);
        adj.setMinX(0.0D);
        adj.setMaxX(maxAdj);
        adjustHandlesList.add(adj);

        return adjustHandlesList;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSitesList = new ArrayList<>();

        connectionSitesList.add(new ConnectionSite(16200000.0D, w/2, 0.0D));

        // x1 is half of x2, which is where the left slanted side crosses mid-height; x4 mirrors it
        // on the right.
        connectionSitesList.add(new ConnectionSite(10800000.0D, x1, h/2));

        connectionSitesList.add(new ConnectionSite(5400000.0D, w/2, h));

        connectionSitesList.add(new ConnectionSite(0.0D, x4, h/2));

        return connectionSitesList;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The int casts truncate, e.g. il 16.67 becomes 16.
        return new Rectangle((int)il, (int)it, (int)ir, (int)h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> commonPaths = new ArrayList<>();
        CommonPath commonPath = new CommonPath();

        // Starts at the bottom-left corner, rises to the top edge at x2, runs across to x3, drops
        // to the bottom-right corner and closes along the bottom.
        commonPath.addCommand(new MoveToCommand(0.0,h));
        commonPath.addCommand(new LineToCommand(x2,0.0));
        commonPath.addCommand(new LineToCommand(x3,0.0));
        commonPath.addCommand(new LineToCommand(w,h));
        commonPath.addCommand(new CloseCommand());

        commonPaths.add(commonPath);
        return commonPaths;
    }

    /**
     * Example with w=200, h=100: min is 100 and maxAdj = 200*50000/100 = 100000, so the default
     * 25000 gives x1 12.5, x2 25, x3 175, x4 187.5, il 16.67, ir 183.33, it 8.33. At maxAdj, x2 =
     * x3 = w/2, so the top edge shrinks to a point and the shape becomes a triangle. When min(w,h)
     * is 0, the double division makes maxAdj infinite or NaN.
     */
    @Override
    public void update() {
        //Init
        double adj;
        //ADJ PREPROCESSING
        maxAdj = (w*50000)/min(w,h);
        //ADJ
        if(this.adj<0) adj = 0;
        else if (this.adj > maxAdj) adj = maxAdj;
        else adj = this.adj;
        //GEOMETRY GUIDES
        //x1 = min(w,h) * adj / 200000
        x1 = ((min(w,h) * adj) / 200000);
        //x2 = min(w,h) * adj / 100000
        x2 = ((min(w,h) * adj) / 100000);
        //x3 = w + 0 - x2
        x3 = w + 0 - x2;
        //x4 = w + 0 -x1
        x4 = w + 0 - x1;
        //il = w / 3 * adj / maxAdj
        il = (w / 3 * adj) / maxAdj;
        //ir = w + 0 - il
        ir = w + 0 -il;
        //it = h / 3 * adj /maxAdj
        it = (h / 3 * adj) / maxAdj;
    }
}
