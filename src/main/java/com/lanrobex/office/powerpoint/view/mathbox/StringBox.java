/*
 * Measures a run of math text with the font of its own span and draws it on that font's baseline;
 * it has no children to lay out.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.MathString;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * A run of math text, as wide as its text and as high as its font.
 */
public class StringBox extends MathElemBox {

	private final MathString mathString;

	public StringBox(MathString mathString, GraphicsContext graphicsContext, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);
		this.mathString = mathString;
		// Lays out at once, after mathString is set, so a StringBox is measured as soon as it is
		// built.
		layout();
	}

	@Override
	public void generateChildrenBox() {
	}

	@Override
	public void size() {
		// Replaces the default font the superclass constructor chose with the string's span font,
		// and this must come before measuring.
		setFont(mathString.getSpanProp(), colorScheme, depth, fontSizeScaleType);
		width = font.getTextWidth(mathString.getValue());
		ascent = font.getTextAscent();
		descent = font.getTextDescent();
		height = ascent + descent;
	}

	@Override
	public void position() {
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {
		// drawText takes a baseline y, so the ascent is added to the box's top: with top 10 and
		// ascent 12, the text sits on y 22.
		canvas.drawText(mathString.getValue(), left, top + ascent, font.getTextPaint());
	}
}
