package com.lanrobex.sdk.view.excel.xlsx.reader;

/**
 * An open element on a handler's tag stack; one instance per tag name (see {@link XlsxTagNameHash}).
 */
public class TagElement {

	public final String name;

	public TagElement(String name) {
		this.name = name;
	}

	public boolean sameAs(String element) {
		return name.equals(element);
	}
}
