/*
 * Callback handing the host the URL string of a clicked hyperlink.
 */
package com.lanrobex.sdk.beta;

public interface WordHyperlinkListener {
	public void onHyperlinkClick(String url);
}
