/*
 * A RelativeLayout that moves itself onto a software rendering layer when built. All three
 * constructors apply the same step, so the view behaves alike whether it is inflated from XML or
 * created in code.
 */
package com.lanrobex.office.word.compat;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SoftLayerRelativeLayout extends RelativeLayout {
	public SoftLayerRelativeLayout(Context context) {
		super(context);
		// The version check keeps the call off platforms older than Honeycomb, which have no
		// setLayerType.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public SoftLayerRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public SoftLayerRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

}
