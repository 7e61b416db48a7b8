package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.properties.SpanProperties;

/**
 * The control properties of a math object (m:ctrlPr): the character properties its operator
 * and spacing are drawn with.
 */
public class MathControlProperties {

	private final SpanProperties spanProp;

	public MathControlProperties(SpanProperties spanProp) {
		this.spanProp = spanProp;
	}

	public SpanProperties getSpanProp() {
		return spanProp;
	}
}
