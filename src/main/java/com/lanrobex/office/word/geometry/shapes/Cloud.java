/*
 * Draws a fixed cloud that no adjustment changes. It has one filled closed path of eleven chained
 * arcs and a second unfilled, non-extruded path of eleven separate arcs, all given as literal
 * numbers. update only scales the text box and four connection points from a 21600 grid to w and
 * h, so it must run before getTextRectangle or getConnectionSites. getPaths reads neither w nor h.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Cloud extends Geometry {

	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	private double topY;
	private double rightX;
	private double bottomY;
	private double leftX;
	
	/**
	 * No adjustment handles; a new empty list is returned on each call.
	 */
	@Override
	public List<AdjustHandle> getAdjustHandles() {
		final ArrayList<AdjustHandle> list = new ArrayList<>();
		return list;
	}

	/**
	 * Sites step by quarter turns of 5400000: the right, bottom, left and top edges, each at the
	 * middle of the other axis.
	 */
	@Override
	public List<ConnectionSite> getConnectionSites() {
		final ArrayList<ConnectionSite> list = new ArrayList<>();
		list.add(new ConnectionSite(0, rightX, h / 2.0));
		list.add(new ConnectionSite(5400000.0, w / 2.0, bottomY));
		list.add(new ConnectionSite(10800000.0, leftX, h / 2.0));
		list.add(new ConnectionSite(16200000.0, w / 2.0, topY));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)textLeft,
				(int)textTop,
				(int)textRight,
				(int)textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		final ArrayList<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		// The literal coordinates and radii below all fall within 0..43200, matching the width and
		// height set here.
		path.setWidth(43200d);
		path.setHeight(43200d);
		// The eleven arcs chain on from this start point, and close joins the last arc's end back
		// to it.
		path.addCommand(new MoveToCommand(3900, 14370));
		path.addCommand(new ArcToCommand(6753, 9190, -11429249.0, 7426832.0));
		path.addCommand(new ArcToCommand(5333, 7267, -8646143.0, 5396714.0));
		path.addCommand(new ArcToCommand(4365, 5945, -8748475.0, 5983381.0));
		path.addCommand(new ArcToCommand(4857, 6595, -7859164.0, 7034504.0));
		path.addCommand(new ArcToCommand(5333, 7273, -4722533.0, 6541615.0));
		path.addCommand(new ArcToCommand(6775, 9220, -2776035.0, 7816140.0));
		path.addCommand(new ArcToCommand(5785, 7867, 37501.0, 6842000.0));
		path.addCommand(new ArcToCommand(6752, 9215, 1347096.0, 6910353.0));
		path.addCommand(new ArcToCommand(7720, 10543, 3974558.0, 4542661.0));
		path.addCommand(new ArcToCommand(4360, 5918, -16496525.0, 8804134.0));
		path.addCommand(new ArcToCommand(4345, 5945, -14809710.0, 9151131.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new CommonPath();
		// The second path is only stroked, with fill none and extrusion off; each MoveTo begins a
		// separate short arc, so the arcs are not joined to one another.
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(43200d);
		path.setHeight(43200d);
		path.addCommand(new MoveToCommand(4693, 26177));
		path.addCommand(new ArcToCommand(4345, 5945, 5204520.0, 1585770.0));
		path.addCommand(new MoveToCommand(6928, 34899));
		path.addCommand(new ArcToCommand(4360, 5918, 4416628.0, 686848.0));
		path.addCommand(new MoveToCommand(16478, 39090));
		path.addCommand(new ArcToCommand(6752, 9215, 8257449.0, 844866.0));
		path.addCommand(new MoveToCommand(28827, 34751));
		path.addCommand(new ArcToCommand(6752, 9215, 387196.0, 959901.0));
		path.addCommand(new MoveToCommand(34129, 22954));
		path.addCommand(new ArcToCommand(5785, 7867, -4217541.0, 4255042.0));
		path.addCommand(new MoveToCommand(41798, 15354));
		path.addCommand(new ArcToCommand(5333, 7273, 1819082.0, 1665090.0));
		path.addCommand(new MoveToCommand(38324, 5426));
		path.addCommand(new ArcToCommand(4857, 6595, -824660.0, 891534.0));
		path.addCommand(new MoveToCommand(29078, 3952 ));
		path.addCommand(new ArcToCommand(4857, 6595, -8950887.0, 1091722.0));
		path.addCommand(new MoveToCommand(22141, 4720));
		path.addCommand(new ArcToCommand(4365, 5945, -9809656.0, 1061181.0));
		path.addCommand(new MoveToCommand(14000, 5192));
		path.addCommand(new ArcToCommand(6753, 9190, -4002417.0, 739161.0));
		path.addCommand(new MoveToCommand(4127, 15789));
		path.addCommand(new ArcToCommand(6753, 9190, 9459261.0, 711490.0));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Each value is a fixed fraction of w or h on a 21600 grid; with w = h = 43200, the text
		// box runs from 5954, 6524 to 34174, 34674.
		textLeft = w * 2977 / 21600.0;
		textTop = h * 3262 / 21600.0;
		textRight = w * 17087 / 21600.0;
		textBottom = h * 17337 / 21600.0;
		// Connection points sit just inside the edges; for instance, rightX is w * 21582 / 21600,
		// which is 21582 when w is 21600.
		leftX = w * 67 / 21600.0;
		topY = h * 1235 / 21600.0;
		rightX = w * 21582 / 21600.0;
		bottomY = h * 21577 / 21600.0;
	}

}
