/*
 * Lays out and paints a chart grid for a list of FunctionBase series added with addFunction.
 * calcRanges merges the series' X and Y extents, then derives the Y step, the inner grid
 * rectangle, the page size in category slots and each series drawer's bar width and offset; the
 * order matters because each step reads values the one before it set. draw then paints the
 * background, frame, horizontal lines, category ticks, series and labels through one BaseDrawer.
 * m_startY and m_endY are shared: the grid and label passes set them, and the Y-to-pixel mapping
 * reads them.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * grid and functions.
 */

public class GridBase
{
	protected static final int LEFT = 0;
	protected static final int RIGHT = 1;
	protected static final int CENTER = 2;

	public static final int COLORS_TYPE_LINES = 0;
	public static final int COLORS_TYPE_BARS = 1;

	/**
	 * Holds a negated scroll offset, so adding it to a pixel position shifts content left as the
	 * user scrolls right.
	 */
	protected static final int m_autoColorOffset = 20;
	protected double m_scrollX = 0;
	protected double m_scrollY = 0;
	/**
	 * X units covered by one category slot; m_drawStep is that slot's width in pixels and m_page
	 * the number of slots on one page.
	 */
	protected double m_step = 1;
	protected double m_stepY = 10;
	/**
	 * Set by setStepY so that calcStepY keeps a caller-chosen Y step.
	 */
	protected boolean m_stepYFixed = false;
	protected int[] m_autoColors = {0xff40699c, 0xff9e413e, 0xff7f9a48, 0xff695185, 0xff3c8da3, 0xffcc7b38};
	public boolean m_bRLegend = false;

	/**
	 * Adds one extra step above the maximum so the top line sits above the highest value.
	 */
	protected boolean m_AddV = true;

	protected boolean m_bReverseDraw = false;
	protected boolean m_bArea3DDraw = false;

	protected Rect m_bounds = new Rect(0, 0, 0, 0);
	protected Rect m_gridRect = new Rect(0, 0, 0, 0);

	protected int m_linesColor = Color.BLACK;
	protected int m_textColor = Color.BLACK;
	protected int m_color = 0xffe7e7e7;

	protected double m_maxY = 0;
	protected double m_minY = 0;

	protected double m_maxX = 0;
	protected double m_minX = 0;

	protected ArrayList<FunctionBase> m_functions;

	protected double m_page;
	protected float m_drawStep;

	/**
	 * Value range mapped onto the grid height by getYCoord and getBaseCoord.
	 */
	protected double m_startY;
	protected double m_endY;

	protected boolean m_bPointedXGrid;

	protected boolean m_bRightAlignYAx;

	public GridBase(){
		m_step = 1;
		m_stepY = 10;
		m_functions = null;
		m_page = 0;
		m_drawStep = 0;
		m_startY = 0;
		m_endY = 0;
		m_bPointedXGrid = false;
		m_bRightAlignYAx = true;
	}

	/**
	 * Creates the list on first use; null series are ignored and the same series may be added
	 * twice.
	 */
	public void addFunction(FunctionBase function){
		if(function != null){
			if(m_functions == null)
				m_functions = new ArrayList<FunctionBase>();
			m_functions.add(function);
		}
	}

	/**
	 * Resetting to zero first means a list with no non-null series leaves both ranges at 0..0.
	 */
	public void calcRanges(){
		//updating of current min, max.
		m_maxY = 0;
		m_minY = 0;

		m_maxX = 0;
		m_minX = 0;

		int firstUndr = 0;

		if(m_functions != null){
			int size = m_functions.size();

			for(int i = 0; i < size; i++){
				FunctionBase function = m_functions.get(i);
				if(function != null){
					// The first non-null series seeds the range; later ones only widen it, so X
					// and Y extents are a union over all series.
					if(firstUndr != 0){
						if(m_minX > function.minX())
							m_minX = function.minX();
						if(m_maxX < function.maxX())
							m_maxX = function.maxX();
						if(m_minY > function.minY())
							m_minY = function.minY();
						if(m_maxY < function.maxY())
							m_maxY = function.maxY();
					}
					else{
						m_minX = function.minX();
						m_maxX = function.maxX();
						m_minY = function.minY();
						m_maxY = function.maxY();
						firstUndr = 1;
					}
				}
			}

			//fixing of borders in y axes by step in y axes.
			calcStepY();

			//calculating of grid bounds.
			initBounds();

			//correction by m_minY - m_stepY < 0
			minYCorrection();

			//initializing of grid members for information about page size, steps, etc.
			initPageSize();

			//initializing of drawers for right scroll action.
			initDrawersWidths();
		}
	}


	/**
	 * Scales d by powers of ten until width/d lies in 1..10, then refines: width 37 gives d 10;
	 * width 25 gives 10, then 2 (2.5 ≤ 3), then 4 (25/2 > 10).
	 */
	protected void calcStepY(){
		if(!m_stepYFixed){
			double width = m_maxY - m_minY;
			double s = width;
			double d = 1;
			// With zero width this loop runs until d underflows to 0; the step then ends up 0 and
			// falls back to 1 below.
			while(s < 1){
				d *= 0.1;
				s = width / d;
			}
			while(s > 10){
				d *= 10;
				s = width / d;
			}
			if(width / d <= 3)
				d /= 5;
			if(width / d > 10)
				d *= 2;
			m_stepY = d;
			if(m_stepY == 0)
				m_stepY = 1;
		}
	}


	/**
	 * Labels are drawn after the series so they stay on top of bars and lines.
	 */
	public void draw(Canvas canvas){
		BaseDrawer drawer = new BaseDrawer(canvas);
		drawBack(drawer);
		drawFrame(drawer);
		drawVGrid(drawer);
		drawCategoryGrid(drawer);
		drawFunctions(drawer);
		drawVGridText(drawer);
		drawCategoryGridText(drawer);
	}

	public void drawBack(BaseDrawer drawer){
		drawer.fillRect(m_gridRect, m_color);
	}

	/**
	 * Indices past the palette wrap and brighten: with six colours index 8 picks entry 2 shifted
	 * by 1; a negative index gets entry 0.
	 */
	public int getAutoColor(int index){
		int c = 0;
		if(index >= 0){
			int ii = index / m_autoColors.length;
			index = index % (m_autoColors.length);
			c = m_autoColors[index];
			if(ii != 0){
				c = shiftColor(c, ii);
			}
		}
		else
			c = m_autoColors[0];
		return c;
	}

	/**
	 * Pixel y of value 0 when the axis starts below zero: bottom 500, gridHeight 399, range
	 * -10..30 gives 500 - 10*399/40 = 400.25.
	 */
	public float getBaseCoord(){
		float res = 0;
		if( m_startY < 0) {
			//get value for 0
			double pos = m_gridRect.bottom;
			pos -=  -m_startY * getGridHeight() / (m_endY - m_startY);
			res = (float)pos;
		}
		else
			res = m_gridRect.bottom;

		return res;
	}

	public Rect getBounds(){
		return m_bounds;
	}

	/**
	 * Scroll 100 px (m_scrollX -100), m_drawStep 20, step 1, minX 0 gives 0 + 5 - 1 = 4, clamped
	 * to no less than minX.
	 */
	public double getFirstVisibleX(){
		double x = m_minX - m_scrollX / m_drawStep * m_step - m_step;//-1 for drawing of lines with previous x
		if(x < m_minX)
			x = m_minX;
		return x;
	}

	public double getLastVisibleX(){
		// Same start plus one page and one step, clamped to maxX; with page 10 the example above
		// gives 16.
		double x = m_minX - m_scrollX / m_drawStep * m_step + m_page * m_step + m_step;//+1 for drawing of lines with next x

		if(x > m_maxX)
			x = m_maxX;

		return x;
	}

	public void drawVGrid(BaseDrawer bd){

		if(m_step == 0)
			return;

		// Masking with 0xaaffffff caps the alpha at 0xaa while keeping the RGB of the lines
		// colour.
		bd.setColor(0xaaffffff & m_linesColor);

		// Truncated step indices: minY -15 with step 10 gives -1, lowered to -2 below so the axis
		// starts at -20; maxY 37 gives 3, raised to 4 by m_AddV, so the axis ends at 40.
		double vMin = (int)(m_minY / m_stepY);
		double vMax = (int)(m_maxY / m_stepY);
		if(m_AddV && vMax > 0)
			vMax++;

		if(vMin < 0 || (vMin == 0 && m_minY < 0))
			vMin--;

		double maxY = vMax * m_stepY;
		double minY = vMin * m_stepY;

		// Stores the axis range so series drawn next can map values to pixels.
		m_startY = minY;
		m_endY = maxY;

		float lines = (float)((maxY - minY) / m_stepY);
		if(lines == 0)
			return;
		float py = m_gridRect.height() / lines;
		double pos = minY + m_stepY;

		float y = m_gridRect.bottom - py;

		float textSz = getGridTextSize();

		bd.setNormalTypeface();
		bd.setTextSize(textSz);
		bd.setTextColor(m_textColor);
		float hTsz = bd.getTextWidth("0") / 2;

		// Lines start one step above minY because the frame draws the bottom edge; each line juts
		// half a digit width left of the grid as a tick.
		while(pos < maxY){
			bd.line(m_gridRect.left - hTsz, y,
					m_gridRect.right, y
					);
			pos += m_stepY;
			y -= py;
		}

		bd.line(m_gridRect.left - hTsz, y,
				m_gridRect.right, y
				);
	}

	/**
	 * Labels always start at 0 and end at maxY, and m_startY is set to 0, unlike drawVGrid which
	 * may start below zero.
	 */
	public void drawVGridText(BaseDrawer bd){

		if(m_step == 0)
			return;

		bd.setColor(0xaaffffff & m_linesColor);

		double vMax = (int)(m_maxY / m_stepY);
		if(m_AddV && vMax > 0)
			vMax++;

		double maxY = vMax * m_stepY;

		m_startY = 0;
		m_endY = maxY;

		float lines = (float)((maxY - 0.) / m_stepY);
		if(lines == 0)
			return;
		float py = m_gridRect.height() / lines;
		double pos = m_stepY;

		float y = m_gridRect.bottom - py;

		float textSz = getGridTextSize();

		float x = m_bounds.left + 2;

		bd.setNormalTypeface();
		bd.setTextSize(textSz);
		bd.setTextColor(m_textColor);
		// Half of the negated ascent, used to move each label down so it is centred on its line.
		float hhTsz = -bd.getTextAscent() / 2;
		// Right-aligned labels end one and a half digit widths left of the grid edge.
		float hTsz = bd.getTextWidth("0") * 3 / 2;

		{
			//drawing of value for y = 0;
			String text = getValue(0);
			if(m_bRightAlignYAx)
				bd.drawText(text, m_gridRect.left - (bd.getTextWidth(text) + hTsz),
						m_gridRect.bottom);
			else
				bd.drawText(text, x, m_gridRect.bottom);
		}
		while(pos < maxY){

			String text = getValue(pos);
			if(m_bRightAlignYAx)
				bd.drawText(text, m_gridRect.left - (bd.getTextWidth(text) + hTsz),
						y + hhTsz);
			else
				bd.drawText(text, x, y + hhTsz);
			pos += m_stepY;
			y -= py;
		}

		{
			// The top label moves down a full ascent so it stays inside the grid instead of rising
			// above the top line.
			String text = getValue(maxY);
			if(m_bRightAlignYAx)
				bd.drawText(text, m_gridRect.left - (bd.getTextWidth(text) + hTsz),
						y + 2 * hhTsz);
			else
				bd.drawText(text, x, y + 2 * hhTsz);
		}
	}

	public void drawCategoryGrid(BaseDrawer bd){

		if(m_step == 0)
			return;

		if(m_bPointedXGrid) {
			drawCategoryGridPointed(bd);
			return;
		}

		bd.setColor(0xaaffffff & m_linesColor);

		double maxX = m_maxX;
		double minX = m_minX;

		double pos = minX;
		// Ticks are placed at the left edge of each slot, starting from the scrolled grid origin.
		float x = (float)(m_gridRect.left + m_scrollX);

		float textSz = getGridTextSize();

		bd.setNormalTypeface();
		bd.setTextSize(textSz);
		bd.setTextColor(m_textColor);


		float yH = m_gridRect.bottom;
		float hTsz = bd.getTextWidth("0") / 2;
		double stLL = m_step;

		double firstVisX = getFirstVisibleX();

		// Written as !(pos > maxX) so the slot at maxX is included.
		while(!(pos > maxX)){
			// Slots left of the first visible X still advance x, keeping later ticks aligned.
			if(pos >= firstVisX){
				bd.line(x, yH, x, yH + hTsz);
			}
			x += m_drawStep;
			pos += stLL;
		}
	}

	public void drawCategoryGridPointed(BaseDrawer bd){

		if(m_step == 0)
			return;

		bd.setColor(0xaaffffff & m_linesColor);

		double maxX = m_maxX;
		double minX = m_minX;

		double pos = minX;
		float x = (float)(m_gridRect.left + m_scrollX);

		float textSz = getGridTextSize();

		bd.setNormalTypeface();
		bd.setTextSize(textSz);
		bd.setTextColor(m_textColor);


		double hTsz = bd.getTextWidth("0") / 2;
		double stLyy = m_step;

		double firstVisX = getFirstVisibleX();

		while(!(pos > maxX)){
			if(pos >= firstVisX){
				bd.line(x, m_gridRect.bottom, x, (float)(m_gridRect.bottom + hTsz));
			}
			x += m_drawStep;
			pos += stLyy;
		}
	}

	public void drawCategoryGridPointedText(BaseDrawer bd){

		if(m_step == 0)
			return;

		bd.setColor(0xaaffffff & m_linesColor);

		double maxX = m_maxX;
		double minX = m_minX;

		double pos = minX;
		float x = (float)(m_gridRect.left + m_scrollX);

		float textSz = getGridTextSize();

		bd.setNormalTypeface();
		bd.setTextSize(textSz);
		bd.setTextColor(m_textColor);

		float yH = m_gridRect.bottom;
		// Baseline for labels sits one text height below the grid, less the descent.
		float hTsz = bd.getTextHeight() - bd.getTextDescent();
		yH += hTsz;
		double stLy = m_step;

		boolean bfullds = false;
		// More than five slots in the X range switches to 45-degree labels: range 0..6 with step 1
		// gives 6, so labels are rotated.
		if((int)((m_maxX - m_minX) / m_step) > 5){
			bfullds = true;
		}

		double firstVisX = getFirstVisibleX();

		while(!(pos > maxX)){
			if(pos >= firstVisX){
				String s = getCategory(pos);
				if(s != null)
				{
					if(bfullds)
						bd.drawText45Up(s, x, yH);
					else
						bd.drawText(s, x, yH);
				}
			}
			x += m_drawStep;
			pos += stLy;
		}
	}

	public void drawCategoryGridText(BaseDrawer bd){

		if(m_step == 0)
			return;

		if(m_bPointedXGrid) {
			drawCategoryGridPointedText(bd);
			return;
		}

		bd.setColor(0xaaffffff & m_linesColor);

		double maxX = m_maxX;
		double minX = m_minX;

		double pos = minX;
		float x = (float)(m_gridRect.left + m_scrollX);

		float textSz = getGridTextSize();

		bd.setNormalTypeface();
		bd.setTextSize(textSz);
		bd.setTextColor(m_textColor);

		float yH = m_gridRect.bottom;
		float hTsz = bd.getTextHeight() - bd.getTextDescent();
		yH += hTsz;
		double stLy = m_step;

		boolean bfullds = false;
		if((int)((m_maxX - m_minX) / m_step) > 5){
			bfullds = true;
		}

		double firstVisX = getFirstVisibleX();

		while(!(pos > maxX)){
			if(pos >= firstVisX){
				String s = getCategory(pos);
				if(s != null)
				{
					if(bfullds)
						bd.drawText45Up(s, x, yH);
					else{
						// Centres the label in its slot: slot 60 px and text 40 px gives x + 10;
						// text 80 px gives x - 10, so it is truncated to the slot width instead.
						float xt = x + (m_drawStep - bd.getTextWidth(s)) / 2;
						if(xt < x)//text is not fitting.
							bd.drawTextTrunc(s, x, yH, m_drawStep);
						else
							bd.drawText(s, xt, yH);
					}
				}
			}
			x += m_drawStep;
			pos += stLy;
		}
	}



	public void drawFrame(BaseDrawer bd){
		bd.setColor(m_linesColor);
		bd.line(m_gridRect.left, m_gridRect.top, m_gridRect.left, m_gridRect.bottom);
		bd.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.right, m_gridRect.bottom);

		bd.setColor(m_linesColor);
		bd.line(m_gridRect.left, m_gridRect.top, m_gridRect.right, m_gridRect.top);
		bd.line(m_gridRect.right, m_gridRect.top, m_gridRect.right, m_gridRect.bottom);
	}

	/**
	 * Entries are laid out row by row in columns of width mW, three box sizes plus the widest
	 * name, aligned LEFT, CENTER or otherwise right inside bounds.
	 */
	public void drawLegend(Canvas canvas, Rect bounds, int align){
		int numW = 0;
		float leftMargin = 0;
		int lines = 0;
		float tgH = 0;
		int len = 0;
		//size of the color box
		float boxSz = 0;

		BaseDrawer bd = null;

		float mW = 0;

		if(m_functions != null)
			len = m_functions.size();

		if(len > 0){
			bd  = new BaseDrawer(canvas);

			float textSz = getLegendTextSize();

			bd.setNormalTypeface();
			bd.setTextSize(textSz);
			bd.setTextColor(m_textColor);

			boxSz = -bd.getTextAscent();

			int lW = 3;
			mW = lW * boxSz;

			mW += getMaxLegendWidth(bd, bounds);

			// numW starts as the number of columns that fit; a widest name wider than bounds gives
			// 0 and the fallback of one left-aligned column.
			numW = (int)(bounds.width() / mW);
			tgH = bd.getTextHeight();
			if(numW != 0)
			{
				// Keeps the fewest columns that hold all entries in the available rows: 3 columns
				// fit, 3 rows, 5 entries gives 2 columns.
				int lnNum = (int)(bounds.height() / tgH) - 1;
				int ii = 1;
				int p1 = lnNum;
				while(ii < numW && p1 < len){
					ii++;
					p1 += lnNum;
				}
				numW = ii;

				if(align == LEFT)
					leftMargin = bounds.left + boxSz / 2;
				else{
					if(align == CENTER)
						leftMargin = bounds.left + (bounds.width() - numW * mW) / 2;
					else
						leftMargin = bounds.left + (bounds.width() - numW * mW);
				}

				// A wide layout pushed past the left edge is clamped back to half a box from it.
				if(leftMargin < bounds.left + boxSz / 2)
					leftMargin = bounds.left + boxSz / 2;
			}
			else{
				leftMargin = bounds.left + boxSz / 2;
				numW = 1;
			}
			lines = 1;
		}

		Rect rr = new Rect();
		float tsz = 0;
		float tOff = 0;
		int tcnt = 0;//text count in line

		for(int i = 0; i < len; i++){
			FunctionBase f = m_functions.get(i);
			if(f!=null){
				String ss = f.getName();
				if(ss == null)
					ss = "Series " + Integer.toString(i + 1);

				rr.left = (int)(tcnt * mW + leftMargin);

				rr.top = (int)(bounds.top + tgH/2 + (lines-1) * tgH);
				rr.bottom =  (int)(rr.top + boxSz);
				rr.right = (int)(rr.left + boxSz);

				bd.fillRect(rr, f.getColor());

				tOff = rr.right + boxSz / 2;
				tsz = bounds.right - tOff;
				// Names are cut to the space left before the right edge of bounds.
				bd.drawTextTrunc(ss, tOff, rr.bottom, tsz);
				tcnt++;
				if(tcnt >= numW){
					tcnt = 0;

					lines++;
				}
			}
		}

		// A partly filled last row counts as one more row for the frame height.
		int vNums = lines;
		if(tcnt < numW && tcnt > 0){
			vNums++;
		}

		//legend frame
		rr = new Rect();
		rr.left = (int)(leftMargin - boxSz / 2) - 1;
		rr.top = bounds.top - 1;
		rr.right = (int)(rr.left + mW * numW ) + 1;
		rr.bottom = (int)(bounds.top + tgH * vNums ) + 1;
		// The frame is drawn only when it fits inside bounds; with no series bd is null and
		// drawLegendFrame skips it.
		if(rr.bottom < bounds.bottom && rr.right < bounds.right)
			drawLegendFrame(bd, rr);
	}

	protected void drawLegendFrame(BaseDrawer bd, Rect r){
		if(bd != null)
			bd.drawFrame(r, 0xbbffffff & m_textColor);
	}

	/**
	 * Returns 1 when there is no list, and stops early once a name is at least as wide as bounds
	 * since wider names cannot change the layout.
	 */
	public float getMaxLegendWidth(BaseDrawer bd, Rect bounds){
		if(m_functions == null)
			return 1;

		float res = 0;

		int len = m_functions.size();

		for(int i = 0; i < len; i++){
			FunctionBase f = m_functions.get(i);
			if(f != null){
				String ss = f.getName();
				if(ss == null)
					ss = "Series " + Integer.toString(i + 1);
				float tsz =  bd.getTextWidth(ss);
				if(res < tsz)
					res = tsz;
				if(res >= bounds.width()){
					return res;
				}
			}
		}

		return res;
	}

	public void setArea3DDraw(boolean b){
		m_bArea3DDraw = b;
	}

	/**
	 * Initial insets from a text size of height/20: left by five digit widths, bottom by 1.5 text
	 * heights, right by a fifth of that width; with series present calcRanges recomputes them
	 * through initBounds.
	 */
	public void setBounds(Rect r){
		m_bounds.set(r);

		m_gridRect.set(r);

		//text sizes calculating example
		BaseDrawer bd = new BaseDrawer(new Canvas());

		float textSz = m_bounds.height() / 20;

		bd.setNormalTypeface();
		bd.setTextSize(textSz);

		float ht = bd.getTextHeight() * 3/2;
		float wd = bd.getTextWidth("00000");

		m_gridRect.left += wd;
		m_gridRect.bottom -= ht;
		m_gridRect.right -= wd/5;//offset for sample drawing
		calcRanges();
	}

	/**
	 * Needs calcStepY to have run, because getMaxYAxisTextWidth labels every step of the current Y
	 * range.
	 */
	public void initBounds(){
		m_gridRect.set(m_bounds);

		BaseDrawer bd = new BaseDrawer(new Canvas());

		float textSz = m_bounds.height() / 20;

		bd.setNormalTypeface();
		bd.setTextSize(textSz);

		float ht = bd.getTextHeight() * 3/2;
		float wd = bd.getTextWidth("00000");
		// Widens the left margin when the Y labels are wider than five digits.
		float mxyAxTsz = getMaxYAxisTextWidth();
		if(mxyAxTsz > wd)
			wd = mxyAxTsz;

		m_gridRect.left += wd;
		m_gridRect.bottom -= ht;
		m_gridRect.right -= wd/5;
	}



	public void setLinesColor(int clr){
		m_linesColor = clr;
	}

	public void setTextColor(int clr){
		m_textColor = clr;
	}

	public void setScrollX(int val){
		// Stored negated so pixel positions can simply add it.
		m_scrollX = -val;
	}

	public void setScrollY(int val){
	}

	public void setStep(double step){
		m_step = step;
	}

	public void setPointedXGrid(boolean b){
		m_bPointedXGrid = b;
	}

	public void setReverseDraw(boolean b){
		m_bReverseDraw = b;
	}

	/**
	 * Darkens each channel to 70% and forces full opacity: a channel of 200 becomes 140;
	 * getSideColor and getTopColor use 82% and 92% (164 and 184).
	 */
	public int get3DColor(int c){
		int r = (c & 0x00ff0000) >> 16;
		r = r*70 / 100;
		int g = (c & 0x0000ff00) >> 8;
		g= g*70 / 100;
		int b = (c & 0x000000ff);
		b = b*70 /100;
		return 0xff000000 | ((b & 0xff) | ((g  & 0xff) << 8) | ((r & 0xff) << 16));
	}

	public int getSideColor(int c){
		int r = (c & 0x00ff0000) >> 16;
		r = r*82 / 100;
		int g = (c & 0x0000ff00) >> 8;
		g= g*82 / 100;
		int b = (c & 0x000000ff);
		b = b*82/100;
		return 0xff000000 | ((b & 0xff) | ((g  & 0xff) << 8) | ((r & 0xff) << 16));
	}

	public int getTopColor(int c){
		int r = (c & 0x00ff0000) >> 16;
		r = r*92 / 100;
		int g = (c & 0x0000ff00) >> 8;
		g= g*92 / 100;
		int b = (c & 0x000000ff);
		b = b*92/100;
		return 0xff000000 | ((b & 0xff) | ((g  & 0xff) << 8) | ((r & 0xff) << 16));
	}

	/**
	 * Linear map from X value to pixel: left 50, scroll -100, minX 0, step 1, drawStep 20 gives x
	 * 10 at 50 - 100 + 200 = 150.
	 */
	public float getXCoord(double x){
		double xI = (float)m_gridRect.left + (float)m_scrollX;
		xI += (x - m_minX) / m_step * (double)m_drawStep;
		return (float)xI;
	}

	public float getYCoord(double y){
		// Forces the axis to start at 0, which also makes getBaseCoord return the grid bottom
		// afterwards.
		m_startY = 0;
		double pos = m_gridRect.bottom;
		// Bottom 500, gridHeight 399, m_endY 40 maps y 20 to 500 - 199.5 = 300.5.
		pos -= (y - m_startY) * getGridHeight() / (m_endY - m_startY);
		return (float)pos;
	}

	/**
	 * Rounds half up at the given decimal place: round(1.23456789, 6) gives 1.234568.
	 */
	public double round(double value, int places) {
		double tm = Math.pow(10, places);
		return (double)Math.round(value * tm) / tm;
	}

	/**
	 * Fractional steps show up to six decimals; whole steps show the integer part only, so 2.7
	 * prints as 2 and -2.7 as -2.
	 */
	public String getValue(double y){
		if(m_stepY < 1)
			return Double.toString(round(y, 6));
		else
			return Integer.toString((int)y);
	}

	public float getZ(){
		return 0;
	}

	/**
	 * Non-positive steps are ignored and leave an earlier fixed step in place.
	 */
	public void setStepY(double stepY){
		if(stepY > 0){
			m_stepY = stepY;
			m_stepYFixed = true;
		}
	}

	/**
	 * Smallest sum over all series at each X from minX up to, not including, maxX; X values where
	 * no series is defined are skipped, and 0 is returned when none has data.
	 */
	protected double getMinY(){
		double y = 0;

		if(m_functions != null){

			int cnt = m_functions.size();

			double xx = m_minX;
			int idx = 0;

			while(xx < m_maxX){
				double v = 0;
				boolean first = true;
				for(int i = 0; i < cnt; i++){
					FunctionBase f = m_functions.get(i);
					if(f != null)
						if(f.isXInD(xx)){
							v += f.getY(xx);
							first = false;
						}
				}

				if(!first){
					if(y > v || idx == 0){
						y = v;
						idx = 1;
					}
				}

				xx += m_step;
			}
		}
		return y;
	}

	/**
	 * Per X, the sum of negative values as a percent of the sum of absolute values: 30 and -10
	 * give -10*100/40 = -25. The walk stops at the first X whose values are all zero or undefined.
	 */
	protected double getMinY100(){
		double y = 0;

		if(m_functions != null){

			int cnt = m_functions.size();

			double xx = m_minX;
			int idx = 0;

			while(xx < m_maxX){

				double vP = 0;//sum of absolute values
				double v = 0;//sum of negative values

				for(int i = 0; i < cnt; i++){
					FunctionBase f = m_functions.get(i);
					if(f != null)
						if(f.isXInD(xx)){
							double dh = f.getY(xx);
							if(dh >= 0)
								vP += dh;
							else{
								vP -= dh;
								v += dh;
							}
						}
				}
				if(vP == 0){
					break;
				}
				v = v * 100. / vP;

				if(y > v || idx == 0){
					y = v;
					idx = 1;
				}

				xx += m_step;
			}
		}
		return y;
	}

	//correction by m_minY - m_stepY < 0
	protected void minYCorrection(){
		// Lowers m_minY by up to four steps while it stays non-negative: 25 with step 10 becomes
		// 15, then 5, then stops.
		int f = 3;
		for(int i = 0; i <= f; i++){
			if(m_minY - m_stepY >= 0)
				m_minY -= m_stepY;
		}
	}

	protected float getMaxYAxisTextWidth(){
		// Reset on each call; it is turned off only when labels are capped below.
		m_bRightAlignYAx = true;
		float res = 0;
		int iMin = (int)(m_minY / m_stepY);
		int iMax = (int)(m_maxY / m_stepY);
		if(m_AddV && iMax > 0)
			iMax++;

		double ii;
		double maxY = 0;
		double minY = 0;

		if(iMin >= 0)
		{
			if(iMin == 0 && m_minY < 0)
				iMin--;
		}
		else
			iMin--;

		maxY = iMax * m_stepY;
		minY = iMin * m_stepY;

		m_startY = minY;
		m_endY = maxY;

		ii = minY + m_stepY;

		// Text size comes from m_gridRect, which initBounds has just reset to the full bounds.
		float textSz = getGridTextSize();

		//for calculating of width
		BaseDrawer bd = new BaseDrawer(new Canvas());

		bd.setNormalTypeface();
		bd.setTextSize(textSz);
		float hTsz2 = bd.getTextWidth("0") * 3 / 2;

		float x;
		{
			String text = getValue(minY);
			if(text != null)
				res = bd.getTextWidth(text) + hTsz2;
		}

		while(ii <= maxY){
			String text = getValue(ii);
			if(text != null){
				x = bd.getTextWidth(text) + hTsz2;
				if(res < x)
					res = x;
			}
			ii += m_stepY;
		}
		// Labels wider than a quarter of the bounds are capped and switched to left alignment from
		// the bounds edge.
		float nRes = (float)(m_bounds.width() / 4);
		if(res > nRes){
			m_bRightAlignYAx = false;
			res = nRes;
		}
		return res;
	}


	protected float getLegendTextSize(){
		// One twentieth of the grid height, or one fifteenth when m_bRLegend is set;
		// getGridTextSize uses the same rule.
		float textSz = !m_bRLegend ? m_gridRect.height() / 20 : m_gridRect.height() / 15;
		return textSz;
	}

	protected float getGridTextSize(){
		float textSz = !m_bRLegend ? m_gridRect.height() / 20 : m_gridRect.height() / 15;
		return textSz;
	}

	protected float getGridHeight(){
		// One pixel short so that the top value maps onto the last row inside the rectangle.
		return m_gridRect.height() - 1;
	}

	protected float getGridWidth(){
		return m_gridRect.width();
	}


	public void initAutocolors(int colorsType){
		// COLORS_TYPE_BARS picks the second palette; any other value restores the palette the
		// field starts with.
		if(colorsType != COLORS_TYPE_BARS){

			m_autoColors = new int[6];
			m_autoColors[0] = 0xff40699c;
			m_autoColors[1] = 0xff9e413e;
			m_autoColors[2] = 0xff7f9a48;
			m_autoColors[3] = 0xff695185;
			m_autoColors[4] = 0xff3c8da3;
			m_autoColors[5] = 0xffcc7b38;
		}
		else{
			m_autoColors = new int[6];
			m_autoColors[0] = 0xff4f81bd;
			m_autoColors[1] = 0xffc0504d;
			m_autoColors[2] = 0xff9bbb59;
			m_autoColors[3] = 0xff71588f;
			m_autoColors[4] = 0xff4198af;
			m_autoColors[5] = 0xffdb843d;
		}
	}

	public void setColor(int clr){
		m_color = clr;
	}

	/**
	 * Must follow initPageSize because it reads m_drawStep.
	 */
	protected void initDrawersWidths(){
		if(m_functions != null){
			int cnt = m_functions.size();

			FunctionDrawerBase fd;
			float cWidth;

			// Counts drawers with stepsAdded, whose series share each slot side by side.
			int dCount = 0;

			for(int i = 0; i < cnt; i++){
				FunctionBase fb = m_functions.get(i);
				if(fb != null){
					fd = fb.drawer();
					if(fd != null){
						if(fd.stepsAdded()){
							dCount++;
						}
					}
				}
			}

			float w1 = m_drawStep;
			cWidth = w1;

			// Five sixths of the slot is used, centred: slot 60 gives width 50 and offset 5; two
			// stepped drawers each get 25 - 1 = 24 px, a 1 px gap apart.
			float w = cWidth * 5;
			w /= 6;

			float ww;
			float off = (cWidth - w) / 2;

			if(dCount > 1)
				ww = w / dCount;
			else
				ww = w;

			ww -= 1;
			if(ww < 0)
				ww = 0;

			float ff = off;
			for(int i = 0; i < cnt; i++){
				FunctionBase fb = m_functions.get(i);
				if(fb != null){
					fd = fb.drawer();
					if(fd != null){
						if(!fd.stepsAdded()){
							fd.setDrawWidth(ww);
							fd.setXOffset(off);
						}
						else{
							fd.setDrawWidth(ww);
							fd.setXOffset(ff);
						}
					}
				}
				// Advances for every list entry, including null series and drawers without steps,
				// so a stepped drawer's offset depends on its list position.
				ff += ww + 1;
			}
		}
	}

	protected void initPageSize(){
		// Stays 10, with m_drawStep unchanged, when the list is missing or m_step is 0.
		m_page = 10;
		if(m_functions != null){
			int cnt = m_functions.size();

			double mst = 0;
			for(int i = 0; i < cnt; i++){
				FunctionBase f = m_functions.get(i);
				if(f != null){
					FunctionDrawerBase d = f.drawer();
					if(d != null){
						if(mst < d.minimumStep()){
							mst = d.minimumStep();
						}
					}
				}
			}

			if(m_step != 0){

				// When the minimum per-step pixel width would not fit the whole range, a page
				// shows only gridWidth/mst steps and scrolling is enabled. Otherwise everything
				// fits on one page, as it also does when no drawer reports a minimum step.
				double rgStepPage = (m_maxX - m_minX) / m_step;
				// A pointed grid leaves one slot fewer across the width.
				if(m_bPointedXGrid)
					rgStepPage--;

				if(rgStepPage != 0 && mst != 0){
					// Range 0..100 with step 1 over 500 px gives dd 5; a minimum step of 20 gives
					// page 25 and drawStep 20, while a minimum of 3 gives page 100 and drawStep 5.
					double dd = getGridWidth() / rgStepPage;
					if(dd <= mst){
						m_page = getGridWidth() / mst;
						m_drawStep = (float)mst;
					}
					else{
						m_page = rgStepPage;
						m_drawStep = (float)(getGridWidth() / rgStepPage);
					}
				}
				else{
					if(rgStepPage <= 0)
						rgStepPage = 1;
					m_page = rgStepPage;
					m_drawStep = (float)(getGridWidth() / rgStepPage);
				}
			}
		}
	}


	/**
	 * The first non-null category in list order wins.
	 */
	protected String getCategory(double x){
		String s = null;
		if(m_functions != null){
			for(int i = 0; i < m_functions.size(); i++){
				FunctionBase f = m_functions.get(i);
				if(f != null){
					s = f.getCategory(x);
					if(s != null)
						break;
				}
			}
		}
		return s;
	}

	protected void drawFunctions(BaseDrawer bd){
		if(bd == null)
			throw new AssertionError();
		if(m_functions != null){
			int cnt = m_functions.size();
			// Reverse order paints the first series last, so it ends up on top.
			if(m_bReverseDraw){
				for(int i = cnt - 1; i >= 0; i--){
					FunctionBase f = m_functions.get(i);
					if(f != null)
					{
						drawFunction(f.drawer(), bd);
					}
				}
			}
			else
				for(int i = 0; i < cnt; i++){
					FunctionBase f = m_functions.get(i);
					if(f != null)
					{
						drawFunction(f.drawer(), bd);
					}
				}
		}
	}

	protected void drawFunction(FunctionDrawerBase d, BaseDrawer bd){
		if(d != null){
			d.draw(bd);
		}
	}

	public int getMaxScrollX() {
		// Pixels of content past one page: range 0..100, page 25, step 1, drawStep 20 gives 75 *
		// 20 = 1500; ranges that fit give 0.
		double M = (m_maxX - m_page * m_step - m_minX) / m_step;
		M = M * (double)m_drawStep;
		int mSc = (int)M;
		if(mSc < 0)
			mSc = 0;
		return mSc;
	}

	public int getMaxScrollY(){
		return 0;
	}

	/**
	 * Adds shift to each channel separately, wrapping modulo 256 through the masks, and forces
	 * full opacity; a channel of 0xff plus 1 becomes 0.
	 */
	protected int shiftColor (int color, int shift) {
		int r = (color & 0xff0000) >> 16;
		int g = (color & 0xff00) >> 8;
		int b = (color & 0xff);
		return   0xff000000
				|  (b + shift) & (0xff)
				| (((g + shift) & (0xff)) | (((r + shift) & (0xff)) << 8)) << 8;
	}

}
