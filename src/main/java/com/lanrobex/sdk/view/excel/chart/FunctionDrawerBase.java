/*
 * Base for drawers that paint one series on a grid, with draw methods that do nothing here and
 * helpers for stacked charts. The helpers take the full series list and this drawer's series.
 * getPrevY and getY give the bottom and top of the stack at x, and the 100 variants express them
 * as a percent of the absolute total. isEndPointFunction tells whether the series forms the outer
 * edge of the stack on its side of zero.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

public class FunctionDrawerBase {
	protected boolean		m_bStepsAdded	= false;
	protected int			m_color			= 0xFF000000;
	protected float			m_drawWidth		= 1;
	protected FunctionBase	m_function		= null;
	protected GridBase		m_grid			= null;
	protected float			m_xOffset;
	protected float			m_zOffset		= 0;
	protected float			m_zWidth		= 0;

	protected double getPrevY(double x, ArrayList<FunctionBase> functions, FunctionBase function) {
		int i, n;
		FunctionBase func;
		double dRet = 0;
		if (functions != null) {
			n = functions.size();
			for (i = 0; i < n; i++) {
				func = functions.get(i);
				// Stops before the target series, so its own value is not counted: values 3, 5, 7
				// with the third as target give 8; a target not in the list sums every series.
				if (func == function) {
					break;
				}
				if (func != null) {
					dRet += func.getY(x);
				}
			}
		}
		return dRet;
	}

	protected double getPrevY100(double x, ArrayList<FunctionBase> functions, FunctionBase function) {
		int i, n;
		boolean b = false;
		double dRet = 0;
		double dSum = 0;
		double dCur = 0;
		FunctionBase func;
		if (functions != null) {
			n = functions.size();
			for (i = 0; i < n; i++) {
				func = functions.get(i);
				if (func == function) {
					// The flag is raised before the sum check, so the target's own value is left
					// out of the base while still counted in the total.
					b = true;
				}
				if (func != null) {
					dCur = func.getY(x);
					if (!b) {
						dRet += dCur;
					}
					if (dCur < 0) {
						dCur = -dCur;
					}
					dSum += dCur;
				}
			}
			// Percent of the absolute total, e.g. preceding 20 out of |20|+|-30|+50=100 gives 20.
			// A zero total leaves the base at zero.
			if (dSum != 0) {
				dRet = dRet * 100 / dSum;
			}

		}
		return dRet;
	}

	protected double getY(double x, ArrayList<FunctionBase> functions, FunctionBase function) {
		int i, n;
		FunctionBase func;
		double dRet = 0;
		if (functions != null) {
			n = functions.size();
			for (i = 0; i < n; i++) {
				func = functions.get(i);
				if (func != null) {
					dRet += func.getY(x);
				}
				// Checked after adding, so the target's value is included: values 3, 5, 7 with the
				// second as target give 8.
				if (func == function) {
					break;
				}

			}
		}
		return dRet;
	}

	protected double getY100(double x, ArrayList<FunctionBase> functions, FunctionBase function) {
		int i, n;
		boolean b = false;
		double dRet = 0;
		double dSum = 0;
		double dCur = 0;
		FunctionBase func;
		if (functions != null) {
			n = functions.size();
			for (i = 0; i < n; i++) {
				func = functions.get(i);
				if (func != null) {
					dCur = func.getY(x);
					if (!b) {
						dRet += dCur;
					}
					if (dCur < 0) {
						dCur = -dCur;
					}
					dSum += dCur;
				}
				// Same as getPrevY100 but the target is counted: values 20, -30, 50 with -30 as
				// target give (20 - 30) * 100 / 100 = -10.
				if (func == function) {
					b = true;
				}

			}
			if (dSum != 0) {
				dRet = dRet * 100 / dSum;
			}
		}
		return dRet;
	}

	protected boolean isEndPointFunction(double x, ArrayList<FunctionBase> functions, FunctionBase function) {
		boolean bRet = false;
		int i, n;
		double dCur = 0;
		double dEdge = 0;
		FunctionBase func;
		FunctionBase fPosEdge = null;
		FunctionBase fNegEdge = null;
		if (functions != null) {
			n = functions.size();
			// A series with no point at x is never an end point.
			if (function.isXInD(x)) {
				dEdge = function.getY(x);
				for (i = 0; i < n; i++) {
					func = functions.get(i);
					if (func != null) {
						if (func.isXInD(x)) {
							dCur = func.getY(x);
							// Zero counts as positive, and each matching series overwrites the
							// last, so the final one in the list on the same side wins; with
							// values 4, -2, 3 at x the third is the positive edge and the second
							// the negative edge.
							if (dEdge >= 0 && dCur >= 0) {
								fPosEdge = func;
							}
							if (dEdge < 0 && dCur < 0) {
								fNegEdge = func;
							}
						}
					}
				}
				if (fPosEdge == function || fNegEdge == function) {
					bRet = true;
				}
			}
		}
		return bRet;
	}

	protected boolean isLastFunction(ArrayList<FunctionBase> functions, FunctionBase function) {
		boolean bRet = false;
		// A null list counts as the last function; otherwise only the final list entry matches.
		if (functions == null || functions.get(functions.size() - 1) == function) {
			bRet = true;
		}
		return bRet;
	}

	public boolean isZMoved() {
		return false;
	}

	public float minimumStep() {
		return 5;
	}

	public void draw(BaseDrawer base_draw) {

	}

	public void draw(BaseDrawer base_draw, ArrayList<FunctionBase> functions) {

	}

	public void draw100(BaseDrawer base_draw, ArrayList<FunctionBase> functions) {

	}

	public void setColor(int color) {
		m_color = color;

	}

	public void setDrawWidth(float width) {
		m_drawWidth = width;

	}

	public void setFunction(FunctionBase function) {
		m_function = function;

	}

	public void setGrid(GridBase grid) {
		m_grid = grid;

	}

	public void setXOffset(float offset) {
		m_xOffset = offset;
	}

	public void setZOffset(float offset) {
		m_zOffset = offset;
	}

	public void setZWidth(float width) {
		m_zWidth = width;
	}

	public boolean stepsAdded() {
		return m_bStepsAdded;
	}
}
