/*
 * Lays out and paints a chart inside a bounding rectangle. setBounds splits the bounds into a
 * title band on top, a legend area and thin strips for the axis titles. It hands the remaining
 * rectangle to m_grid and then calls calcRanges. draw paints the background, frame and title, lets
 * the grid draw itself, and adds the axis titles and legend, using a fresh BaseDrawer each time.
 * Titles only change the layout at the next setBounds call, since the strip sizes are read there.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class Chart
{
	protected int m_backColor = Color.WHITE;
	protected Rect m_bounds = new Rect(0, 0, 0, 0);
	protected GridBase m_grid = new GridBase();
	protected int m_textColor = Color.BLACK;
	protected String m_title = null;
	protected int m_titleColor = Color.BLACK;
	protected int m_titleFill = Color.WHITE;
	protected String m_titleX;
	protected String m_titleY;
	
	public Chart()
	{
		m_grid.setBounds(m_bounds);
		m_titleX = null;
		m_titleY = null;
	}
	
	public void draw(Canvas canvas)
	{
		BaseDrawer drawer = new BaseDrawer(canvas);
		
		drawBack(drawer);
		drawer.drawFrame(m_bounds, Color.BLACK);

		drawTitle(drawer);
		
		m_grid.draw(canvas);
		
		drawTitleX(drawer);
		drawTitleY(drawer);
		drawLegend(drawer);
	}
	
	public void drawBack(BaseDrawer drawer)
	{
		drawer.fillRect(m_bounds, m_backColor);
	}
	
	/**
	 * In portrait the legend takes the bottom band; otherwise it sits right of the grid and the Y
	 * title strip, below the title band.
	 */
	public void drawLegend(BaseDrawer drawer)
	{
		if(m_grid != null)
		{
			Rect rc = new Rect();
			if(m_bounds.width() <= m_bounds.height())
			{
				rc.left = m_bounds.left+2;
				rc.right = m_bounds.right-4;
				rc.top = (int)(m_bounds.bottom-getLegendSpace());
				rc.bottom = m_bounds.bottom-2;
			}
			else
			{
				rc.left = m_grid.getBounds().right+2+(int)getYTitleSpace();
				rc.right = m_bounds.right-2;
				rc.top = (int)(m_bounds.top+getTitleSpace());
				rc.bottom = m_bounds.bottom-2;
			}
			
			m_grid.drawLegend(
				drawer.canvas,
				rc,
				BaseDrawer.CENTER);
		}		
	}
	
	public void drawTitle(BaseDrawer drawer)
	{	
		if(m_title != null)
		{
			Rect rc = new Rect();
			rc.left = m_bounds.left+2;
			rc.right = m_bounds.right-4;
			rc.top = m_bounds.top+2;
			// rc.bottom starts 2 above rc.top, so the band is getTitleSpace() minus 2 high.
			// Example: 600x400 bounds give a 68 band and a 66-high rc, text size 66*3/8 = 24, and
			// rc.top moved down by 66/7 = 9.
			rc.bottom = rc.top-2;
			
			rc.bottom += getTitleSpace();
			
			drawer.setTitleTypeface();
			if(m_bounds.width() <= m_bounds.height())
				drawer.setTextSize(rc.height()/4);
			else
				drawer.setTextSize(rc.height()*3/8);
			
			rc.top += rc.height()/7;
			// setColor sets painter, which drawTextWrappedFill uses for the boxes behind each
			// title line.
			drawer.setColor(m_titleFill);
			drawer.setTextColor(m_titleColor);
			drawer.drawTextWrappedFill(m_title, rc, BaseDrawer.CENTER);
		}
	}

	public void drawTitleX(BaseDrawer drawer)
	{
		if((m_titleX == null) || (m_grid == null))
			return;

		float fHeight = getXTitleSpace();
		
		drawer.setTitleTypeface();
		drawer.setTextSize(fHeight);
		drawer.setTextColor(m_textColor);

		float p = drawer.getTextDescent();
		// The text size equals the X title strip height. The baseline sits that height below the
		// grid bottom, raised by the descent, and the text is centred on the grid's width.
		float
			x1 = m_grid.getBounds().left + (m_grid.getBounds().width()-drawer.getTextWidth(m_titleX))/2,
			x2 = m_grid.getBounds().bottom - p + fHeight;
		
		drawer.drawText(m_titleX, x1, x2);
	}
	
	public void drawTitleY(BaseDrawer drawer)
	{
		if((m_titleY == null) || (m_grid == null))
			return;

		float fHeight = getYTitleSpace();
		
		drawer.setTitleTypeface();
		drawer.setTextSize(fHeight);
		drawer.setTextColor(m_textColor);

		float p = drawer.getTextDescent();
		// The anchor is just left of the grid, moved by the descent so the rotated glyphs extend
		// leftward into the Y title strip; the text starts at y and runs upward, centred on the
		// grid height.
		float
			x1 = m_grid.getBounds().left - p + 1,
			x2 = m_grid.getBounds().bottom - (m_grid.getBounds().height()-drawer.getTextWidth(m_titleY))/2;
		
		drawer.drawText90Up(m_titleY, x1, x2);
	}
	
	protected float getLegendSpace()
	{
		// Portrait charts reserve a sixth of the height for the legend; landscape reserves 1,
		// since setBounds then gives the legend the right third instead.
		float f = 1;
		if(m_bounds.width() <= m_bounds.height())
			f = m_bounds.height()/6;
		return f;
	}
	
	protected float getTitleSpace()
	{
		return m_bounds.height()/6+2;
	}
	
	protected float getXTitleSpace()
	{
		// Both title strips are a twenty-fifth of the smaller side, and zero when that title is
		// unset, so no space is reserved.
		float fHeight = 0;
		
		if(m_titleX != null)
		{
			fHeight = m_bounds.height()/25;
			if(m_bounds.width() < m_bounds.height())
				fHeight = m_bounds.width()/25;
		}
		
		return fHeight;
	}
	
	protected float getYTitleSpace()
	{
		float fWidth = 0;
		
		if(m_titleY != null)
		{
			fWidth = m_bounds.height()/25;
			if(m_bounds.width() < m_bounds.height())
				fWidth = m_bounds.width()/25;
		}
		
		return fWidth;
	}

	public void setBounds(int nLeft, int nTop, int nWidth, int nHeight)
	{
		m_bounds.left = nLeft;
		m_bounds.top = nTop;
		m_bounds.right = nLeft+nWidth;
		m_bounds.bottom = nTop+nHeight;
		
		// Example: 600x400 at the origin with both axis titles gives a 68 title band and a 1
		// legend band. The right 200 goes to the legend and each title strip is 16 pixels, so the
		// grid gets (16, 68, 400, 383).
		Rect r = new Rect(m_bounds);
		r.top += getTitleSpace();
		r.bottom -= getLegendSpace();
		
		// Landscape bounds set m_grid.m_bRLegend and give up a third of the width for the legend
		// area.
		if(m_bounds.width() <= m_bounds.height())
			m_grid.m_bRLegend = false;
		else {
			r.right -= m_bounds.width()/3;
			m_grid.m_bRLegend = true;
		}

		float fYTitleSpace = getYTitleSpace();
		float fXTitleSpace = getXTitleSpace();

		r.left += fYTitleSpace;
		r.bottom -= fXTitleSpace;

		m_grid.setBounds(r);
		m_grid.calcRanges();
	}

	public void setBounds(Rect rc)
	{
		// Same layout as the four-argument overload, starting from rc's values.
		m_bounds.set(rc);
		
		Rect r = new Rect(m_bounds);
		r.top += getTitleSpace();
		r.bottom -= getLegendSpace();
		
		if(m_bounds.width() <= m_bounds.height())
			m_grid.m_bRLegend = false;
		else {
			r.right -= m_bounds.width()/3;
			m_grid.m_bRLegend = true;
		}

		float fYTitleSpace = getYTitleSpace();
		float fXTitleSpace = getXTitleSpace();

		r.left += fYTitleSpace;
		r.bottom -= fXTitleSpace;
		
		m_grid.setBounds(r);
		m_grid.calcRanges();
	}
	
	/**
	 * The new grid gets no bounds here; setBounds has to run afterwards to lay it out.
	 */
	public void setGrid(GridBase grid)
	{
		m_grid = grid;
	}
	
	public void setScrollX(int n)
	{
		if(m_grid != null)
			m_grid.setScrollX(n);
	}
	
	public void setScrollY(int n)
	{
		if(m_grid != null)
			m_grid.setScrollY(n);
	}
	
	public void setTitle(String title)
	{
		m_title = null;
		if(title != null)
			m_title = new String(title);
	}

	/**
	 * Empty strings count as no title, so they reserve no strip.
	 */
	public void setTitleX(String title)
	{
		m_titleX = null;
		if((title != null) && (title.length() > 0))
			m_titleX = new String(title);
	}

	public void setTitleY(String title)
	{
		m_titleY = null;
		if((title != null) && (title.length() > 0))
			m_titleY = new String(title);
	}
	
	/**
	 * Delegates to the grid, giving 0 when there is none.
	 */
	public int getMaxScrollX()
	{
		return (m_grid!=null) ? m_grid.getMaxScrollX() : 0;
	}
	
	public int getMaxScrollY()
	{
		return (m_grid!=null) ? m_grid.getMaxScrollY() : 0;
	}
}
