/*
 * Builds a callout from two paths in a 21600 by 21600 coordinate space: an unfilled line from
 * (adj1, adj2) to (adj3, adj4), and a closed box over the whole frame. update() copies the four
 * adjustments into the line's end points, which getPaths() reads, so update() must run first or
 * the line collapses to (0, 0). The text rectangle is the full w by h.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 90度文字标注线
 */
public class BorderCallout90Compat extends GeometryCompat {

	public static final String NAME_ADJ1 = "adj1";
	/**
	 * With the defaults, both ends sit at x = -1800, left of the frame, with y running from 24300
	 * to 4050. The default line is therefore vertical and partly below the frame.
	 */
	public static final double ADJ1 = -21600.0 / 12;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 21600.0 * 9 / 8;

	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = -21600.0 / 12;

	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ4 = 21600.0 * 3 / 16;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	public BorderCallout90Compat() {
	}

	public BorderCallout90Compat(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	/**
	 * Any key missing from the map keeps the default for that value.
	 */
	public BorderCallout90Compat(Map<String, Double> adj) {
		this();
		Double adj1 = adj.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adj.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
		Double adj3 = adj.get(NAME_ADJ3);
		if (adj3 != null)
			this.adj3 = adj3;
		Double adj4 = adj.get(NAME_ADJ4);
		if (adj4 != null)
			this.adj4 = adj4;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(21600.0);
		path.setHeight(21600.0);
		path.addCommand(new MoveToCommand(startX, startY));
		path.addCommand(new LineToCommand(endX, endY));
		// Of the two paths, only this first one is set to no fill.
		path.setFill(CommonPath.Fill.None);
		paths.add(path);
		path = new CommonPath();
		path.setWidth(21600.0);
		path.setHeight(21600.0);
		// The box is traced as the top edge, then the command that computeRLineTo2LineTo builds
		// from (21600, 0) and (0, 21600), then the bottom edge to (0, 21600); the close forms the
		// left edge.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(21600, 0));
		path.addCommand(computeRLineTo2LineTo(21600, 0, 0, 21600));
		path.addCommand(new LineToCommand(0, 21600));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	private double startX;
	private double startY;
	private double endX;
	private double endY;

	@Override
	protected void update() {
		double adj4 = this.adj4;
		double adj3 = this.adj3;
		double adj2 = this.adj2;
		double adj1 = this.adj1;
		// These are plain copies with no clamping, so adjustments outside 0..21600 put the line
		// outside the frame.
		startX = adj1;
		startY = adj2;
		endX = adj3;
		endY = adj4;
	}

}
