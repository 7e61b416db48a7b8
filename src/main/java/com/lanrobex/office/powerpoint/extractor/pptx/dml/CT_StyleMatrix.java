/*
 * Holds a style matrix: four style lists read as child records and an optional name attribute.
 * setAttributes and getHandlerWithSetMember each fill their own fields, so their call order does
 * not matter.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Style Definition
 */
public class CT_StyleMatrix extends ElementRecord {

	/**
	 * Fill Style List
	 */
	public CT_FillStyleList fillStyleLst;

	/**
	 * Line Style List
	 */
	public CT_LineStyleList lnStyleLst;

	/**
	 * Effect Style List
	 */
	public CT_EffectStyleList effectStyleLst;

	/**
	 * Background Fill Style List
	 */
	public CT_BackgroundFillStyleList bgFillStyleLst;

	/**
	 * Style Matrix Name
	 */
	public String name = null;

	public CT_StyleMatrix() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String name_attr;

		name_attr = attrs.getValue("name");
		// name stays null when absent; a present value is kept as given with no trimming.
		if(name_attr != null) {
			this.name = new String(name_attr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Each list name gets a fresh record that is stored in its field and returned to the
		// caller. A repeated list replaces the earlier one, and an unknown name throws.
		if ("fillStyleLst".equals(lname)) {
			return this.fillStyleLst = new CT_FillStyleList();
		}
		if ("lnStyleLst".equals(lname)) {
			return this.lnStyleLst = new CT_LineStyleList();
		}
		if ("effectStyleLst".equals(lname)) {
			return this.effectStyleLst = new CT_EffectStyleList();
		}
		if ("bgFillStyleLst".equals(lname)) {
			return this.bgFillStyleLst = new CT_BackgroundFillStyleList();
		}
		throw new RuntimeException("Element 'CT_StyleMatrix' sholdn't have child element '" + lname + "'!");
	}

}
