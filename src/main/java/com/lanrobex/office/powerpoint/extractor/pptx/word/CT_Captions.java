/*
 * Gathers caption settings: every caption child is appended to a list in order, while a single
 * autoCaptions child is stored directly and replaced if repeated; attributes are ignored and
 * unknown children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Captions extends ElementRecord {
	public List<CT_Caption> caption = new ArrayList<CT_Caption>();
	public CT_AutoCaptions autoCaptions;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {

		if ("caption".equals(name)) {
			CT_Caption ct_Caption = new CT_Caption();
			caption.add(ct_Caption);
			return ct_Caption;
		}

		if ("autoCaptions".equals(name)) {
			autoCaptions = new CT_AutoCaptions();
			return autoCaptions;
		}

		throw new RuntimeException(
				"Element 'CT_Captions' sholdn't have child element '" + name
						+ "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

}
