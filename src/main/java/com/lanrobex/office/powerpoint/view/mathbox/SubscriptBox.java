package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Subscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SubscriptBox extends MathElemBox {

	private Subscript subscript;
	/**
	 * Depth of the subscript's bottom below the baseline.
	 */
	private float low_descent;

	public SubscriptBox(Subscript subscript, GraphicsContext graphicsContext,
			ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);

		this.subscript = subscript;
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
		low_descent = 0;
		super.layout();
	}
	
	@Override
	public void size() {
		if(subscript.getOptr() != null && subscript.getOptr().getSpanProp() != null) {
			setFont(subscript.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		}
		
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		first.layout();
		second.layout();
		width = first.getWidth() + second.getWidth();
	    
	    // approximate font height derived from the descent
	    float font_height = font.getTextDescentNormal() * 2.75f;
	    float first_descent = first.getDescent();

	    // With a normal descent of 4, font_height is 11, so the subscript baseline starts 3.85
	    // below the base baseline.
	    low_descent = font_height * 0.35f + second.getDescent();

	    // The subscript's bottom must sit at least 0.1 font heights below the base's bottom.
	    if (low_descent < (first_descent + font_height * 0.1f))
	    {
	    	low_descent = first_descent + font_height * 0.1f;
	    }
	    // Limits how far the subscript's top rises above the baseline to 0.8 font heights.
	    if (second.getHeight() - low_descent > font_height * 0.8f)
	    {
	    	low_descent = second.getHeight() - font_height * 0.8f;
	    }

	    // The subscript counts toward the descent but not toward the ascent.
	    ascent = first.getAscent();
	    descent = (low_descent > first_descent) ? low_descent : first_descent;

	    height = ascent + descent;
	}

	@Override
	public void position() {
		MathElemBox first = getChild(0);
		MathElemBox second = getChild(1);
		
		first.setLeft(left);
		first.setTop(ascent - first.getAscent());
		
		second.setLeft(left+first.getWidth());
		// Putting the subscript's top at ascent + low_descent minus its height makes its bottom
		// land low_descent below the baseline.
		second.setTop(ascent + low_descent - second.getHeight());
		
	}
	
	public Subscript getSubscript() {
		return subscript;
	}

	public void setSubscript(Subscript subscript) {
		this.subscript = subscript;
	}
	
	@Override
	public void generateChildrenBox() {
		if(subscript.getArg() != null && subscript.getArg().getEquationElem() != null) {
			addChild(new EquationElemBox(subscript.getArg().getEquationElem(), graphicsContext, colorScheme, depth, fontSizeScaleType));
		}
		if(subscript.getSub() != null && subscript.getSub().getEquationElem() != null) {
			addChild(new EquationElemBox(subscript.getSub().getEquationElem(), graphicsContext, colorScheme, ++depth, FontSizeScaleType.Sub));
		}
	}
}
