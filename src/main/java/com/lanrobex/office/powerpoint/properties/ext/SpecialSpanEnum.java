package com.lanrobex.office.powerpoint.properties.ext;

/**
 * A span that holds no ordinary text: a line break, or the empty text that keeps an empty paragraph's properties.
 */
public enum SpecialSpanEnum {
	Br, EmptyText
}
