/*
 * Holds one chart series: values, categories and per-point colors stored by position x - minX,
 * plus the Y range its values span. Callers set the X range with setRange, size the storage with
 * createValuesArray or createCategoriesArray, then fill it through setValue and setCategory.
 * Lookups outside [minX, maxX] return null, 0 or false. setDrawer binds a drawer to the series in
 * both directions.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

public class FunctionBase {
	static public final int	AUTO_COLOR			= -1;
	protected FunctionDrawerBase	m_drawer;
	protected ArrayList<FValue>		m_values;
	protected ArrayList<String>	m_categories		= null;
	protected int				m_color				= AUTO_COLOR;
	protected int[]				m_colors			= null;
	protected double			m_maxX				= 0;
	protected double			m_maxY				= 0;
	protected double			m_minX				= 0;
	protected double			m_minY				= 0;
	String						m_name				= null;
	protected boolean			m_vSet				= false;

	public FunctionBase() {
		m_values = new ArrayList<FValue>();

		// A new series starts with five values built from 1 through 5; createValuesArray replaces
		// them.
		m_values.add(new FValue(1));

		m_values.add(new FValue(2));

		m_values.add(new FValue(3));

		m_values.add(new FValue(4));

		m_values.add(new FValue(5));
	}

	protected void createCategoriesArray(int size) {
		int i;
		m_categories = new ArrayList<String>();
		for (i = 0; i < size; i++) {
			m_categories.add(null);
		}
	}

	protected void createValuesArray(int size) {
		int i;
		FValue val;
		m_values = new ArrayList<FValue>();
		for (i = 0; i < size; i++) {
			val = new FValue();
			m_values.add(val);
		}
	}

	public FunctionDrawerBase drawer()

	{
		return m_drawer;
	}

	public String getCategory(double x) {
		String str = null;
		if (x >= m_minX && x <= m_maxX) {
			if (m_categories != null) {
				// Category lookup rounds to the nearest index, while getY and isXInD truncate:
				// with minX 1 and x 2.6 this gives index 2 here but 1 there.
				int index = (int) (x - m_minX + 0.5);
				if (index < m_categories.size()) {
					str = m_categories.get(index);
				}
			}
		}
		return str;
	}

	public int getColor() {
		return m_color;
	}

	public int getColor(double x) {
		int nRet = m_color;
		if (m_colors != null) {
			if (isXInD(x)) {
				int index = (int) (x - m_minX);
				if (index >= 0 && index < m_colors.length) {
					nRet = m_colors[index];
					// A zero entry means no per-point color, so the series color is used; unset
					// points also keep the series color.
					if (nRet == 0) {
						nRet = m_color;
					}
				}
			}
		}
		return nRet;
	}

	public int getColor(double x, GridBase grid) {
		// Stays 0 only when grid is null; every other path ends in a stored color or the grid's
		// auto color.
		int nRet = 0;
		if (grid != null) {
			// The auto color index and the m_colors lookup below are both relative to m_minX.
			int nColor = (int)(x - m_minX);
			if (m_colors != null) {
				if (isXInD(x)) {
					nRet = (int) (x - m_minX); // 把double强制转化为整型
					if (nRet >= 0 && nRet < m_colors.length) {
						nRet = m_colors[nRet];
						if (nRet == 0) {
							nRet = grid.getAutoColor(nColor);
						}
					} else {
						nRet = grid.getAutoColor(nColor);
					}
				} else {
					nRet = grid.getAutoColor(nColor);
				}
			} else {
				nRet = grid.getAutoColor(nColor);
			}
		}
		return nRet;
	}

	public String getName() {
		return m_name;
	}

	public double getY(double x) {
		double dRet = 0;
		if (x >= m_minX && x <= m_maxX) {
			if (m_values != null) {
				int index = (int) (x - m_minX);
				if (index < m_values.size()) {
					FValue val = m_values.get(index);
					if (val != null) {
						dRet = val.value;
					}
				}
			}
		}
		return dRet;
	}

	public void init() {

	}

	public boolean isXInD(double x) {
		boolean bRet = false;
		if (x >= m_minX && x <= m_maxX) {
			if (m_values != null) {
				int index = (int) (x - m_minX);
				if (index < m_values.size()) {
					FValue val = m_values.get(index);
					if (val != null) {
						// Returns the value's own set flag, so a point inside the range can still
						// count as absent.
						bRet = val.set;
					}
				}
			}
		}
		return bRet;
	}

	public double maxX() {
		return m_maxX;
	}

	public double maxY() {
		return m_maxY;
	}

	public double minX() {
		return m_minX;
	}

	public double minY() {
		return m_minY;
	}

	protected void setCategory(int indexCate, String str) {
		int index = indexCate;
		if (index >= 0 && m_categories != null && index < m_categories.size()) {
			if (str != null) {
				m_categories.set(index, new String(str));
			} else {
				m_categories.set(index, null);
			}
		}

	}

	public void setColor(int color) {
		m_color = color;
	}

	public void setDrawer(FunctionDrawerBase drawer) {
		if (drawer == null) {
			throw new AssertionError();
		}
		m_drawer = drawer;
		drawer.setFunction(this);
		// Only the color at binding time is passed on; a later setColor changes only this series.
		m_drawer.setColor(m_color);
	}

	public void setName(String name) {
		// A null name is ignored and the previous name stays.
		if (name != null) {
			m_name = name;
		}
	}

	public void setRange(double minX, double maxX) {
		// Only the X bounds change; value and category storage keep their sizes.
		m_minX = minX;
		m_maxX = maxX;
	}

	protected void setValue(int index, double value) {
		if (index >= 0 && m_values != null && index < m_values.size()) {
			FValue fValue = m_values.get(index);
			fValue.Set(value);

			// The first stored value sets both bounds, and later values widen them.
			if (m_vSet) {
				if (value < m_minY) {
					m_minY = value;
				}
				if (value > m_maxY) {
					m_maxY = value;
				}
			} else {
				m_vSet = true;
				m_minY = m_maxY = value;
			}

			// Whatever was tracked, the Y range ends as 0 up to the rounded maximum, e.g. a
			// largest value of 1234 gives maxY 1200.
			m_minY = 0;
			m_maxY = getValueCateInteger(m_maxY);

		}
	}

	private double getValueCateInteger(double value) {
		// Rounds down through an int cast: above 1000 to a multiple of 100 (1234 gives 1200),
		// above 100 to a multiple of 10 (357 gives 350), smaller values unchanged.
		if (value > 1000) {
			int nDivisor = 100;
			value = (int) value / nDivisor * nDivisor;
		} else if (value <= 1000 && value > 100) {
			int nDivisor = 10;
			value = (int) value / nDivisor * nDivisor;
		}
		return value;

	}
}
