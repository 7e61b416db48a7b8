/*
 * Reads paragraph spacing attributes into typed fields. Counts go into longs, the two autospacing
 * flags into booleans, and lineRule stays a string. Each field keeps its default when its
 * attribute is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The spacing of a paragraph: before and after in twips or lines, and the line spacing.
 */
public class CT_Spacing extends ElementRecord {

	/**
	 * Every numeric field defaults to 0, so an absent attribute and an explicit "0" look the same.
	 */
	public long before = 0L;
	public long beforeLines = 0L;
	public boolean beforeAutospacing = false;
	public long after = 0L;
	public long afterLines = 0L;
	public boolean afterAutospacing = false;
	public long line = 0L;
	public String lineRule;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "before");
		if (value != null) {
			this.before = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeLines");
		if (value != null) {
			this.beforeLines = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeAutospacing");
		if (value != null) {
			// Only the exact strings "true", "1" and "on" give true. "false", "0", "off", "True"
			// or any other present value give false.
			this.beforeAutospacing = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "after");
		if (value != null) {
			this.after = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterLines");
		if (value != null) {
			this.afterLines = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterAutospacing");
		if (value != null) {
			this.afterAutospacing = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "line");
		if (value != null) {
			// line is stored unscaled, e.g. "240" gives 240. Its meaning depends on lineRule,
			// which is kept separately.
			this.line = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lineRule");
		// lineRule is read last. A NumberFormatException from any numeric attribute above ends the
		// call before this line is reached.
		if (value != null) {
			this.lineRule = value;
		}
	}
}
