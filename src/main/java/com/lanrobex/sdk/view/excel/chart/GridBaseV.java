package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;

/**
 * Функция: GridBaseV(базовый класс вертикальной сетки диаграммы)
 */
public class GridBaseV extends GridBase{

@Override
public void drawCategoryGridPointed(BaseDrawer drawer){}

@Override
public void drawCategoryGridPointedText(BaseDrawer drawer){}

@Override
public void drawCategoryGrid(BaseDrawer drawer){
	if (m_step == 0) return;
	// The mask leaves RGB unchanged and caps alpha at 0xAA, so grid lines are drawn
	// semi-transparent.
	drawer.setColor(0xAAFFFFFF & m_linesColor);	//alpha color
	double x = m_minX;
	float TextSize = getGridTextSize();
	drawer.setNormalTypeface();
	drawer.setTextSize(TextSize);
	drawer.setTextColor(m_textColor);
	float textWidth = drawer.getTextWidth("0") / 2;		//ширина дефолтного текста из одного
											//символа нулевой цифры
	float dx = (float) (m_gridRect.bottom + m_scrollX),		//смещаем(спускаем) начальный X по оси Y ниже основания
	y = m_gridRect.left;
	for (; ; ){
		if (x > m_maxX) break;						//если вышли за допустимый диапазон X координат, выходим
		drawer.line(y - textWidth, dx, m_gridRect.right, dx);
		dx -= m_drawStep;
		x += m_step;
	}
}

@Override
public void drawCategoryGridText(BaseDrawer drawer){
	if (m_step == 0) return;

	drawer.setColor(0xAAFFFFFF & m_linesColor);	//alpha color
	double x = m_minX;
	float TextSize = getGridTextSize();
	drawer.setNormalTypeface();
	drawer.setTextSize(TextSize);
	drawer.setTextColor(m_textColor);
	float dx = (float) (m_gridRect.bottom + m_scrollX);		//смещаем(спускаем) начальный X по оси Y ниже основания
	for (; x <= m_maxX; ){
		//узнаем(выуживаем) текст по горизонтали для текущего столбика
		String category = getCategory(x);
		if (category != null)
			drawer.drawText(category,
							m_bounds.left + 2,
							dx - m_drawStep / 2);
		dx -= m_drawStep;
		x += m_step;
	}
}

@Override
public void drawVGrid(BaseDrawer drawer){
	if (m_step == 0) return;

	drawer.setColor(0xAAFFFFFF & m_linesColor);	//alpha color

	//ищем граничные промежуточные значения нод по значениям по оси Y
	double start = m_minY / m_stepY;
	double end = m_maxY / m_stepY;
	// An extra step above the maximum leaves headroom when m_AddV is set.
	if (m_AddV && end >= 0) end += 1;
	// Starting one step below zero keeps a negative minimum that rounds to 0 on the axis.
	if (start == 0 && m_minY < 0) start--;
	// Same condition as in drawVGridText; both write m_startY and m_endY, which set the range
	// used by getYCoord.
	if (start < 0 && end >= 0) start--;

	end *= m_stepY;
	start *= m_stepY;
	m_startY = start;
	m_endY = end;

	start += m_stepY;

	//дальнейший код определяется шагом
	float dy = (float)((end - m_startY) / m_stepY);
	// A zero range would divide by zero in the column width below.
	if (dy == 0) return;

	double x = start;
	float dx = m_gridRect.width() / dy;
	float y = m_gridRect.bottom;
	float TextSize = getGridTextSize();

	float xx = m_gridRect.left + dx;
	drawer.setNormalTypeface();
	drawer.setTextSize(TextSize);
	drawer.setTextColor(m_textColor);
	float textWidth = drawer.getTextWidth("0") / 2;		//ширина дефолтного текста из одного
												//символа нулевой цифры
	for (; ; ){
		if (x >= end) break;							//если вышли за границу нод по У
		drawer.line(xx, y + textWidth, xx, m_gridRect.top);
		x += m_stepY;
		xx += dx;
	}
	// The closing line at the end value is drawn after the loop, because the loop stops before
	// reaching end.
	drawer.line(xx, y + textWidth, xx, m_gridRect.top);
}

@Override
public void drawVGridText(BaseDrawer drawer){
	if (m_step == 0) return;

	drawer.setColor(0xAAFFFFFF & m_linesColor);	//alpha color

	//ищем граничные промежуточные значения нод по значениям по оси Y
	double start = m_minY / m_stepY;
	double end = m_maxY / m_stepY;
	if (m_AddV && end >= 0) end += 1;
	if (start == 0 && m_minY < 0) start--;
	if (start < 0 && end >= 0) start--;
	//присваиваем граничные ноды по У
	end *= m_stepY;
	start *= m_stepY;
	m_startY = start;
	m_endY = end;

	start += m_stepY;
	//дальнейший код определяется шагом
	float dy = (float)((end - m_startY) / m_stepY);

	if (dy == 0) return;

	double x = start;
	float dx = m_gridRect.width() / dy;
	float y = m_gridRect.bottom;
	float TextSize = getGridTextSize();

	float xx = m_gridRect.left + dx;
	drawer.setNormalTypeface();
	drawer.setTextSize(TextSize);
	drawer.setTextColor(m_textColor);
	float textHeight = drawer.getTextHeight();

	for (; ; ){
		if (x >= end) break;							//если вышли за границу нод по У
		drawer.drawText(getValue(x), xx, y + textHeight);
		x += m_stepY;
		xx += dx;
	}
	drawer.drawText(getValue(end), xx, y + textHeight);
}

/**
 * Функция: getBaseCoord(нам. коорд. Х(по вертикали, а по горизонтали Y) ординаты нуля Y)
 * Аргументы: (нет)
 * Возвращаемое значение: (координату оси ординат X)
 */
@Override
public float getBaseCoord(){
	float ac;
	if (m_startY < 0)
		ac = (float)(m_gridRect.left + (-m_startY) *
								m_gridRect.width() / (m_endY - m_startY));
	else ac = (float)(m_gridRect.left);
	return ac;
}

/**
 * Функция: getFirstVisibleX(нам. первую видимую на Bitmap границу Х (по вертикали))
 * Аргументы: (нет)
 * Возвращаемое значение: (первую видимую на Bitmap границу X (по вертикали))
 */
@Override
public double getFirstVisibleX(){
	// One step is backed off so a partly scrolled category is still drawn, clamped to m_minX.
	double x = (m_minX + (m_scrollX / m_drawStep) * m_step) - m_step;
	if (x < m_minX) x = m_minX;
	return(x);
}

/**
 * Функция: getGridHeight(нам. высоту Bitmap вертик. сетки по Х для графика ось Y по горизонтали)
 * Аргументы: (нет)
 * Возвращаемое значение: (высоту Bitmap)
 */
@Override
protected float getGridHeight(){
	return (m_gridRect.width() - 1);
}

/**
 * Функция: getGridWidth(нам. ширину Bitmap для вертик. сетки по Y для графика ось X по вертикали)
 * Аргументы: (нет)
 * Возвращаемое значение: (ширину Bitmap)
 */
@Override
protected float getGridWidth(){
	return m_gridRect.height();
}

/**
 * Функция: getLastVisibleX(нам. последнюю видимую на BitMap границу Х (по вертикали))
 * Аргументы: (нет)
 * Возвращаемое значение: (последнюю видимую на Bitmap границу X (по вертикали))
 */
@Override
public double getLastVisibleX(){
	// One step past the page so the partly visible last category is drawn, clamped to m_maxX.
	double x = (m_minX + (m_scrollX / m_drawStep) * m_step + m_page * m_step) + m_step;
	if (x > m_maxX) x = m_maxX;
	return(x);
}

/**
 * Функция: getMaxScrollX(нам. максимальную величину смещения по вертикали)
 * Аргументы: (нет)
 * Возвращаемое значение: (0)
 */
@Override
public int getMaxScrollX(){
	// This orientation scrolls only along the Y direction, so horizontal scroll is always 0.
	return 0;
}

/**
 * Функция: getMaxScrollY(нам. максимальную величину смещения(прокрутки) по горизонтали)
 * Аргументы: (нет)
 * Возвращаемое значение: (максимальную величину смещения(прокрутки) по горизонтали)
 */
@Override
public int getMaxScrollY(){

	int n = (int)((((m_maxX - (m_page * m_step)) - m_minX) / m_step) * m_drawStep);
	if (n < 0) n = 0;
	return n;
}

/**
 * Функция: getMaxYAxisTextWidth(нам. ширину самого длинного текста оси Y)
 * Аргументы: (нет)
 * Возвращаемое значение: (ширину самого длинного текста оси Y)
 */
@Override
protected float getMaxYAxisTextWidth(){
	double y = m_minX;
	// A blank Canvas is enough to measure text, since nothing is drawn.
	BaseDrawer drawer = new BaseDrawer(new Canvas());
	float TextSize = getGridTextSize();
	drawer.setNormalTypeface();
	drawer.setTextSize(TextSize);
	float maxTextWidth = 0;
	while (true){
		if (y > m_maxX) break;

		String text = getCategory(y);
		if (text != null){
			float textWidth = drawer.getTextWidth(text);
			if (maxTextWidth < textWidth) maxTextWidth = textWidth;
		}
		y += m_step;
	}

	// Labels are capped at a quarter of the bounds; a cap also turns off right alignment.
	float maxW = (m_bounds.width() / 4);
	if (maxTextWidth > maxW){
		m_bRightAlignYAx = false;
		maxTextWidth = maxW;
	}
	return maxTextWidth;
}

/**
 * Функция: getXCoord(нам. координату X (по вертикали, а по гориз.(оси Y))
 * Аргументы: (pos-позиция в графике на оси X(точка Х от оси Y))
 * Возвращаемое значение: (вернет координату X начала Y)
 */
@Override
public float getXCoord(double pos){
	// Categories grow upward from the bottom, e.g. bottom 500, no scroll, drawStep 20 gives 480
	// for the first category.
	return(float)(m_gridRect.bottom + m_scrollX -
		   ((pos - m_minX) / m_step * m_drawStep + m_drawStep));
}

/**
 * Функция: getYCoord(нам. координ. X (по вертикали, а по гориз.(оси Y)))
 * Аргументы: (pos-позиция в графике на оси Y(точка Y от оси Х))
 * Возвращаемое значение: (координату X (по вертикали, а по гориз.(оси Y))
 */
@Override
public float getYCoord(double pos){
	return(float)(m_gridRect.left +
				  (pos - m_startY) * m_gridRect.width() / (m_endY - m_startY));
}

/**
 * Функция: setScrollX(устанавливает смещение(прокрутку) по горизонтали)
 * Аргументы: (scrollx-величина сдвига(смещения) по горизонтали)
 * Возвращаемое значение: (нет)
 */
@Override
public void setScrollX(int scrollx){
}

/**
 * Функция: setScrollY(устанавливает смещение(прокрутку) по вертикали)
 * Аргументы: (scrolly-величина сдвига(смещения) по вертикали)
 * Возвращаемое значение: (нет)
 */
@Override
public void setScrollY(int scrollY){
	// Scroll is inverted, so scrollY 0 shows the top end, and m_scrollX holds the vertical offset.
	m_scrollX = getMaxScrollY() - scrollY;
}

}
