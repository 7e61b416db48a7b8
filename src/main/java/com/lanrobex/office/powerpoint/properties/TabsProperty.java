package com.lanrobex.office.powerpoint.properties;

import java.util.List;

/**
 * The tab stops of a paragraph, in order.
 */
public class TabsProperty extends ArrayProperty<TabElement> {
	private static final long serialVersionUID = 1L;

	public TabsProperty(List<TabElement> elements) {
		super(elements);
	}
}
