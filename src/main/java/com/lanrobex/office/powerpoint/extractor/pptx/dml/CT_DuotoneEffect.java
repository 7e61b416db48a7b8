/*
 * Stores the color children of one element in arrival order. Each of six color tags yields a fresh
 * record of the matching type, which is added to colors and returned to receive that child's
 * content. Any other tag throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Duotone effect: the two colors, in document order.
 */
public class CT_DuotoneEffect extends ElementRecord {

	/**
	 * Nothing limits the length of this list: three color children give three entries and none
	 * leaves it empty, so code that reads the pair must check the size first.
	 */
	public List<ElementRecord> colors = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("scrgbClr".equals(name)) {
			ElementRecord item = new CT_ScRgbColor();
			colors.add(item);
			return item;
		}
		if ("srgbClr".equals(name)) {
			ElementRecord item = new CT_SRgbColor();
			colors.add(item);
			return item;
		}
		if ("hslClr".equals(name)) {
			ElementRecord item = new CT_HslColor();
			colors.add(item);
			return item;
		}
		if ("sysClr".equals(name)) {
			ElementRecord item = new CT_SystemColor();
			colors.add(item);
			return item;
		}
		if ("schemeClr".equals(name)) {
			ElementRecord item = new CT_SchemeColor();
			colors.add(item);
			return item;
		}
		if ("prstClr".equals(name)) {
			ElementRecord item = new CT_PresetColor();
			colors.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_DuotoneEffect' sholdn't have child element '" + name + "'!");
	}

}
