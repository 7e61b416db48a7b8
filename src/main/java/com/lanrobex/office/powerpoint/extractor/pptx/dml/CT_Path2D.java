/*
 * Parses one path of a custom geometry. setAttributes reads the size and the flags. Each drawing
 * child (close, moveTo, lnTo, arcTo, quadBezTo or cubicBezTo) becomes its matching record, and
 * every record is appended to the single commands list. Because all kinds share one list, commands
 * of different kinds stay in the order they were written.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A path of a custom geometry: its size, fill mode ("norm", "none", "lighten", "lightenLess",
 * "darken", "darkenLess"), whether it is stroked, and its commands in document order.
 */
public class CT_Path2D extends ElementRecord {

	/**
	 * w and h stay 0 when absent. They are parsed as long, so values beyond the int range still
	 * parse.
	 */
	public long w = 0;
	public long h = 0;
	/**
	 * The fill text is stored as given, with no check against the listed modes.
	 */
	public String fill = "norm";
	public boolean stroke = true;
	public boolean extrusionOk = true;
	public List<ElementRecord> commands = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String wValue = attrs.getValue("w");
		if (wValue != null) {
			w = Long.parseLong(wValue);
		}
		String hValue = attrs.getValue("h");
		if (hValue != null) {
			h = Long.parseLong(hValue);
		}
		String fillValue = attrs.getValue("fill");
		if (fillValue != null) {
			fill = fillValue;
		}
		String strokeValue = attrs.getValue("stroke");
		if (strokeValue != null) {
			// stroke and extrusionOk default to true. Once the attribute is present, only "1" or
			// "true" keep it true, so "0" or "false" turns it off.
			stroke = "1".equals(strokeValue) || "true".equals(strokeValue);
		}
		String extrusionOkValue = attrs.getValue("extrusionOk");
		if (extrusionOkValue != null) {
			extrusionOk = "1".equals(extrusionOkValue) || "true".equals(extrusionOkValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each branch appends before returning. A path written as moveTo, lnTo, lnTo, close
		// therefore yields four entries in that order.
		if ("close".equals(name)) {
			ElementRecord item = new CT_Path2DClose();
			commands.add(item);
			return item;
		}
		if ("moveTo".equals(name)) {
			ElementRecord item = new CT_Path2DMoveTo();
			commands.add(item);
			return item;
		}
		if ("lnTo".equals(name)) {
			ElementRecord item = new CT_Path2DLineTo();
			commands.add(item);
			return item;
		}
		if ("arcTo".equals(name)) {
			ElementRecord item = new CT_Path2DArcTo();
			commands.add(item);
			return item;
		}
		if ("quadBezTo".equals(name)) {
			ElementRecord item = new CT_Path2DQuadBezierTo();
			commands.add(item);
			return item;
		}
		if ("cubicBezTo".equals(name)) {
			ElementRecord item = new CT_Path2DCubicBezierTo();
			commands.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_Path2D' sholdn't have child element '" + name + "'!");
	}

}
