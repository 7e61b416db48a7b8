package com.lanrobex.office.wio.docmodel.properties;

import java.util.List;

/**
 * The tab stops of a paragraph.
 */
public class TabsProperty extends ArrayProperty<TabElement> {

	private static final long serialVersionUID = 1L;

	public TabsProperty(List<TabElement> tabs) {
		super(tabs);
	}
}
