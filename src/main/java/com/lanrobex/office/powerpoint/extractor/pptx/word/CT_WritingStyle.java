package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A grammar checking style of a language.
 */
public class CT_WritingStyle extends ElementRecord {

	public String lang;
	public String vendorID;
	public String dllVersion;
	/**
	 * Both flags start false, so only an attribute that is present can turn one on.
	 */
	public boolean nlCheck = false;
	public boolean checkStyle = false;
	public String appName;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lang");
		if (value != null) {
			this.lang = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vendorID");
		if (value != null) {
			this.vendorID = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dllVersion");
		if (value != null) {
			this.dllVersion = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "nlCheck");
		if (value != null) {
			// Only "true", "1" and "on" give true. For example, "TRUE", "yes" and "0" all give
			// false, because the comparison is exact and case-sensitive.
			this.nlCheck = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "checkStyle");
		if (value != null) {
			this.checkStyle = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		// appName is read last. An empty value sets it to "" rather than leaving it null.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "appName");
		if (value != null) {
			this.appName = value;
		}
	}
}
