package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathArgument;

import java.util.List;

/**
 * A row of a matrix (m:mr): its elements, one per column.
 */
public class MatrixRow {

	private final List<MathArgument> args;

	public MatrixRow(List<MathArgument> args) {
		this.args = args;
	}

	public List<MathArgument> getArgs() {
		return args;
	}
}
