package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How the colours of a gradient are given: one colour and a shade, two colours, a preset list.
 */
public enum GradientColorType {
	OneColor, TwoColors, PresetColors
}
