/*
 * Listener with a single data-less callback, registered through
 * WordViewController.setSelectionListener.
 */
package com.lanrobex.sdk;

public interface SelectionListener {
	void onSelectionChanged();
}
