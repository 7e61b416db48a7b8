/*
 * Builds a text-warp outline of two horizontal lines of equal length, one on the y=0 edge and one
 * on the y=h edge, slid in opposite directions by one adjust value. update() clamps the value to
 * 30000..70000 and derives the line ends into fields that getPaths() and getAdjustHandles() read,
 * so it must run after the width is set.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class TextPlain extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 50000;

	private double adj = ADJ;

	private double mid;// adj-val*w/100000
	private double tlx;// mid>w/2?0:w-mid*2
	private double trx;// mid>w/2?(w-mid)*2:w
	private double blx;// mid>w/2?w-(w-mid)*2:0
	private double brx;// mid>w/2?w:mid*2

	public TextPlain(double adj) {
		this();
		this.adj = adj;
	}

	public TextPlain() {
	}

	public TextPlain(Map<String, Double> avLst) {
		this();
		Double a = avLst.get(NAME_ADJ);
		if (a != null)
			adj = a;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahLst = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah = new XYAdjustHandle(mid, mid);

		ah.setRefX(adj);
		ah.setMinX(30000);
		ah.setMaxX(70000);

		ahLst.add(ah);
		return ahLst;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cxnLst = new ArrayList<ConnectionSite>();

		return cxnLst;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath p1 = new CommonPath();

		p1.addCommand(new MoveToCommand(tlx, 0));
		p1.addCommand(new LineToCommand(trx, 0));
		paths.add(p1);

		CommonPath p2 = new CommonPath();

		p2.addCommand(new MoveToCommand(blx, h));
		p2.addCommand(new LineToCommand(brx, h));
		paths.add(p2);

		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public void update() {
		double a = adj;

		if (a < 30000)
			a = 30000;
		else if (a > 70000)
			a = 70000;

		mid = 0 + a * w / 100000;

		double mid_w_2 = 0 + mid - w / 2;
		double mid_w1 = 0 + mid - 0;
		double w_mid = 0 + w - mid;

		double top_mid_w1 = mid_w1 * 2 / 1;
		double top_w_mid = w_mid * 2 / 1;

		// Past the centre the length becomes 2*(w-mid) instead of 2*mid, so neither line reaches
		// beyond 0..w; the y=h line stays centred on mid and the y=0 line on w-mid.
		if (mid_w_2 > 0)
			top_mid_w1 = top_w_mid;

		tlx = mid_w_2 > 0 ? 0 : 0 + w - top_mid_w1;
		trx = mid_w_2 > 0 ? top_mid_w1 : w;
		blx = mid_w_2 > 0 ? 0 + w - top_mid_w1 : 0;
		brx = mid_w_2 > 0 ? w : top_mid_w1;
	}
}
