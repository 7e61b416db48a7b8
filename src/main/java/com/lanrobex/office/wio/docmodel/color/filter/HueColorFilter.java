/*
 * Forces every color to one fixed hue: filter splits the RGB channels out, converts them to HSL
 * with ColorUtils, overwrites H, converts back and reattaches the original alpha. S and L stay as
 * RGB2HSL computed them.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class HueColorFilter extends ColorFilter {
	private int degree;
	public HueColorFilter(int degree){
		this.degree=degree;
		// The stored value is clamped to 0..21600000; filter divides it by 60000, so the bounds
		// become 0 and 360 and, for example, 5400000 becomes 90.
		if(degree<0){
			this.degree=0;
		}else if(degree>21600000){
			this.degree=21600000;
		}
	}
	@Override
	public int filter(int color) {
		RGB rgb = new RGB(Color.red(color),Color.green(color),Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		float degree = this.degree/60000f;
		hsl.setH(degree);
		RGB out = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color),out.red,out.green,out.blue);
	}
	@Override
	public HueColorFilter clone() throws CloneNotSupportedException
	{
		return new HueColorFilter(degree);
	}
}
