/*
 * Parses a photo album element's four attributes into fields with defaults and keeps its optional
 * extension list. Each attribute is looked up on its own, so any subset may be present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PhotoAlbum extends ElementRecord {
	public boolean bw = false;

	public boolean showCaptions = false;

	public String layout = "fitToSlide";

	public String frame = "frameStyle1";

	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// The same local variable is reused for each lookup; a null result leaves that field's
		// default untouched.
		String value = attributes.getValue("bw");
		if (value != null) {
			// For example, bw="1" or bw="TRUE" sets true, while bw="yes" gives false.
			bw = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("showCaptions");
		if (value != null) {
			showCaptions = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("layout");
		if (value != null) {
			// layout and frame are stored as given, so an unrecognised name is kept rather than
			// rejected.
			layout = new String(value);
		}
		value = attributes.getValue("frame");
		if (value != null) {
			frame = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_PhotoAlbum' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
