/*
 * Draws a flat pie chart of one function: each in-domain x from minX to maxX, stepped by the grid
 * step, becomes a wedge sized by |y|. A first pass sums |y|; a second pass converts each value to
 * degrees with Gradus and fills the wedges clockwise from 12 o'clock on a circle centred in the
 * grid.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class PieDrawer extends FunctionDrawerBase
{
	@Override
	public void draw(BaseDrawer drawer) {
		
		if(m_function == null || m_grid == null)
			return ;
		
		double xMin = m_function.minX();
		double xMax = m_function.maxX();
		double dX = m_grid.m_step;
		
		double sector = 0.0f;
		double x = xMin;
		for (; !(x > xMax); x += dX) {
			if (m_function.isXInD(x)) {
				double y = m_function.getY(x);
				sector += (y < 0) ? -y : y;
			}
		}
		
		
			
		drawer.painter.setStrokeWidth(1.0f);

		int frWidth = m_grid.m_gridRect.width();
		int frHeight = m_grid.m_gridRect.height();
		RectF oval = new RectF();
		// The radius is half the shorter side, so a 400x300 grid gives radius 150.
		float vectorLength = (frWidth > frHeight) ? frHeight : frWidth;
		vectorLength /= 2;
		oval.left = m_grid.m_bounds.left + m_grid.m_bounds.width()/2 - vectorLength;
		oval.top = m_grid.m_gridRect.top + frHeight/2 - vectorLength;
		oval.right = oval.left + 2 * vectorLength;
		oval.bottom = oval.top + 2 * vectorLength;
		
		// Android angles start at 3 o'clock and run clockwise, so 270 is 12 o'clock; yu is a
		// wedge's start angle and t3 its end.
		int yu = 270, t3 = 270;
		Path path = new Path();
		for ( ; !(xMin > xMax); xMin+=dX)
		{
			if (m_function.isXInD(xMin)) {
				double y = m_function.getY(xMin);
				
				// At the exact last x, the end is forced to close the circle: 630 if no wedge has
				// wrapped past 0 yet, else 270. This absorbs the rounding from Gradus.
				if(xMin != xMax)
					t3 += Gradus(y, sector);
				else
					t3 = (yu < 270) ? 270 : 630;
				
				

				int cl = m_function.getColor(xMin, m_grid);
				
				path.reset();
				path.moveTo(oval.left + vectorLength, oval.top + vectorLength);
				// A wedge that crosses 0 degrees is filled in two parts, yu..360 and then
				// 0..t3-360.
				if (t3 >= 360) {
					path.arcTo(oval, yu, 360 - yu);
					path.lineTo(oval.left + vectorLength, oval.top + vectorLength);
					
					drawer.fillPath(path, cl);
					
					t3 -= 360;
					path.reset();	
					path.moveTo(oval.left + vectorLength, oval.top + vectorLength);
					path.arcTo(oval, 0, t3);
					path.lineTo(oval.left + vectorLength, oval.top + vectorLength);
					
					drawer.fillPath(path, cl);
				} else {
					path.arcTo(oval, yu, t3 - yu);
					path.lineTo(oval.left + vectorLength, oval.top + vectorLength);
					
					drawer.fillPath(path, cl);
				}
				
			}
			yu = t3;
		}
		
	}

	@Override
	public void draw(BaseDrawer drawer, ArrayList<FunctionBase> list) {
		draw(drawer);
	}

	@Override
	public void draw100(BaseDrawer drawer, ArrayList<FunctionBase> list) {
		draw(drawer);
	}

	@Override
	public float minimumStep() {
		
		return 1.0f;
	}
	
	/**
	 * Rounds |y| as a share of 360 degrees. For example, y=1 and sum=3 give (360+1.5)/3 = 120.5,
	 * truncated to 120.
	 */
	protected int Gradus(double y, double sum) 
	{
		if(y<0)
			y=-y;

		int gr = (int)((y * 360 + (sum / 2)) / sum);
		return gr;
	}
}
