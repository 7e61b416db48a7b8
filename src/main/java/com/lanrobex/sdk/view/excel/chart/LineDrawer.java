/*
 * Draws one function as a polyline, stepping x by the grid step across the grid's visible range.
 * Each in-domain x is joined to the previous in-domain point. A point whose next x falls outside
 * the domain gets a filled square, so isolated points and line ends stay visible. When marking is
 * on, every point gets a square. The three draw variants differ only in where y comes from: the
 * function itself, the base-class getY over the function list, or getY100 over it.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

public class LineDrawer extends FunctionDrawerBase {
	
	
	protected boolean m_bMark = false;
	@Override
	public void draw(BaseDrawer drawer) {
		if (m_function == null || m_grid == null)
			return ;
		double first = m_grid.getFirstVisibleX();
		double last = m_grid.getLastVisibleX();
		double step = m_grid.m_step;
		float lastY = 0, lastX = 0;
		boolean b = false;
		double Y = 0;
		float X = 0;
		drawer.setColor(m_color);
		Rect rect = new Rect();
		// Half the marker side is 1/120 of the grid width; a 240-wide grid gives 2, so each marker
		// is a 4 by 4 square around the point.
		float markSize = m_grid.m_gridRect.width() / 120;
		
		drawer.painter.setStrokeWidth(2);
		
		// Every point is shifted right by half of m_drawWidth.
		float offs = m_drawWidth/2f;
		boolean bMark = m_bMark;
		// a single visible point is always marked
		if (first+step >= last)
			bMark = true;
		while (first<=last)
		{
			// b is true when the previous x was in the domain, and lastX and lastY then hold that
			// point's position.
			if (b)
			{
				if (m_function.isXInD(first))
				{
					Y = m_function.getY(first);
					X = m_grid.getXCoord(first) + offs;
					drawer.line(lastX, lastY, X, m_grid.getYCoord(Y));
				}
				else
				{
					// The previous point was drawn but this x is out of the domain, so a marker
					// closes the run at the previous point.
					rect.set((int)(lastX-markSize), (int)(lastY-markSize), 
							(int)(lastX+markSize), (int)(lastY+markSize));
					drawer.fillRect(rect, m_color);
				}
			}
			if (m_function.isXInD(first))
			{
				b = true;
				Y = m_function.getY(first);
				lastX = m_grid.getXCoord(first) + offs;
				lastY = m_grid.getYCoord(Y);
				if (bMark)
				{
					rect.set((int)(lastX-markSize), (int)(lastY-markSize), 
							(int)(lastX+markSize), (int)(lastY+markSize));
					drawer.fillRect(rect, m_color);
				}
			}
			else
				b = false;
			first += step;
		}
	}
	@Override
	public void draw(BaseDrawer drawer, ArrayList<FunctionBase> funcs) {
		if (funcs == null || m_function == null || m_grid == null)
			return ;
		double first = m_grid.getFirstVisibleX();
		double last = m_grid.getLastVisibleX();
		double step = m_grid.m_step;
		float lastY = 0, lastX = 0;
		boolean b = false;
		double Y = 0;
		float X = 0;
		drawer.setColor(m_color);
		Rect rect = new Rect();
		float markSize = m_grid.m_gridRect.width() / 120;
		float offs = m_drawWidth/2f;
		drawer.painter.setStrokeWidth(2f);
		boolean bMark = m_bMark;
		// a single visible point is always marked
		if (first+step >= last)
			bMark = true;
		while (first<=last)
		{
			if (b)
			{
				if (m_function.isXInD(first))
				{
					Y = getY(first, funcs, m_function);
					X = m_grid.getXCoord(first) + offs;
					drawer.line(lastX, lastY, X, m_grid.getYCoord(Y));
				}
				else
				{
					rect.set((int)(lastX-markSize), (int)(lastY-markSize), 
							(int)(lastX+markSize), (int)(lastY+markSize));
					drawer.fillRect(rect, m_color);
				}
			}
			if (m_function.isXInD(first))
			{
				b = true;
				Y = getY(first, funcs, m_function);
				lastX = m_grid.getXCoord(first) + offs;
				lastY = m_grid.getYCoord(Y);
				if (bMark)
				{
					rect.set((int)(lastX-markSize), (int)(lastY-markSize), 
							(int)(lastX+markSize), (int)(lastY+markSize));
					drawer.fillRect(rect, m_color);
				}
			}
			else
				b = false;
			first += step;
		}
		
	}
	@Override
	public void draw100(BaseDrawer drawer, ArrayList<FunctionBase> funcs) {
		if (funcs == null || m_function == null || m_grid == null)
			return ;
		double first = m_grid.getFirstVisibleX();
		double last = m_grid.getLastVisibleX();
		double step = m_grid.m_step;
		float lastY = 0, lastX = 0;
		boolean b = false;
		double Y = 0;
		float X = 0;
		drawer.setColor(m_color);
		Rect rect = new Rect();
		float markSize = m_grid.m_gridRect.width() / 120;
		float offs = m_drawWidth/2f;
		drawer.painter.setStrokeWidth(2f);
		boolean bMark = m_bMark;
		// a single visible point is always marked
		if (first+step >= last)
			bMark = true;
		while (first<=last)
		{
			if (b)
			{
				if (m_function.isXInD(first))
				{
					Y = getY100(first, funcs, m_function);
					X = m_grid.getXCoord(first) + offs;
					drawer.line(lastX, lastY, X, m_grid.getYCoord(Y));
				}
				else
				{
					rect.set((int)(lastX-markSize), (int)(lastY-markSize), 
							(int)(lastX+markSize), (int)(lastY+markSize));
					drawer.fillRect(rect, m_color);
				}
			}
			if (m_function.isXInD(first))
			{
				b = true;
				Y = getY100(first, funcs, m_function);
				lastX = m_grid.getXCoord(first) + offs;
				lastY = m_grid.getYCoord(Y);
				if (bMark)
				{
					rect.set((int)(lastX-markSize), (int)(lastY-markSize), 
							(int)(lastX+markSize), (int)(lastY+markSize));
					drawer.fillRect(rect, m_color);
				}
			}
			else
				b = false;
			first += step;
		}
		
	}
	
	 @Override
	 public float minimumStep(){
		 // Returns 2 without a grid, else a twentieth of the grid bounds width; a 400-wide grid
		 // gives 20.
		 return (m_grid == null)? 2f:  m_grid.getBounds().width()/20;
	 }
	
	public void setMark(boolean bVal)
	{
		m_bMark = bVal;
	}
	
}
