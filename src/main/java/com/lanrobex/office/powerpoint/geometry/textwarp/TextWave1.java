/*
 * Builds a text-warp outline of two matching single-cycle waves, one near y=0 and one near y=h,
 * each a single cubic Bézier. adj1 sets the amplitude as a fraction of the height, and adj2 trims
 * opposite ends of the two waves to shift them sideways. update() clamps both values to the ranges
 * the handles declare and fills the coordinate fields that getPaths() and the shift handle read,
 * so it must run after the size is set and before those calls.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextWave1 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = (double) 1 * 25000 / 2;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double y1;// h*adj1/100000
	private double y2;// y1-(10*y1)/3
	private double y3;// y1+(10*y1)/3
	private double y4;// h-y1
	private double y5;// y4-(10*y1)/3
	private double y6;// y4+(10*y1)/3
	private double x2;// 0-min(w*adj2/50000,0)
	private double x3;// x2+(x5+xl)/3
	private double x4;// (x3+x5)/2
	private double x5;// w-max(w*adj2/50000,0)
	private double x6;// max(w*adj2/50000,0)
	private double x7;// x6+(x5+xl)/3
	private double x8;// (x7+x10)/2
	private double x10;// w+min(w*adj2/50000,0)
	private double xAdj;// w/2+w*adj2/100000

	public TextWave1(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public TextWave1() {
	}

	public TextWave1(Map<String, Double> avLst) {
		this();
		Double a1 = avLst.get(NAME_ADJ1);
		if (a1 != null)
			adj1 = a1;
		Double a2 = avLst.get(NAME_ADJ2);
		if (a2 != null)
			adj2 = a2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahLst = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah1 = new XYAdjustHandle(0, 0);

		ah1.setRefY(adj1);
		ah1.setMinY(0);
		ah1.setMaxY(20000);

		ahLst.add(ah1);

		XYAdjustHandle ah2 = new XYAdjustHandle(xAdj, xAdj);

		ah2.setRefX(adj2);
		ah2.setMinX(-10000);
		ah2.setMaxX(10000);

		ahLst.add(ah2);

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

		p1.addCommand(new MoveToCommand(x2, y1));
		p1.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1));
		paths.add(p1);

		CommonPath p2 = new CommonPath();

		p2.addCommand(new MoveToCommand(x6, y4));
		p2.addCommand(new CubicBezToCommand(x7, y5, x8, y6, x10, y4));
		paths.add(p2);

		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public void update() {
		double a1 = adj1, a2 = adj2;

		if (a1 < 0)
			a1 = 0;
		else if (a1 > 20000)
			a1 = 20000;

		if (a2 < -10000)
			a2 = -10000;
		else if (a2 > 10000)
			a2 = 10000;

		// With h=100 and the default adj1 of 12500, y1=12.5 and the controls sit about 41.67
		// either side, giving y2 about -29.17 and y3 about 54.17, mirrored around y4=87.5 for the
		// second wave.
		y1 = h * a1 / 100000;
		double dy = ((double) 10 * y1) / 3;
		y2 = y1 + 0 - dy;
		y3 = y1 + dy - 0;
		y4 = h + 0 - y1;
		y5 = y4 + 0 - dy;
		y6 = y4 + dy - 0;

		double dx1 = w * a2 / 100000;
		double dx2 = w * a2 / 50000;
		Math.abs(dx1);
		// left and right offsets of the wave
		double xl = dx2 > 0 ? 0 : dx2;
		double xr = dx2 > 0 ? dx2 : 0;

		// xl+x5 equals the wave's span whether the shift is positive or negative, so the controls
		// land at a third and two thirds of it; for w=90 and a2=-10000, dx2=-18, the first wave
		// runs 18..90 with controls at 42 and 66, and the second runs 0..72 with controls at 24
		// and 48.
		x2 = 0 - xl;
		x5 = w + 0 - xr;
		double dx3 = (xl + x5) / 3;
		x3 = x2 + dx3 - 0;
		x4 = (x3 + x5) / 2;
		x6 = xr + 0 - 0;
		x10 = w + xl - 0;
		x7 = x6 + dx3 - 0;
		x8 = (x7 + x10) / 2;

		// In that example the shift handle sits at 45-9=36.
		xAdj = w / 2 + dx1 - 0;
	}
}
