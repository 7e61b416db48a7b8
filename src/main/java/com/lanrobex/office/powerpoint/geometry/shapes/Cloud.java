/*
 * Draws a fixed cloud: getPaths returns a filled closed outline of eleven arcs and a second,
 * unfilled path of short separate arcs, both given in a 43200-by-43200 path space that does not
 * depend on w or h. Only the text box and the four connection sites follow the size: update scales
 * them from the inherited w and h as fractions of 21600. update therefore must run before
 * getTextRectangle and getConnectionSites, whose fields are zero until then. There are no
 * adjustment handles.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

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
	private double offsetLeft;
	private double offsetBottom;
	private double offsetRight;
	private double offsetTop;

	/**
	 * Returns a new empty list on each call.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		// The sites face quarter turns 0, 5400000, 10800000 and 16200000, and sit near the right,
		// bottom, left and top edges at the middle of the other axis.
		list.add(new ConnectionSite(0., offsetRight, h / 2.));
		list.add(new ConnectionSite(5400000., w / 2., offsetBottom));
		list.add(new ConnectionSite(10800000., offsetLeft, h / 2.));
		list.add(new ConnectionSite(16200000., w / 2., offsetTop));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<>();
		CommonPath path;
		path = new CommonPath();
		// The coordinates below are measured against this 43200 width and height, not against w
		// and h.
		path.setWidth(43200.);
		path.setHeight(43200.);
		path.addCommand(new MoveToCommand(3900., 14370.));
		path.addCommand(new ArcToCommand(6753., 9190., -11429249., 7426832.));
		path.addCommand(new ArcToCommand(5333., 7267., -8646143., 5396714.));
		path.addCommand(new ArcToCommand(4365., 5945., -8748475., 5983381.));
		path.addCommand(new ArcToCommand(4857., 6595., -7859164., 7034504.));
		path.addCommand(new ArcToCommand(5333., 7273., -4722533., 6541615.));
		path.addCommand(new ArcToCommand(6775., 9220., -2776035., 7816140.));
		path.addCommand(new ArcToCommand(5785., 7867., 37501., 6842000.));
		path.addCommand(new ArcToCommand(6752., 9215., 1347096., 6910353.));
		path.addCommand(new ArcToCommand(7720., 10543., 3974558., 4542661.));
		path.addCommand(new ArcToCommand(4360., 5918., -16496525., 8804134.));
		path.addCommand(new ArcToCommand(4345., 5945., -14809710., 9151131.));
		path.addCommand(new CloseCommand());
		list.add(path);
		path = new CommonPath();
		// Made only of moves and arcs, with no fill and extrusion off; each MoveTo starts a
		// separate stroke.
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(43200.);
		path.setHeight(43200.);
		path.addCommand(new MoveToCommand(4693., 26177.));
		path.addCommand(new ArcToCommand(4345., 5945., 5204520., 1585770.));
		path.addCommand(new MoveToCommand(6928., 34899.));
		path.addCommand(new ArcToCommand(4360., 5918., 4416628., 686848.));
		path.addCommand(new MoveToCommand(16478., 39090.));
		path.addCommand(new ArcToCommand(6752., 9215., 8257449., 844866.));
		path.addCommand(new MoveToCommand(28827., 34751.));
		path.addCommand(new ArcToCommand(6752., 9215., 387196., 959901.));
		path.addCommand(new MoveToCommand(34129., 22954.));
		path.addCommand(new ArcToCommand(5785., 7867., -4217541., 4255042.));
		path.addCommand(new MoveToCommand(41798., 15354.));
		path.addCommand(new ArcToCommand(5333., 7273., 1819082., 1665090.));
		path.addCommand(new MoveToCommand(38324., 5426.));
		path.addCommand(new ArcToCommand(4857., 6595., -824660., 891534.));
		path.addCommand(new MoveToCommand(29078., 3952.));
		path.addCommand(new ArcToCommand(4857., 6595., -8950887., 1091722.));
		path.addCommand(new MoveToCommand(22141., 4720.));
		path.addCommand(new ArcToCommand(4365., 5945., -9809656., 1061181.));
		path.addCommand(new MoveToCommand(14000., 5192.));
		path.addCommand(new ArcToCommand(6753., 9190., -4002417., 739161.));
		path.addCommand(new MoveToCommand(4127., 15789.));
		path.addCommand(new ArcToCommand(6753., 9190., 9459261., 711490.));
		list.add(path);

		return list;
	}

	@Override
	public void update() {
		// For w = 1000, textLeft = 1000 * 2977 / 21600, about 137.8, which getTextRectangle
		// truncates to 137.
		textLeft = w * 2977. / 21600.;
		textTop = h * 3262. / 21600.;
		textRight = w * 17087. / 21600.;
		textBottom = h * 17337. / 21600.;
		// The site offsets place points just inside each edge, e.g. offsetBottom is h * 21577 /
		// 21600, close to h.
		offsetLeft = w * 67. / 21600.;
		offsetBottom = h * 21577. / 21600.;
		offsetRight = w * 21582. / 21600.;
		offsetTop = h * 1235. / 21600.;
	}

}
