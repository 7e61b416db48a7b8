package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.properties.SpanProperties;

/**
 * A run of math text (m:r) with its character properties (none for the default's).
 */
public class MathString extends MathElement {

	private final String value;
	private final SpanProperties spanProp;

	public MathString(String value, SpanProperties spanProp) {
		this.value = value;
		this.spanProp = spanProp;
	}

	public String getValue() {
		return value;
	}

	public SpanProperties getSpanProp() {
		return spanProp;
	}
}
