/*
 * Reads one object-table index and, at playback, asks the device to delete that slot. If draw runs
 * before read, the field still holds 0, so slot 0 is the one deleted.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Frees a slot of the object table.
 */
public class DeleteObject extends EMFRecord {

	private int objectIndex;

	public DeleteObject() {
		super(496);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The index is the record's only parameter, so this single word is all that is read.
		objectIndex = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.deleteObject(objectIndex);
	}

	@Override
	public String toString() {
		return super.toString() + " objectIndex=" + objectIndex;
	}
}
