package com.lanrobex.office.powerpoint;

/**
 * Told of pinch scaling on a presentation view, and asked whether a scale is allowed.
 */
public interface MultiTouchScaleListener {

	/**
	 * Whether the view may show its page at this absolute scale.
	 */
	boolean isValidateScaling(float ratio);

	void onMultiTouchScaling(float newRatio);
}
