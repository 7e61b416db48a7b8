/*
 * A plain View that moves itself onto a software rendering layer in each of its constructors, on
 * Honeycomb and later, so XML inflation and creation in code give the same layer type.
 */
package com.lanrobex.office.word.compat;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class SoftLayerView extends View {

	public SoftLayerView(Context context) {
		super(context);
		// setLayerType only exists from Honeycomb on, so the version is checked before the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public SoftLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public SoftLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

}
