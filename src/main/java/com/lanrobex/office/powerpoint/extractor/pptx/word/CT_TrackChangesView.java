/*
 * Holds five flags that say which kinds of tracked changes are shown. Each flag defaults to true,
 * so an element without attributes shows every kind. Each attribute present is tested on its own,
 * and the order does not matter.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Which kinds of tracked changes are shown.
 */
public class CT_TrackChangesView extends ElementRecord {

	/**
	 * The true defaults matter: only an attribute that is present can turn a flag off.
	 */
	public boolean markup = true;
	public boolean comments = true;
	public boolean insDel = true;
	public boolean formatting = true;
	public boolean inkAnnotations = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// Each attribute uses the same test. "true", "1" and "on" give true, and any other text
		// gives false.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "markup");
		if (value != null) {
			// For example, "false", "0", "off", "TRUE" and "yes" all set the flag to false,
			// because the comparison is exact and case-sensitive.
			this.markup = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "comments");
		if (value != null) {
			this.comments = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insDel");
		if (value != null) {
			this.insDel = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting");
		if (value != null) {
			this.formatting = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		// An empty value "" is not null, so it is tested and sets the flag to false.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "inkAnnotations");
		if (value != null) {
			this.inkAnnotations = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
