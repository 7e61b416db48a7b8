/*
 * Draws the background, frame, grid lines and axis labels of a chart with a 3D look, in which
 * categories step upward from the bottom of the grid rectangle and values run left to right. The
 * depth m_z is set from the grid height in setBounds. It offsets each back line diagonally up and
 * right from its front tick, and it sizes the shaded left and bottom faces. initDrawersWidths
 * reads that m_z, splits each category step among the function drawers, then divides m_z by the
 * number of stepped drawers. Both value-axis methods compute and store the same start and end
 * values.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

public class GridBase3DV extends GridBaseV {
	protected float m_z = 1;

	@Override
	public void setBounds(final Rect bounds) {
		super.setBounds(bounds);
		// The int height is divided as an integer, so a 300-pixel grid gives a depth of 20 and any
		// grid under 15 pixels gives 0.
		m_z = m_gridRect.height() / 15;
	}
	
	@Override
	public void drawCategoryGrid(final BaseDrawer drawer)
	{
		if (m_step == 0)
			return;
		
		// ANDing with 0xAAFFFFFF keeps the RGB and ANDs the alpha with 0xAA, so an opaque color is
		// drawn at alpha 0xAA.
		drawer.setColor(0xAAFFFFFF & m_linesColor);
		double x = m_minX;
		
		float text_size = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(text_size);
		drawer.setTextColor(m_textColor);
		// Half the width of a zero digit sets the length of the tick that sticks out past the
		// axis.
		float font_w = drawer.getTextWidth("0");
		font_w /= 2;
		
		// Starts at the bottom edge shifted by the scroll offset and moves up one draw step per
		// category.
		float Y = (float) (m_gridRect.bottom + m_scrollX);
		
		while (!(x > m_maxX))
		{
			// Each category gets a short tick left of the axis, a diagonal up to the back plane
			// and a line across the back plane.
			drawer.line(m_gridRect.left - font_w, Y, m_gridRect.left, Y);
			drawer.line(m_gridRect.left, Y, m_gridRect.left + m_z, Y - m_z);
			drawer.line(m_gridRect.left + m_z, Y - m_z, m_gridRect.right, Y - m_z);
			
			x += m_step;
			Y -= m_drawStep;
		}
	}
	
	@Override
	public void drawCategoryGridText(final BaseDrawer drawer)
	{
		if (m_step == 0)
			return;
		
		drawer.setColor(0xAAFFFFFF & m_linesColor);
		double x = m_minX;
		
		float text_size = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(text_size);
		drawer.setTextColor(m_textColor);
		
		float y = (float) (m_gridRect.bottom + m_scrollX);
		
		// Labels sit just inside the left of the bounds, halfway between a category's grid line
		// and the next one up; null categories get no label.
		float x1 = m_bounds.left + 2;

		while (!(x > m_maxX))
		{
			String s = getCategory(x);
			if (s != null)
			{
				drawer.drawText(s, x1, y - m_drawStep / 2.0f);
			}
			y -= m_drawStep;
			x += m_step;
		}
	}
	
	/**
	 * The pointed variants draw nothing in this grid.
	 */
	@Override
	public void drawCategoryGridPointed(final BaseDrawer drawer) {}
	@Override
	public void drawCategoryGridPointedText(final BaseDrawer drawer) {}

	
	@Override
	public void drawFrame(final BaseDrawer drawer)
	{
		drawer.setColor(m_linesColor);

		// draw 3 frame lines
		drawer.line(m_gridRect.left, m_gridRect.top + m_z, m_gridRect.left, m_gridRect.bottom);
		drawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.right - m_z, m_gridRect.bottom);
		// Diagonal joining the front left edge to the raised back top edge.
		drawer.line(m_gridRect.left, m_gridRect.top + m_z, m_gridRect.left + m_z, m_gridRect.top);

		drawer.setColor(m_linesColor);
		
		// These close the top and right edges and draw the diagonals at the two bottom corners.
		drawer.line(m_gridRect.left + m_z, m_gridRect.top, m_gridRect.right, m_gridRect.top);
		drawer.line(m_gridRect.right, m_gridRect.top, m_gridRect.right, m_gridRect.bottom - m_z);
		drawer.line(m_gridRect.right - m_z, m_gridRect.bottom, m_gridRect.right, m_gridRect.bottom - m_z);
		drawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.left + m_z, m_gridRect.bottom - m_z);}
	
	
	@Override
	public void drawBack(final BaseDrawer drawer)
	{
		Rect rect = new Rect(m_gridRect);
		// The back face excludes the depth strips on the left and at the bottom, which are filled
		// below as slanted faces in lighter or darker shades.
		rect.left += m_z;
		rect.bottom -= m_z;
		drawer.fillRect(rect, m_color);
		int top = getTopColor(m_color);
		Path p = new Path();
		p.reset();
		p.moveTo(m_gridRect.left, m_gridRect.top + m_z);
		p.lineTo(m_gridRect.left + m_z, m_gridRect.top);
		p.lineTo(m_gridRect.left + m_z, m_gridRect.bottom);
		p.lineTo(m_gridRect.left, m_gridRect.bottom);
		p.lineTo(m_gridRect.left, m_gridRect.top + m_z);
		drawer.fillPath(p, top);
		
		int c1 = getSideColor(m_color);
		p.reset();
		p.moveTo(m_gridRect.left, m_gridRect.bottom);
		p.lineTo(m_gridRect.left + m_z, m_gridRect.bottom - m_z);
		p.lineTo(m_gridRect.right, m_gridRect.bottom - m_z);
		p.lineTo(m_gridRect.right - m_z, m_gridRect.bottom);
		p.lineTo(m_gridRect.left, m_gridRect.bottom);
		drawer.fillPath(p, c1);
	}

	@Override
	protected void initDrawersWidths()
	{
		if (m_functions == null)
			return;
		
		int s = m_functions.size();

		// calculate drawers widths
		int step1_cnt = 0;
		int move_cnt = 0;
		{
			for (int i = 0; i < s; i++)
				{
				FunctionBase f = m_functions.get(i);
				if (f != null)
					{
					FunctionDrawerBase d = f.drawer();
					if (d != null)
						{
						if (d.stepsAdded())
							step1_cnt++;
						if (d.isZMoved())
							move_cnt++;
						}
					}
				}
		}
		// Five sixths of the step is shared out, centered; with a step of 60 that is 50 wide from
		// offset 5, and two stepped drawers each get 25 minus 1 for a gap, so 24.
		float step1_w = (m_drawStep * 5 / 6.0f);
		float free = (m_drawStep - step1_w);
		float left = free / 2;
		float dwidth = ((step1_cnt > 1) ? (step1_w / step1_cnt) : step1_w);
		dwidth -= 1;
		if (dwidth < 0)
			dwidth = 0;
		
		float drawer_z = m_z;
		// With several depth-moved drawers the depth is split among them and drawing order is
		// reversed; it never drops below 1.
		if (move_cnt> 1)
			{
			drawer_z /= move_cnt;
			m_bReverseDraw = true;
			}
		if (drawer_z < 1)
			drawer_z = 1;
		float left1 = left;
		float left_z = 0;
		for (int i = 0; i < s; i++)
			{
			FunctionBase f = m_functions.get(i);
			if (f != null)
				{
				FunctionDrawerBase d = f.drawer();
				if (d != null)
					{
					if (!d.stepsAdded())
						{
						// normal
						d.setDrawWidth(dwidth);
						d.setXOffset(left);
						}
					else
						{
						d.setDrawWidth(dwidth);
						d.setXOffset(left1);
						}
					if (d.isZMoved())
						{
						d.setZOffset(left_z);
						d.setZWidth(drawer_z);
						}
					}
				}
			// Offsets advance for every list index, including null entries and unstepped drawers,
			// so the second entry starts at 5 + 25 = 30.
			left1 += dwidth + 1;
			left_z += drawer_z;
			}
			// calculate z
		calcZ(step1_cnt);
	}
	
	/**
	 * Divides the shared depth by the number of stepped drawers when there are two or more.
	 */
	void calcZ(int steps_cnt)
	{
		if (steps_cnt <= 1)
			return;
		m_z /= steps_cnt;
	}
	
	@Override
	public float getZ()
	{
		return m_z;
	}
	
	@Override
	protected float getGridWidth() // vertical
	{
		// The raised back plane leaves the height minus the depth.
		return m_gridRect.height() - m_z;
	}
	
	@Override
	protected float getGridHeight() // horizontal
	{
		return m_gridRect.width() - m_z - 1;
	}
	


	
	@Override
	public void drawVGrid(final BaseDrawer drawer)
	{
		if (m_step == 0)
			return;
		drawer.setColor(0xAAFFFFFF & m_linesColor);
		// The range is measured in steps and not rounded; a minimum of -20 with step 20 gives -1,
		// which the check below lowers to -2, a start of -40. m_AddV adds one step above a
		// non-negative maximum.
		double Y = m_minY / m_stepY;
		double maxY = m_maxY / m_stepY;
		if (m_AddV)
		{
			if (maxY >= 0)
			maxY += 1;
		}

		if (Y < 0 || (Y == 0 && m_minY < 0))
			Y -= 1;
		
		double maxYVal = maxY * m_stepY;
		double minYVal = Y * m_stepY;
		
		
		// Stored for use elsewhere; drawVGridText computes the same values.
		m_startY = minYVal;
		m_endY = maxYVal;

		double y = minYVal + m_stepY;
		
		// With min 0, max 100, step 20 and m_AddV this is 6 steps, and a 312-pixel grid with depth
		// 12 gives 50 pixels per step.
		float step = (float) ((maxYVal - minYVal) / m_stepY);
		if (step == 0)
			return;
		float step_gr = (m_gridRect.width() - m_z) / step;
		
		float text_size = getGridTextSize();

		
		// The first line is one step right, since the frame already draws the left edge.
		float x = m_gridRect.left + step_gr;
		
		drawer.setNormalTypeface();
		drawer.setTextSize(text_size);
		drawer.setTextColor(m_textColor);
		drawer.getTextAscent();
		float font_w = drawer.getTextWidth("0");
		font_w /= 2;

		while (!(y > maxYVal))
		{
			drawer.line(x, m_gridRect.bottom + font_w, x, m_gridRect.bottom);
			// 3D
			drawer.line(x, m_gridRect.bottom, x + m_z, m_gridRect.bottom - m_z);
			drawer.line(x + m_z, m_gridRect.bottom - m_z, x + m_z, m_gridRect.top);
			y += m_stepY;
			x += step_gr;
		}
	}
	
	
	@Override
	public void drawVGridText(final BaseDrawer drawer)
	{
		if (m_step == 0)
			return;
		drawer.setColor(0xAAFFFFFF & m_linesColor);
		double Y = m_minY / m_stepY;
		double maxY = m_maxY / m_stepY;
		if (m_AddV)
		{
			if (maxY >= 0)
			maxY += 1;
		}

		if (Y < 0 || (Y == 0 && m_minY < 0))
			Y -= 1;
		
		double maxYVal = maxY * m_stepY;
		double minYVal = Y * m_stepY;
		
		
		m_startY = minYVal;
		m_endY = maxYVal;

		double y = minYVal + m_stepY;
		
		float step = (float) ((maxYVal - minYVal) / m_stepY);
		if (step == 0)
			return;
		float step_gr = (m_gridRect.width() - m_z) / step;
		
		float bottom = m_gridRect.bottom;

		
		float text_size = getGridTextSize();


		float x = m_gridRect.left;
		
		drawer.setNormalTypeface();
		drawer.setTextSize(text_size);
		drawer.setTextColor(m_textColor);
		

		// The minimum's label is drawn at the left edge before the loop, and its width also
		// centers every later label.
		String s = getValue(minYVal);
		float f_w = drawer.getTextWidth(s);
		// The baseline is moved from the grid bottom by the drawer's text ascent.
		bottom -= drawer.getTextAscent();
		
		drawer.drawText(s, x - f_w / 2, bottom);
		
		x += step_gr;
		
		while (!(y > maxYVal))
		{
			// A value of exactly zero gets an extra vertical line reaching the front face's top edge.
			if (y == 0)
				{
				drawer.line(x, m_gridRect.bottom, x, m_gridRect.top + m_z);
				}
			// all labels are offset by half the width of the first label
			drawer.drawText(getValue(y), x - f_w / 2, bottom);
			y += m_stepY;
			x += step_gr;
		}
	}
}
