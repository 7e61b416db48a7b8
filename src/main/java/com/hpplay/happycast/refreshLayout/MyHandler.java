/*
 * Pull-to-refresh hooks: a gate deciding whether a pull may refresh, and the refresh-start notice.
 */
package com.hpplay.happycast.refreshLayout;

import android.view.View;

public interface MyHandler {
	public boolean checkCanDoRefresh(final MyFrameLayout frame, final View content, final View header);

	public void onRefreshBegin(final MyFrameLayout frame);
}
