package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a list definition: 800 abstract list id, 801 simple list, Lvl[i] the level definitions.
 */
public class ListProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids of the nine level definitions (LvlDefinitionProperty).
	 */
	public static final int[] Lvl = { 802, 803, 804, 805, 806, 807, 808, 809, 810 };

	@Override
	public ListProperties clone() throws CloneNotSupportedException {
		return (ListProperties) super.clone();
	}
}
