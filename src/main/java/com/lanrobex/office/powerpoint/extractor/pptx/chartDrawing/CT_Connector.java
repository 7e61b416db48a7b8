/*
 * Parses a connector shape in a chart drawing. setAttributes reads the macro and published
 * attributes, and getHandlerWithSetMember attaches the non-visual properties, shape properties and
 * style children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Connector extends ElementRecord {

	public String macro;
	/**
	 * Stays false unless the fPublished attribute is present and reads as true.
	 */
	public boolean fPublished = false;
	public CT_ConnectorNonVisual nvCxnSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Looks the attribute up by local name with no namespace; if it is absent, macro keeps its
		// previous value, null for a new record.
		String tmpStr = attributes.getValue("", "macro");
		if(tmpStr != null) {
			this.macro = new String(tmpStr);
		}
		tmpStr = attributes.getValue("", "fPublished");
		if(tmpStr != null) {
			// Boolean.parseBoolean ignores case, so "true", "TRUE" and "1" all give true, while
			// "0", "false" or "yes" give false.
			this.fPublished = (Boolean.parseBoolean(tmpStr) || "1".equals(tmpStr));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("nvCxnSpPr".equals(name)) {
			this.nvCxnSpPr = new CT_ConnectorNonVisual();
			return nvCxnSpPr;
		} else if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if("style".equals(name)) {
			style = new CT_ShapeStyle();
			return style;
		} else {
			// Unexpected or null child names throw instead of being skipped.
			throw new RuntimeException("Element 'CT_Connector' sholdn't have child element '" + name	+ "'!");
		}
	}

}
