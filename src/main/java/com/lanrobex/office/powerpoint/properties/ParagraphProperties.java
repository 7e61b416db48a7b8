package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a paragraph by key (2xx: 201 its left margin, 203 its indent, ...).
 */
public class ParagraphProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The key of a list level's span defaults (a ContainerProperty of SpanProperties), which the
	 * level's text takes where its spans name nothing.
	 */
	public static final int LEVEL_SPAN_PROPERTIES = 220;
}
