/*
 * Resolves an object-table index to a region's path and makes that path the device clip; anything
 * else at the index, including nothing, clips with null.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Makes a region the clip region; index 0 with no region removes the clip.
 */
public class SelectClipRegion extends EMFRecord {

	private int region;

	public SelectClipRegion() {
		super(300);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The index is only looked up at draw time, so the object table as it stands during
		// playback decides which region applies.
		region = stream.readWord();
	}

	private Path regionPath(PlaybackDevice device) {
		Object o = device.getRecordObject(region);
		return o instanceof CreateRegion.Region ? ((CreateRegion.Region) o).getPath() : null;
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.selectClip(regionPath(device));
	}
}
