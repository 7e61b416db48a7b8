/*
 * Builds one EquationElemBox per argument of a matrix row as soon as the row is created. Measuring
 * lays out each of those children, but the row itself stays sized and placed at zero.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import com.lanrobex.office.powerpoint.math.MathArgument;
import com.lanrobex.office.powerpoint.math.objects.MatrixRow;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * A row of a matrix: a box per element, which the matrix's box measures and places in its
 * columns.
 */
public class MatrixRowBox extends MathElemBox {

	private final MatrixRow row;

	public MatrixRowBox(MatrixRow row, GraphicsContext graphicsContext, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);
		this.row = row;
		// Runs only after row is assigned, because generateChildrenBox reads it and the superclass
		// constructor runs before this field is set.
		generateChildrenBox();
	}

	@Override
	public void generateChildrenBox() {
		for (MathArgument arg : row.getArgs()) {
			// Each element box inherits the row's depth and scale type, so its font matches the
			// row's script level.
			addChild(new EquationElemBox(arg.getEquationElem(), graphicsContext, colorScheme, depth, fontSizeScaleType));
		}
	}

	@Override
	public void size() {
		// Only the children are laid out; the row's own width, height, ascent and descent keep the
		// zeros that layout() set.
		for (int i = 0; i < getChildrenCount(); i++) {
			getChild(i).layout();
		}
	}

	@Override
	public void position() {
	}
}
