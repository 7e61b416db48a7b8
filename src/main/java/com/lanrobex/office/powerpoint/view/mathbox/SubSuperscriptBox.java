/*
 * Lays out a base with a superscript and a subscript stacked in one column to its right, each as a
 * child box. The constructor builds the children, then calls layout, which clears the two script
 * offsets before delegating to the base class. size lays out the children and computes the offsets
 * together with ascent, descent and height. position reads those offsets, so it relies on size
 * having run. draw paints each child at its offset plus the given origin.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.SubSuperscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SubSuperscriptBox extends MathElemBox {

	private SubSuperscript subSuperscript;
	/**
	 * Height of the superscript's top above the baseline.
	 */
	private float high_ascent;
	/**
	 * Depth of the subscript's bottom below the baseline.
	 */
	private float low_descent;
	
	public SubSuperscriptBox(SubSuperscript subSuperscript,
			GraphicsContext graphicsContext, ColorScheme colorScheme,
			int depth, FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);

		this.subSuperscript = subSuperscript;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float baseLeft, float baseTop, Canvas canvas) {
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		MathElemBox third = getChild(2);
		
		first.draw(first.left+baseLeft, first.top+baseTop, canvas);
		second.draw(second.left+baseLeft, second.top+baseTop, canvas);
		third.draw((baseLeft+third.left), (baseTop+third.top), canvas);
		
	}

	@Override
	public void layout() {
		high_ascent = 0;
		low_descent = 0;
		super.layout();

	}

	@Override
	public void size() {
		if(subSuperscript.getOptr() != null && subSuperscript.getOptr().getSpanProp() != null) {
			setFont(subSuperscript.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		}
		
		float gap_min;
		
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		MathElemBox third = getChild(2);
		
	    first.layout();
	    second.layout();
	    third.layout();

	    float width1 = second.getWidth();
	    float width2 = third.getWidth();
	    // Both scripts share one column, so only the wider one adds width: a base of 20 with
	    // scripts of 8 and 5 gives 28.
	    float width_max = (width1 > width2) ? width1 : width2;
	    width = first.getWidth() + width_max;
	    
	    float font_height = font.getTextDescentNormal() * 3.75f; // approximate font height derived from the descent
	    float first_descent = first.getDescent();

	    // With a normal descent of 4, font_height is 15, so the superscript's baseline starts 8.25
	    // above the base baseline.
	    high_ascent = font_height * 0.55f + second.getAscent();
	    gap_min = font_height * 0.65f;

	    // If the base's top sits more than 0.65 font heights above that baseline, the baseline
	    // moves to 0.8 font heights below the base's top.
	    if (high_ascent < (first.getAscent() + second.getAscent() - gap_min)) {
	    	high_ascent = first.getAscent() + second.getAscent() - font_height * 0.8f;
	    }
	    // high_ascent minus the superscript height is the superscript's bottom edge, which this
	    // keeps at least 0.25 font heights above the baseline.
	    if (high_ascent - second.getHeight() < font_height * 0.25f) {
	    	high_ascent = second.getHeight() + font_height * 0.25f;
	    }

	    // The subscript's baseline starts 0.35 font heights down. The checks below keep its bottom
	    // 0.1 font heights under the base's bottom and its top at most 0.8 font heights above the
	    // baseline.
	    low_descent = font_height * 0.35f + third.getDescent();

	    if (low_descent < (first_descent + font_height * 0.1f)) {
	    	low_descent = first_descent + font_height * 0.1f;
	    }
	    if (third.getHeight() - low_descent > font_height * 0.8f) {
	    	low_descent = third.getHeight() - font_height * 0.8f;
	    }

	    ascent = high_ascent > first.getAscent() ? high_ascent : first.getAscent();
	    descent = low_descent > first_descent ? low_descent : first_descent;

	    height = ascent + descent;

	}

	@Override
	public void position() {
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		MathElemBox third = getChild(2);
	    first.setLeft(left);
	    // Tops are offsets down from this box's top, so ascent minus a child's ascent puts that
	    // child's baseline on this box's baseline.
	    first.setTop((ascent - first.getAscent()));

	    second.setLeft(left+first.getWidth());
	    second.setTop((ascent - high_ascent));

	    third.setLeft(left + first.getWidth());
	    third.setTop((ascent + low_descent - third.getHeight()));

	}
	
	public SubSuperscript getSubSuperscript() {
		return subSuperscript;
	}

	public void setSubSuperscript(SubSuperscript subSuperscript) {
		this.subSuperscript = subSuperscript;
	}

	@Override
	public void generateChildrenBox() {
		if(subSuperscript.getArg() != null && subSuperscript.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscript.getArg().getEquationElem(), graphicsContext, colorScheme, depth, fontSizeScaleType));
		}
		if(subSuperscript.getSup() != null && subSuperscript.getSup().getEquationElem() != null) {
			// The superscript, like the subscript below, is one level deeper than the base.
			addChild(new EquationElemBox(subSuperscript.getSup().getEquationElem(), graphicsContext, colorScheme, depth + 1, FontSizeScaleType.Sup));
		}
		if(subSuperscript.getSub() != null && subSuperscript.getSub().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscript.getSub().getEquationElem(), graphicsContext, colorScheme, depth + 1, FontSizeScaleType.Sub));
		}
	}
}
