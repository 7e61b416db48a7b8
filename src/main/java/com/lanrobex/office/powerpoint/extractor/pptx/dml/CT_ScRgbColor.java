package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A color by linear red, green and blue (1000ths of a percent), with its transforms.
 */
public class CT_ScRgbColor extends ElementRecord {

	public int r;
	public int g;
	public int b;
	/** The color transforms (tint, shade, alpha, lumMod, ...) in document order. */
	public List<EG_ColorTransform> transforms = new ArrayList<EG_ColorTransform>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String rValue = attrs.getValue("r");
		if (rValue != null) {
			r = Integer.parseInt(rValue);
		}
		String gValue = attrs.getValue("g");
		if (gValue != null) {
			g = Integer.parseInt(gValue);
		}
		String bValue = attrs.getValue("b");
		if (bValue != null) {
			b = Integer.parseInt(bValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if (EG_ColorTransform.isTransform(name)) {
			EG_ColorTransform item = new EG_ColorTransform(name);
			transforms.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_ScRgbColor' sholdn't have child element '" + name + "'!");
	}

}
