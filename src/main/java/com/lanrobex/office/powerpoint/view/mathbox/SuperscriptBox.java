package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SuperscriptBox extends MathElemBox {

	private Superscript superscript;
	/**
	 * Height of the superscript's top above the baseline.
	 */
	private float high_ascent;
	
	public SuperscriptBox(Superscript superscript,
			GraphicsContext graphicsContext, ColorScheme colorScheme,
			int depth, FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);

		this.superscript = superscript;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float baseLeft, float baseTop, Canvas canvas) {
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		
		first.draw(first.left+baseLeft, first.top+baseTop, canvas);
		second.draw(second.left+baseLeft, second.top+baseTop, canvas);
	}
	
	@Override
	public void layout() {
		high_ascent = 0;
		super.layout();

	}

	@Override
	public void size() {
		float gap_min;
		
		if(superscript.getOptr() != null && superscript.getOptr().getSpanProp() != null) {
			setFont(superscript.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		}
		
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		
		first.layout();
		second.layout();
	    
	    width = first.getWidth() + second.getWidth();
	    
	    float font_height = font.getTextDescentNormal() * 2.75f; // approximate font height derived from the descent

	    // With a normal descent of 4, font_height is 11. The superscript baseline then starts 6.05
	    // above the base baseline, and gap_min is 7.15.
	    high_ascent = font_height * 0.55f + second.getAscent();
	    gap_min = font_height * 0.65f;

	    // If the base's top is more than gap_min above that baseline, the baseline moves to 0.8
	    // font heights below the base's top.
	    if (high_ascent < (first.getAscent() + second.getAscent() - gap_min)) {
	    	high_ascent = first.getAscent() + second.getAscent() - font_height * 0.8f;
	    }
	    // Keeps the superscript's bottom edge, which is high_ascent minus its height, at least
	    // 0.25 font heights above the baseline.
	    if (high_ascent - second.getHeight() < font_height * 0.25f) {
	    	high_ascent = second.getHeight() + font_height * 0.25f;
	    }
	    
	    ascent = (high_ascent > first.getAscent()) ? high_ascent : first.getAscent();
	    // Only the base counts toward the descent, since the superscript is kept above the
	    // baseline.
	    descent = first.getDescent();
	    height = ascent + descent;

	}

	@Override
	public void position() {
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		
		first.setLeft(left);
		first.setTop(ascent - first.getAscent());

		second.setLeft(left+first.getWidth());
		second.setTop(ascent - high_ascent);
		
	}

	public Superscript getSuperscript() {
		return superscript;
	}

	public void setSuperscript(Superscript superscript) {
		this.superscript = superscript;
	}

	@Override
	public void generateChildrenBox() {
		// Each part becomes a child only when present. The base keeps this box's depth and scale
		// type, and size and position expect both children.
		if(superscript.getArg() != null && superscript.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(superscript.getArg().getEquationElem(), graphicsContext, colorScheme, depth, fontSizeScaleType));
		}
		if(superscript.getSup() != null && superscript.getSup().getEquationElem() != null) {
			addChild(new EquationElemBox(superscript.getSup().getEquationElem(), graphicsContext, colorScheme, depth + 1, FontSizeScaleType.Sup));
		}
	}
}
