package com.lanrobex.office.powerpoint.properties;

/**
 * The placeholder of a shape by key: {@link #TYPE} its kind (an EnumProperty of
 * PlaceHolderStyle.Type), {@link #INDEX} its index (an IntProperty), which binds it to the
 * placeholder of the layout or master with the same index or, without one, the same kind.
 */
public class PlaceHolderProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 1301;
	public static final int INDEX = 1302;
	public static final int SIZE = 1303;
}
