/*
 * Describes a funnel: a wide top ellipse containing an inner ellipse, with sides tapering to a
 * small rounded bottom. update derives every arc angle, radius and point from w and h, and
 * getPaths reads them, so update must run first. All coordinates are in w and h units; there are
 * no adjust handles or connection sites.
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

import java.util.ArrayList;
import java.util.List;

public class Funnel extends Geometry {
    
    /**
     * Inner ellipse radii: the top ellipse's w/2 and h/4, each reduced by dr, one twentieth of the
     * shorter side.
     */
    private double rw2;
    private double rh2;

    private double swAng3;
    private double swAng1;
    private double stAng1;

    private double rw3;
    private double rh3;
    private double da;
    private double x1;
    private double y1;
    private double x3;
    private double y2;
    private double x2;
    
    
    @Override
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    @Override
    public List<ConnectionSite> getConnectionSites() {
        return new ArrayList<ConnectionSite>();
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path1 = new CommonPath();
        path1.addCommand(new MoveToCommand(x1, y1));
        path1.addCommand(new ArcToCommand(w / 2, h / 4, stAng1, swAng1));
        path1.addCommand(new LineToCommand(x3, y2));
        path1.addCommand(new ArcToCommand(rw3, rh3, da, swAng3));
        path1.addCommand(new CloseCommand());
        
        path1.addCommand(new MoveToCommand(x2, h / 4));
        // The last argument, -21600000, is one full turn, so this subpath is a closed inner
        // ellipse.
        path1.addCommand(new ArcToCommand(rw2, rh2, 10800000, -10800000 * 2));
        path1.addCommand(new CloseCommand());
        
        list.add(path1);
        return list;
    }

    @Override
    public void update() {
        double minR = Math.min(w, h);

        // Example: w = h = 200 gives dr 10, inner radii 90 and 40, bottom radii 25 and 12.5, and
        // x2 = 10.
        double dr = minR * 1d / 20d;
        rw2 = 0 + w / 2 - dr;
        rh2 = 0 + h / 4 - dr;
        
        // Polar angle, in degrees, of the point at parameter 8 degrees on an ellipse with radii
        // w/2 and h/4; about 4.02 for w = h = 200. It is then stored in 60000ths of a degree.
        double da1 = Math.toDegrees(Math.atan2((h / 4) * Math.sin(Math.toRadians(8)), (w / 2) * Math.cos(Math.toRadians(8))));
        double daa1 = da1 * 60000;
        
        da = daa1;
        double a = 10800000 - da;
        double wa = 2 * daa1;

        // The top arc starts at 180 degrees minus da and sweeps 180 plus 2·da; the bottom arc
        // sweeps 180 minus 2·da.
        stAng1 = a;
        swAng1 = wa + 10800000;
        swAng3 = 10800000 - wa;
        rw3 = w / 2d * 1d / 4d;
        rh3 = h / 4d * 1d / 4d;

        {
        double ox = w / 2;
        double oy = h / 4;
        
        // Polar form of the ellipse centred at (w/2, h/4): at angle a the radius is ox·oy over r,
        // and the top arc's start lies that far along a from the centre.
        double r1 = oy * Math.cos(Math.toRadians(a / 60000));
        double r2 = ox * Math.sin(Math.toRadians(a / 60000));
        
        double r = Math.sqrt(r1 * r1 + r2 * r2);

        double x1 = ox * (oy) / r;
        double y1 = oy * (ox) / r;
        double x = ox + x1 * Math.cos(Math.toRadians(a / 60000));
        double y = oy + x1 * Math.sin(Math.toRadians(a / 60000));
        x1 = 0 + x;
        y1 = 0 + y;
        
        this.x1 = x1 - 0;
        this.y1 = y1 - 0;
        }
        

        {
        double ox3 = rh3 * Math.cos(Math.toRadians(da / 60000));
        double oy3 = rw3 * Math.sin(Math.toRadians(da / 60000));
        double r3 = Math.sqrt(ox3 * ox3 + oy3 * oy3 + 0 * 0);
        double x3 = (rw3 * (rh3)) / r3;
        double y3 = (rw3 * (rh3)) / r3;
        double x4 = 0 + x3 * Math.cos(Math.toRadians(da / 60000));
        double y4 = 0 + y3 * Math.sin(Math.toRadians(da / 60000));
        // The same formula on the bottom ellipse, centred at w/2 and rh3 above the bottom edge,
        // gives the point at angle da where the side line ends.
        x3 = (w / 2);
        
        x3 = 0 + x3 + x4;
        y3 = 0 + h - rh3 + y4;
        
        this.x3 = x3 - 0;
        this.y2 = y3 - 0;
        }
        
        {
        // Left end of the inner ellipse at height h/4, where its full-turn arc starts.
        this.x2 = w / 2 - rw2;
        }
     }
}
