/*
 * Fills one rectangle per visible grid step at which the function is defined, from the function's
 * plotted value to one pixel above the baseline. The single-argument draw places each bar with the
 * inherited m_xOffset and m_drawWidth. The list overloads centre a bar half a grid m_drawStep wide
 * in each step, and take its height from getY for stacked sums or getY100 for percentages of the
 * column total. Both of these helpers override the base versions that those overloads call.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

public class BarDrawer extends FunctionDrawerBase {
	
	public BarDrawer()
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
			while( x <= xMax )
			{
				if( m_function.isXInD(x) )
				{
					double y = m_function.getY(x);
					float fx = m_grid.getXCoord(x) + m_xOffset;
					float fy = m_grid.getYCoord(y);
					rc.set((int)fx, (int)fy, (int)(fx + m_drawWidth), (int) m_grid.getBaseCoord()-1);
					// When the value coordinate lies below the baseline coordinate, top exceeds
					// bottom, so the two are swapped to give fillRect an ordered rectangle.
					if( rc.top > rc.bottom )
					{
						int tmp = rc.bottom;
						rc.bottom = rc.top;
						rc.top = tmp;
					}
					drawer.fillRect(rc, m_color);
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
			// A quarter-step margin on each side leaves a bar half a step wide: with m_drawStep 40
			// the bar spans from 10 to 30 past the step's x coordinate.
			float margin = bw/4.f;
			while( x <= xMax )
			{
				if( m_function.isXInD(x) )
				{
					double y = getY(x, functions, m_function);
					float fx = margin + m_grid.getXCoord(x);
					float fy = m_grid.getYCoord(y);
					rc.set((int)fx, (int)fy, (int)(fx + bw - 2*margin), (int) m_grid.getBaseCoord()-1);
					if( rc.top > rc.bottom )
					{
						int tmp = rc.bottom;
						rc.bottom = rc.top;
						rc.top = tmp;
					}
					drawer.fillRect(rc, m_color);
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
			while( x <= xMax )
			{
				if( m_function.isXInD(x) )
				{
					double y = getY100(x, functions, m_function);
					float fx = margin + m_grid.getXCoord(x);
					float fy = m_grid.getYCoord(y);
					rc.set((int)fx, (int)fy, (int)(fx + bw - 2*margin), (int) m_grid.getBaseCoord()-1);
					if( rc.top > rc.bottom )
					{
						int tmp = rc.bottom;
						rc.bottom = rc.top;
						rc.top = tmp;
					}
					drawer.fillRect(rc, m_color);
				}
				x += m_step;
			}
		}
	}
	
	public float minimumStep()
	{
		// A twentieth of the grid bounds width, or 2 without a grid.
		if (m_grid != null)
			return m_grid.getBounds().width() / 20; // FIXME : правильно посчитать
		else
			return 2;
	}
	
	// получить значение графика для "бара":
	// сумма значений того же знака, что и у текущей функции,
	// по всем функциям до текущей включительно
	protected double getY(double x, ArrayList<FunctionBase> functions, FunctionBase currFun)
	{
		// Values of the current function's sign are added in list order up to and including
		// currFun, with zero counted as non-negative: values 3, -2, 5 give 8 for the third
		// function and -2 for the second. If currFun is not in the list, the whole list is summed.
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
					// foundCurrent is set only after currFun's own value is added, so the signed
					// sum includes it, while every non-null value adds its absolute size to total:
					// for 3, -2, 5 the first function gets 3*100/10 = 30 and the third gets 80.
					if (!foundCurrent && ((v < 0 && isNeg)||(v >= 0 && isNeg==false)))
						sum += v;
					total += v<0?-v:v;
					if( f == currFun )
						foundCurrent = true;
				}				
			}
			// If all values at x are zero, total is 0 and the bar gets no height.
			if( total == 0 )
				return 0;
			return (sum*100.)/total;
		}
		return 0;
	}

}
