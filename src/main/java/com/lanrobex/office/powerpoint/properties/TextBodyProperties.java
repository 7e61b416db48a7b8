package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a shape's text body (insets, anchoring, wrapping, autofit) by key.
 */
public class TextBodyProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
