package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.SubSuperscriptPre;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SubSuperscriptPreBox extends MathElemBox {
	
	private SubSuperscriptPre subSuperscriptPre;
	/**
	 * Height of the superscript's top above the baseline, set in size and read in position.
	 */
	private float high_ascent;
	/**
	 * Depth of the subscript's bottom below the baseline.
	 */
	private float low_descent;

	public SubSuperscriptPreBox(SubSuperscriptPre subSuperscriptPre,
			GraphicsContext graphicsContext, ColorScheme colorScheme,
			int depth, FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);
		this.subSuperscriptPre = subSuperscriptPre;
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float baseLeft, float baseTop, Canvas canvas) {
		// Children sit at fixed indices: 0 is the base, 1 the superscript and 2 the subscript,
		// matching the order generateChildrenBox adds them.
		MathElemBox second = getChild(1);
		MathElemBox third = getChild(2);
		MathElemBox first = getChild(0);
		
		second.draw(second.left+baseLeft, second.top+baseTop, canvas);
		third.draw(third.left+baseLeft, third.top+baseTop, canvas);
		first.draw((baseLeft + first.left), (baseTop+first.top), canvas);
	}

	@Override
	public void layout() {
		high_ascent = 0;
		low_descent = 0;
		super.layout();
	}

	@Override
	public void size() {
		if(subSuperscriptPre.getOptr() != null && subSuperscriptPre.getOptr().getSpanProp() != null) {
			setFont(subSuperscriptPre.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		}
		
		float gap_min;

	    MathElemBox second = getChild(1);
	    MathElemBox third = getChild(2);
	    MathElemBox first = getChild(0);
	    
	    second.layout();
	    third.layout();
	    first.layout();

	    float width1 = second.getWidth();
	    float width2 = third.getWidth();
	    float width_max = (width1 > width2) ? width1 : width2;

	    width = first.getWidth() + width_max;

	    // With a normal descent of 4, font_height is 11. The superscript baseline then starts 6.05
	    // above the base baseline, and gap_min is 7.15.
	    float font_height = font.getTextDescentNormal() * 2.75f; // approximate font height derived from the descent
	    float first_descent = first.getDescent();

	    high_ascent = font_height * 0.55f + second.getAscent();
	    gap_min = font_height * 0.65f;

	    // When the base's top is more than gap_min above that baseline, the baseline is reset to
	    // 0.8 font heights below the base's top.
	    if (high_ascent < (second.getAscent() + first.getAscent() - gap_min)) {
	    	high_ascent = second.getAscent() + first.getAscent() - font_height * 0.8f;
	    }
	    if (high_ascent - second.getHeight() < font_height * 0.25f) {
	    	high_ascent = second.getHeight() + font_height * 0.25f;
	    }

	    low_descent = font_height * 0.35f + third.getDescent();

	    // Keeps the subscript's bottom at least 0.1 font heights under the base's bottom. The next
	    // check keeps its top at most 0.8 font heights above the baseline.
	    if (low_descent < (first_descent + font_height * 0.1f)) {
	    	low_descent = first_descent + font_height * 0.1f;
	    }
	    if (third.getHeight() - low_descent > font_height * 0.8f) {
	    	low_descent = third.getHeight() - font_height * 0.8f;
	    }

	    ascent = (high_ascent > first.getAscent()) ? high_ascent : first.getAscent();
	    descent = (low_descent > first_descent) ? low_descent : first_descent;

	    height = ascent + descent;
	}

	@Override
	public void position() {
	    MathElemBox second = getChild(1);
	    MathElemBox third = getChild(2);
	    MathElemBox first = getChild(0);
	    
	    
	    // width1 is the superscript and width2 the subscript. The narrower script is shifted right
	    // by the difference, so both scripts end where the base begins.
	    float width2 = third.getWidth();
	    float width1 = second.getWidth();
	    if(width2 == width1) {
	    	second.setLeft(left);
	    	second.setTop((ascent - high_ascent));

	    	third.setLeft(left);
	    	third.setTop((ascent + low_descent - third.getHeight()));

	    	first.setLeft(left+width2);
	    	first.setTop((ascent - first.getAscent()));
	    }
	    else if(width2<width1) {
	    	second.setLeft(left);
	    	second.setTop((ascent - high_ascent));

	    	// Example: with a superscript 10 wide and a subscript 6 wide, the subscript starts at
	    	// left + 4 and the base at left + 10.
	    	third.setLeft(left+width1-width2);
	    	third.setTop((ascent + low_descent - third.getHeight()));

	    	first.setLeft(left+width1);
	    	first.setTop((ascent - first.getAscent()));
	    }
	    else if(width2 > width1) {
	    	// Here the subscript is wider, so it starts at left and the superscript is shifted
	    	// right instead.
	    	third.setLeft(left);
	    	third.setTop((ascent + low_descent - third.getHeight()));
	    	
	    	second.setLeft(left+width2-width1);
	    	second.setTop((ascent - high_ascent));
	    	
	    	first.setLeft(left+width2);
	    	first.setTop((ascent - first.getAscent()));
	    }
	    

	}
	
	public SubSuperscriptPre getSubSuperscriptPre() {
		return subSuperscriptPre;
	}

	public void setSubSuperscriptPre(SubSuperscriptPre subSuperscriptPre) {
		this.subSuperscriptPre = subSuperscriptPre;
	}

	@Override
	public void generateChildrenBox() {
		if(subSuperscriptPre.getArg() != null && subSuperscriptPre.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscriptPre.getArg().getEquationElem(), graphicsContext, colorScheme, depth, fontSizeScaleType));
		}
		if(subSuperscriptPre.getSup() != null && subSuperscriptPre.getSup().getEquationElem() != null) {
			// The superscript, like the subscript below, is one level deeper than the base.
			addChild(new EquationElemBox(subSuperscriptPre.getSup().getEquationElem(), graphicsContext, colorScheme, depth + 1, FontSizeScaleType.Sup));
		}
		if(subSuperscriptPre.getSub() != null && subSuperscriptPre.getSub().getEquationElem() != null) {
			addChild(new EquationElemBox(subSuperscriptPre.getSub().getEquationElem(), graphicsContext, colorScheme, depth + 1, FontSizeScaleType.Sub));
		}
	}
}
