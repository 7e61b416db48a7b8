package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * What a floating object's vertical position is measured from.
 */
public enum VerticalRelativePositioning {
	BottomMargin, InsideMargin, Line, Margin, OutsideMargin, Page, Paragraph, TopMargin
}
