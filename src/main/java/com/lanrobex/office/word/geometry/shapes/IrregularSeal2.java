/*
 * Describes a fixed jagged outline: getPaths returns one closed 28-point polygon on a 21600 by
 * 21600 grid, and update rescales ten of its vertex coordinates by w / 21600 or h / 21600. Those
 * scaled values put the four connection sites and the text rectangle on polygon vertices, so
 * update must run before getConnectionSites or getTextRectangle, which otherwise read 0.0 for
 * every field.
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

import java.util.ArrayList;
import java.util.List;

public class IrregularSeal2 extends Geometry {

	/**
	 * x2 with y2, y8, x16 with y16, and y24 place connection sites; x5, y3, x19 and y17 bound the
	 * text.
	 */
	private double x2;
	private double x5;
	private double x16;
	private double x19;
	private double y2;
	private double y3;
	private double y8;
	private double y16;
	private double y17;
	private double y24;

	public IrregularSeal2() {
	}

	/**
	 * No adjust values exist, so the handle list is always empty.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cxn = new ArrayList<>();
		// Unlike the other sites, this one is not on the grid edge: it is the final vertex (9722,
		// 1887), from which the path closes back to its start.
		cxn.add(new ConnectionSite(270 * 60000.0, x2, y2));
		// The remaining sites use vertices (0, 12877), (11612, 18842) and (21600, 6645).
		cxn.add(new ConnectionSite(180 * 60000.0, 0.0, y8));
		cxn.add(new ConnectionSite(90 * 60000.0, x16, y16));
		cxn.add(new ConnectionSite(0.0, w, y24));
		return cxn;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box runs from vertex x 5372 and y 6382 to x 14640 and y 15935, truncated to int
		// by the casts.
		return new Rectangle((int) x5, (int) y3, (int) x19, (int) y17);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath p = new CommonPath();
		p.setWidth(21600.0);
		p.setHeight(21600.0);
		// Vertices stay in grid units; only four points reach 0 or 21600: (14790, 0), (21600,
		// 6645), (4917, 21600) and (0, 12877).
		p.addCommand(new MoveToCommand(11462.0, 4342.0));
		p.addCommand(new LineToCommand(14790.0, 0.0));
		p.addCommand(new LineToCommand(14525.0, 5777.0));
		p.addCommand(new LineToCommand(18007.0, 3172.0));
		p.addCommand(new LineToCommand(16380.0, 6532.0));
		p.addCommand(new LineToCommand(21600.0, 6645.0));
		p.addCommand(new LineToCommand(16985.0, 9402.0));
		p.addCommand(new LineToCommand(18270.0, 11290.0));
		p.addCommand(new LineToCommand(16380.0, 12310.0));
		p.addCommand(new LineToCommand(18877.0, 15632.0));
		p.addCommand(new LineToCommand(14640.0, 14350.0));
		p.addCommand(new LineToCommand(14942.0, 17370.0));
		p.addCommand(new LineToCommand(12180.0, 15935.0));
		p.addCommand(new LineToCommand(11612.0, 18842.0));
		p.addCommand(new LineToCommand(9872.0, 17370.0));
		p.addCommand(new LineToCommand(8700.0, 19712.0));
		p.addCommand(new LineToCommand(7527.0, 18125.0));
		p.addCommand(new LineToCommand(4917.0, 21600.0));
		p.addCommand(new LineToCommand(4805.0, 18240.0));
		p.addCommand(new LineToCommand(1285.0, 17825.0));
		p.addCommand(new LineToCommand(3330.0, 15370.0));
		p.addCommand(new LineToCommand(0.0, 12877.0));
		p.addCommand(new LineToCommand(3935.0, 11592.0));
		p.addCommand(new LineToCommand(1172.0, 8270.0));
		p.addCommand(new LineToCommand(5372.0, 7817.0));
		p.addCommand(new LineToCommand(4502.0, 3625.0));
		p.addCommand(new LineToCommand(8550.0, 6382.0));
		p.addCommand(new LineToCommand(9722.0, 1887.0));
		p.addCommand(new CloseCommand());
		paths.add(p);
		return paths;
	}

    @Override
    public void update() {
        // With w = h = 1080 the factor is 1 / 20, so x2 = 486.1 and y2 = 94.35.
        x2 = w * 9722.0 / 21600.0;
        x5 = w * 5372.0 / 21600.0;
        x16 = w * 11612.0 / 21600.0;
        x19 = w * 14640.0 / 21600.0;
        y2 = h * 1887.0 / 21600.0;
        y3 = h * 6382.0 / 21600.0;
        y8 = h * 12877.0 / 21600.0;
        y16 = h * 18842.0 / 21600.0;
        y17 = h * 15935.0 / 21600.0;
        y24 = h * 6645.0 / 21600.0;
    }
}
