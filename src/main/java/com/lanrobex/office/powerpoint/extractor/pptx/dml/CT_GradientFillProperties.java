package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a gradient fill: flip and rotWithShape attributes, the stop list, one shade type and
 * an optional tile rectangle.
 */
public class CT_GradientFillProperties extends ElementRecord {

	// ///////////////////////////////
	// Atributes

	// 00 (flip) Flip. This attribute specifies whether the gradient fill
	// should be flipped about the center anchor.
	public String flip;

	// 01 (rotWithShape=false)Rotate With Shape. This attribute determines if
	// the whole gradient is rotated when the shape it is applied to is rotated.
	public boolean rotWithShape;

	// ///////////////////////////////
	// Elements

	// 00 gsLst
	public CT_GradientStopList gsLst;
	// 01 (Choice) This element specifies that the gradient fill is of type
	// linear. This type of fill progresses in a single direction linearly in
	// color throughout the fill area.
	public CT_LinearShadeProperties lin;
	// 02 (Choice) This element specifies that the gradient fill is of type
	// path. This type of fill progresses from a given normalized position,
	// linearly in color throughout the fill area.
	public CT_PathShadeProperties path;
	// 03 tileRect
	public CT_RelativeRect tileRect;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// flip stays null when absent; callers must treat null as no flip value given.
		String inFlip = attrs.getValue("flip");
		if(inFlip != null) {
			flip = new String(inFlip);
		}
		
		// rotWithShape stays false when absent.
		String inRotWithShape = attrs.getValue("rotWithShape");
		if(inRotWithShape != null) {
			// Both "true" (any case) and "1" count as true; "0" and anything else give false.
			rotWithShape = Boolean.parseBoolean(inRotWithShape) || "1".equals(inRotWithShape);			
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("gsLst".equals(name)) {
			return gsLst = new CT_GradientStopList();
		}
		// lin and path are alternatives, but nothing here clears one when the other arrives.
		if ("lin".equals(name)) {
			return lin = new CT_LinearShadeProperties();
		}
		if ("path".equals(name)) {
			return path = new CT_PathShadeProperties();
		}
		if ("tileRect".equals(name)) {
			return tileRect = new CT_RelativeRect();
		}
		// Any other child name is rejected with an unchecked exception.
		throw new RuntimeException("Element 'CT_GradientFillProperties' sholdn't have child element '" + name + "'!");
	}

}
