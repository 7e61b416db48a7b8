package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Properties for a Supplemental Font
 */
public class CT_SupplementalFont extends ElementRecord {

	/**
	 * Specifies a script name for a supplemental font
	 */
	public String script = null;

	/**
	 * Specifies a typeface name for a supplemental font
	 */
	public String typefacetypeface = null;

	public CT_SupplementalFont() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// Both attributes are treated as required; if either is absent the String constructor gets
		// null and throws NullPointerException.
		String script_attr;

		script_attr = attrs.getValue("script");
		this.script = new String(script_attr);
		String typeface_attr;

		typeface_attr = attrs.getValue("typeface");
		this.typefacetypeface = new String(typeface_attr);
	}


	/**
	 * A supplemental font has no children, so every child element throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		throw new RuntimeException("Element 'CT_SupplementalFont' sholdn't have child element '" + lname + "'!");
	}

}
