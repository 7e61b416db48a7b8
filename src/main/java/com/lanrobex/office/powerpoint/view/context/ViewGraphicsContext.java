package com.lanrobex.office.powerpoint.view.context;

import android.view.View;

/**
 * The graphics context of a view that shows slides: the DPI is that of the view's display.
 */
public class ViewGraphicsContext extends PPTGraphicsContext {

	public ViewGraphicsContext(View view) {
		super(view.getResources().getDisplayMetrics());
	}
}
