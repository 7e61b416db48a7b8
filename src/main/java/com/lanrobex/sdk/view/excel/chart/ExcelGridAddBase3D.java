/*
 * Lays out and draws a 3D chart whose series are stacked on one another. calcRanges merges the X
 * ranges of the series and adds up their maxY values so the Y axis covers the whole stack. It then
 * runs the base grid's layout steps. When area 3D drawing is on, drawFunctions makes two passes
 * over the series, last to first by default, and calls draw1 on every area drawer before any draw
 * call. Otherwise it hands drawing to the base grid.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBase3D extends ExcelGridBase3D {
	private static int	enabled	= 1;

	public ExcelGridAddBase3D(HSSFWorkbook workbook) {
		super(workbook);
		// Makes drawFunctions walk the series from the last index down to zero.
		m_bReverseDraw = true;
	}

	@Override
	public void calcRanges() {
		m_maxX = m_minX = m_minY = m_minY = 0;
		int i;
		// With no series list the range fields stay zero and none of the layout steps below run.
		if (m_functions != null) {
			int size = m_functions.size();
			boolean set = false;
			FunctionBase function;
			for (i = 0; i < size; i++) {
				function = m_functions.get(i);
				if (function != null) {
					if (set) {
						if (m_minX > function.minX()) {
							m_minX = function.minX();
						}
						if (m_maxX < function.maxX()) {
							m_maxX = function.maxX();
						}
						if (m_minY > function.minY()) {
							m_minY = function.minY();
						}
						// Heights add up because the series stack: maxY values of 10, 20 and 5
						// give an axis top of 35.
						m_maxY += function.maxY();
					} else {
						// The first non-null series sets all four bounds; null entries are
						// skipped.
						m_minX = function.minX();
						m_maxX = function.maxX();
						m_minY = function.minY();
						m_maxY = function.maxY();
						set = true;
					}
				}
			}
			// The minimum gathered above is replaced by getMinY before the layout steps use it.
			m_minY = getMinY();
			calcStepY();
			initBounds();
			minYCorrection();
			initPageSize();
			initDrawersWidths();
		}
	}

	@Override
	void calcZ(int i0) {
		// Only indexes above 1 shrink m_z, e.g. 9 becomes 3.
		if (i0 > 1) {
			m_z = m_z / 3;
		}

	}

	@Override
	protected void drawFunction(FunctionDrawerBase drawer, BaseDrawer base_draw) {
		if (drawer != null) {
			// The whole series list is passed so the drawer can read the other series.
			drawer.draw(base_draw, m_functions);
		}
	}

	@Override
	protected void drawFunctions(BaseDrawer base_draw) {
		int i, size, z;
		if (m_bArea3DDraw) {
			if (enabled == 0) {
				if (base_draw == null) {
					throw new AssertionError();
				}
				return;
			} else {
				if (m_functions == null) {
					return;
				}
				size = m_functions.size();
				FunctionBase function;
				FunctionDrawerBase drawer;
				if (m_bReverseDraw) {
					z = size - 1;
					for (i = z; i >= 0; i--) {
						function = m_functions.get(i);
						if (function != null) {
							drawer = function.drawer();
							// Drawers that are not AreaDrawer3D are skipped in this path.
							if (drawer != null && drawer instanceof AreaDrawer3D) {
								((AreaDrawer3D) drawer).draw1(base_draw, m_functions);
							}
						}
					}
					// The second pass starts only after draw1 has run for every series.
					for (i = z; i >= 0; i--) {
						function = m_functions.get(i);
						if (function != null) {
							drawer = function.drawer();
							if (drawer != null && drawer instanceof AreaDrawer3D) {
								((AreaDrawer3D) drawer).draw(base_draw, m_functions);
							}
						}
					}
				} else {
					for (i = 0; i < size; i++) {
						function = m_functions.get(i);
						if (function != null) {
							drawer = function.drawer();
							if (drawer != null && drawer instanceof AreaDrawer3D) {
								((AreaDrawer3D) drawer).draw1(base_draw, m_functions);
							}
						}
					}
					for (i = 0; i < size; i++) {
						function = m_functions.get(i);
						if (function != null) {
							drawer = function.drawer();
							if (drawer != null && drawer instanceof AreaDrawer3D) {
								((AreaDrawer3D) drawer).draw(base_draw, m_functions);
							}
						}
					}
				}
				return;
			}
		} else {
			// Without area 3D drawing the base grid draws the series.
			super.drawFunctions(base_draw);
		}
	}
}
