package com.lanrobex.office.powerpoint.view.screenbox;

/**
 * The bullet of a list item row: for an auto-numbered list, the item's number at each level up to
 * its own (null for a character bullet).
 */
public class ListItemInfo {

	public int[] indexs;
}
