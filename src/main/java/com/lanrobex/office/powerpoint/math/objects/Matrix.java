/*
 * Holds a matrix's column groups and rows as the lists passed in, stored without copying, and
 * passes its control properties up to MathObject.
 */
package com.lanrobex.office.powerpoint.math.objects;

import java.util.List;

/**
 * A matrix (m:m): its column groups and its rows.
 */
public class Matrix extends MathObject {

	private final List<MatrixColumn> mcs;
	private final List<MatrixRow> args;

	public Matrix(MathControlProperties optr, List<MatrixColumn> mcs, List<MatrixRow> args) {
		super(optr);
		this.mcs = mcs;
		this.args = args;
	}

	public List<MatrixColumn> getMcs() {
		return mcs;
	}

	public List<MatrixRow> getArgs() {
		return args;
	}
}
