/*
 * Builds one closed outline of an arrow. Its shaft rises from the bottom-left, bends through an
 * outer arc of radius bd and an inner arc of radius bd2, and ends in a head whose tip touches the
 * right edge. Four adjust values come from a constructor or a map, and each is read as a fraction
 * of 100000 of the shorter side. update clamps copies of them and caches the coordinates that
 * getPaths, getAdjustHandles and getConnectionSites read. So update must run after construction
 * and after any size change.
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

public class BentArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 25000;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 25000;
	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ4 = 43750;
	
	/**
	 * Raw adjust values. update never writes clamped values back, so the handles report the
	 * unclamped values.
	 */
	private double adj1 = ADJ1, adj2 = ADJ2, adj3 = ADJ3, adj4 = ADJ4;
	
	/**
	 * Derived values cached by update; maxAdj1 and maxAdj4 bound the adj1 and adj4 handles.
	 */
	private double maxAdj1, maxAdj4, dh2, aw2, th, th2, x4, x3, y3, y4, y5, bd, bd2;
	public BentArrow(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}
	
	public BentArrow() {
		super();
	}
	
	/**
	 * Keys missing from the map, or mapped to null, keep their defaults; a null map throws.
	 */
	public BentArrow(Map<String, Double> records) {
		this();
		Double adj1 = records.get(NAME_ADJ1);
		if(adj1 != null)
			this.adj1 = adj1;
		Double adj2 = records.get(NAME_ADJ2);
		if(adj2 != null)
			this.adj2 = adj2;
		Double adj3 = records.get(NAME_ADJ3);
		if(adj3 != null)
			this.adj3 = adj3;
		Double adj4 = records.get(NAME_ADJ4);
		if(adj4 != null)
			this.adj4 = adj4;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<>();

		XYAdjustHandle adj1Handle = new XYAdjustHandle(th,th);
		adj1Handle.setRefX(adj1);
		adj1Handle.setMinX((double) 0);
		// The upper bound comes from the last update: twice the clamped adj2.
		adj1Handle.setMaxX(maxAdj1);
		result.add(adj1Handle);

		XYAdjustHandle adj2Handle = new XYAdjustHandle(w,w);
		adj2Handle.setRefY(adj2);
		adj2Handle.setMinY((double) 0);
		adj2Handle.setMaxY((double) 50000);
		result.add(adj2Handle);
		
		XYAdjustHandle adj3Handle = new XYAdjustHandle(x4,x4);
		adj3Handle.setRefX(adj3);
		adj3Handle.setMinX((double) 0);
		adj3Handle.setMaxX((double) 50000);
		result.add(adj3Handle);

		XYAdjustHandle adj4Handle = new XYAdjustHandle(bd, bd);
		adj4Handle.setRefX(adj4);
		adj4Handle.setMinX((double) 0);
		adj4Handle.setMaxX(maxAdj4);
		result.add(adj4Handle);

		return result;
	}

	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<>();
		// Sites at the head's top and bottom corners, the middle of the shaft's foot, and the tip,
		// with angles in steps of 5400000.
		result.add(new ConnectionSite(3*5400000, x4,0));
		result.add(new ConnectionSite(5400000, x4, y4));
		result.add(new ConnectionSite(5400000, th2, h));
		result.add(new ConnectionSite(0, w, aw2));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0,0,(int)w,(int)h);
	}
	
	
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<>();
		
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(0, y5));
		path.addCommand(new ArcToCommand(bd, bd, 2*5400000, 5400000));
		path.addCommand(new LineToCommand(x4, dh2));
		path.addCommand(new LineToCommand(x4, 0));
		path.addCommand(new LineToCommand(w, aw2));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new ArcToCommand(bd2, bd2, 3*5400000, -5400000));
		path.addCommand(new LineToCommand(th, h));
		path.addCommand(new CloseCommand());
		result.add(path);
		
		return result;
	}
	
	@Override
	public void update() {

		double a = adj2;
		// adj2 is clamped to [0, 50000] and caps adj1 at twice its value, so th can never exceed
		// the head width 2*aw2.
		a = (a < 0) ? 0 : (a > 50000) ? 50000 : a;
		maxAdj1 = 2*a;
		
		double ad1 = adj1;
		ad1 = ad1 < 0 ? 0 : ad1 > maxAdj1 ? maxAdj1 : ad1;
		double a3 = adj3;
		a3 = a3 < 0 ? 0 : a3 > 50000 ? 50000 : a3;
		// With w = 400, h = 200 and the defaults, th = 50, th2 = 25, aw2 = 50, dh2 = 25 and ah =
		// 50.
		th = ad1*Math.min(w, h)/100000;
		th2 = th*1/2;
		aw2 = a*Math.min(w, h)/100000;
		dh2 = aw2 + 0 - th2;
		// arrow head length
		double ah = a3*Math.min(w,h)/100000;
		a = adj4; 
		// maxAdj4 keeps the bend within the room left beside the head and below dh2. Here it is
		// min(350, 175)*100000/200 = 87500, so adj4 = 43750 gives bd = 87.5 and bd2 = 37.5.
		maxAdj4 = (Math.min(w + 0 - ah, h + 0 - dh2 ))*100000/Math.min(w,h);
		a = a < 0 ? 0 : a > maxAdj4 ? maxAdj4 : a;
		bd = a*Math.min(w,h)/100000;
		// bd2 is the inner arc radius. It is held at 0 when the shaft is thicker than the outer
		// radius.
		bd2 = Math.max(bd + 0 - th,0);
		
		// Continuing the example: x3 = 87.5, x4 = 350, y3 = 75, y4 = 100 and y5 = 112.5.
		x3 = th + bd2 - 0;
		x4 = w + 0 - ah;
		y3 = th + dh2 - 0;
		y4 = y3 + dh2 - 0;
		y5 = bd + dh2 - 0;
		
	}
}
