package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

/**
 * Reads one span's own properties, with no paragraph or list style behind them.
 */
public class SpanPropertiesDirectGetter extends SpanPropertiesGetterBase {

	private final SpanProperties properties;

	public SpanPropertiesDirectGetter(SpanProperties properties) {
		this.properties = properties;
	}

	@Override
	protected Property getProperty(int key) {
		return properties.getProperty(key);
	}
}
