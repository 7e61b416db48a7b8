/*
 * Draws bars with a pseudo-3D look: a front rectangle in the series colour, then a top
 * parallelogram and a right-side parallelogram shifted up and to the right, in colours the grid
 * derives from that colour. The depth comes from m_grid.getZ(). A third of it moves the front face
 * up and to the right, and the rest sets how far the faces reach. The single-argument draw always
 * adds the top face, while the list overloads add it only for the function that isEndPointFunction
 * picks at each x. Bar heights come from this class's getY and getY100, which follow the same
 * rules as in BarDrawer.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;

public class BarDrawer3D extends FunctionDrawerBase {
	
	protected final static int TRANSPARENT = 0xFFFFFFFF;

	public BarDrawer3D()
	{
		m_bStepsAdded = true; 
	}

	// отрисовать на канве графики всех функций 
	public void draw(BaseDrawer drawer)
	{
		if( m_function != null && m_grid != null)
		{
			double x = m_grid.getFirstVisibleX();
			double xMax = m_grid.getLastVisibleX();
			double m_step = m_grid.m_step;
	
			Rect rc = new Rect();
			// With a depth of 30, margin is 10 and verticalOffset2 is 20: the front face sits 10
			// pixels right of and above its flat position, and the faces reach 20 pixels further
			// diagonally.
			float verticalOffset = m_grid.getZ();
			int margin = (int)(verticalOffset / 3);
			float verticalOffset2 = verticalOffset - margin;
			Path path = new Path();
			while( x <= xMax )
			{
				if( m_function.isXInD(x) )
				{
					double y = m_function.getY(x);
					float fx = m_grid.getXCoord(x) + m_xOffset + margin;
					float fy = m_grid.getYCoord(y)-margin;
					// The bottom is raised by the same margin as the top, so the whole front face
					// moves up together and leaves room for the depth below the faces.
					rc.set((int)fx, (int)fy, (int)(fx + m_drawWidth), (int) m_grid.getBaseCoord()-margin);
					if( rc.top > rc.bottom )
					{
						int tmp = rc.bottom;
						rc.bottom = rc.top;
						rc.top = tmp;
					}
					drawer.fillRect(rc, m_color);
					
					int mask = m_grid.getTopColor(m_color);
					path.reset();
					// The top face joins the front face's top edge to a copy of it shifted right
					// and up by verticalOffset2.
					path.moveTo(rc.left, rc.top);
					path.lineTo(rc.left+verticalOffset2, rc.top-verticalOffset2);
					path.lineTo(rc.right+verticalOffset2, rc.top-verticalOffset2);
					path.lineTo(rc.right, rc.top);
					path.lineTo(rc.left, rc.top);
					drawer.fillPath(path, mask);
					
					mask = m_grid.getSideColor(m_color);
					path.reset();
					// The side face joins the right edge to its shifted copy, meeting the top face
					// at the shifted upper-right corner.
					path.moveTo(rc.right, rc.top);
					path.lineTo(rc.right + verticalOffset2, rc.top-verticalOffset2);
					path.lineTo(rc.right + verticalOffset2, rc.bottom-verticalOffset2);
					path.lineTo(rc.right, rc.bottom);
					path.lineTo(rc.right, rc.top);
					drawer.fillPath(path, mask);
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
	
			Rect rc = new Rect();
			float bw = m_grid.m_drawStep;
			float margin = bw/4.f;
			float verticalOffset = m_grid.getZ();
			// The depth margin is truncated to an int, so a depth of 31 gives 10 and faces 21
			// pixels deep. It is added on top of the quarter-step bar margin.
			int depthMargin = (int) (verticalOffset / 3);
			float verticalOffset2 = verticalOffset - depthMargin; 
			Path path = new Path();
			while( x <= xMax )
			{
				if( m_function.isXInD(x) )
				{
					double y = getY(x, functions, m_function);
					float fx = margin + m_grid.getXCoord(x) + depthMargin;
					float fy = m_grid.getYCoord(y) - depthMargin;
					rc.set((int)fx, (int)fy, (int)(fx + bw - 2*margin), (int) m_grid.getBaseCoord()-depthMargin);
					if( rc.top > rc.bottom )
					{
						int tmp = rc.bottom;
						rc.bottom = rc.top;
						rc.top = tmp;
					}
					drawer.fillRect(rc, m_color);
					
					// Only the topmost non-negative bar in the column gets a top face, so lower
					// segments of the stack draw no roof inside the stack.
					if (isEndPointFunction(x, functions, m_function)) {
						int mask = m_grid.getTopColor(m_color);
						path.reset();
						path.moveTo(rc.left, rc.top);
						path.lineTo(rc.left + verticalOffset2, rc.top - verticalOffset2);
						path.lineTo(rc.right + verticalOffset2, rc.top - verticalOffset2);
						path.lineTo(rc.right, rc.top);
						path.lineTo(rc.left, rc.top);
						drawer.fillPath(path, mask);
					}
					
					int mask = m_grid.getSideColor(m_color);
					path.reset();
					path.moveTo(rc.right, rc.top);
					path.lineTo(rc.right + verticalOffset2, rc.top - verticalOffset2);
					path.lineTo(rc.right + verticalOffset2, rc.bottom - verticalOffset2);
					path.lineTo(rc.right, rc.bottom);
					path.lineTo(rc.right, rc.top);
					drawer.fillPath(path, mask);					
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
	
			Rect rc = new Rect();
			float bw = m_grid.m_drawStep;
			float margin = bw/4.f;
			float verticalOffset = m_grid.getZ();
			int depthMargin = (int) (verticalOffset / 3);
			float verticalOffset2 = verticalOffset - depthMargin; 
			Path path = new Path();
			while( x <= xMax )
			{
				if( m_function.isXInD(x) )
				{
					double y = getY100(x, functions, m_function);
					float fx = margin + m_grid.getXCoord(x) + depthMargin;
					float fy = m_grid.getYCoord(y)-depthMargin;
					rc.set((int)fx, (int)fy, (int)(fx + bw - 2*margin), (int) m_grid.getBaseCoord() - depthMargin);
					if( rc.top > rc.bottom )
					{
						int tmp = rc.bottom;
						rc.bottom = rc.top;
						rc.top = tmp;
					}
					drawer.fillRect(rc, m_color);
					
					// The same top-face rule as in the stacked draw is applied to the percentage
					// heights.
					if (isEndPointFunction(x, functions, m_function)) {
						int mask = m_grid.getTopColor(m_color);
						path.reset();
						path.moveTo(rc.left, rc.top);
						path.lineTo(rc.left + verticalOffset2, rc.top - verticalOffset2);
						path.lineTo(rc.right + verticalOffset2, rc.top - verticalOffset2);
						path.lineTo(rc.right, rc.top);
						path.lineTo(rc.left, rc.top);
						drawer.fillPath(path, mask);
					}
					
					int mask = m_grid.getSideColor(m_color);
					path.reset();
					path.moveTo(rc.right, rc.top);
					path.lineTo(rc.right + verticalOffset2, rc.top - verticalOffset2);
					path.lineTo(rc.right + verticalOffset2, rc.bottom - verticalOffset2);
					path.lineTo(rc.right, rc.bottom);
					path.lineTo(rc.right, rc.top);
					drawer.fillPath(path, mask);
					
				}
				x += m_step;
			}
		}
	}
	
	
	public float minimumStep()
	{
		// A ninth of the grid rectangle's width, so 450 gives 50, or 2 when no grid is attached.
		if (m_grid != null)
			return m_grid.m_gridRect.width() / 9;
		else
			return 2;
	}
	
	// получить значение графика для "бара":
	// сумма значений того же знака, что и у текущей функции,
	// по всем функциям до текущей включительно
	protected double getY(double x, ArrayList<FunctionBase> functions, FunctionBase currFun)
	{
		// Sums current-sign values in list order up to currFun, so values 3, -2, 5 give 8 for the
		// third function and -2 for the second.
		if( functions != null)
		{
			int funNum = functions.size();
			double sum = 0;
			
			boolean isNeg = currFun.getY(x) < 0;
			for (int i = 0; i < funNum; ++i) {
				FunctionBase f = functions.get(i);
				if( f != null) {
					double v = f.getY(x);
					if( (v < 0 && isNeg) || (v >= 0 && isNeg==false) )
						sum += v;
				}
				if( f == currFun )
					break;
			}
			return sum;
		}
		return 0;
	}
	
	protected double getY100(double x, ArrayList<FunctionBase> functions, FunctionBase currFun)
	{
		if( functions != null)
		{
			int funNum = functions.size();
			double sum = 0;
			double total = 0;
			boolean isNeg = currFun.getY(x) < 0;
			boolean foundCurrent = false;
			for (int i = 0; i < funNum; ++i) {
				FunctionBase f = functions.get(i);
				if( f != null) {
					double v = f.getY(x);
					// foundCurrent is set after currFun's value is added, so the sum includes it,
					// while total takes the absolute values of all entries; 3, -2, 5 give 30 for
					// the first function.
					if (!foundCurrent && ((v < 0 && isNeg)||(v >= 0 && isNeg==false)))
						sum += v;
					total += v<0?-v:v;
					if( f == currFun )
						foundCurrent = true;
				}				
			}
			// Percentage of the sum of absolute values at x; all zero values give 0
			// here.
			if (total == 0)
				return 0;
			return (sum*100.)/total;
		}
		return 0;
	}

	// верхнюю грань рисуем только у последней неотрицательной функции в стопке
	protected boolean isEndPointFunction(double x, ArrayList<FunctionBase> functions, FunctionBase currFun)
	{
		// The candidate is the last in-domain function in list order with a non-negative value,
		// and it is tracked only when currFun itself is non-negative. For 3, -2, 5 only the third
		// function qualifies, and a negative or out-of-domain currFun always gets false.
		if( functions != null)
		{
			int funNum = functions.size();
			FunctionBase candidate = null;
			if (currFun.isXInD(x)) {
				double currFunVal = currFun.getY(x);				
				for (int i = 0; i < funNum; ++i) {
					FunctionBase f = functions.get(i);
					if (f != null && f.isXInD(x)) {
						double v = f.getY(x);
						if (currFunVal >= 0 && v >= 0)
							candidate = f;
					}								
				}
				return candidate == currFun;
			}
		}
		return false;
		
	}

}
