package com.lanrobex.sdk.view.excel.chart;

/**
 * One point of a chart series: its value and whether the file set it.
 */
public class FValue {

	public double value;
	public boolean set;

	public FValue() {
	}

	public FValue(double value) {
		Set(value);
	}

	public void Set(double value) {
		this.value = value;
		this.set = true;
	}
}
