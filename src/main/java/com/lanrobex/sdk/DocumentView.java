package com.lanrobex.sdk;

import android.view.View;

/**
 * An Android view that can show a document.
 * 
 * @see DocumentViewFactory
 * @see DocumentViewController
 */
public interface DocumentView {
	/**
	 * A DocumentViewController is needed if you want to show/modify/save the
	 * current document.
	 * 
	 * @return The controller object for this view.
	 */
	DocumentViewController getController();

	/**
	 * Returns the concrete view object for this document view. Usually it's
	 * this object itself, but in some cases, your code may want to operate on
	 * the generic Android view object. For example, you want copy this view to
	 * another view:
	 * 
	 * <pre>
	 * {@code
	 * ...
	 * anotherView.addView(docView.asView());
	 * ...
	 * }
	 * </pre>
	 * 
	 * @return An Android view object.
	 */
	View asView();

	/**
	 * Destroys this view and free associated resources.
	 * 
	 * This method is usually called in an Activity's onDestroy method. Never
	 * call the view's methods after calling this method.
	 */
	void destroy();
}
