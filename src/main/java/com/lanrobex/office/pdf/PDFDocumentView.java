package com.lanrobex.office.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.office.pdf.core.PDFReaderView;
import com.lanrobex.sdk.DocumentView;

import java.util.Map;

/**
 * Wraps a PDFReaderView together with the controller that drives it. Both are created in the
 * constructor and live for the same span. DocumentViewFactory creates it by name.
 */
public class PDFDocumentView implements DocumentView {

	private PDFReaderView view;
	private PDFViewController controller;

	public PDFDocumentView(Context context, AttributeSet attrs, Map<String, String> options) {
		view = new PDFReaderView(context, attrs);
		controller = new PDFViewController(view);
	}

	@Override
	public PDFViewController getController() {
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
