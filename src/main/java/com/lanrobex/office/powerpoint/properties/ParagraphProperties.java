package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a paragraph by key (2xx: 201 its left margin, 203 its indent, ...).
 */
public class ParagraphProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
