/*
 * Draws a tilted pie chart of one function. It first sums |y| over the in-domain sample points.
 * For each point it then fills a wedge on a flattened top ellipse, and, where the wedge covers the
 * lower half (0 to 180 degrees), a side wall in the colour get3DColor returns for it. Wedge angles
 * run clockwise from 12 o'clock, and the last point is forced to close the circle.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class PieDrawer3D extends FunctionDrawerBase {
	@Override
	public void draw(BaseDrawer drawer) {

		if (m_function == null || m_grid == null)
			return;

		double xMin = m_function.minX();
		double xMax = m_function.maxX();
		double dX = m_grid.m_step;

		double sector = 0;
		double x = xMin;
		while (x <= xMax) {
			if (m_function.isXInD(x)) {
				double y = m_function.getY(x);
				sector += (y < 0) ? -y : y;
			}
			x += dX;
		}
		
		drawer.painter.setStrokeWidth(1.0f);
		RectF oval = new RectF();
		RectF newoval = new RectF();
		RectF ellips = new RectF();
		
		float frWidth = m_grid.m_gridRect.width();
		float frHeight = m_grid.m_gridRect.height();
		float vectorLength = (frWidth > frHeight) ? frHeight : frWidth;
		vectorLength /= 2;

		oval.top = m_grid.m_gridRect.top + (m_grid.m_gridRect.height() / 2- vectorLength);
		oval.left = m_grid.m_bounds.left + (m_grid.m_bounds.width() / 2- vectorLength);
		oval.right = oval.left + 2 * vectorLength;
		oval.bottom = oval.top + 2 * vectorLength;
		

		newoval.set(oval);
		// With radius 150, k=100 and h=50. The top ellipse then spans top+50 to bottom-100, which
		// is 150 high. The bottom ellipse has the same shape, shifted down by h.
		float k = (vectorLength * 2.0f) / 3.0f;
		float h = k / 2.0f; 
		
		oval.bottom -= 2 * h;
		oval.top += h;
		
		newoval.top += 2 * h;			
		newoval.bottom -= h;
		
		// The wall's upper edge follows the top face raised by one pixel, and y0 spans from there
		// down to the bottom ellipse.
		ellips.set(oval);
		ellips.top -= 1;
		ellips.bottom -= 1;
		// Half the radius is half the flattened ellipse's height, so the wedge apex sits at the
		// ellipse's centre.
		float newBottom = vectorLength/2;  
		// height of the pie's side wall
		float y0 = h + 1;

	
		
		x = xMin;
		
		int yu = 270, t3 = 270;
		Path path = new Path();
		while(x <= xMax)
		{
			if (m_function.isXInD(x)) {
				double y = m_function.getY(x);
				
				if(x != xMax)
					t3 += gradus(y, sector);
				else
					t3 = (yu >= 270) ? 630 : 270;
				
				int cl = m_function.getColor(x, m_grid);
				int side = m_grid.get3DColor(cl);
				
				if (t3 >= 360) {
					// Only the part of the wedge below 180 degrees gets a wall. The wall is traced
					// along the bottom ellipse, then back along the raised top edge.
					if(180 > yu)
					{
						path.reset();	
						path.arcTo(newoval, yu, 180 - yu);
						path.rLineTo(0, -y0);
				        path.arcTo(ellips, 180, yu - 180);
				        path.rLineTo(0, y0);
						
						drawer.fillPath(path, side);
					}
					
					// After wrapping past 360, the wedge's lower part runs from 0 to t3-360,
					// capped at 180.
					int y3 = t3 - 360;
					
					if(y3 > 180)
						y3 = 180;
					
					if(y3 > 0)
					{
						path.reset();
						path.arcTo(newoval, 0, y3);
						path.rLineTo(0, -y0);
						path.arcTo(ellips, y3, -y3);
						path.rLineTo(0, y0);
						
						drawer.fillPath(path, side);
					}
					
					path.reset();			
					path.moveTo(oval.left + vectorLength, oval.top + vectorLength - newBottom);
					path.arcTo(oval, yu, 360 - yu);
					path.lineTo(oval.left + vectorLength, oval.top + vectorLength - newBottom);
					
					drawer.fillPath(path, cl);

					t3 -= 360;
					path.reset();
					path.moveTo(oval.left + vectorLength, oval.top + vectorLength - newBottom);
					path.arcTo(oval, 0, t3);
					path.lineTo(oval.left + vectorLength, oval.top + vectorLength - newBottom);
					
					drawer.fillPath(path, cl);
				} else {
					// Without wrapping, the wall runs from yu to min(t3, 180), so a wedge that
					// starts at or past 180 gets no wall.
					int y3;
					if(t3 > 180)
					{
						y3 = 180;
					}
					else
					{
						y3 = t3;
					}
					
					if(y3 > yu)
					{
						path.reset();
						path.arcTo(newoval, yu, y3 - yu);
						path.rLineTo(0, -y0);
						path.arcTo(ellips, y3, yu - y3);
						path.rLineTo(0, y0);
					    					    
						drawer.fillPath(path, side);
					}
					path.reset();		
					path.moveTo(oval.left + vectorLength, oval.top + vectorLength - newBottom);
					path.arcTo(oval, yu, t3 - yu);
					path.lineTo(oval.left + vectorLength, oval.top + vectorLength - newBottom);
					
					drawer.fillPath(path, cl);
				}
					
				yu = t3;
			}						
			x = x + dX;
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

	protected int gradus(double y, double sum) {
		if (y < 0)
			y = -y;

		int gr = (int) ((y * 360 + (sum / 2)) / sum);
		return gr;
	}
}
