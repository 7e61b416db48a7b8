/*
 * Wraps a WordViewControllerDelegate built from the same context, attributes and parameters, and
 * hands that one object out both as the controller and, through its asView, as the on-screen view;
 * destroy passes on to its destory.
 */
package com.lanrobex.office.word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;

import java.util.Map;

/**
 * Document view that delegates to a Word view controller.
 *
 */
public class DocumentViewDelegate implements DocumentView {

	private WordViewControllerDelegate wordView;
	
	public DocumentViewDelegate(Context context, AttributeSet attrs, Map<String, String> params) {
		wordView = new WordViewControllerDelegate(context, attrs, params);
	}
	
	@Override
	public DocumentViewController getController() {
		return wordView;
	}

	@Override
	public View asView() {
		return wordView.asView();
	}

	@Override
	public void destroy() {
		wordView.destory();
	}
}
