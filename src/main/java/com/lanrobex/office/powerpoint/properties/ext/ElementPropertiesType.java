package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The kind of element a properties tree describes.
 */
public enum ElementPropertiesType {
	ParagraphProperties, SpanProperties, TableProperties, TableRowProperties, TableCellProperties
}
