package com.hpplay.happycast.refreshLayout;

/**
 * Refresh-stage callbacks for header views. ClassicDefaultHeader switches its rotate view and
 * completion row in these, and starts its animation on position changes.
 */
public interface UIHandler {
	/**
	 * When the content view has reached top and refresh has been completed, view will be reset.
	 *
	 * @param frame
	 */
	public void onUIReset(MyFrameLayout frame);

	/**
	 * prepare for loading
	 *
	 * @param frame
	 */
	public void onUIRefreshPrepare(MyFrameLayout frame);

	/**
	 * perform refreshing UI
	 */
	public void onUIRefreshBegin(MyFrameLayout frame);

	/**
	 * perform UI after refresh
	 */
	public void onUIRefreshComplete(MyFrameLayout frame);

	/**
	 * perform position change event.
	 *
	 * @param isUnderTouch Whether is under touching. Could perform UI operation difference.
	 * @param status       Current status.
	 */
	public void onUIPositionChange(MyFrameLayout frame, boolean isUnderTouch, byte status, Indicator ptrIndicator);
}
