/*
 * Describes a fixed jagged outline: getPaths returns one closed 24-point polygon drawn on a 21600
 * by 21600 grid, and update scales eight of its vertex coordinates by w / 21600 or h / 21600 so
 * that the connection sites and text rectangle line up with vertices. getConnectionSites and
 * getTextRectangle only read fields that update writes, so update must run first; until then every
 * field is still 0.0.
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

public class IrregularSeal1 extends Geometry {

	/**
	 * Each field holds one polygon coordinate after scaling; x5, y3, x21 and y9 bound the text,
	 * and the other four place the connection sites.
	 */
	private double x5;
	private double x12;
	private double x21;
	private double x24;
	private double y3;
	private double y6;
	private double y9;
	private double y18;

	public IrregularSeal1() {
	}

	/**
	 * With no adjust values this shape offers no handles, so a fresh empty list is returned.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cxn = new ArrayList<>();
		// Each site lands on a vertex that reaches the grid edge: (14522, 0), (0, 8615), (8485,
		// 21600) and (21600, 13290), once scaled by update.
		cxn.add(new ConnectionSite(270 * 60000.0, x24, 0.0));
		cxn.add(new ConnectionSite(180 * 60000.0, 0.0, y6));
		cxn.add(new ConnectionSite(90 * 60000.0, x12, h));
		cxn.add(new ConnectionSite(0.0, w, y18));
		return cxn;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate: with w = h = 100, x5 = 21.42 becomes 21 and y3 = 29.26 becomes 29.
		return new Rectangle((int) x5, (int) y3, (int) x21, (int) y9);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath p = new CommonPath();
		p.setWidth(21600.0);
		p.setHeight(21600.0);
		p.addCommand(new MoveToCommand(10800.0, 5800.0));
		p.addCommand(new LineToCommand(14522.0, 0.0));
		p.addCommand(new LineToCommand(14155.0, 5325.0));
		p.addCommand(new LineToCommand(18380.0, 4457.0));
		p.addCommand(new LineToCommand(16702.0, 7315.0));
		p.addCommand(new LineToCommand(21097.0, 8137.0));
		p.addCommand(new LineToCommand(17607.0, 10475.0));
		p.addCommand(new LineToCommand(21600.0, 13290.0));
		p.addCommand(new LineToCommand(16837.0, 12942.0));
		p.addCommand(new LineToCommand(18145.0, 18095.0));
		p.addCommand(new LineToCommand(14020.0, 14457.0));
		p.addCommand(new LineToCommand(13247.0, 19737.0));
		p.addCommand(new LineToCommand(10532.0, 14935.0));
		p.addCommand(new LineToCommand(8485.0, 21600.0));
		p.addCommand(new LineToCommand(7715.0, 15627.0));
		p.addCommand(new LineToCommand(4762.0, 17617.0));
		p.addCommand(new LineToCommand(5667.0, 13937.0));
		p.addCommand(new LineToCommand(135.0, 14587.0));
		p.addCommand(new LineToCommand(3722.0, 11775.0));
		p.addCommand(new LineToCommand(0.0, 8615.0));
		p.addCommand(new LineToCommand(4627.0, 7617.0));
		p.addCommand(new LineToCommand(370.0, 2295.0));
		p.addCommand(new LineToCommand(7312.0, 6320.0));
		p.addCommand(new LineToCommand(8352.0, 2295.0));
		p.addCommand(new CloseCommand());
		paths.add(p);
		return paths;
	}

	@Override
	public void update() {
		// Each value is one polygon coordinate times w / 21600 or h / 21600; with w = 216, x24 =
		// 216 * 14522 / 21600 = 145.22.
		x5 = w * 4627.0 / 21600.0;
		x12 = w * 8485.0 / 21600.0;
		x21 = w * 16702.0 / 21600.0;
		x24 = w * 14522.0 / 21600.0;
		y3 = h * 6320.0 / 21600.0;
		y6 = h * 8615.0 / 21600.0;
		y9 = h * 13937.0 / 21600.0;
		y18 = h * 13290.0 / 21600.0;
	}

}
