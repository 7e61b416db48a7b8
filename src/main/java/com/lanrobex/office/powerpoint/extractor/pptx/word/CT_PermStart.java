/*
 * Reads the attributes that open an editable range: id and displacedByCustomXml as in CT_Perm,
 * edGrp and ed as text, and colFirst and colLast parsed as longs. Each lookup uses the
 * WordprocessingML main namespace and leaves a field unchanged when its attribute is missing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The start of a range that may be edited, and who may edit it.
 */
public class CT_PermStart extends ElementRecord {

	public String id;
	public String displacedByCustomXml;
	public String edGrp;
	public String ed;
	/**
	 * colFirst and colLast start at -1, so a missing attribute reads as -1, which no column index
	 * of 0 or above can equal.
	 */
	public long colFirst = -1L;
	public long colLast = -1L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (value != null) {
			this.displacedByCustomXml = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edGrp");
		if (value != null) {
			this.edGrp = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ed");
		if (value != null) {
			this.ed = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
		if (value != null) {
			// A value of "2" becomes 2. A non-numeric value throws NumberFormatException, so
			// colLast is then never read and keeps -1.
			this.colFirst = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
		if (value != null) {
			this.colLast = Long.parseLong(value);
		}
	}
}
