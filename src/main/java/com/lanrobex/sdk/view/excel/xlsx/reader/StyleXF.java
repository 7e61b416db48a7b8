package com.lanrobex.sdk.view.excel.xlsx.reader;

/**
 * A cell format (xf) of the styles part: the font, border, fill and number format it names, which
 * of them it applies, its alignment, and its master format (xfId).
 */
public class StyleXF {
	public int fontId = -1;
	public int borderId = -1;
	public int fillId = -1;
	public int numFmtId = -1;
	public int xfId = -1;
	public boolean applyFont = false;
	public boolean applyBorder = false;
	public boolean applyFill = false;
	public boolean applyNumber = false;
	public boolean applyAlignment = false;
	public boolean applyAlignmentFound = false;
	public boolean quotePrefix = false;
	public boolean wrap = false;
	public int alignment = 0;
	public int alignmentV = 2;
}
