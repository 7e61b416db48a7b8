package com.lanrobex.office;

/**
 * Told when a document page is tapped once.
 */
public interface PageClickListener {

	void onSingleClick();
}
