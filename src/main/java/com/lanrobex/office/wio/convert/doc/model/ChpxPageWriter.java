/*
 * Builds a character-property page in memory. Boundaries and offsets are kept in arrays while
 * property bytes are packed downward from the end of the page. writeToBuffer then writes the
 * arrays at the page head and the run count into the last byte. appendSpanProps checks
 * canConsumeData first, and reset clears the page for the next one.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.util.ByteArray;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

public class ChpxPageWriter extends MemPage {
	// CHPXPage always maintains the physical structure on the memory.
	final int[] _rgfc;
	final short[] _rgb;
	int _count;
	int _lastSPRMPosition;
	int _occupedLength;
	int _wholeSpanLength;

	public ChpxPageWriter() {
		super();
		_rgfc = new int[102];
		_rgb = new short[101];
		init();
	}

	/**
	 * The first call also sets the start boundary, and every call sets the run's end boundary. A
	 * property block, a length byte then the bytes, goes just below the previous block at an even
	 * position. From 511 with 6 bytes, it lands at 504. With 5 bytes, 505 is odd, so it moves to
	 * 504 and one padding byte is counted.
	 */
	public void appendSpanProps(int newFc, int newEndFc, ByteArray spanProps) {
		Preconditions.checkArgument(canConsumeData(spanProps.getLength()));

		if (_count == 0)
			_rgfc[_count] = newFc;
		_rgfc[_count + 1] = newEndFc;

		if (spanProps.getLength() > 0) {
			_lastSPRMPosition -= (spanProps.getLength() + 1);
			_wholeSpanLength += (spanProps.getLength() + 1);
			if ((_lastSPRMPosition & 1) != 0) { // Alignment
				_lastSPRMPosition -= 1;
				_occupedLength += 1;
				_wholeSpanLength += 1;
			}
			_rgb[_count] = (short) _lastSPRMPosition;

			page[_lastSPRMPosition] = (byte) (spanProps.getLength());

			int start_pos = _lastSPRMPosition + 1;
			int length = spanProps.getLength();

			System.arraycopy(spanProps.getByteBuffer(), 0, page, start_pos, length);
			_occupedLength += (spanProps.getLength() + 1);
		} else {
			_rgb[_count] = 0x0;
		}

		_count++;
		// Each run costs 5 bytes: a 4-byte boundary and a 1-byte offset. The assertions check that
		// the running total equals 5 + 5 × count + the property bytes and stays under 512.
		_occupedLength += 5;
		Assert.assertEquals(_occupedLength,  (5 + 5 * _count + _wholeSpanLength));
		Assert.assertTrue((5 + 5 * _count + _wholeSpanLength) < 512);
	}

	/**
	 * Predicts the cost of one more run: 5 bytes, plus length + 1 when there are properties, plus
	 * 1 more when the block would start at an odd position. The total must stay strictly under
	 * 512.
	 */
	public boolean canConsumeData(int newProperty) {
		boolean rv = false;

		if (newProperty == 0) {
			if ((_occupedLength + 5) < 512) // 5 for one rgfc entry and one rgb entry
				rv = true;
		} else if ((((_lastSPRMPosition - newProperty - 1) & 1) == 0)) {// Alignment
			// 1 for the length byte of the SPRMs
			if ((_occupedLength + newProperty + 5 + 1) < 512)
				rv = true;
		} else {
			// With 1 for alignment
			if ((_occupedLength + newProperty + 5 + 1 + 1) < 512)
				rv = true;
		}

		return rv;
	}

	public int getCount() {
		return _count;
	}

	public int getRgfc(int index) {
		Preconditions.checkArgument(index <= _count);
		return _rgfc[index];
	}

	protected void init() {
		_lastSPRMPosition = 511;
		_count = 0;
		// The starting 5 covers the extra closing boundary (4 bytes) and the count byte, so the
		// page total is 4 × (count + 1) + count + 1.
		_occupedLength = 5; // [rgfc] [rgb] [count].

		_wholeSpanLength = 0;
	}

	public boolean isEmpty() {
		return _count == 0;
	}

	public void reset() {
		super.reset();
		init();
	}

	/**
	 * Call this only after the last append. It needs at least one run.
	 */
	public void writeToBuffer() {
		Assert.assertTrue(_count != 0);

		page[511] = (byte) (_count & 0xFF);

		for (int i = 0; i < _count + 1; ++i)
			LittleEndian.putInt(page, 4 * i, _rgfc[i]);

		int offset = (4 * (_count + 1));
		for (int i = 0; i < _count; ++i)
			LittleEndian.putByte(page, offset + i * 1, (_rgb[i] / 2) & 0xFF);
	}
}
