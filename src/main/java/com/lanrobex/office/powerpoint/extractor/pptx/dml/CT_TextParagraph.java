/*
 * Represents one paragraph. Its properties go to pPr, and its runs, line breaks and fields are
 * appended to textList in arrival order. End-of-paragraph properties and an optional math element
 * get fields of their own.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_14M;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextParagraph extends ElementRecord {
	public CT_TextParagraphProperties pPr;
	public List<ElementRecord> textList = new ArrayList<ElementRecord>();  // runs, line breaks and fields in document order
	public CT_TextCharacterProperties endParaRPr;
	public CT_14M mathEquation;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("pPr".equals(name)) {
			return pPr = new CT_TextParagraphProperties();
		} else if("r".equals(name)) {
			CT_RegularTextRun rd = new CT_RegularTextRun();
			textList.add(rd);
			return rd;
		} else if("br".equals(name)) {
			CT_TextLineBreak cttlb = new CT_TextLineBreak();
			textList.add(cttlb);
			return cttlb;
		} else if("fld".equals(name)) {
			CT_TextField ctf = new CT_TextField();
			textList.add(ctf);
			return ctf;
		} else if("endParaRPr".equals(name)) {
			return endParaRPr = new CT_TextCharacterProperties();
		}
		else if ("m".equals(name)) {
			return mathEquation = new CT_14M();
		}
		throw new RuntimeException(
				"Element 'CT_TextParagraph' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

}
