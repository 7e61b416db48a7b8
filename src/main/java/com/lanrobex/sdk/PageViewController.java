/*
 * Page navigation contract shared by PDF, presentation and workbook controllers; moves report
 * success as booleans, and the listener setter returns a nullable listener.
 */
package com.lanrobex.sdk;

import olivejavax.oliveannotation.Nullable;

public interface PageViewController {
	public interface PageChangedListener {
		public void onPageChanged(int currentPage) throws Exception;
	}

	public int getCurrentPage();

	public boolean gotoPage(int pageNumber);

	public boolean nextPage();

	public boolean prevPage();

	public int getPageCount();

	@Nullable
	public PageChangedListener setPageChangedListener(
			@Nullable PageChangedListener pageChangedListener);
}
