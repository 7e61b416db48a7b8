package com.lanrobex.office.view;

/**
 * Told when a document view has scrolled; finished is true once the scroll has come to rest.
 */
public interface ViewScrollListener {

	ViewScrollListener EMPTY_VIEW_SCROLL_LISTENER = new ViewScrollListener() {
		@Override
		public void postViewScrolled(boolean finished) {
		}
	};

	void postViewScrolled(boolean finished);
}
