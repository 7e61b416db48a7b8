/*
 * Adapts a PresentationView to the SDK's DocumentView interface and pairs it with a
 * PresentationControllerImpl built on the same view. Callers get the widget from asView, drive it
 * through getController, and release the document session through destroy.
 */
package com.lanrobex.office.powerpoint.extension.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.PresentationController;

import java.util.Map;

public class PPTDocumentView implements DocumentView{

	private PresentationView view;
	private PresentationControllerImpl controller;

	public PPTDocumentView(Context context) {
		this(context, null, null);
	}

	public PPTDocumentView(Context context, AttributeSet attrs,
			Map<String, String> defStyleAttrs) {
		view = new PresentationView(context, attrs, defStyleAttrs);
		controller = new PresentationControllerImpl(view);
	}
	
	@Override
	public PresentationController getController() {
		return controller;
	}

	@Override
	public View asView() {
		return view;
	}
	
	@Override
	public void destroy() {
		controller.destroy();
	}
	
}
