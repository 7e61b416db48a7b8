/*
 * Holds one chart series as it is read. Values and per-point colours are kept in lists indexed by
 * category, grown with padding on demand so indexes may arrive in any order and with gaps. Colours
 * default to FunctionBase.AUTO_COLOR and the area colour index to -1. ExcelChart reads the values,
 * colours, name and marked flag to build one drawn function.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

import java.util.ArrayList;

/**
 * One series of an {@link HSSFChart2}: its values by category index, colours, name and the cell
 * ranges it was read from.
 */
public class HSSFChart2Seies {

	/**
	 * Its size is the highest index set plus one; gaps stay null.
	 */
	private final ArrayList<FValue> values = new ArrayList<FValue>();
	/**
	 * Gaps are padded with AUTO_COLOR.
	 */
	private final ArrayList<Integer> colors = new ArrayList<Integer>();
	private int color = FunctionBase.AUTO_COLOR;
	private int areaColor = FunctionBase.AUTO_COLOR;
	private int areaColorIndex = -1;
	private boolean marked;
	private String name;
	private CellRangeAddress categoryRange;
	private CellRangeAddress nameRange;
	private CellRangeAddress valueRange;

	/**
	 * Appends pad until the list reaches size and never shrinks it; a list of 2 grown to 5 gets 3
	 * pads.
	 */
	private static <T> void grow(ArrayList<T> list, int size, T pad) {
		while (list.size() < size) {
			list.add(pad);
		}
	}

	public void addValue(int index, double value) {
		if (index < 0) {
			return;
		}
		// Negative indexes are ignored above. On an empty list addValue(3, 1.5) leaves null, null,
		// null, 1.5, so getValuesCount is 4; a later call for the same index replaces the value.
		grow(values, index + 1, null);
		values.set(index, new FValue(value));
	}

	/** The point's colour for one category (a bar or pie slice of its own colour). */
	public void addColor(int index, int color) {
		if (index < 0) {
			return;
		}
		grow(colors, index + 1, FunctionBase.AUTO_COLOR);
		colors.set(index, color);
	}

	public int getValuesCount() {
		return values.size();
	}

	/** The value at the index, or null where the file set none. */
	public FValue getValue(int index) {
		return index >= 0 && index < values.size() ? values.get(index) : null;
	}

	public int[] getColors() {
		// Null, not an empty array, when no point colour was set; otherwise a new array of the
		// padded list.
		if (colors.isEmpty()) {
			return null;
		}
		int[] result = new int[colors.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = colors.get(i);
		}
		return result;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getAreaColor() {
		return areaColor;
	}

	public void setAreaColor(int areaColor) {
		this.areaColor = areaColor;
	}

	public int getAreaColorIndex() {
		return areaColorIndex;
	}

	public void setAreaColorIndex(int areaColorIndex) {
		this.areaColorIndex = areaColorIndex;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CellRangeAddress getCategoryRange() {
		return categoryRange;
	}

	public void setCategoryRange(CellRangeAddress categoryRange) {
		this.categoryRange = categoryRange;
	}

	public CellRangeAddress getNameRange() {
		return nameRange;
	}

	public void setNameRange(CellRangeAddress nameRange) {
		this.nameRange = nameRange;
	}

	public CellRangeAddress getValueRange() {
		return valueRange;
	}

	public void setValueRange(CellRangeAddress valueRange) {
		this.valueRange = valueRange;
	}
}
