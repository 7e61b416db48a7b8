package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a paragraph (ids 200..299, 0 style) and of its section (300..399).
 */
public class ParagraphProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	@Override
	public ParagraphProperties clone() throws CloneNotSupportedException {
		return (ParagraphProperties) super.clone();
	}
}
