/*
 * Builds the record for a shape element from its five possible children: non-visual properties,
 * shape properties, style, text body and extension list. It reads one attribute, useBgFill. Each
 * child name maps to one field, and the new record is returned to the caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shape extends ElementRecord {

	public CT_ShapeNonVisual nvSpPr;

	public CT_ShapeProperties spPr;

	public CT_ShapeStyle style;

	public CT_TextBody txBody;

	public CT_ExtensionListModify extLst;

	/**
	 * This stays false unless the attribute is "1" or case-insensitive "true".
	 */
	public boolean useBgFill = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue("useBgFill");
		if (value != null) {
			useBgFill = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// A second child of the same name discards the first record. Unknown names throw
		// RuntimeException naming the child.
		if ("nvSpPr".equals(inName)) {
			nvSpPr = new CT_ShapeNonVisual();
			return nvSpPr;
		} else if ("spPr".equals(inName)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("style".equals(inName)) {
			style = new CT_ShapeStyle();
			return style;
		} else if ("txBody".equals(inName)) {
			txBody = new CT_TextBody();
			return txBody;
		} else if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_Shape' sholdn't have child element '" + inName
							+ "'!");
		}
	}
}
