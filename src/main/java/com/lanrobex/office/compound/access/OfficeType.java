package com.lanrobex.office.compound.access;

/**
 * The binary office document kinds that a compound file holds.
 */
public enum OfficeType {
	WORD, EXCEL, POWERPOINT
}
