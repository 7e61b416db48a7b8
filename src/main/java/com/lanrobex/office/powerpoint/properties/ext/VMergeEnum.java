package com.lanrobex.office.powerpoint.properties.ext;

/**
 * A table cell's vertical merge: the first cell of a merged range, or a cell merged into the one above.
 */
public enum VMergeEnum {
	FIRSTMERGED, SUBMERGED
}
