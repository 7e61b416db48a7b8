package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a run of text (ids 100..199: 0 style, 105 bold, 104 italic, 107 size, 108 colour ...).
 */
public class SpanProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	@Override
	public SpanProperties clone() throws CloneNotSupportedException {
		return (SpanProperties) super.clone();
	}
}
