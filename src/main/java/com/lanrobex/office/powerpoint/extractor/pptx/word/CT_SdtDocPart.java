/*
 * Holds document-part gallery settings parsed from XML: attributes are ignored, and each of the
 * three known child names creates a record, stores it in the matching field and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtDocPart extends ElementRecord {
	public CT_String docPartGallery;
	public CT_String docPartCategory;
	public CT_OnOff docPartUnique;

	@Override
	public void setAttributes(Attributes runAttributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("docPartGallery".equals(name)) {
			return this.docPartGallery = new CT_String();
		} else if ("docPartCategory".equals(name)) {
			return this.docPartCategory = new CT_String();
		} else if ("docPartUnique".equals(name)) {
			return this.docPartUnique = new CT_OnOff();
		} else {
			throw new RuntimeException("Element 'CT_SdtDocPart' sholdn't have child element '" + name + "'!");
		}
	}

}
