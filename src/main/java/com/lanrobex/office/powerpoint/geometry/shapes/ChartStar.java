/*
 * Describes a fixed star-shaped chart marker on a 10 by 10 path grid. getPaths returns one
 * unfilled path that cannot be extruded, holding three strokes that cross at the centre, and then
 * an unstroked square over the whole grid. With no adjust values, update does nothing and the
 * handle and connection-site lists are always new and empty.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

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

public class ChartStar extends Geometry {

	@Override
	public void update() {

	}

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<ConnectionSite>();
	}

	@Override
	public Rectangle getTextRectangle() {
		// This shape has no text area, so callers receive null.
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.None);
		p.setWidth(10.0);
		p.setHeight(10.0);
		// Three MoveTo/LineTo pairs make three separate segments: both diagonals and the vertical
		// line at x = 5, all meeting at (5, 5).
		p.addCommand(new MoveToCommand(0.0, 0.0));
		p.addCommand(new LineToCommand(10.0, 10.0));
		p.addCommand(new MoveToCommand(0.0, 10.0));
		p.addCommand(new LineToCommand(10.0, 0.0));
		p.addCommand(new MoveToCommand(5.0, 0.0));
		p.addCommand(new LineToCommand(5.0, 10.0));
		paths.add(p);

		p = new CommonPath();
		p.setWidth(10.0);
		p.setHeight(10.0);
		// With stroke turned off, this closed square adds only its area and never an outline.
		p.setStroke(false);
		p.addCommand(new MoveToCommand(0.0, 0.0));
		p.addCommand(new LineToCommand(0.0, 10.0));
		p.addCommand(new LineToCommand(10.0, 10.0));
		p.addCommand(new LineToCommand(10.0, 0.0));
		p.addCommand(new CloseCommand());
		paths.add(p);

		return paths;
	}

}
