/*
 * Supplies the default colours, font and Paint settings for drawing the spreadsheet grid: cell
 * borders, empty cells, row and column headings and their selected forms, the freeze line and the
 * selection overlay. Each set method reconfigures a Paint supplied by the caller. Most of them
 * first clear its flags and shader so that earlier settings do not carry over. Column headings get
 * a vertical gradient sized to the heading rectangle. Heading text size is converted from points
 * to pixels by the UnitsConverter given to the constructor.
 */
package com.lanrobex.sdk.view.excel.view;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.lanrobex.sdk.view.excel.util.UnitsConverter;

public class DefaultTableTheme implements TableThemeInterface {
	/**
	 * Height in points; getDefaultFontHeightInPixels converts it for drawing.
	 */
	private static final int DEFAULT_FONT_HEIGHT			= 10;
	/**
	 * Colours are ARGB ints, and an alpha byte of 0xFF is fully opaque.
	 */
	private static final int CELL_BORDERS_COLOR				= 0xFFD0D7E5;

	private static final int HEADING_BACK_COLOR				= 0xFFDFE3E8;
	private static final int HEADING_BORDERS_COLOR			= 0xFF444444;
	private static final int HEADING_TEXT_COLOR				= 0xFF363636;
	
	private static final int HEADING_COLUMN_BACK_1			= 0xFFF9FCFD;
	private static final int HEADING_COLUMN_BACK_2			= 0xFFD3DBE9;

	public static final int	CELL_BACK_COLOR = 0xFFFFFFFF;

	private static final int FREEZELINE_COLOR = 0xFF646464;
	
	private static final int SELECTED_HEADING_CELL_BACKGROUND = 0xFFFFD58D;
	private static final int SELECTED_HEADING_COLUMN_BACK_1		= 0xFFF9D99F;
	private static final int SELECTED_HEADING_COLUMN_BACK_2		= 0xFFF1C15F;
	
	/**
	 * Selected headings reuse the normal heading border colour and differ only in paint style.
	 */
	private static final int SELECTED_HEADING_BORDERS_COLOR			= HEADING_BORDERS_COLOR;

	/**
	 * The selection colours have partial alpha (0xD0 and 0x80), so cell content drawn underneath
	 * stays visible through the overlay.
	 */
	private static final int SELECTED_CELL_BORDER_COLOR	= 0xD09EB6CE;
	private static final int SELECTED_CELL_FILL_COLOR = 0x80CFD4E9;

	/**
	 * Used only to turn the default font height from points into pixels.
	 */
	private UnitsConverter unitConverter;
	
	public DefaultTableTheme(UnitsConverter _unitConverter){
		unitConverter = _unitConverter;
	}
	
	@Override
	public Typeface getDefaultFont() {
		return Typeface.DEFAULT;
	}

	public int getDefaultFontHeightInPixels() {
		return unitConverter.fontHeightFromPoints(DEFAULT_FONT_HEIGHT);
	}

	public int getDefaultFontHeightInPoints() {
		return DEFAULT_FONT_HEIGHT;
	}

	@Override
	public void setCellBorderStyle(Paint paint) {
		// Clearing the shader matters because a shader, such as a heading gradient, overrides the
		// plain colour. The paint style is left as the caller set it.
		paint.setFlags(0);
		paint.setShader(null);
		paint.setColor(CELL_BORDERS_COLOR);
	}

	@Override
	public int getCellBordersColor() {
		return CELL_BORDERS_COLOR;
	}

	@Override
	public void setColumnHeadingBackground(Paint paint, Rect headingBounds) {
		paint.setFlags(0);
		// The start and end points share the left x, so the gradient runs from top to bottom over
		// the heading's height; REPEAT only affects pixels outside that span.
		paint.setShader(new LinearGradient(
				headingBounds.left, headingBounds.top, 
				headingBounds.left, headingBounds.bottom, 
				HEADING_COLUMN_BACK_1, HEADING_COLUMN_BACK_2, 
				Shader.TileMode.REPEAT));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void setEmptyCellFillStyle(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(CELL_BACK_COLOR);
	}
	
	
	@Override
	public void setRowHeadingBackground(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		// Row headings use a flat colour, while column headings use a gradient.
		paint.setColor(getHeadingCellsBackColor());
	}

	@Override
	public void setHeadingBorderStyle(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(HEADING_BORDERS_COLOR);
	}

	@Override
	public void setSelectedHeadingBorderStyle(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		// FILL_AND_STROKE also fills closed shapes drawn with this paint, unlike the plain heading
		// border's STROKE.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(SELECTED_HEADING_BORDERS_COLOR);
	}

	@Override
	public int getHeadingBordersColor() {
		return HEADING_BORDERS_COLOR;
	}

	@Override
	public void setHeadingTextStyle(Paint paint) {
		paint.setShader(null);
		paint.setTypeface(getDefaultFont());
		// setTextSize receives the converted pixel height, not the 10-point value.
		paint.setTextSize(getDefaultFontHeightInPixels());
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(getHeadingCellsTextColor());
		// setFlags replaces all flags, so only anti-aliasing is left on for heading text.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public int getHeadingCellsTextColor() {
		return HEADING_TEXT_COLOR;
	}

	@Override
	public int getHeadingCellsBackColor() {
		return HEADING_BACK_COLOR;
	}

	@Override
	public void setFreezeLineColor(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(FREEZELINE_COLOR);
	}
	
	@Override
	public void setSelectedCellLayerStyle(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(SELECTED_CELL_FILL_COLOR);
	}
	
	@Override
	public void setSelectedCellLayerBorderStyle(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(SELECTED_CELL_BORDER_COLOR);
	}
	
	@Override
	public void setSelectedRowHeadingBackground(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(SELECTED_HEADING_CELL_BACKGROUND);
	}

	@Override
	public void setSelectedColumnHeadingBackground(Paint paint, Rect headingBounds) {
		paint.setFlags(0);
		// Uses the same top-to-bottom gradient as the normal column heading, but in the selected
		// colours.
		paint.setShader(new LinearGradient(
				headingBounds.left, headingBounds.top, 
				headingBounds.left, headingBounds.bottom, 
				SELECTED_HEADING_COLUMN_BACK_1, SELECTED_HEADING_COLUMN_BACK_2, 
				Shader.TileMode.REPEAT));
		paint.setStyle(Paint.Style.FILL);
	}
}
