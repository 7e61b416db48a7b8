/*
 * Stores a field's properties in the sorted map of HashMapElementProperties. The three constants
 * are field names, and clone keeps the FieldProperties type.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a field (700 formula, 701 locked, 702 updated, 2 the embedded data).
 */
public class FieldProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	public static final String HyperlinkFieldName = "HYPERLINK";

	public static final String ImportPictureFieldName = "INCLUDEPICTURE";

	public static final String EmbedObjectFieldName = "EMBED";

	@Override
	public FieldProperties clone() throws CloneNotSupportedException {
		return (FieldProperties) super.clone();
	}
}
