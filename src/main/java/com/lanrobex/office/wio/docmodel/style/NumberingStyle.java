package com.lanrobex.office.wio.docmodel.style;

/**
 * A numbering (list) style; its paragraph properties name the list.
 */
public class NumberingStyle extends Style {

	private static final long serialVersionUID = 1L;
}
