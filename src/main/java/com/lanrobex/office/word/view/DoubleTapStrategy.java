package com.lanrobex.office.word.view;

import android.view.MotionEvent;

/**
 * What the Word view does on a double tap.
 */
public interface DoubleTapStrategy {
	void doAction(MotionEvent event, WordViewImplBase view);
}
