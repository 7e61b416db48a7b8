package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A preset color by name ("black", "red", ...), with its transforms.
 */
public class CT_PresetColor extends ElementRecord {

	public String val;
	/** The color transforms (tint, shade, alpha, lumMod, ...) in document order. */
	public List<EG_ColorTransform> transforms = new ArrayList<EG_ColorTransform>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if (EG_ColorTransform.isTransform(name)) {
			EG_ColorTransform item = new EG_ColorTransform(name);
			transforms.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_PresetColor' sholdn't have child element '" + name + "'!");
	}

}
