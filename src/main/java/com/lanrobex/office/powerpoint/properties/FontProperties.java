package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a font: 1701 its name, 1702 its character set, 1704 its pitch, 1705 its family, 1708 whether it is embedded.
 */
public class FontProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
