/*
 * Describes a table background through an explicit fill or a fill reference, and an explicit
 * effect or an effect reference. Each is stored when its child element is met.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Table Background Style
 */
public class CT_TableBackgroundStyle extends ElementRecord {

	/**
	 * Background Fill
	 */
	public CT_FillProperties fill;

	/**
	 * Background Fill Reference
	 */
	public CT_StyleMatrixReference fillRef;

	/**
	 * Background Effects
	 */
	public CT_EffectProperties effect;

	/**
	 * Background Effects Reference
	 */
	public CT_StyleMatrixReference effectRef;

	public CT_TableBackgroundStyle() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// fill and fillRef are separate fields, as are effect and effectRef, so both of a pair can
		// end up set. The two reference kinds share CT_StyleMatrixReference and its required idx.
		if ("fill".equals(lname)) {
			return this.fill = new CT_FillProperties();
		}
		if ("fillRef".equals(lname)) {
			return this.fillRef = new CT_StyleMatrixReference();
		}
		if ("effect".equals(lname)) {
			return this.effect = new CT_EffectProperties();
		}
		if ("effectRef".equals(lname)) {
			return this.effectRef = new CT_StyleMatrixReference();
		}
		throw new RuntimeException("Element 'CT_TableBackgroundStyle' sholdn't have child element '" + lname + "'!");
	}

}
