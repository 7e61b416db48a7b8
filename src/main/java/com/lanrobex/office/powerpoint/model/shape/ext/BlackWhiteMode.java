package com.lanrobex.office.powerpoint.model.shape.ext;

/**
 * How a shape shows when the presentation is shown in black and white.
 */
public enum BlackWhiteMode {
	Color, Automatic, Gray, LightGray, InverseGray, GrayAndWhite, BlackAndGray, BlackAndWhite, Black, White, Hidden
}
