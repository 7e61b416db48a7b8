package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.HashMap;

/**
 * Interns tag names while a part is parsed, so that a name read many times (every "c" of a sheet)
 * is held once.
 */
public class XlsxTagNameHash {

	private HashMap<String, TagElement> tags;

	public void init() {
		tags = new HashMap<String, TagElement>();
	}

	public TagElement save(String name) {
		TagElement tag = tags.get(name);
		if (tag == null) {
			tag = new TagElement(name);
			tags.put(name, tag);
		}
		return tag;
	}
}
