/*
 * Collects a table's grid columns. Each gridCol child yields a new CT_TableCol that is appended to
 * gridCol and returned to be filled, so the column order follows the document.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Grid columns of a table.
 */
public class CT_TableGrid extends ElementRecord {

	public List<CT_TableCol> gridCol = new ArrayList<CT_TableCol>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("gridCol".equals(name)) {
			CT_TableCol item = new CT_TableCol();
			gridCol.add(item);
			return item;
		}
		// Any child name other than gridCol throws.
		throw new RuntimeException("Element 'CT_TableGrid' sholdn't have child element '" + name + "'!");
	}

}
