/*
 * Presentation controller joining document, touch and page control, plus three page-flip direction
 * setters.
 */
package com.lanrobex.sdk;

public interface PresentationController extends DocumentViewController, TouchEventController,PageViewController  {
	public void setVerticallyFlipPage();
	public void setHorizontallyFlipPage();
	public void setAutoDirectionFlipPage();

}
