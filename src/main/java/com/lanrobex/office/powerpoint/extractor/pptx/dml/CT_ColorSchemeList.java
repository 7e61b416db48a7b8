/*
 * Gathers each extraClrScheme child into its own CT_ColorSchemeAndMapping record, which is
 * appended to the list and handed back for filling. The element itself has no attributes to read,
 * and any other child tag aborts with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Extra color schemes of a theme.
 */
public class CT_ColorSchemeList extends ElementRecord {

	public List<CT_ColorSchemeAndMapping> extraClrScheme = new ArrayList<CT_ColorSchemeAndMapping>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("extraClrScheme".equals(name)) {
			CT_ColorSchemeAndMapping item = new CT_ColorSchemeAndMapping();
			extraClrScheme.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_ColorSchemeList' sholdn't have child element '" + name + "'!");
	}

}
