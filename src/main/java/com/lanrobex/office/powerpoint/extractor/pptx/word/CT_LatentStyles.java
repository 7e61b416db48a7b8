/*
 * Reads the document-wide defaults for latent styles: four flags, a UI priority and a count.
 * Fields start at the values in their initializers and are overwritten only by attributes that are
 * present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The defaults of the styles a document does not hold; each exception is read as unknown.
 */
public class CT_LatentStyles extends ElementRecord {

	public boolean defLockedState = false;
	/**
	 * defUIPriority keeps 99 unless it is given; a non-integer value makes Long.parseLong throw
	 * NumberFormatException, which leaves every later attribute unread.
	 */
	public long defUIPriority = 99L;
	public boolean defSemiHidden = true;
	public boolean defUnhideWhenUsed = true;
	public boolean defQFormat = false;
	/**
	 * count has no initializer, so it is 0 when the attribute is missing.
	 */
	public long count;

	/**
	 * A flag becomes true only for exactly "true", "1" or "on"; any other text, including "True"
	 * or "yes", sets it to false, so defSemiHidden="off" turns the default true into false.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defLockedState");
		if (value != null) {
			this.defLockedState = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defUIPriority");
		if (value != null) {
			this.defUIPriority = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defSemiHidden");
		if (value != null) {
			this.defSemiHidden = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defUnhideWhenUsed");
		if (value != null) {
			this.defUnhideWhenUsed = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defQFormat");
		if (value != null) {
			this.defQFormat = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "count");
		if (value != null) {
			this.count = Long.parseLong(value);
		}
	}
}
