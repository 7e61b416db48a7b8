/*
 * Reads an ActiveX control's attributes: name and shapeid from the WordprocessingML main namespace
 * and id from the relationships namespace.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An ActiveX control: its name, its shape and the relationship to its part.
 */
public class CT_Control extends ElementRecord {

	public String name;
	public String shapeid;
	public String id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		if (value != null) {
			this.name = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeid");
		if (value != null) {
			this.shapeid = value;
		}
		// The id is looked up only under the relationships namespace, so an id in the main
		// namespace is not read; the text is kept as given and is null when absent.
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (value != null) {
			this.id = value;
		}
	}
}
