package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesDirectGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetterBase;

/**
 * The properties of a span of characters by key (1xx: 101 its font, 104 its size, ...).
 */
public class SpanProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;

	/** The values of a span that sets nothing. */
	public static final SpanPropertiesGetterBase DEFAULT_GETTER = new SpanPropertiesDirectGetter(new SpanProperties());
}
