/*
 * Stores a legend's placement, overlay flag, manual layout and text styles. It resolves each
 * entry's text style by looking up a per-index override first and falling back to the legend-wide
 * style.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A chart's legend: where it sits, whether it overlays the plot area, its manual layout, and the text style of its entries (an
 * entry without its own takes the legend's).
 */
public class ChartLegend implements Serializable {

	private static final long serialVersionUID = 1L;

	private LegendPosition legendPosition = LegendPosition.Right;
	private boolean overlay;
	private ManualLayoutProperties layout;
	private SpanProperties textStyle;
	/**
	 * Keyed by entry index; setting an index again replaces its style, and storing null for it
	 * makes lookups fall back as if it had never been set.
	 */
	private final Map<Integer, SpanProperties> entryTextStyles = new HashMap<Integer, SpanProperties>();

	public LegendPosition getLegendPosition() {
		return legendPosition;
	}

	public void setLegendPosition(LegendPosition legendPosition) {
		this.legendPosition = legendPosition;
	}

	public boolean isOverlay() {
		return overlay;
	}

	public void setOverlay(boolean overlay) {
		this.overlay = overlay;
	}

	public ManualLayoutProperties getLayout() {
		return layout;
	}

	public void setLayout(ManualLayoutProperties layout) {
		this.layout = layout;
	}

	public void setTextStyle(SpanProperties textStyle) {
		this.textStyle = textStyle;
	}

	public void setEntryTextStyle(int index, SpanProperties style) {
		entryTextStyles.put(index, style);
	}

	public SpanProperties getEntryTextStyle(int index) {
		// Example: with a style set for entry 2 only, entry 2 gets that style and entry 3 gets
		// textStyle, which is null if setTextStyle was never called.
		SpanProperties style = entryTextStyles.get(index);
		return style != null ? style : textStyle;
	}
}
