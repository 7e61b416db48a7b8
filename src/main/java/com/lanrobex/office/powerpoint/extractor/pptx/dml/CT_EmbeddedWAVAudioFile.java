/*
 * Reads the embed, name and builtIn attributes of one element into fields, and rejects child
 * elements with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A sound embedded in the package: relationship id, name and whether it is built in.
 */
public class CT_EmbeddedWAVAudioFile extends ElementRecord {

	public String embed;
	public String name;
	public boolean builtIn = false;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// Looks up embed by namespace URI first. If that finds nothing, the qualified name
		// "r:embed" is tried, which matches only when the prefix is literally r, for example when
		// the parser does not report namespace URIs.
		String embedValue = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
		if (embedValue == null) {
			embedValue = attrs.getValue("r:embed");
		}
		if (embedValue != null) {
			embed = embedValue;
		}
		String nameValue = attrs.getValue("name");
		if (nameValue != null) {
			name = nameValue;
		}
		String builtInValue = attrs.getValue("builtIn");
		if (builtInValue != null) {
			builtIn = "1".equals(builtInValue) || "true".equals(builtInValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_EmbeddedWAVAudioFile' sholdn't have child element '" + name + "'!");
	}

}
