/*
 * Single switch that enables or disables touch handling; extended by PDF and presentation
 * controllers.
 */
package com.lanrobex.sdk;

public interface TouchEventController {
	public void enableTouchEvent(boolean enable);
}
