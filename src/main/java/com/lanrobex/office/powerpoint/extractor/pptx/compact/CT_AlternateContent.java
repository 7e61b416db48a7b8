/*
 * Collects the branches of an alternate-content block. Every Choice child is appended to a list in
 * document order, while a single Fallback is kept in its own field. Any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlternateContent extends ElementRecord {
	/**
	 * Starts empty and stays empty if the block has no Choice.
	 */
	public List<CT_Choice> Choice = new ArrayList<CT_Choice>(0);
	public CT_Fallback Fallback;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("Choice".equals(name)) {
			CT_Choice o = new CT_Choice();
			this.Choice.add(o);
			return o;
		} else if ("Fallback".equals(name)) {
			Fallback = new CT_Fallback();
			return Fallback;
		} else
			throw new RuntimeException(
					"Element 'CT_AlternateContent' sholdn't have child element '"
							+ name + "'!");
	}

}
