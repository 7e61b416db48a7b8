/*
 * Builds the record for a picture element. Non-visual properties, fill, shape properties, style
 * and extension list each become one field, while AlternateContent children are kept as generic
 * records in a list. No attributes are read, and an unknown child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Picture extends ElementRecord {

	public CT_PictureNonVisual nvPicPr;

	public CT_BlipFillProperties blipFill;

	public CT_ShapeProperties spPr;

	public CT_ShapeStyle style;

	public CT_ExtensionListModify extLst;

	/**
	 * Unlike the single-valued fields, this list grows by one for each AlternateContent child and
	 * keeps document order.
	 */
	public List<UnknowElementRecord> alternateContents;

	public CT_Picture() {
		super();
		// The list is created here so it is never null, even for a picture with no
		// AlternateContent child.
		alternateContents = new ArrayList<UnknowElementRecord>();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		if ("nvPicPr".equals(inName)) {
			nvPicPr = new CT_PictureNonVisual();
			return nvPicPr;
		} else if ("blipFill".equals(inName)) {
			blipFill = new CT_BlipFillProperties();
			return blipFill;
		} else if ("spPr".equals(inName)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("style".equals(inName)) {
			style = new CT_ShapeStyle();
			return style;
		} else if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		} else if ("AlternateContent".equals(inName)) {
			// The child's content is not interpreted here; the generic record is added to the list
			// and returned for the caller to fill.
			UnknowElementRecord elementRecord = new UnknowElementRecord();
			alternateContents.add(elementRecord);
			return elementRecord;
		} else {
			throw new RuntimeException(
					"Element 'CT_Picture' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
