/*
 * Wraps an Android Canvas with two paints: painter for lines, frames and filled shapes, and tpaint
 * for all text. Callers set colors, typeface and text size through the setters and then call the
 * draw methods, which all read that shared paint state, so each setting stays in force until it is
 * changed. The text helpers cover plain, rotated, ellipsis-truncated and word-wrapped output. The
 * two wrap methods share one line-breaking scheme: it measures every character once and breaks at
 * the last space or tab that still fits, or at a newline.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextPaint;

public class BaseDrawer
{
	/**
	 * Alignment codes for the wrap methods; any other value is treated as LEFT.
	 */
	public static final int LEFT  = 0;
	public static final int CENTER = 1; 
	public static final int RIGHT = 2;

	public Canvas	 canvas;
	public Paint     painter;
	public TextPaint tpaint;
	
	public BaseDrawer(Canvas c)
	{
		canvas = c;
		painter = new Paint();
		tpaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Draws the outline one pixel outside rc on every side, so a fill of rc itself is left
	 * uncovered by the border.
	 */
	public void drawFrame(Rect rc, int color)
	{
		painter.setColor(color);
		canvas.drawLine(rc.left-1, rc.top-1, rc.right+1, rc.top-1, painter);
		canvas.drawLine(rc.left-1, rc.top-1, rc.left-1, rc.bottom+1, painter);
		canvas.drawLine(rc.left-1, rc.bottom+1, rc.right+1, rc.bottom+1, painter);
		canvas.drawLine(rc.right+1, rc.top-1, rc.right+1, rc.bottom+1, painter);
	}

	public void drawText(String str, float x, float y)
	{
		if((str == null) || (str.length() <= 0))
			return;
		
		canvas.drawText(str, x, y, tpaint);
	}
	
	public void drawText45Up(String str, float x, float y)
	{
		if((str == null) || (str.length() <= 0))
			return;

		y += getTextHeight()/2;
		
		canvas.save();
		// The rotation pivots on the canvas origin, not on (x, y), which is why the point is
		// transformed below; drawText90Up pivots on the point instead.
		canvas.rotate(-45.0f);
		// map the point into the rotated coordinate system (cos 45 = sin 45)
		canvas.drawText(
			str,
			(x - y)*0.7071068f,
			(x + y)*0.7071068f,
			tpaint);
		canvas.restore();
	}
	
	public void drawText90Up(String str, float x, float y)
	{
		if((str == null) || (str.length() <= 0))
			return;
		
		canvas.save();
		// Pivoting on (x, y) keeps the text starting at that point and running upward from it.
		canvas.rotate(-90.0f, x, y);
		canvas.drawText(str, x, y, tpaint);
		canvas.restore();
	}
	
	public void drawTextTrunc(String str, float x, float y, float fWidth)
	{
		if((str == null) || (str.length() <= 0))
			return;
		
		// The ellipsis is measured in front of str, so the width scan already includes room for
		// the three dots.
		String s = "..."+str;
		int n = s.length();
		float[] pp = new float[n];
		
		tpaint.getTextWidths(s, pp);
		float p = 0;
		// Stops at the first index of s where the running width reaches fWidth; n equals pp.length
		// when all of s fits.
		for(n=0; n<pp.length; ++n)
			if((p += pp[n]) >= fWidth)
				break;

		// If the width limit is never reached, str is drawn whole. If it is reached within the
		// first five characters, nothing is drawn.
		if(n < pp.length)
		{
			// Example: if the limit is first reached at index 10 of s, n drops to 9 and
			// str.substring(0, 5) plus "..." is drawn, eight characters, while ten characters of s
			// lay below the limit.
			if(--n > 3)
			{
				str = str.substring(0, n-4) + "...";
				canvas.drawText(str, x, y, tpaint);
			}
		}
		else
			canvas.drawText(str, x, y, tpaint);
	}
	
	/**
	 * Draws str inside rc as lines aligned by nAlign, with output clipped to rc.
	 */
	public void drawTextWrapped(String str, Rect rc, int nAlign)
	{
		if((str == null) || (str.length() <= 0))
			return;
		
		int nLen = str.length();
		float[] pp = new float[nLen];
		tpaint.getTextWidths(str, pp);

		int nStart = 0;
		int nEnd = nStart;
		float pmax = rc.width();
		float p = 0, pw = 0, pEnd = 0;
		float y = rc.top;
		float yo = tpaint.getFontSpacing();
    	Paint.FontMetrics m = tpaint.getFontMetrics();
    	// The first baseline sits the ascent minus the descent below rc.top.
    	y += -m.ascent-m.descent;
		int i = nStart;
		
		// The previous clip is saved and restored with REPLACE on both exit paths, since the lines
		// below replace the clip with rc.
		Rect r1 = canvas.getClipBounds();
		canvas.clipRect(rc, Region.Op.REPLACE);
		
		while(i < nLen)
		{
			p = 0;
			nStart = nEnd;
			// Scans from i, adding character widths. A space or tab records a possible break
			// (nEnd) and the width before it (pEnd), and a newline forces a break at itself. The
			// scan stops once the width passes pmax or the string ends. Example: with every width
			// 10 and pmax 45, "ab cd" breaks at the space with pEnd 20, so CENTER draws "ab" at
			// rc.left + 12.5.
			while(true)
			{
				if(i >= nLen)
				{
					nEnd = nLen;
					pEnd = p;
					break;
				}
				
				char c = str.charAt(i);
				if(isCharDelimiter(c))
				{
					nEnd = i;
					pEnd = p;
				}
				
				if(c != '\n')
				{
					p += pp[i];
					if(p <= pmax)
					{
						++i;
						continue;
					}
				}
				else
				{
					nEnd = i;
					pEnd = p;
				}
				
				break;
			}
			
			// No break point past the line start was found, so the rest of the string is
			// drawn as one clipped line.
			if((nEnd <= 0) || ((nEnd == nStart) && (str.charAt(nEnd) != '\n')))
			{
				canvas.drawText(str.substring(nStart), rc.left, y, tpaint);
				canvas.clipRect(r1, Region.Op.REPLACE);
				return;
			}

			// Offsets use pEnd, the width of the text before the break, so the break character
			// itself is not counted.
			switch(nAlign)
			{
			case CENTER:
				pw = rc.left + (pmax-pEnd)/2;
				break;
				
			case RIGHT:
				pw = rc.left + pmax-pEnd;
				break;
				
			case LEFT:
			default:
				pw = rc.left;
				break;
			}

			canvas.drawText(str.substring(nStart, nEnd), pw, y, tpaint);

			// Lines advance by the font spacing; an empty line, from a newline right after a
			// break, still advances y.
			y += yo;
			if(nEnd >= nLen)
				break;
			
			// Skips the break character, whether a space, a tab or a newline.
			nStart = ++nEnd;
			i = nStart;
		}
		
		canvas.clipRect(r1, Region.Op.REPLACE);
	}
	
	/**
	 * Lays out lines like drawTextWrapped, but without clipping, with the first baseline the
	 * ascent below rc.top, and with a box in painter's current color filled behind each line.
	 */
	public void drawTextWrappedFill(String str, Rect rc, int nAlign)
	{
		if((str == null) || (str.length() <= 0))
			return;
		
		int nLen = str.length();
		float[] pp = new float[nLen];
		tpaint.getTextWidths(str, pp);

		int nStart = 0;
		int nEnd = nStart;
		float pmax = rc.width();
		float p = 0, pw = 0, pEnd = 0;
		float y = rc.top;
		float yo = tpaint.getFontSpacing();
    	Paint.FontMetrics m = tpaint.getFontMetrics();
    	y += -m.ascent;
		int i = nStart;
		
		Rect r = new Rect();
		while(i < nLen)
		{
			p = 0;
			nStart = nEnd;
			while(true)
			{
				if(i >= nLen)
				{
					nEnd = nLen;
					pEnd = p;
					break;
				}
				
				char c = str.charAt(i);
				if(isCharDelimiter(c))
				{
					nEnd = i;
					pEnd = p;
				}
				
				if(c != '\n')
				{
					p += pp[i];
					if(p <= pmax)
					{
						++i;
						continue;
					}
				}
				else
				{
					nEnd = i;
					pEnd = p;
				}
				
				break;
			}
			
			if((nEnd <= 0) || ((nEnd == nStart) && (str.charAt(nEnd) != '\n')))
			{
				// With no usable break, the rest of the string becomes the last line and pEnd is
				// taken as the full width, so CENTER and RIGHT place it at rc.left.
				nEnd = nLen;
				pEnd = pmax;
			}

			switch(nAlign)
			{
			case CENTER:
				pw = rc.left + (pmax-pEnd)/2;
				break;
				
			case RIGHT:
				pw = rc.left + pmax-pEnd;
				break;
				
			case LEFT:
			default:
				pw = rc.left;
				break;
			}

			String s = str.substring(nStart, nEnd);
			// getTextBounds gives ink bounds relative to a baseline at the origin. The box is
			// moved to (pw, y) and grown by a quarter of its height on each side before filling;
			// bounds 20 high give n = 5.
			tpaint.getTextBounds(str, nStart, nEnd, r);
			
			int n = r.height()/4;
			r.left += pw-n;
			r.top += y-n;
			r.right += pw+n;
			r.bottom += y+n;
			canvas.drawRect(r, painter);
			
			canvas.drawText(s, pw, y, tpaint);

			y += yo;
			if(nEnd >= nLen)
				break;
			
			nStart = ++nEnd;
			i = nStart;
		}
	}
	
	public void fillPath(Path path, int color)
	{
		painter.setColor(color);
		
		// The previous style is put back so this fill does not change later drawing with painter.
		Paint.Style style = painter.getStyle();
		painter.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, painter);
		painter.setStyle(style);
	}

	public void fillRect(Rect rc, int color)
	{
		painter.setColor(color);
		canvas.drawRect(rc, painter);
	}

	public float getTextAscent()
	{
    	return tpaint.getFontMetrics().ascent;
	}

	public float getTextDescent()
	{
    	return tpaint.getFontMetrics().descent;
	}

	/**
	 * The line height is the font spacing, the same step the wrap methods use between baselines.
	 */
	public float getTextHeight()
	{
		return tpaint.getFontSpacing();
	}

	/**
	 * Returns the ink width from getTextBounds rather than the advance width; str must not be
	 * null, and an empty string gives 0.
	 */
	public float getTextWidth(String str)
	{
		float fWidth = 0;
		int n = str.length();
		
		if(n > 0)
		{
			Rect r = new Rect();
			tpaint.getTextBounds(str, 0, n, r);
			fWidth = r.width();
		}
		
		return fWidth;
	}
	
	public void line(float x1, float y1, float x2, float y2)
	{
		canvas.drawLine(x1, y1, x2, y2, painter);
	}
	
	public void setColor(int color)
	{
		painter.setColor(color);
	}
	
	public void setNormalTypeface()
	{
		Typeface font = Typeface.create("Verdana", Typeface.NORMAL);
		tpaint.setTypeface(font);
	}
	
	public void setTextColor(int color)
	{
		tpaint.setColor(color);
	}
	
	public void setTextSize(float fTextSize)
	{
		tpaint.setTextSize(fTextSize);
	}
	
	public void setTitleTypeface()
	{
		Typeface font = Typeface.create("Verdana", Typeface.BOLD);
		tpaint.setTypeface(font);
	}
	
    /**
     * Break characters for both wrap methods; subclasses can override this to add more.
     */
    protected boolean isCharDelimiter(char code)
    {
    	return (code == ' ') || (code == '\t');
    }
}
