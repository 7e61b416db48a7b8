package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How text flows around a shape.
 */
public enum ShapeAroundType {
	Inline, Square, Tight, Through, TopAndBottom, LineInTextBelow, FloatOverText, UnKnown;

	/** Whether text lines are cut or pushed around the shape. */
	public boolean splitLine() {
		return this == Square || this == Tight || this == Through || this == TopAndBottom;
	}

	/** Whether the shape floats free of the text, behind or in front of it. */
	public boolean floatable() {
		return this == LineInTextBelow || this == FloatOverText;
	}

	public boolean aboveText() {
		return this == FloatOverText;
	}

	public boolean belowText() {
		return this == LineInTextBelow;
	}

	/** Whether the shape takes its place in the text's own layer. */
	public boolean textLayer() {
		return this == Inline || splitLine();
	}

	/** The drawing order: 0 behind the text, 1 with it, 2 in front of it. */
	public int layerLevel() {
		return belowText() ? 0 : aboveText() ? 2 : 1;
	}
}
