/*
 * Lays out an equation's elements as a row of child boxes. The constructor makes one box for each
 * element of a known type and then calls layout. size measures the row from the children's widths,
 * ascents and descents. position places each child using the ascent that size computed, so it
 * gives right tops only after size has run. Each child box builds and lays out its own children
 * while it is constructed.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.MathString;
import com.lanrobex.office.powerpoint.math.objects.Matrix;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscript;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscriptPre;
import com.lanrobex.office.powerpoint.math.objects.Subscript;
import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * An equation or an argument: the boxes of its elements side by side on one baseline.
 */
public class EquationElemBox extends MathElemBox {

	private final EquationElem equationElem;

	public EquationElemBox(EquationElem equationElem, GraphicsContext graphicsContext, ColorScheme colorScheme,
			int depth, FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);
		// The element must be set before generateChildrenBox reads it, and the children must exist
		// before layout measures them.
		this.equationElem = equationElem;
		generateChildrenBox();
		layout();
	}

	@Override
	public void generateChildrenBox() {
		// Each element type maps to its own box class; an element of any other type gets no box,
		// so it is neither drawn nor measured.
		for (MathElement element : equationElem.getElements()) {
			if (element instanceof MathString) {
				addChild(new StringBox((MathString) element, graphicsContext, colorScheme, depth, fontSizeScaleType));
			} else if (element instanceof Subscript) {
				addChild(new SubscriptBox((Subscript) element, graphicsContext, colorScheme, depth, fontSizeScaleType));
			} else if (element instanceof Superscript) {
				addChild(new SuperscriptBox((Superscript) element, graphicsContext, colorScheme, depth,
						fontSizeScaleType));
			} else if (element instanceof SubSuperscript) {
				addChild(new SubSuperscriptBox((SubSuperscript) element, graphicsContext, colorScheme, depth,
						fontSizeScaleType));
			} else if (element instanceof SubSuperscriptPre) {
				addChild(new SubSuperscriptPreBox((SubSuperscriptPre) element, graphicsContext, colorScheme, depth,
						fontSizeScaleType));
			} else if (element instanceof Nary) {
				addChild(new NaryBox((Nary) element, graphicsContext, colorScheme, depth, fontSizeScaleType));
			} else if (element instanceof Matrix) {
				addChild(new MatrixBox((Matrix) element, graphicsContext, colorScheme, depth, fontSizeScaleType));
			}
		}
	}

	@Override
	public void size() {
		// each child laid itself out when it was made, its own children placed relative to it
		for (int i = 0; i < getChildrenCount(); i++) {
			MathElemBox child = getChild(i);
			// Widths add up, while ascent and descent each take the largest child value. For
			// example, children with ascents 10 and 14 and descents 4 and 3 give ascent 14,
			// descent 4 and height 18.
			width += child.getWidth();
			ascent = Math.max(ascent, child.getAscent());
			descent = Math.max(descent, child.getDescent());
		}
		height = ascent + descent;
	}

	@Override
	public void position() {
		float x = 0;
		// Children sit left to right with no gap between them.
		for (int i = 0; i < getChildrenCount(); i++) {
			MathElemBox child = getChild(i);
			child.setLeft(x);
			// Aligns baselines: a child of ascent 10 in a row of ascent 14 gets top 4, so its
			// baseline lies 14 below the row's top like every other child's.
			child.setTop(ascent - child.getAscent());
			x += child.getWidth();
		}
	}
}
