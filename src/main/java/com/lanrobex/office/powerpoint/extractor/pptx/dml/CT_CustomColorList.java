/*
 * Builds the custClr list: each custClr child adds one new CT_CustomColor, duplicates included,
 * and returns it so it receives that child's content. The element's own attributes are ignored,
 * and an unexpected child tag throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Custom colors of a theme.
 */
public class CT_CustomColorList extends ElementRecord {

	public List<CT_CustomColor> custClr = new ArrayList<CT_CustomColor>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("custClr".equals(name)) {
			CT_CustomColor item = new CT_CustomColor();
			custClr.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_CustomColorList' sholdn't have child element '" + name + "'!");
	}

}
