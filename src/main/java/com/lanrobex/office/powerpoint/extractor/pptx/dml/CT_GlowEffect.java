package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a glow effect: a radius attribute plus one color child from the color group.
 */
public class CT_GlowEffect extends ElementRecord {

	// / Begin Color Choice

	// 00 (Choice) This element specifies an effect whose color is defined by an
	// RGB value in the red-green-blue color space.
	public CT_ScRgbColor scrgbClr;
	// 01 (Choice) This element specifies an effect whose color is defined by an
	// RGB value in the red-green-blue color space.
	public CT_SRgbColor srgbClr;
	// 02 (Choice) This element specifies an effect whose color is defined by an
	// HSL value in the hue-saturation-luminance color space.
	public CT_HslColor hslClr;
	// 03 (Choice) This element specifies an effect whose color is defined using
	// one of the predefined system color values in the DrawingML color space.
	public CT_SystemColor sysClr;
	// 04 (Choice) This element specifies an effect whose color is defined by a
	// color associated with a scheme color mapping.
	public CT_SchemeColor schemeClr;
	// 05 (Choice) This element specifies an effect whose color is defined using
	// one of the predefined preset color values in the DrawingML color space.
	public CT_PresetColor prstClr;
	// 06 End Color Choice

	// ///////////////////////////////
	// Attributes

	// 00 (rad) Radius. Specifies the radius (i.e. size) of the glow.
	public long rad = 0;

	/**
	 * A repeated color child replaces the earlier record of the same kind; other color fields are
	 * left as they were.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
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
		// A child outside the color group stops parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GlowEffect' sholdn't have child element '" + name + "'!");
	}

	/**
	 * rad stays 0 when the attribute is absent.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String inRad = attrs.getValue("rad");
		// A present but non-numeric rad throws NumberFormatException out of this method; long is
		// used, so values beyond the int range still parse.
		if(inRad != null) {
			rad = Long.parseLong(inRad);
		}
	}
}
