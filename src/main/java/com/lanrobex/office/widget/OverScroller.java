/*
 * Adds no behavior to the framework OverScroller; both constructors pass their arguments straight
 * to it.
 */
package com.lanrobex.office.widget;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * The document views' scroller: Android's OverScroller.
 */
public class OverScroller extends android.widget.OverScroller {

	public OverScroller(Context context) {
		super(context);
	}

	public OverScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
}
