/*
 * Does static color math on packed 0xAARRGGBB ints with an HLS model in which hue, lightness and
 * saturation each run from 0 to 255. rgbtoHLS packs them as 0x00HHLLSS, and hlstoRGB turns them
 * back into an opaque RGB int. tintToRGB combines the two to move lightness toward white or black.
 * getRealXlsChartColor also boosts green and saturation, then adjusts the color according to its
 * dominant channel.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class ColorMagic
{
	public static int getMax(int a, int b, int c)
	{
		if(a <= b)
		{
			if(b <= c)
			{
				return c;
			}
			else
			{
				return b;
			}
		}
		else
		{
			if(a <= c)
			{
				return c;
			}
			else
			{
				return a;
			}
		}
	}
	public static int getRealXlsChartColor(int color)
	{
		int r,g,b;
		int h,l,s;
		r = (color&0x00ff0000)>>16;
		g = (color&0x0000ff00)>>8;
		b = (color&0x000000ff);
		// When red leads and blue trails green, green is raised by 30% and clamped to 255 just
		// below.
		if((r >= g) && (b <= g))
		{
				g = g * 130 / 100;
			
		}
		if(g > 255)
			g = 255;
		color = (0xff000000|(r<<16)|(g<<8)|b);
		int col = rgbtoHLS(color);
		h = (col & 0x00ff0000) >> 16;
		l = (col & 0x0000ff00) >> 8;
		s = (col & 0x000000ff);
		// Colors with s above 179 return after only the green boost; otherwise s = 2 becomes 240
		// and any s from 3 up clamps to 255.
		if(s + 1 > 180)
			return color;
		s = (s + 1) * 80;
		if(s > 255)
			s = 255;
		color = hlstoRGB(h,l,s);
		r = (color & 0x00ff0000) >> 16;
		g = (color & 0x0000ff00) >> 8;
		b = (color & 0x000000ff);
		col = rgbtoHLS(color);
		h = (col & 0x00ff0000) >> 16;
		l = (col & 0x0000ff00) >> 8;
		s = (col & 0x000000ff);
		// A channel dominates when it is at least 1.5 times each other channel, as in (100, 100,
		// 150) for blue; colors with no dominant channel return unchanged.
		if(isG(r,g,b))
		{
			h = h * 89 / 100;
			l = l * 96 / 100;
			s = s * 40 / 100;
			l = l * 90 / 100;
		}
		else if(isR(r,g,b))
		{
			h = h * 118 / 100;
			if(h > 255)
				h = 255;
			s = s * 60 / 100;
			l = l * 167 / 100;
			if(l > 230)
				l = 230;
			l = l * 90 /100;
		}
		else if(isB(r,g,b))
		{
			h = h * 92 / 100;
			s = s * 42 / 100;
			l = l * 90 / 100;
		}
		else
		{
			return color;
		}
		return hlstoRGB(h, l, s);
	}
	public static int hlstoRGB(int h,int l,int s)
	{
		int r,g,b;
		int m1, m2;
		if(s != 0)
		{
			// Integer form of the usual HLS-to-RGB step, with +127 for rounding; m2 is the upper
			// and m1 the lower channel value.
			if(l > 127)
				m2 = ((l+s) * 255 - l * s + 127) / 255;
			else
				m2 = (l * (255+s) + 127) / 255;
			m1 = 2*l - m2;
			// An offset of 85 is a third of the 255-step hue circle, so the three channels are
			// sampled 120 degrees apart.
			r=hueToRGB(m1,m2,h+85);
			g=hueToRGB(m1,m2,h);
			b=hueToRGB(m1,m2,h-85);
			
		}
		else
		{
			r = l;g = l;b=l;
		}
		int tmp = 255;
		tmp = tmp << 8;
		tmp |= r;
		tmp = tmp << 8;
		tmp |= g;
		tmp = tmp << 8;
		tmp |= b;
		return tmp;
		
	}
	/**
	 * Here r carries the low value, g the high value and b the hue. After wrapping into 0..255,
	 * the result ramps up over the first sixth (42 steps), holds g until 127, ramps down until 170
	 * and is r from there on.
	 */
	protected static int hueToRGB(int r,int g, int b)
	{
		int m1;
		int haf = 255/6;
		if(b < 0)
			b += 255;
		if(b > 255)
			b -= 255;
		if(b < haf)
			m1 = (r + ((g-r)*b+haf/2)/haf);
		else if(b < 127)
			m1 = g;
		else if(b < 170)
			m1 = (r + ((g-r)*(170 - b)+haf/2)/haf);
		else
			m1 = r;
		return m1;	
	}
	protected static boolean isB(int r,int g, int b)
	{
		int m1,m2;
		m1 = r * 150 / 100;
		m2 = g * 150 / 100;
		if(b < m1 || b < m2)
			return false;
		return true;
	}
	protected static boolean isG(int r,int g, int b)
	{
		int m1,m2;
		m1 = r * 150 / 100;
		m2 = b * 150 / 100;
		if(g < m1 || g < m2)
			return false;
		return true;
	}
	protected static boolean isR(int r,int g, int b)
	{
		int m1,m2;
		m1 = g * 150 / 100;
		m2 = b * 150 / 100;
		if(r < m1 || r < m2)
			return false;
		return true;
	}
	public static int rgbtoHLS(int color)
	{
		int h,s;
		int r,g,b;
		r = (color&0x00ff0000)>>16;
		g = (color&0x0000ff00)>>8;
		b = (color&0x000000ff);
		int max = max(max(r,g),b);
		int min = min(min(r,g),b);
		int delta = max - min;
		int sum = max + min;
		int lum = sum/2;
		if(max == min)
		{
			s=0;
			h = 0;
		}
		else
		{
			// Saturation divides delta by sum, or by 510 - sum in the light half, and adds half
			// the divisor to round.
			if(lum > 127)
				s = (delta*255+(510-sum)/2) / (510-sum);
			else
				s = (delta*255+sum/2)/(sum);
			// 42 is about a sixth of 255: for pure red (255, 0, 0), rc = 0 and gc = bc = 42, so h
			// = 0.
			int rc = ((max-r)*42 + delta/2)/delta;
			int gc = ((max-g)*42 + delta/2)/delta;
			int bc = ((max-b)*42 + delta/2)/delta;
			if(r == max)
				h = (bc - gc);
			else if(g == max)
				h = (85 + rc - bc);
			else
				h = (170 + gc - rc);
			if(h < 0)
				h += 255; 
			if(h > 255)
				h -= 255;
		}
		return s|(lum << 8)|(h << 16);
	}
	protected static int min(int a, int b)
	{
		return (a < b ?  a : b);
	}
	protected static int max(int a, int b)
	{
		return (a > b ?  a : b);
	}
	static public int tintToRGB(double tint, int color)
	{
		// A zero tint returns the color untouched, including its alpha.
		if(0 != tint)
		{
			int h,l,s;
			int col = rgbtoHLS(color);
			h = (col & 0x00ff0000) >> 16;
			l = (col & 0x0000ff00) >> 8;
			s = (col & 0x000000ff);
			double lum;
			if(tint >= 0)
			{
				// Blends lightness toward 255: tint 0.88 on l = 100 gives 100*0.12 + 255*0.88 =
				// 236.4, truncated to 236, while tint -0.3 on 100 gives 70.
				lum = (l * (1 - tint) + (255 - (1 - tint) * 255));
			}else
			{
				lum = (l * (1 + tint));
			}
			l = (int)lum;
			if(l < 0)
				l = 0;
			else if(l > 255)
				l = 255;
			color = hlstoRGB(h,l,s);	
		}
		return color;
	}
};
