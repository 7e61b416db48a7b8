package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * A record of a type that has no playback here: its bytes are read past and it draws nothing.
 */
public class UndefinedWMFRecord extends EMFRecord {

	public UndefinedWMFRecord(int rawType) {
		super(rawType);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
	}

	@Override
	public void draw(PlaybackDevice device) {
	}
}
