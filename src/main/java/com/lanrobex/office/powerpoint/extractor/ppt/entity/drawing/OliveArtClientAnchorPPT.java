package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * The client anchor of a shape of a slide: its rectangle in master units (576 to the inch), as
 * top, left, right and bottom, stored in 2-byte values (SmallRectStruct, 8 bytes) or 4-byte values
 * (RectStruct, 16 bytes). The getters keep the names of the drawing anchor's fields: flag is the
 * top, col1 the left, dx1 the right and row1 the bottom.
 */
public class OliveArtClientAnchorPPT extends OliveArtClientAnchor {

	private int top;
	private int left;
	private int right;
	private int bottom;
	private boolean shortRect = true;

	public OliveArtClientAnchorPPT() {
		setLength(8);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int length = readHeader(data, offset);
		int pos = offset + 8;
		shortRect = length < 16;
		if (shortRect) {
			top = LittleEndian.getShort(data, pos);
			left = LittleEndian.getShort(data, pos + 2);
			right = LittleEndian.getShort(data, pos + 4);
			bottom = LittleEndian.getShort(data, pos + 6);
		} else {
			top = LittleEndian.getInt(data, pos);
			left = LittleEndian.getInt(data, pos + 4);
			right = LittleEndian.getInt(data, pos + 8);
			bottom = LittleEndian.getInt(data, pos + 12);
		}
		return 8 + length;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		int length = getRecordLength();
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		LittleEndian.putInt(data, offset + 4, length);
		int pos = offset + 8;
		if (shortRect) {
			LittleEndian.putShort(data, pos, (short) top);
			LittleEndian.putShort(data, pos + 2, (short) left);
			LittleEndian.putShort(data, pos + 4, (short) right);
			LittleEndian.putShort(data, pos + 6, (short) bottom);
		} else {
			LittleEndian.putInt(data, pos, top);
			LittleEndian.putInt(data, pos + 4, left);
			LittleEndian.putInt(data, pos + 8, right);
			LittleEndian.putInt(data, pos + 12, bottom);
		}
		return 8 + length;
	}

	@Override
	public int getRecordSize() {
		return 8 + getRecordLength();
	}

	@Override
	public int getRecordLength() {
		return shortRect ? 8 : 16;
	}

	/** The top edge. */
	public int getFlag() {
		return top;
	}

	/** The left edge. */
	public int getCol1() {
		return left;
	}

	/** The right edge. */
	public int getDx1() {
		return right;
	}

	/** The bottom edge. */
	public int getRow1() {
		return bottom;
	}
}
