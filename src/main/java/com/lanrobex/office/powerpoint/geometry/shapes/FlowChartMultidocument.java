/*
 * Defines a stacked-document flow-chart shape on a 21600-by-21600 grid: a front page with a curved
 * bottom edge and two pages offset up and to the right behind it. update() scales five grid
 * coordinates of the front page by w or h, and the connection sites and text rectangle read the
 * results. update() must therefore run after w or h changes. getPaths returns a stroke-less fill
 * of the three pages, unfilled strokes for their edges, and one closed silhouette of the whole
 * stack.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartMultidocument extends Geometry {
    private double textTop;

    private double bottomEdge;

    private double rightTopX;

    private double rightSiteX;

    private double textRight;

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list_site = new ArrayList<ConnectionSite>();
        // The top site takes rightTopX, 12286/21600 of w, which lies over the rear page's top
        // edge; that edge spans x = 2972 to 21600 on the grid.
        list_site.add(new ConnectionSite(16200000, rightTopX, 0));
        list_site.add(new ConnectionSite(10800000, 0, h / 2));
        list_site.add(new ConnectionSite(5400000, rightSiteX, bottomEdge));
        list_site.add(new ConnectionSite(0, w, h / 2));
        return list_site;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Covers the front page's body, from y = 3675 down to 20782 and from x = 0 to 18595. With
        // w = h = 21600, the arguments equal those grid values.
        return new Rectangle(0, (int) (textTop), (int) (textRight), (int) (bottomEdge));
    }

    @Override
    public void update() {
        // Each value is a grid coordinate divided by 21600 and multiplied by h or w. With h =
        // 43200, textTop is 7350 and bottomEdge is 41564.
        textTop = h * 3675 / 21600;
        bottomEdge = h * 20782 / 21600;
        rightSiteX = w * 9298 / 21600;
        rightTopX = w * 12286 / 21600;
        textRight = w * 18595 / 21600;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path0 = new CommonPath();
        path0.setExtrusionOk(false);
        path0.setWidth(21600.0);
        path0.setHeight(21600.0);
        path0.setStroke(false);
        // Front page: starts at the left end of the curve, runs a bezier across the bottom to x =
        // 18595, goes up the right side to y = 3675, then back along the top; the close joins the
        // left edge.
        path0.addCommand(new MoveToCommand(0, 20782));
        path0.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595, 18022));
        path0.addCommand(new LineToCommand(18595, 3675));
        path0.addCommand(new LineToCommand(0, 3675));
        path0.addCommand(new CloseCommand());
        // Middle page: climbs from (1532, 3675) to the top at y = 1815, runs across to x = 20000,
        // drops to 16252 and curves in to the front page's right edge at x = 18595. The rear page
        // that follows repeats this pattern from x = 2972 to 21600.
        path0.addCommand(new MoveToCommand(1532, 3675));
        path0.addCommand(new LineToCommand(1532, 1815));
        path0.addCommand(new LineToCommand(20000, 1815));
        path0.addCommand(new LineToCommand(20000, 16252));
        path0.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595, 16352));
        path0.addCommand(new LineToCommand(18595, 3675));
        path0.addCommand(new CloseCommand());
        path0.addCommand(new MoveToCommand(2972, 1815));
        path0.addCommand(new LineToCommand(2972, 0));
        path0.addCommand(new LineToCommand(21600, 0));
        path0.addCommand(new LineToCommand(21600, 14392));
        path0.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000, 14467));
        path0.addCommand(new LineToCommand(20000, 1815));
        path0.addCommand(new CloseCommand());
        list.add(path0);

        CommonPath path1 = new CommonPath();
        path1.setExtrusionOk(false);
        path1.setFill(CommonPath.Fill.None);
        path1.setWidth(21600.0);
        path1.setHeight(21600.0);
        path1.addCommand(new MoveToCommand(0, 3675));
        path1.addCommand(new LineToCommand(18595, 3675));
        path1.addCommand(new LineToCommand(18595, 18022));
        // Traces the front page's bottom curve backwards, with its control points swapped, ending
        // at (0, 20782) so the close joins the left edge.
        path1.addCommand(new CubicBezToCommand(9298, 18022, 9298, 23542, 0, 20782));
        path1.addCommand(new CloseCommand());
        path1.addCommand(new MoveToCommand(1532, 3675));
        path1.addCommand(new LineToCommand(1532, 1815));
        path1.addCommand(new LineToCommand(20000, 1815));
        path1.addCommand(new LineToCommand(20000, 16252));
        path1.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595, 16352));
        // Unlike in path0, neither the middle outline nor the rear outline is closed, so no
        // segment is drawn back to its starting point.
        path1.addCommand(new MoveToCommand(2972, 1815));
        path1.addCommand(new LineToCommand(2972, 0));
        path1.addCommand(new LineToCommand(21600, 0));
        path1.addCommand(new LineToCommand(21600, 14392));
        path1.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000, 14467));
        list.add(path1);

        CommonPath path2 = new CommonPath();
        path2.setFill(CommonPath.Fill.None);
        path2.setWidth(21600.0);
        path2.setHeight(21600.0);
        path2.setStroke(false);
        // Walks once around the outside of the whole stack: the front curve, the stepped right
        // side through each page's lower-right corner, the rear page's top, and the stepped left
        // side.
        path2.addCommand(new MoveToCommand(0, 20782));
        path2.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595, 18022));
        path2.addCommand(new LineToCommand(18595, 16352));
        path2.addCommand(new CubicBezToCommand(18595, 16352, 19298, 16252, 20000, 16252));
        path2.addCommand(new LineToCommand(20000, 14467));
        path2.addCommand(new CubicBezToCommand(20000, 14467, 20800, 14392, 21600, 14392));
        path2.addCommand(new LineToCommand(21600, 0));
        path2.addCommand(new LineToCommand(2972, 0));
        path2.addCommand(new LineToCommand(2972, 1815));
        path2.addCommand(new LineToCommand(1532, 1815));
        path2.addCommand(new LineToCommand(1532, 3675));
        path2.addCommand(new LineToCommand(0, 3675));
        path2.addCommand(new CloseCommand());
        list.add(path2);

        return list;
    }
}
