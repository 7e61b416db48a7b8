package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * What a floating object's horizontal position is measured from.
 */
public enum HorizontalRelativePositioning {
	Character, Column, InsideMargin, LeftMargin, Margin, OutsideMargin, Page, RightMargin
}
