/*
 * Builds an S-shaped connector from the top-left corner (0, 0) to the bottom-right corner (w, h)
 * as two cubic Béziers. The curves meet at (adjX, h/2), where adjX is adj1 hundred-thousandths of
 * the width. update() must run before getPaths or getAdjustHandles, because both read the computed
 * guides.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Curved Connector 3
 */
public class CurvedConnector3 extends Geometry {
	public static final double ADJ1 = 50000;

	public static final String NAME_ADJ1 = "adj1";

	private double adj1 = ADJ1;

	public CurvedConnector3(double adj1) {
		super();
		this.adj1 = adj1;
	}

	public CurvedConnector3() {
		super();
	}

	public CurvedConnector3(Map<String, Double> adjustments) {
		this();
		Double v = adjustments.get(NAME_ADJ1);
		if (v != null)
			adj1 = v;
	}

	// guide values computed by update()
	private double adjX;
	private double quarterX;
	private double threeQuarterX;
	private double threeQuarterY;

	/**
	 * With ±Integer.MAX_VALUE bounds, adj1 is effectively unclamped, so the bend can move past
	 * either side of the box.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle h = new XYAdjustHandle(adjX, adjX);
		h.setRefX(adj1);
		h.setMinX(-Integer.MAX_VALUE * 1.0);
		h.setMaxX(Integer.MAX_VALUE * 1.0);
		result.add(h);
		return result;
	}

	/**
	 * The connector offers no connection sites and returns an empty list.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setFill(CommonPath.Fill.None);
		p.addCommand(new MoveToCommand(0, 0));
		p.addCommand(new CubicBezToCommand(quarterX, 0, adjX, h / 4, adjX,
				h / 2));
		p.addCommand(new CubicBezToCommand(adjX, threeQuarterY, threeQuarterX,
				h, w, h));
		paths.add(p);
		return paths;
	}

	@Override
	public void update() {
		// Example with w = 200, h = 100 and the default 50000: adjX = 100, quarterX = 50,
		// threeQuarterX = 150 and threeQuarterY = 75, so the two halves are symmetric about (100,
		// 50).
		adjX = w * adj1 / 100000d;
		quarterX = (adjX + 0) / 2;
		threeQuarterX = (w + adjX) / 2;
		threeQuarterY = h * 3 / 4;
	}
}
