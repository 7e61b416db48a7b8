package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPr;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import java.util.ArrayList;
import java.util.List;

/**
 * A math run: its run properties and its text. The math run properties (m:rPr) are read as
 * unknown.
 */
public class CT_R extends ElementRecord {

	public CT_RPr rPr;
	public CT_TextCharacterProperties cfp;
	public List<stringType> t = new ArrayList<stringType>();

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		// rPr is told apart by namespace, as in CT_CtrlPr: DrawingML run properties go to cfp,
		// WordprocessingML ones to rPr.
		if ("rPr".equals(lname) && uri != null
				&& uri.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
			return cfp = new CT_TextCharacterProperties();
		}
		if ("rPr".equals(lname) && uri != null
				&& uri.equals("http://schemas.openxmlformats.org/wordprocessingml/2006/main")) {
			return rPr = new CT_RPr();
		}
		if ("t".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			stringType text = new stringType();
			t.add(text);
			return text;
		}
		return super.getHandlerWithSetMember(uri, lname);
	}

}
