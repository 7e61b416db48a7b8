package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_RelId;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_OleObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Data of a graphic frame: its uri, and the table, chart reference or OLE object it holds; other
 * content (a diagram, content of another vendor) is kept unread.
 */
public class CT_GraphicalObjectData extends ElementRecord {

	public String uri;
	public CT_Table tbl;
	public CT_RelId chart;
	public CT_OleObject oleObj;
	public CT_AlternateContent alternateContent;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String uriValue = attrs.getValue("uri");
		if (uriValue != null) {
			uri = uriValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("tbl".equals(name)) {
			return tbl = new CT_Table();
		}
		if ("chart".equals(name)) {
			return chart = new CT_RelId();
		}
		if ("oleObj".equals(name)) {
			return oleObj = new CT_OleObject();
		}
		if ("AlternateContent".equals(name)) {
			return alternateContent = new CT_AlternateContent();
		}
		return new UnknowElementRecord();
	}

}
