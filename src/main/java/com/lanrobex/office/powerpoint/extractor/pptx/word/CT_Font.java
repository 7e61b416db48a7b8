/*
 * Record for a WordprocessingML element with one attribute, name, and eleven optional
 * single-valued children. setAttributes reads name under the main namespace.
 * getHandlerWithSetMember builds the record for a child tag name, stores it in the matching field
 * and returns it for filling. A field whose tag never appears stays null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Font extends ElementRecord {
	/**
	 * Comes from the name attribute; altName below is a child element record, not an attribute.
	 */
	public String name;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String altName;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Panose panose1;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_UcharHexNumber charset;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontFamily family;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff notTrueType;
	/**
	 * pitch, sig and the four embed fields are each single records; a second tag of the same name
	 * replaces the first.
	 */
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Pitch pitch;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontSig sig;
	/**
	 * The four embed fields share the CT_FontRel type, so only the field they sit in shows which
	 * variant a record belongs to.
	 */
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel embedRegular;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel embedBold;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel embedItalic;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel embedBoldItalic;
	
	/**
	 * Default constructor
	 */
	public CT_Font() {
		}

	/*
	 * Set attributes
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String sValue;
		// The lookup needs the main namespace; name is copied without a presence test.
		sValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		this.name = new String(sValue);
	}
	
	/*
	 * Set elements
	 */
	@Override	
	public ElementRecord getHandlerWithSetMember(String key) {
		// Dispatch by exact, case-sensitive tag name; a null key matches no branch and reaches the
		// RuntimeException.
		if("altName".equals(key)) {
			this.altName = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String();
			return this.altName;
		} else if("panose1".equals(key)) {
			this.panose1 = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Panose();
			return this.panose1;
		} else if("charset".equals(key)) {
			this.charset = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_UcharHexNumber();
			return this.charset;
		} else if("family".equals(key)) {
			this.family = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontFamily();
			return this.family;
		} else if("notTrueType".equals(key)) {
			// notTrueType is the only CT_OnOff child here; the others each use their own record
			// type.
			this.notTrueType = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff();
			return this.notTrueType;
		} else if("pitch".equals(key)) {
			this.pitch = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Pitch();
			return this.pitch;
		} else if("sig".equals(key)) {
			this.sig = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontSig();
			return this.sig;
		} else if("embedRegular".equals(key)) {
			// Each embed tag has its own branch and field even though all four create the same
			// CT_FontRel type.
			this.embedRegular = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel();
			return this.embedRegular;
		} else if("embedBold".equals(key)) {
			this.embedBold = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel();
			return this.embedBold;
		} else if("embedItalic".equals(key)) {
			this.embedItalic = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel();
			return this.embedItalic;
		} else if("embedBoldItalic".equals(key)) {
			// Last accepted name; any other tag throws instead of being ignored.
			this.embedBoldItalic = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FontRel();
			return this.embedBoldItalic;
		} else {			throw new RuntimeException("Element 'CT_Font' sholdn't have child element '" +key +"'!");
		}	}
}
