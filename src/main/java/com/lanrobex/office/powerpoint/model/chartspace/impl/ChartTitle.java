/*
 * Holds a chart title's text, its span style and its manual layout as three independent values.
 * Every field starts null and each setter simply replaces its value, so callers must handle null
 * text and a null style.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

import java.io.Serializable;

/**
 * A chart's title: its text, the text's span properties and its manual layout (null for none).
 */
public class ChartTitle implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	/**
	 * Null until set; nothing here falls back to another style.
	 */
	private SpanProperties titleTextStyle;
	private ManualLayoutProperties layout;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public SpanProperties getTitleTextStyle() {
		return titleTextStyle;
	}

	public void setTitleTextStyle(SpanProperties titleTextStyle) {
		this.titleTextStyle = titleTextStyle;
	}

	public ManualLayoutProperties getLayout() {
		return layout;
	}

	public void setLayout(ManualLayoutProperties layout) {
		this.layout = layout;
	}
}
