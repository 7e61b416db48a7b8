/*
 * Builds a cloud-shaped callout with a tail of three circles that grow from an adjustable tail
 * point toward the cloud. The two adjust values offset that point from the centre in 1/100000ths
 * of width and height. update() turns them and the inherited w and h into the fields that
 * getPaths(), getTextRectangle(), getConnectionSites() and getAdjustHandles() read. It must
 * therefore run after any size or adjust change and before those getters, which otherwise see
 * zeros. The cloud outline and its inner arcs are fixed in a 43200-unit path space, and only the
 * circles follow the tail.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudCallout extends Geometry {

	/**
	 * update() never clamps these values, so the tail point may lie well outside the box.
	 */
	public CloudCallout(double adjX, double adjY) {
		this();
		this.adj1 = adjX;
		this.adj2 = adjY;
	}

	public CloudCallout() {
	}

	/**
	 * Keys other than NAME_ADJ1 and NAME_ADJ2 are ignored, and a missing key keeps its default.
	 */
	public CloudCallout(Map<String, Double> adjs) {
		this();
		Double d;
		if ((d = adjs.get(NAME_ADJ1)) != null)
			adj1 = d;
		if ((d = adjs.get(NAME_ADJ2)) != null)
			adj2 = d;
	}

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> res = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(xPos, yPos);
		handle.setRefX(adj1);
		handle.setMinX((double) -Integer.MAX_VALUE);
		handle.setMaxX((double) Integer.MAX_VALUE);
		handle.setRefY(adj2);
		handle.setMinY((double) -Integer.MAX_VALUE);
		handle.setMaxY((double) Integer.MAX_VALUE);
		res.add(handle);
		return res;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> res = new ArrayList<ConnectionSite>();
		// Angles are in 60000ths of a degree: 10800000 faces left, 5400000 down, 0 right and
		// 16200000 up; the fifth site sits on the tail and faces along pang.
		res.add(new ConnectionSite(10800000, siteLeftX, h / 2));
		res.add(new ConnectionSite(5400000, w / 2, siteBottomY));
		res.add(new ConnectionSite(0, siteRightX, h / 2));
		res.add(new ConnectionSite(16200000, w / 2, siteTopY));
		res.add(new ConnectionSite(pang, xPos, yPos));
		return res;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(43200d);
		path.setHeight(43200d);
		path.addCommand(new MoveToCommand(3900.0, 14370.0));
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

		// Unlike the outline, the circle paths set no path size; their coordinates come from
		// update() in terms of w and h.
		path = new CommonPath();
		// circle1CenterX already adds the radius, so this point is the right edge of a circle
		// centred on the tail point.
		path.addCommand(new MoveToCommand(circle1CenterX, yPos));
		// 21600 * 1000 is a 360-degree sweep in 60000ths of a degree starting at angle 0, which is
		// why the MoveTo goes to the circle's rightmost point.
		path.addCommand(new ArcToCommand(circle1Radius, circle1Radius, 0.0, 21600.0 * 1000.0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(circle2CenterX, circle2CenterY));
		path.addCommand(new ArcToCommand(circle2Radius, circle2Radius, 0.0, 21600.0 * 1000.0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(circle3CenterX, circle3CenterY));
		path.addCommand(new ArcToCommand(circle3Radius, circle3Radius, 0.0, 21600.0 * 1000.0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// Each MoveTo starts its own stroke, so these unfilled arcs are drawn as separate curves
		// rather than a closed region.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(43200d);
		path.setHeight(43200d);
		path.addCommand(new MoveToCommand(4693.0, 26177.0));
		path.addCommand(new ArcToCommand(4345, 5945, 5204520.0, 1585770.0));
		path.addCommand(new MoveToCommand(6928.0, 34899.0));
		path.addCommand(new ArcToCommand(4360, 5918, 4416628.0, 686848.0));
		path.addCommand(new MoveToCommand(16478.0, 39090.0));
		path.addCommand(new ArcToCommand(6752, 9215, 8257449.0, 844866.0));
		path.addCommand(new MoveToCommand(28827.0, 34751.0));
		path.addCommand(new ArcToCommand(6752, 9215, 387196.0, 959901.0));
		path.addCommand(new MoveToCommand(34129.0, 22954.0));
		path.addCommand(new ArcToCommand(5785, 7867, -4217541.0, 4255042.0));
		path.addCommand(new MoveToCommand(41798.0, 15354.0));
		path.addCommand(new ArcToCommand(5333, 7273, 1819082.0, 1665090.0));
		path.addCommand(new MoveToCommand(38324.0, 5426.0));
		path.addCommand(new ArcToCommand(4857, 6595, -824660.0, 891534.0));
		path.addCommand(new MoveToCommand(29078.0, 3952.0));
		path.addCommand(new ArcToCommand(4857, 6595, -8950887.0, 1091722.0));
		path.addCommand(new MoveToCommand(22141.0, 4720.0));
		path.addCommand(new ArcToCommand(4365, 5945, -9809656.0, 1061181.0));
		path.addCommand(new MoveToCommand(14000.0, 5192.0));
		path.addCommand(new ArcToCommand(6753, 9190, -4002417.0, 739161.0));
		path.addCommand(new MoveToCommand(4127.0, 15789.0));
		path.addCommand(new ArcToCommand(6753, 9190, 9459261.0, 711490.0));
		paths.add(path);

		return paths;
	}

	private double xPos;
	private double yPos;
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = -20833;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 62500;

	private double siteLeftX;
	private double siteBottomY;
	private double siteRightX;
	private double siteTopY;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	private double pang;
	private double circle1CenterX;
	private double circle1Radius;
	private double circle2CenterX;
	private double circle2CenterY;
	private double circle2Radius;
	private double circle3CenterX;
	private double circle3CenterY;
	private double circle3Radius;

	@Override
	public void update() {
		double x0 = adj1 * w / 100000.0;
		double y0 = adj2 * h / 100000.0;
		xPos = w / 2 + x0;
		yPos = h / 2 + y0;
		double w2 = w / 2, h2 = h / 2, l;
		// These steps convert the tail direction to the inscribed ellipse's parametric angle, so
		// (w2 + x1, h2 + y1) is where the ray from the centre toward the tail meets the ellipse; l
		// is the tail's distance to that point.
		double swiAt = h / 2 * Math.cos(Math.atan2(y0, x0));
		double swiAt2 = w / 2 * Math.sin(Math.atan2(y0, x0));
		double x1 = w / 2 * Math.cos(Math.atan2(swiAt2, swiAt));
		double y1 = h / 2 * Math.sin(Math.atan2(swiAt2, swiAt));
		l = Math.sqrt((w2 + x1 - xPos) * (w2 + x1 - xPos) + (h2 + y1 - yPos)
				* (h2 + y1 - yPos));
		double th = Math.min(w, h);
		double wd0 = th * 6600 / 21600;
		// Circle centres step along that line from the tail: (xc, yc) at distance rad and (xc2,
		// yc2) at rad2, and both grow with the third of l left after wd0.
		double as = 1 * (l - wd0) / 3;
		double rad = as + Math.min(w, h) * 1800 / 21600;
		double xc = xPos + rad * (w2 + x1 - xPos) / l;
		double yc = yPos + rad * (h2 + y1 - yPos) / l;
		double as2 = 2 * as / 1 + Math.min(w, h) * 4800 / 21600;
		double rad2 = as2;
		double xc2 = xPos + rad2 * (w2 + x1 - xPos) / l;
		double yc2 = yPos + rad2 * (h2 + y1 - yPos) / l;
		circle2Radius = Math.min(w, h) * 1200 / 21600;
		circle2CenterY = yc;

		double th2 = Math.min(w, h);
		double circle1 = th2 * 600 / 21600;
		circle1Radius = circle1;
		circle1CenterX = xPos + circle1;

		// Like circle1CenterX, the stored X values are centre plus radius, the point where the arc
		// in getPaths() starts; the Y values are true centres.
		circle2CenterX = xc + circle2Radius;
		circle3Radius = Math.min(w, h) * 1800 / 21600;
		circle3CenterY = yc2;

		circle3CenterX = xc2 + circle3Radius;
		textLeft = (w * 2977 / 21600);
		textTop = (h * 3262 / 21600);
		textRight = (w * 17087 / 21600);
		textBottom = (h * 17337 / 21600);
		siteLeftX = (w * 67 / 21600);
		siteBottomY = (h * 21577 / 21600);
		siteRightX = (w * 21582 / 21600);
		siteTopY = (h * 1235 / 21600);
		// Tail direction in 60000ths of a degree; for the defaults atan2(13500, -4500) is about
		// 108.43 degrees, so pang is about 6506100.
		pang = Math.toDegrees(Math.atan2(y0, x0)) * 60000;
	}
}
