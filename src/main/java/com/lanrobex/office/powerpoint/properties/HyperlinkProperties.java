package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a hyperlink of a shape (its target and action) by key.
 */
public class HyperlinkProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
