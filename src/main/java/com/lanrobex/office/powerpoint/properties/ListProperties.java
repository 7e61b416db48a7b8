package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;

/**
 * A text list style: the paragraph properties of each list level by key.
 */
public class ListProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The style every list style falls back to last: no properties, so text takes the getters'
	 * defaults.
	 */
	public static final ListPropertiesGetter DEFAULT_GETTER = new ListPropertiesGetter(new ListProperties());
}
