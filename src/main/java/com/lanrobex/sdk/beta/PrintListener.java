/*
 * Receives the running count of exported pages, starting with 0 before any page.
 */
package com.lanrobex.sdk.beta;

public interface PrintListener {
	public void onProgressChanged(int pagesCompleted);
}
