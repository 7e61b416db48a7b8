/*
 * Builds the cloud callout: a fixed cloud outline, three bubbles trailing from a tail point toward
 * the cloud, and separate open arcs stroked over the outline. The two adjustments place the tail
 * as offsets from the centre, in 1/100000 of the width and height. update() derives every guide
 * field from w, h and the adjustments, and the getters only read those fields. So update() must
 * run after any size or adjustment change and before any getter; until then every guide holds
 * Java's default 0.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "Cloud" callout shape geometry
 */
public class CloudCallout extends Geometry {
	public static final double ADJ1 = -20833;
	public static final double ADJ2 = 62500;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public CloudCallout(double adj1, double adj2) {
		super();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public CloudCallout() {
		super();
	}

	/**
	 * Keys missing from the map keep their defaults; the map itself must not be null, because get
	 * is called on it directly.
	 */
	public CloudCallout(Map<String, Double> adjustments) {
		this();
		Double v = adjustments.get(NAME_ADJ1);
		if (v != null)
			adj1 = v;
		v = adjustments.get(NAME_ADJ2);
		if (v != null)
			adj2 = v;
	}

	// guide values computed by update()
	private double smallBubbleX;
	private double mediumBubbleX;
	private double largeBubbleX;
	private double largeBubbleY;
	private double mediumBubbleY;
	private double smallBubbleSize;
	private double mediumBubbleSize;
	private double largeBubbleSize;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	private double leftSiteX;
	private double bottomSiteY;
	private double rightSiteX;
	private double topSiteY;
	private double xPos;
	private double yPos;
	private double pang;

	/**
	 * The single handle sits on the tail, and its ±Integer.MAX_VALUE bounds leave both adjustments
	 * effectively unclamped, so the tail can be dragged anywhere, including outside the shape.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle h = new XYAdjustHandle(xPos, yPos);
		h.setRefX(adj1);
		h.setMinX(-Integer.MAX_VALUE * 1.0);
		h.setMaxX(Integer.MAX_VALUE * 1.0);
		h.setRefY(adj2);
		h.setMinY(-Integer.MAX_VALUE * 1.0);
		h.setMaxY(Integer.MAX_VALUE * 1.0);
		result.add(h);
		return result;
	}

	/**
	 * Angles use the same unit update() gives pang, 60000ths of a degree, so 5400000 is 90° and
	 * 10800000 is 180°; the fifth site sits on the tail and faces along the centre-to-tail
	 * direction.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(10800000d, leftSiteX, (h / 2)));
		result.add(new ConnectionSite(5400000d, (w / 2), bottomSiteY));
		result.add(new ConnectionSite(0d, rightSiteX, (h / 2)));
		result.add(new ConnectionSite(16200000d, (w / 2), topSiteY));
		result.add(new ConnectionSite(pang, xPos, yPos));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		// The cloud outline is written in a 43200 by 43200 space declared by setWidth/setHeight,
		// while the bubble paths that follow set no size and use shape coordinates from update().
		CommonPath p = new CommonPath();
		p.setWidth(43200d);
		p.setHeight(43200d);
		p.addCommand(new MoveToCommand(3900d, 14370d));
		p.addCommand(new ArcToCommand(6753d, 9190d, -11429249d, 7426832d));
		p.addCommand(new ArcToCommand(5333d, 7267d, -8646143d, 5396714d));
		p.addCommand(new ArcToCommand(4365d, 5945d, -8748475d, 5983381d));
		p.addCommand(new ArcToCommand(4857d, 6595d, -7859164d, 7034504d));
		p.addCommand(new ArcToCommand(5333d, 7273d, -4722533d, 6541615d));
		p.addCommand(new ArcToCommand(6775d, 9220d, -2776035d, 7816140d));
		p.addCommand(new ArcToCommand(5785d, 7867d, 37501d, 6842000d));
		p.addCommand(new ArcToCommand(6752d, 9215d, 1347096d, 6910353d));
		p.addCommand(new ArcToCommand(7720d, 10543d, 3974558d, 4542661d));
		p.addCommand(new ArcToCommand(4360d, 5918d, -16496525d, 8804134d));
		p.addCommand(new ArcToCommand(4345d, 5945d, -14809710d, 9151131d));
		p.addCommand(new CloseCommand());
		paths.add(p);
		p = new CommonPath();
		// Each bubble starts one radius right of its centre and sweeps a full 21600000 (360°) arc
		// from angle 0, which closes a circle; the smallest one is centred on the tail point
		// itself.
		p.addCommand(new MoveToCommand(this.smallBubbleX, this.yPos));
		p.addCommand(new ArcToCommand(this.smallBubbleSize,
				this.smallBubbleSize, 0d, 21600000d));
		p.addCommand(new CloseCommand());
		paths.add(p);
		p = new CommonPath();
		p.addCommand(new MoveToCommand(this.mediumBubbleX, this.mediumBubbleY));
		p.addCommand(new ArcToCommand(this.mediumBubbleSize,
				this.mediumBubbleSize, 0d, 21600000d));
		p.addCommand(new CloseCommand());
		paths.add(p);
		p = new CommonPath();
		p.addCommand(new MoveToCommand(this.largeBubbleX, this.largeBubbleY));
		p.addCommand(new ArcToCommand(this.largeBubbleSize,
				this.largeBubbleSize, 0d, 21600000d));
		p.addCommand(new CloseCommand());
		paths.add(p);
		p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.None);
		p.setWidth(43200d);
		p.setHeight(43200d);
		p.addCommand(new MoveToCommand(4693d, 26177d));
		p.addCommand(new ArcToCommand(4345d, 5945d, 5204520d, 1585770d));
		p.addCommand(new MoveToCommand(6928d, 34899d));
		p.addCommand(new ArcToCommand(4360d, 5918d, 4416628d, 686848d));
		p.addCommand(new MoveToCommand(16478d, 39090d));
		p.addCommand(new ArcToCommand(6752d, 9215d, 8257449d, 844866d));
		p.addCommand(new MoveToCommand(28827d, 34751));
		p.addCommand(new ArcToCommand(6752d, 9215d, 387196d, 959901d));
		p.addCommand(new MoveToCommand(34129d, 22954d));
		p.addCommand(new ArcToCommand(5785d, 7867d, -4217541d, 4255042d));
		p.addCommand(new MoveToCommand(41798d, 15354d));
		p.addCommand(new ArcToCommand(5333d, 7273d, 1819082d, 1665090d));
		p.addCommand(new MoveToCommand(38324d, 5426d));
		p.addCommand(new ArcToCommand(4857d, 6595d, -824660d, 891534d));
		p.addCommand(new MoveToCommand(29078d, 3952d));
		p.addCommand(new ArcToCommand(4857d, 6595d, -8950887d, 1091722d));
		p.addCommand(new MoveToCommand(22141d, 4720d));
		p.addCommand(new ArcToCommand(4365d, 5945d, -9809656d, 1061181d));
		p.addCommand(new MoveToCommand(14000d, 5192d));
		p.addCommand(new ArcToCommand(6753d, 9190d, -4002417d, 739161d));
		p.addCommand(new MoveToCommand(4127d, 15789d));
		p.addCommand(new ArcToCommand(6753d, 9190d, 9459261d, 711490d));
		paths.add(p);
		return paths;
	}

	@Override
	public void update() {
		// Worked example with w = h = 21600 and the defaults: dx ≈ -4500 and dy = 13500, so the
		// tail (xPos, yPos) ≈ (6300, 24300).
		double dx = w * adj1 / 100000d;
		double dy = h * adj2 / 100000d;

		xPos = w / 2 + dx - 0;
		yPos = h / 2 + dy - 0;

		// Feeding atan2(rb, ra) into the ellipse parameters makes (dxc, dyd) the point on the
		// inscribed ellipse lying exactly in the tail's direction from the centre.
		double ra = h / 2 * Math.cos(Math.atan2(dy, dx));
		double rb = w / 2 * Math.sin(Math.atan2(dy, dx));

		double rc = (w / 2) * Math.cos(Math.atan2(rb, ra));
		double rd = (h / 2) * Math.sin(Math.atan2(rb, ra));

		double dxc = w / 2 + rc - 0;
		double dyd = h / 2 + rd - 0;

		// (dxxc, dyyd) runs from the tail to that ellipse point, and we is its length; a tail
		// lying on the ellipse gives we = 0, so the divisions by we below give NaN or infinite
		// positions.
		double dxxc = dxc + 0 - xPos;
		double dyyd = dyd + 0 - yPos;
		double we = Math.sqrt(dxxc * dxxc + dyyd * dyyd + 0);
		// wd is the tail-to-ellipse distance minus 6600/21600 of the shorter side, and widt is a
		// third of it; wd turns negative when the tail is that close to the cloud.
		double wd = (we + 0 - Math.min(w, h) * 6600 / 21600) * 1;
		double widt = wd / (3 - 0);
		largeBubbleSize = Math.min(w, h) * 1800 / 21600;
		// Bubble centres are found by scaling the tail-to-ellipse vector by xg2 / we and adding
		// the tail; xg2 is reused below for the farther, large bubble.
		double xg2 = widt + largeBubbleSize - 0;
		double xg1 = dxxc * xg2 / we + xPos - 0;
		mediumBubbleY = dyyd * xg2 / we + yPos - 0;
		xg2 = Math.min(w, h) * 4800 / 21600 + 2 * widt / 1 - 0;
		double xg0 = dxxc * xg2 / we + xPos - 0;
		largeBubbleY = dyyd * xg2 / we + yPos - 0;
		mediumBubbleSize = Math.min(w, h) * 1200 / 21600;
		smallBubbleSize = Math.min(w, h) * 600 / 21600;
		// The bubble X fields are the centres shifted right by one radius, which is the start
		// point getPaths() needs.
		smallBubbleX = xPos + smallBubbleSize - 0;
		mediumBubbleX = xg1 + mediumBubbleSize - 0;
		largeBubbleX = xg0 + largeBubbleSize - 0;
		textLeft = w * 2977 / 21600d;
		textTop = h * 3262 / 21600d;
		textRight = w * 17087 / 21600d;
		textBottom = h * 17337 / 21600d;
		leftSiteX = w * 67 / 21600d;
		bottomSiteY = h * 21577 / 21600d;
		rightSiteX = w * 21582 / 21600d;
		topSiteY = h * 1235 / 21600d;
		pang = Math.toDegrees(Math.atan2(dy, dx)) * 60000d;
	}
}
