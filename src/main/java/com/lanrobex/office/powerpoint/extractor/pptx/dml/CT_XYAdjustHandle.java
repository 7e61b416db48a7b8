package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_XYAdjustHandle extends ElementRecord {

	/**
	 * Drawing Position
	 * 
	 * This element specifies the current position of the adjust handle within
	 * the drawing canvas. This position is specified as a fixed x and y
	 * coordinate for the location of the adjust handle at the current time.
	 */
	public CT_AdjPoint2D pos;

	/**
	 * Horizontal Guide Name
	 * 
	 * This attribute specifies the connection point guide to use for the
	 * horizontal reference of the adjust handle. This reference specifies the
	 * handle as the horizontal x coordinate of the position which this guide
	 * derives.
	 * 
	 * [Example: Consider a guide which is defined to be one half of the
	 * rectangle width ("w"). In this case if the gdRefX is set to "width", then
	 * the x position of this handle would be one half of the rectangle width.
	 * Therefore, specifying this attribute allows for the position of this
	 * handle to change dynamically as the shape is resized. end example]
	 */
	public String gdRefX;

	/**
	 * Minimum X Value 
	 * 
	 * This attribute specifies the minimum x value which this adjust handle
	 * can be dragged. After this point, the drawing handle can no longer be
	 * moved in the horizontal direction in the UI.
	 * 
	 * This attribute shall only be honored when the horizontal axis is bounded
	 * using the adjust value constraints. If not, then this attribute shall be
	 * ignored.
	 */
	public String minX;

	/**
	 * Maximum X Value 
	 * 
	 * This attribute specifies the maximum x value which this adjust handle
	 * can be dragged. After this point, the drawing handle can no longer be
	 * moved in the horizontal direction in the UI.
	 * 
	 * This attribute shall only be honored when the horizontal axis is bounded
	 * using the adjust value constraints. If not, then this attribute shall be
	 * ignored.
	 */
	public String maxX;

	/**
	 * Vertical Guide Name
	 * 
	 * This attribute specifies the connection point guide to use for the
	 * vertical reference of the adjust handle. This reference specifies the
	 * handle as the vertical y coordinate of the position which this guide
	 * derives.
	 * 
	 * [Example: Consider a guide which is defined to be one half of the
	 * rectangle height ("h"). In this case if the "gdRefY" is set to "height",
	 * then the y position of this handle would be one half of the rectangle
	 * height. Therefore, specifying this attribute allows for the position of
	 * this handle to change dynamically as the shape is resized. end example]
	 */
	public String gdRefY;

	/**
	 * Minimum Y Value
	 * 
	 * This attribute specifies the minimum y value which this adjust handle
	 * can be dragged. After this point, the drawing handle can no longer be
	 * moved in the vertical direction in the UI.
	 * 
	 * This attribute shall only be honored when the vertical axis is bounded
	 * using the adjust value constraints. If not, then this attribute shall be
	 * ignored.
	 * 
	 */
	public String minY;

	/**
	 * Maximum Y Value 
	 * 
	 * This element specifies the maximum y value which this adjust handle can
	 * be dragged. After this point, the drawing handle can no longer be moved
	 * in the vertical direction in the UI.
	 * 
	 * [Note: This attribute shall only be honored when the vertical axis is
	 * bounded using the adjust value constraints. If not, then this attribute
	 * shall be ignored. end note]
	 * 
	 */
	public String maxY;

	/**
	 * pos is the only accepted child. A second pos replaces the first, and any other name throws a
	 * RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		if ("pos".equals(eleName)) {
			pos = new CT_AdjPoint2D();
			return pos;
		} else {
			throw new RuntimeException("Element 'CT_XYAdjustHandle' sholdn't have child element '"
					+ eleName + "'!");
		}
	}

	/**
	 * Every value is kept as the raw string, with no numeric parsing, because a value may be a
	 * guide name rather than a number. An absent attribute leaves the field null, so callers must
	 * treat null as unspecified.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		String s;
		// The names are looked up by qualified name, so these must appear unprefixed on the
		// element to be found.
		s = attributes.getValue("gdRefX");
		if (s != null) {
			gdRefX = new String(s);
		}
		s = attributes.getValue("minX");
		if (s != null) {
			minX = new String(s);
		}
		s = attributes.getValue("maxX");
		if (s != null) {
			maxX = new String(s);
		}
		s = attributes.getValue("gdRefY");
		if (s != null) {
			gdRefY = new String(s);
		}
		s = attributes.getValue("minY");
		if (s != null) {
			minY = new String(s);
		}
		s = attributes.getValue("maxY");
		if (s != null) {
			maxY = new String(s);
		}

	}

}
