package com.lanrobex.office.wio.docmodel.properties;

/**
 * The kinds of element whose property sets a text document keeps.
 */
public enum ElementPropertiesType {
	spanProperties, paragraphProperties, cellProperties, tableRowProperties, tableProperties
}
