package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Функция: GridBasePie(базовый класс сетка диаграммы Пай)
 */
public class GridBasePie extends GridBase{

@Override
public void draw(Canvas canvas){
	// The background pass runs first so the function drawer paints the pie over it; drawBack is
	// empty here, so only the order is kept.
	BaseDrawer drawer = new BaseDrawer(canvas);
	drawBack(drawer);
	drawFunctions(drawer);
}

@Override
protected void drawFunctions(BaseDrawer drawer){
	if (drawer == null) throw new AssertionError();

	// Only the first function is drawn, since a pie shows a single series; an empty list draws
	// nothing.
	if (m_functions != null && m_functions.size() > 0){
		FunctionBase func = m_functions.get(0);
		if (func == null) return;

		FunctionDrawerBase drawer2 = func.drawer();
		if (drawer2 == null) return;

		drawer2.draw(drawer);
	}
}

@Override
public void drawBack(BaseDrawer drawer){
}

/**
 * Функция: drawLegend(рисует легенду)
 * Аргументы: (canvas-рисовальный холст Android, rc-область рисования легенды,
 *             nPosition-позиция выравнивания)
 * Возвращаемое значение: (нет)
 */
@Override
public void drawLegend(Canvas canvas, Rect rc, int nPosition){
	final int TAXIS_FACTOR = 3;

	int count = 0, countInD = 0;
	double x;
	float TextSize = 0, boxWidth = 0, spaceX = 0, areaCX = 0, maxCX = 0, textHeight = 0, ax;
	BaseDrawer drawer = null;
	Rect rcBox = null;

	FunctionBase func = null;
	ArrayList<FunctionBase> functions = m_functions;
	if (functions != null && functions.size() > 0) func = functions.get(0);
	if (func != null){
		// The number of categories in the domain, e.g. min 0, max 9, step 1 gives 9, so the loop
		// below visits 10 values.
		countInD = (int)((m_maxX - m_minX) / m_step);
		drawer = new BaseDrawer(canvas);

		//задаем размер шрифта
		TextSize = getLegendTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(TextSize);
		drawer.setTextColor(m_textColor);

		//ширина бокса легенды
		boxWidth = -drawer.getTextAscent();

		//размер отступа по X между дугами легенды
		spaceX = TAXIS_FACTOR * boxWidth;

		//задаем ширину дуги легенды в макс. возможное значение
		maxCX = getMaxLegendWidth(drawer, rc);

		//ширина дуги легенды плюс отступ между дугами легeнды
		areaCX = spaceX + maxCX;

		//определяем количество столбцов легенды, которое может вместить область
		count = (int)((rc.width()) / areaCX);
		textHeight = drawer.getTextHeight();
		if (count != 0){
			// One text row is kept in reserve, so a height of 5 rows gives rowStep 4.
			int rowStep = (int)(rc.height() / textHeight) - 1;
			int countRow = rowStep;

			// Columns are added only until the rows in them can hold every category, so a short
			// list is not spread across unused columns.
			int col = 1;
			for (; col < count; col++)
				if (countRow > countInD) break;
				else countRow += rowStep;

			count = col;

			//0 - по левому краю, 2 - по центру, иначе - по правому краю
			if (nPosition == 0) ax = rc.left + boxWidth / 2;
			else if (nPosition == 2) ax = rc.left + (rc.width() - count * areaCX) / 2;
			else ax = rc.left + (rc.width() - count * areaCX);

			// Left clamp for the centre and right layouts when the columns are wider than the
			// area.
			if (ax < rc.left) ax = rc.left;
		}
		else{
			ax = rc.left + boxWidth / 2;
			count = 1;
		}

		rcBox = new Rect();
		x = m_minX;
	}
	else{
		drawer = null;
		x = 0;
		TextSize = 0;
		ax = 0;
		boxWidth = 0;
		areaCX = 0;
		count = 0;
		rcBox = null;
	}

	//перебираем все дуги легенды из свойства 0-й функции
	int col = 0, row = 1;
	// Without a function this loop still walks the X range, but every step is skipped, so the null
	// drawer and rcBox are never used.
	for (; !(x > m_maxX); x += m_step){
		if (func == null) continue;
		if (!func.isXInD(x)) continue;

		String name = getCategory(x);
		// A category with no name is labelled by its one-based index, e.g. x = m_minX + 2 gives
		// "3".
		if (name == null) name = Integer.toString((int)(x - m_minX + 1));

		//устанавливаем координаты бокса
		rcBox.left = (int)(ax + col * areaCX);
		rcBox.top  = (int)(rc.top + textHeight / 2 + (row - 1) * textHeight);
		rcBox.bottom = (int)(rcBox.top + boxWidth);
		rcBox.right = (int)(rcBox.left + boxWidth);

		drawer.fillRect(rcBox, func.getColor(x, this));

		//рисуем текст после бокса
		float tx = rcBox.right + boxWidth / 2;
		drawer.drawTextTrunc(name, tx, rcBox.bottom, rc.right - tx);
		col++;
		if (col >= count){
			col = 0;
			row++;
		}
	}

	int yy = row;
	// A partly filled last row adds one more row of height to the frame.
	if (col < count && col > 0) yy++;
	Rect rcArea = new Rect();
	rcArea.left = (int)(ax - boxWidth / 2) - 1;
	rcArea.top = rc.top - 1;
	rcArea.right = (int)(rcArea.left + areaCX * count) + 1;
	rcArea.bottom = (int)(rc.top + yy * textHeight) + 1;

	// The frame is drawn only when it lies strictly inside rc.
	if (rcArea.bottom >= rc.bottom || rcArea.right >= rc.right) return;

	drawLegendFrame(drawer, rcArea);
}

/**
 * Функция: getMaxLegendWidth(нам. ширину самого длинного текста легенды)
 * Аргументы: (drawer-указатель на объект рисующего класса)
 * Возвращаемое значение: (ширину самого длинного текста легенды)
 */
@Override
public float getMaxLegendWidth(BaseDrawer drawer, Rect rc){
	// With no functions the width is 1, not 0, so the later division by areaCX cannot divide by
	// zero.
	float maxWidth = 1;
	if (m_functions == null) return maxWidth;

	FunctionBase f0 = m_functions.get(0);
	if (f0 == null) return maxWidth;

	maxWidth = 0;
	for (double x = m_minX; x <= m_maxX; x += m_step){
		if (!f0.isXInD(x)) continue;

		String name = getCategory(x);
		if (name == null) name = Integer.toString((int)(x - m_minX + 1));

		float width = drawer.getTextWidth(name);
		if (maxWidth < width) maxWidth = width;

		// Once one label fills the whole area, no longer one can change the layout.
		if (maxWidth >= rc.width()) break;
	}
	return maxWidth;
}

}
