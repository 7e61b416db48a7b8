/*
 * Holds an animation variant value, taken entirely from child elements because setAttributes
 * ignores the attributes. getHandlerWithSetMember creates the record for boolVal, intVal, fltVal,
 * strVal or clrVal and stores it in the matching field, with clrVal using the shared CT_Color
 * type.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimVariant extends ElementRecord {

	// Child Elements
	public CT_TLAnimVariantBooleanVal boolVal = null;
	/**
	 * Fields for value kinds that never appear stay null, so the value is found by checking which
	 * field is non-null.
	 */
	public CT_TLAnimVariantIntegerVal intVal = null;
	public CT_TLAnimVariantFloatVal fltVal = null;
	public CT_TLAnimVariantStringVal strVal = null;
	public CT_Color clrVal = null;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// do nothing
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("boolVal".equals(name)) {
			boolVal = new CT_TLAnimVariantBooleanVal();
			return boolVal;
		}
		if ("intVal".equals(name)) {
			intVal = new CT_TLAnimVariantIntegerVal();
			return intVal;
		}
		if ("fltVal".equals(name)) {
			fltVal = new CT_TLAnimVariantFloatVal();
			return fltVal;
		}
		if ("strVal".equals(name)) {
			strVal = new CT_TLAnimVariantStringVal();
			return strVal;
		}
		if ("clrVal".equals(name)) {
			clrVal = new CT_Color();
			return clrVal;
		}
		throw new RuntimeException(
				"Element 'CT_TLAnimVariant' sholdn't have child element '"
						+ name + "'!");
	}

}
