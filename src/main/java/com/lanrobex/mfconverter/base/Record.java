package com.lanrobex.mfconverter.base;

/**
 * One metafile record, played back on a device.
 */
public interface Record {
	void draw(PlaybackDevice device);
}
