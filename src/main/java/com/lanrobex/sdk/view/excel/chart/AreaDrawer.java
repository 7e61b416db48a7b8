/*
 * Fills the area of one function's plot on the chart grid as a chain of polygons, walking x from
 * the first to the last visible grid value in steps of the grid's m_step. The previous in-domain
 * sample is carried in lastX and lastY, so a polygon is filled only between two consecutive
 * samples that both pass isXInD, and any sample outside the domain breaks the chain. The
 * single-argument draw fills down to the baseline, while the list overloads fill between the
 * values from getY and getPrevY, or getY100 and getPrevY100, all inherited from the base class.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;

import java.util.ArrayList;

public class AreaDrawer extends FunctionDrawerBase {
	// отрисовать на канве графики всех функций
	public void draw(BaseDrawer drawer)
	{
		if( m_function != null && m_grid != null)
		{
			double x = m_grid.getFirstVisibleX();
			double xMax = m_grid.getLastVisibleX();
			double m_step = m_grid.m_step;
	
			drawer.setColor(m_color);
			drawer.painter.setStrokeWidth(2);
			Path path = new Path();

			boolean bNeedDrawSeg = false;
			float fx, fy, lastX = 0, lastY = 0;
			while( x <= xMax )
			{
				// A polygon needs the point recorded on the previous step, so the first in-domain
				// sample after a gap only records its point and draws nothing.
				if( bNeedDrawSeg && m_function.isXInD(x) )
				{
					double y = m_function.getY(x);
					fx = 0 + m_grid.getXCoord(x);
					fy = m_grid.getYCoord(y);
					path.reset();
					path.moveTo(lastX, lastY);
					path.lineTo(fx, fy);
					// The polygon closes through the baseline coordinate minus one pixel at both x
					// positions, making a trapezoid under the segment from the previous point to
					// this one.
					path.lineTo(fx, m_grid.getBaseCoord() - 1);
					path.lineTo(lastX, m_grid.getBaseCoord() - 1);
					path.lineTo(lastX, lastY);
					drawer.fillPath(path, m_color);					
				}
				// The previous point is replaced only after the polygon above has used it;
				// swapping the two blocks would make every polygon zero-width.
				if( !m_function.isXInD(x) )
					bNeedDrawSeg = false;
				else
				{
					double y = m_function.getY(x);
					lastX = 0 + m_grid.getXCoord(x);
					lastY = m_grid.getYCoord(y);
					bNeedDrawSeg = true;
				}
				x += m_step;
			}
		}
	}
		
	// отрисовать на канве графики всех функций
	public void draw(BaseDrawer drawer, ArrayList<FunctionBase> functions)
	{
		if( m_function != null && m_grid != null)
		{
			double x = m_grid.getFirstVisibleX();
			double xMax = m_grid.getLastVisibleX();
			double m_step = m_grid.m_step;
	
			drawer.setColor(m_color);
			drawer.painter.setStrokeWidth(2);
			Path path = new Path();

			boolean bNeedDrawSeg = false;
			float fx, fy, fy2, lastX = 0, lastY1 = 0, lastY2 = 0;
			while( x <= xMax )
			{
				if( bNeedDrawSeg && m_function.isXInD(x) )
				{
					double y = getY(x, functions, m_function);
					double y2 = getPrevY(x, functions, m_function);
					fx = 0 + m_grid.getXCoord(x);
					fy = m_grid.getYCoord(y);
					fy2 = m_grid.getYCoord(y2);
					path.reset();
					// The outline runs up the left edge from the lower to the upper value, across
					// to the current sample, and back along the lower values, filling the band
					// between the two curves.
					path.moveTo(lastX, lastY2);
					path.lineTo(lastX, lastY1);
					path.lineTo(fx, fy);
					path.lineTo(fx, fy2);
					path.lineTo(lastX, lastY2);
					drawer.fillPath(path, m_color);					
				}
				if( !m_function.isXInD(x) )
					bNeedDrawSeg = false;
				else
				{
					double y = getY(x, functions, m_function);
					double y2 = getPrevY(x, functions, m_function);
					lastX = 0 + m_grid.getXCoord(x);
					lastY1 = m_grid.getYCoord(y);
					lastY2 = m_grid.getYCoord(y2);
					bNeedDrawSeg = true;
				}
				x += m_step;
			}
		}
	}

	public void draw100(BaseDrawer drawer, ArrayList<FunctionBase> functions)
	{
		if( m_function != null && m_grid != null)
		{
			double x = m_grid.getFirstVisibleX();
			double xMax = m_grid.getLastVisibleX();
			double m_step = m_grid.m_step;
	
			drawer.setColor(m_color);
			drawer.painter.setStrokeWidth(2);
			Path path = new Path();

			boolean bNeedDrawSeg = false;
			float fx, fy, fy2, lastX = 0, lastY1 = 0, lastY2 = 0;
			while( x <= xMax )
			{
				if( bNeedDrawSeg && m_function.isXInD(x) )
				{
					double y = getY100(x, functions, m_function);
					double y2 = getPrevY100(x, functions, m_function);
					fx = 0 + m_grid.getXCoord(x);
					fy = m_grid.getYCoord(y);
					fy2 = m_grid.getYCoord(y2);
					path.reset();
					path.moveTo(lastX, lastY2);
					path.lineTo(lastX, lastY1);
					path.lineTo(fx, fy);
					path.lineTo(fx, fy2);
					path.lineTo(lastX, lastY2);
					drawer.fillPath(path, m_color);					
				}
				if( !m_function.isXInD(x) )
					bNeedDrawSeg = false;
				else
				{
					double y = getY100(x, functions, m_function);
					double y2 = getPrevY100(x, functions, m_function);
					lastX = 0 + m_grid.getXCoord(x);
					lastY1 = m_grid.getYCoord(y);
					lastY2 = m_grid.getYCoord(y2);
					bNeedDrawSeg = true;
				}
				x += m_step;
			}
		}
	}
	
	/**
	 * Returns a twentieth of the grid bounds width, so a width of 400 gives 20, or 2 when no grid
	 * is attached.
	 */
	public float minimumStep()
	{
		if (m_grid != null)
			return m_grid.getBounds().width() / 20; // FIXME : правильно посчитать
		else
			return 2;
	}
}
