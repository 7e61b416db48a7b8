package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Extension list of a chart element; each ext holds elements of a later version.
 */
public class CT_ExtensionList extends ElementRecord {

	/** Extensions of later versions, kept unread. */
	public List<ElementRecord> ext = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("ext".equals(name)) {
			ElementRecord item = new UnknowElementRecord();
			ext.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_ExtensionList' sholdn't have child element '" + name + "'!");
	}

}
