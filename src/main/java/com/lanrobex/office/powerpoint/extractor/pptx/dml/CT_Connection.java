package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * End of a connector: the id of the shape it joins and the index of the connection site.
 */
public class CT_Connection extends ElementRecord {

	public long id;
	public long idx;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String idValue = attrs.getValue("id");
		if (idValue != null) {
			id = Long.parseLong(idValue);
		}
		String idxValue = attrs.getValue("idx");
		if (idxValue != null) {
			idx = Long.parseLong(idxValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Connection' sholdn't have child element '" + name + "'!");
	}

}
