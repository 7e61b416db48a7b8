/*
 * Holds the ARGB colors for painting a chart: background, grid, axis lines, text and a six-entry
 * series palette. The constructor sets fixed defaults, and init replaces them from a theme for
 * chart styles 1 to 48. Out-of-range styles or a null theme keep the defaults. Theme colors are
 * made opaque by OR-ing 0xff000000, and ColorMagic.tintToRGB lightens them for positive tints and
 * darkens them for negative ones.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class ChartStyle
{
	public int chartColor;
	public int gridColor;
	public int lineColor;
	public int textColor;
	/**
	 * Series palette; setPointColor overwrites all six entries for every accepted style, since
	 * style % 8 always hits one of the eight cases.
	 */
	protected int[] arrCol;

	public ChartStyle()
	{
		chartColor = 0xffffffff;
		gridColor = 0xffe7e7e7;
		lineColor = 0xff000000;
		textColor = 0xff000000;
		arrCol = new int[6];
		arrCol[0] = 0xff4f81bd;
		arrCol[1] = 0xffc0504d;
		arrCol[2] = 0xff9bbb59;
		arrCol[3] = 0xff71588f;
		arrCol[4] = 0xff4198af;
		arrCol[5] = 0xffdb843d;
	}
	public int getColor(int index)
	{
		if(index >= 0)
		{
			// tag counts how often the palette has wrapped: index 8 gives arrCol[2] with tag 1, so
			// each RGB channel rises by 1, and negative indexes fall back to the first entry.
			int tag = index / arrCol.length;
			index %= arrCol.length;
			int col = arrCol[index];
			if(tag != 0)
				col = shiftColor(col, tag);
			return col;
		}
		else
		{
			return arrCol[0];
		}
	}
	public void init(int style, XlsxThemeParser theme)
	{
		if (style < 1 || style > 48)
			return;
		if (theme == null)
			return;
		setChartColor(style, theme);
		setGridColor(style, theme);
		setLineColor(style, theme);
		setTextColor(style, theme);
		setPointColor(style, theme);
	}
	protected void setChartColor(int style, XlsxThemeParser theme)
	{
		// Styles 41 to 48 paint the background with dark theme color dk1, lower styles with light
		// color lt1.
		if(style >=41)
			chartColor = theme.getColor("dk1") | 0xff000000;
		else
			chartColor = theme.getColor("lt1") | 0xff000000;
		
	}
	protected void setGridColor(int style, XlsxThemeParser theme)
	{
		// Grid color by style: 1 to 32 plain lt1, 33 and 34 dk1 lightened 88%, 35 to 40 a
		// lightened accent, 41 to 48 dk1 lightened 30%.
		if(style < 33)
		{
			gridColor = theme.getColor("lt1") | 0xff000000;
		}
		else if(style < 35)
		{
			gridColor = theme.getColor("dk1") | 0xff000000;
			gridColor = ColorMagic.tintToRGB(0.88, gridColor);
		}
		else if(style < 41)
		{
			// Style 35 maps to accent1 and style 40 to accent6.
			int id = style - 34;
			gridColor = theme.getColor("accent" + (id >=1 && id <= 6 ? id : 1));
			gridColor = ColorMagic.tintToRGB(0.93, gridColor) | 0xff000000;
		}
		else
		{
			gridColor = theme.getColor("dk1") | 0xff000000;
			gridColor = ColorMagic.tintToRGB(0.3, gridColor);
		}
	}
	protected void setLineColor(int style, XlsxThemeParser theme)
	{
		// Axis lines are tx1 darkened by 50% below style 41 and by 30% from 41 up.
		if(style < 41)
		{
			lineColor = theme.getColor("tx1") | 0xff000000;
			lineColor = ColorMagic.tintToRGB(-0.5, lineColor);
		}
		else
		{
			lineColor = theme.getColor("tx1") | 0xff000000;
			lineColor = ColorMagic.tintToRGB(-0.3, lineColor);
		}
	}
	protected void setPointColor(int style, XlsxThemeParser theme)
	{
		// Remainder 2 takes accent1 to accent6 unchanged, remainder 1 takes six tints of dk1, and
		// the other remainders ramp one accent from dark (-0.3) to near white (0.88). For example,
		// style 11 (11 % 8 = 3) ramps accent1, and style 16 (remainder 0) ramps accent6.
		switch(style % 8)
		{
		case 0:
			{
				int accent6 = theme.getColor("accent6") | 0xff000000;
				arrCol[0] = ColorMagic.tintToRGB(-0.3, accent6);
				arrCol[1] = ColorMagic.tintToRGB(0.05, accent6);
				arrCol[2] = ColorMagic.tintToRGB(0.3, accent6);
				arrCol[3] = ColorMagic.tintToRGB(0.55, accent6);
				arrCol[4] = ColorMagic.tintToRGB(0.73, accent6);
				arrCol[5] = ColorMagic.tintToRGB(0.88, accent6);
				break;
			}
		case 1:
			{
				int dk = theme.getColor("dk1") | 0xff000000;
				arrCol[0] = ColorMagic.tintToRGB(0.93, dk);
				arrCol[1] = ColorMagic.tintToRGB(0.78, dk);
				arrCol[2] = ColorMagic.tintToRGB(0.55, dk);
				arrCol[3] = ColorMagic.tintToRGB(0.88, dk);
				arrCol[4] = ColorMagic.tintToRGB(0.7, dk);
				arrCol[5] = ColorMagic.tintToRGB(0.3, dk);
			}
			break;
		case 2:
		{
			{
				int cl = theme.getColor("accent1") | 0xff000000;
				arrCol[0] = cl;
				cl = theme.getColor("accent2") | 0xff000000;
				arrCol[1] = cl;
				cl = theme.getColor("accent3") | 0xff000000;
				arrCol[2] = cl;
				cl = theme.getColor("accent4") | 0xff000000;
				arrCol[3] = cl;
				cl = theme.getColor("accent5") | 0xff000000;
				arrCol[4] = cl;
				cl = theme.getColor("accent6") | 0xff000000;
				arrCol[5] = cl;
			}
		}
		break;
		case 3:
		{
			{
				int accent1 = theme.getColor("accent1") | 0xff000000;
				arrCol[0] = ColorMagic.tintToRGB(-0.3, accent1);
				arrCol[1] = ColorMagic.tintToRGB(0.05, accent1);
				arrCol[2] = ColorMagic.tintToRGB(0.3, accent1);
				arrCol[3] = ColorMagic.tintToRGB(0.55, accent1);
				arrCol[4] = ColorMagic.tintToRGB(0.73, accent1);
				arrCol[5] = ColorMagic.tintToRGB(0.88, accent1);
			}
				
		}
		break;
		case 4:
		{
			{
				int accent2 = theme.getColor("accent2") | 0xff000000;
				arrCol[0] = ColorMagic.tintToRGB(-0.3, accent2);
				arrCol[1] = ColorMagic.tintToRGB(0.05, accent2);
				arrCol[2] = ColorMagic.tintToRGB(0.3, accent2);
				arrCol[3] = ColorMagic.tintToRGB(0.55, accent2);
				arrCol[4] = ColorMagic.tintToRGB(0.73, accent2);
				arrCol[5] = ColorMagic.tintToRGB(0.88, accent2);
			}
				
		}
		break;
		case 5:
		{
			{
				int accent3 = theme.getColor("accent3") | 0xff000000;
				arrCol[0] = ColorMagic.tintToRGB(-0.3, accent3);
				arrCol[1] = ColorMagic.tintToRGB(0.05, accent3);
				arrCol[2] = ColorMagic.tintToRGB(0.3, accent3);
				arrCol[3] = ColorMagic.tintToRGB(0.55, accent3);
				arrCol[4] = ColorMagic.tintToRGB(0.73, accent3);
				arrCol[5] = ColorMagic.tintToRGB(0.88, accent3);
			}
				
		}
		break;
		case 6:
		{
			{
				int accent4 = theme.getColor("accent4") | 0xff000000;
				arrCol[0] = ColorMagic.tintToRGB(-0.3, accent4);
				arrCol[1] = ColorMagic.tintToRGB(0.05, accent4);
				arrCol[2] = ColorMagic.tintToRGB(0.3, accent4);
				arrCol[3] = ColorMagic.tintToRGB(0.55, accent4);
				arrCol[4] = ColorMagic.tintToRGB(0.73, accent4);
				arrCol[5] = ColorMagic.tintToRGB(0.88, accent4);
			}
				
		}
		break;
		case 7:
		{
			{
				int accent5 = theme.getColor("accent5") | 0xff000000;
				arrCol[0] = ColorMagic.tintToRGB(-0.3, accent5);
				arrCol[1] = ColorMagic.tintToRGB(0.05, accent5);
				arrCol[2] = ColorMagic.tintToRGB(0.3, accent5);
				arrCol[3] = ColorMagic.tintToRGB(0.55, accent5);
				arrCol[4] = ColorMagic.tintToRGB(0.73, accent5);
				arrCol[5] = ColorMagic.tintToRGB(0.88, accent5);
			}
				
		}
		break;
		}
	}
	protected void setTextColor(int style, XlsxThemeParser theme)
	{
		// Styles 41 and up draw text in tx1, lower styles in dk1.
		if (style >= 41)
			textColor = theme.getColor("tx1") | 0xff000000;
		else
			textColor = theme.getColor("dk1") | 0xff000000;
	}
	/**
	 * Adds tag to each of R, G and B and keeps only the low 8 bits, so a channel wraps past 255
	 * (250 + 10 gives 4); alpha is always set to 255.
	 */
	protected int shiftColor(int col, int tag)
	{
		int r = (col & 0x00ff0000) >> 16;
		int g = (col & 0x0000ff00) >> 8;
		int b = col & 0x000000ff;

		r += tag;
		r = (r & 0x000000ff);
		g += tag;
		g = (g & 0x000000ff);
		b += tag;
		b = (b & 0x000000ff);
		col = 255 << 24;
		col = col | (r << 16) | (g << 8) | b;
		return col;
	}
}
