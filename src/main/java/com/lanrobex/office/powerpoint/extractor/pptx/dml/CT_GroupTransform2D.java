package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a group transform: rotation, flips, and offset and extent for both the group and its
 * child space.
 */
public class CT_GroupTransform2D extends ElementRecord {

	// ///////////////////////////////
	// Attributes

	// 00 (rot=0 ) Rotation. This attribute specifies the angle of rotation for
	// this shape. -90 degress is up. Positive X axis is 0 degrees.
	// Positive angle is rotate clockwise.
	public int rot = 0;
	// 01 (flipH ) Horizontal Flip. This attribute defines whether the shape has
	// been flipped over a vertical axis. A value of 0 or false means no
	// horizontal flip has been applied to the shape, and a value of 1 or true
	// means that a horizontal flip has been applied.
	public boolean flipH = false;

	// 02 (flipV ) Vertical Flip. This attribute defines whether the shape has
	// been flipped over a horizontal axis. A value of 0 or false means no
	// vertical flip has been applied to the shape, and a value of 1 or true
	// means that a vertical flip has been applied.
	public boolean flipV = false;

	// ///////////////////////////////
	// Elements

	// 00 off
	public CT_Point2D off;
	// 01 ext
	public CT_PositiveSize2D ext;
	// 02 chOff
	public CT_Point2D chOff;
	// 03 chExt
	public CT_PositiveSize2D chExt;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// rot stays 0 when absent; a non-numeric value throws NumberFormatException.
		String inRot = attrs.getValue("rot");
		if (inRot != null) {
			rot = Integer.parseInt(inRot);
		}

		String inFlipH = attrs.getValue("flipH");
		if (inFlipH != null) {
			// "true" in any case or "1" sets the flip; "0", "false" or other text leaves it false.
			flipH = Boolean.parseBoolean(inFlipH) || "1".equals(inFlipH);
		}

		String inFlipV = attrs.getValue("flipV");
		if (inFlipV != null) {
			flipV = Boolean.parseBoolean(inFlipV) || "1".equals(inFlipV);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// off and chOff share a type, as do ext and chExt; only the child name picks the field.
		if ("off".equals(name)) {
			return off = new CT_Point2D();
		}
		if ("ext".equals(name)) {
			return ext = new CT_PositiveSize2D();
		}
		if ("chOff".equals(name)) {
			return chOff = new CT_Point2D();
		}
		if ("chExt".equals(name)) {
			return chExt = new CT_PositiveSize2D();
		}
		// Unknown children end parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GroupTransform2D' sholdn't have child element '" + name + "'!");
	}

}
