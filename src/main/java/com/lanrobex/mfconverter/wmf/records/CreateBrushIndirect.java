/*
 * Reads a WMF brush definition: a style word, a COLORREF and a hatch word, eight bytes in all. On
 * playback it passes the result as a LogBrushEx to the device's saveRecordObject.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;
import com.lanrobex.mfconverter.emf.enums.BrushStyleEnum;
import com.lanrobex.mfconverter.emf.objects.LogBrushEx;

/**
 * Creates a brush (style, colour, hatch) in the object table.
 */
public class CreateBrushIndirect extends EMFRecord {

	private LogBrushEx brush;

	public CreateBrushIndirect() {
		super(764);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		int style = stream.readWord();
		int color = stream.readColor();
		int hatch = stream.readWord();
		BrushStyleEnum brushStyle = BrushStyleEnum.findByVal(style);
		// A style number with no BrushStyleEnum constant, such as 12, is taken as BS_SOLID, so the
		// brush never has a null style.
		brush = new LogBrushEx(brushStyle == null ? BrushStyleEnum.BS_SOLID : brushStyle, color, hatch);
	}

	@Override
	public void draw(PlaybackDevice device) {
		// Hands over the same brush object on every playback; brush is null until read has run.
		device.saveRecordObject(brush);
	}

	@Override
	public String toString() {
		return super.toString() + " " + brush;
	}
}
