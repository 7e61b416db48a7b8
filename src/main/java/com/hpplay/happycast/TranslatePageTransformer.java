/*
 * Gives ViewPager pages a cube-like turn, shrinking and rotating each page's rl view while it is
 * within one page of the centre.
 */
package com.hpplay.happycast;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class TranslatePageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		if (position < 1.0f && position > -1.0f) {
			ViewGroup rl = (ViewGroup) view.findViewById(R.id.rl);
			// Scale shrinks with distance, floored at 0.8; e.g. position 0.5 gives scale 0.8 and a
			// rotation of -45 degrees.
			rl.setScaleX(Math.max(0.8f, 1 - Math.abs(position)));
			rl.setScaleY(Math.max(0.8f, 1 - Math.abs(position)));
			rl.setPivotX((float) (rl.getWidth() * (0.5)));
			rl.setPivotY((float) (rl.getHeight() * (0.5)));
			rl.setRotationY(-position * 90);
		}
	}
}
