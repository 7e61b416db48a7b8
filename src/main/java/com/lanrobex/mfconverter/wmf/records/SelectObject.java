/*
 * Stores an object-table index at read time and asks the device to select it at playback, leaving
 * it to the device to find what kind of object the index holds.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Selects a pen, brush, font or region of the object table.
 */
public class SelectObject extends EMFRecord {

	private int objectIndex;

	public SelectObject() {
		super(301);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// Read with readWord, not with readSignedShort as coordinates are.
		objectIndex = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.selectObject(objectIndex);
	}

	@Override
	public String toString() {
		return super.toString() + " objectIndex=" + objectIndex;
	}
}
