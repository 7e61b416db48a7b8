package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for one gradient stop: a required position and one color child.
 */
public class CT_GradientStop extends ElementRecord {

	// ///////////////////////////////
	// Attributes

	// 00 (pos) Position. This attribute specifies where a gradient color stop
	// should appear along the color band.
	public int pos;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// A missing pos passes null to parseInt, which throws NumberFormatException; a non-numeric
		// value throws the same.
		String inPos = attrs.getValue("pos"); // REQUIRED !
		pos = Integer.parseInt(inPos);
	}

	// ///////////////////////////////
	// Elements

	// 00 Begin Color group
	// 01 (Choice) This element specifies an RGB color to be used in the fill.
	// The color is specified in the sRGB color space.
	public CT_ScRgbColor scrgbClr;
	// 02 (Choice) This element specifies an RGB color to be used in the fill.
	// The color is specified in the sRGB color space.
	public CT_SRgbColor srgbClr;
	// 03 (Choice) This element specifies an HSL color to be used in the fill.
	public CT_HslColor hslClr;
	// 04 (Choice) This element specifies a system color to be used in the fill.
	public CT_SystemColor sysClr;
	// 05 (Choice) This element specifies a color bound to a user's theme.
	public CT_SchemeColor schemeClr;
	// 06 (Choice) This element specifies a color.
	public CT_PresetColor prstClr;
	// 07 End Color group

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {

		// Each color child sets its own field only, so several colors in one stop would all be
		// kept.
		if ("scrgbClr".equals(name)) {
			return scrgbClr = new CT_ScRgbColor();
		}
		if ("srgbClr".equals(name)) {
			return srgbClr = new CT_SRgbColor();
		}
		if ("hslClr".equals(name)) {
			return hslClr = new CT_HslColor();
		}
		if ("sysClr".equals(name)) {
			return sysClr = new CT_SystemColor();
		}
		if ("schemeClr".equals(name)) {
			return schemeClr = new CT_SchemeColor();
		}
		if ("prstClr".equals(name)) {
			return prstClr = new CT_PresetColor();
		}

		// Unknown child names end parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GradientStop' sholdn't have child element '" + name + "'!");
	}

}
