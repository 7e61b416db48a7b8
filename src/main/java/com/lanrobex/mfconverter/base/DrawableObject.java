package com.lanrobex.mfconverter.base;

/**
 * A graphics object of a metafile's object table (pen, brush, font, region, palette); drawing it
 * selects it into the device.
 */
public interface DrawableObject {
	void draw(PlaybackDevice device);
}
