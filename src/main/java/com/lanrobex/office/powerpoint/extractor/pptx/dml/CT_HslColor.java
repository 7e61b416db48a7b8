package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A color by hue (60000ths of a degree), saturation and luminance (1000ths of a percent), with its
 * transforms.
 */
public class CT_HslColor extends ElementRecord {

	public int hue;
	public int sat;
	public int lum;
	/** The color transforms (tint, shade, alpha, lumMod, ...) in document order. */
	public List<EG_ColorTransform> transforms = new ArrayList<EG_ColorTransform>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String hueValue = attrs.getValue("hue");
		if (hueValue != null) {
			hue = Integer.parseInt(hueValue);
		}
		String satValue = attrs.getValue("sat");
		if (satValue != null) {
			sat = Integer.parseInt(satValue);
		}
		String lumValue = attrs.getValue("lum");
		if (lumValue != null) {
			lum = Integer.parseInt(lumValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if (EG_ColorTransform.isTransform(name)) {
			EG_ColorTransform item = new EG_ColorTransform(name);
			transforms.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_HslColor' sholdn't have child element '" + name + "'!");
	}

}
