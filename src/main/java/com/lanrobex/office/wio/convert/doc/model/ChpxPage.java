/*
 * Parses a 512-byte character-property page into run boundaries and per-run property offsets, and
 * lets a caller walk the runs by file position. load must run before any other method. setPosition
 * moves a run cursor, getNextSpanEnd reports the boundary at that cursor, and getSpanProperties
 * decodes property bytes through SpanPropertiesLoader with the page's stored offsets.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.util.ArrayUtils;

import java.io.IOException;

import junit.framework.Assert;

public class ChpxPage extends MemPage {
	// CHPXPage always maintains the physical structure on the memory.
	final int[] _rgfc = new int[102];
	final short[] _rgb = new short[101];
	int _count;
	int _lastSPRMPosition;
	int _currentFC;
	int _currentFCIndex;
	OLEBufferStream _bufferStream = new OLEBufferStream();
	SpanPropertiesLoader _spanPropsLoader;
	int _occupedLength;

	public ChpxPage(IDocDocument document) {
		super();
		_spanPropsLoader = new SpanPropertiesLoader(document);
	}

	/**
	 * Offset 0 means the run has no properties, so an empty object is returned. Otherwise the byte
	 * at offset gives the count of property bytes that follow. The single _bufferStream is
	 * rewrapped over them on each call.
	 */
	private DocSpanProperties readSpanProperties(short offset, SpanStyle styleId) throws IOException {
		if (offset != 0) {
			short cch = (short) (page[offset] & 0xff);
			_bufferStream.wrap(page, offset + 1, cch);
			return _spanPropsLoader.load(_bufferStream, styleId);
		} else
			return new DocSpanProperties();
	}

	public int getFirstFC() {
		return _rgfc[0];
	}

	public int getLastFC() {
		return _rgfc[_count];
	}

	public int getNextSpanEnd() {
		Assert.assertTrue(_currentFCIndex <= _count);
		int result = _rgfc[_currentFCIndex];
		return result;
	}

	public DocSpanProperties getSpanProperties(SpanStyle styleId) throws IOException {
		Assert.assertTrue(_currentFCIndex - 1 <= _count);
		// Stored offsets are in 2-byte units, so they are doubled to get a byte index in the page:
		// an entry of 200 gives byte 400.
		short offset = (short) (_rgb[_currentFCIndex - 2] * 2);
		DocSpanProperties properties = readSpanProperties(offset, styleId);
		return properties;
	}

	public void load(OLEStream stream, int offset) throws IOException {
		super.load(stream, offset);

		// the last byte of the page holds the entry count
		_count = LittleEndian.getUByte(page, 511);
		// The count must be 1 to 101, the largest number of runs the fixed arrays hold.
		if (_count <= 0 || _count > 101)
			throw new BadWordFormatException();
		// count + 1 four-byte boundaries start at byte 0, then count one-byte offsets follow. With
		// count 3, boundaries take bytes 0–15 and offsets take bytes 16–18.
		for (int i = 0; i < _count + 1; ++i) {
			_rgfc[i] = LittleEndian.getInt(page, 4 * i);
		}

		int offset_temp = (4 * (_count + 1));
		for (int i = 0; i < _count; ++i)
			_rgb[i] = LittleEndian.getUByte(page, offset_temp + i * 1);
		// The cursor starts at 1, the end boundary of the first run.
		_currentFCIndex = 1;
	}

	public void setPosition(int fc) {
		// If the specified FC has already been moved to, then the location can be maintained without searching.
		if (_currentFCIndex == 0 && (fc >= _rgfc[_currentFCIndex] || fc < _rgfc[_rgfc.length - 1])) {
			int result = ArrayUtils.binarySearch(_rgfc, fc, 0, _count);
			if (_rgfc[result] == fc)
				_currentFCIndex = result + 1;
			else
				_currentFCIndex = result;
		} else if (_currentFCIndex > 0 && _currentFCIndex <= _rgfc.length - 1) {

			// If fc still lies in [boundary idx-1, boundary idx), the cursor stays where it is and
			// no search runs.
			if (fc < _rgfc[_currentFCIndex]) {
				if (fc >= _rgfc[_currentFCIndex - 1])
					return;
			}

			// On an exact hit the cursor moves one past the match, so it names the end of the run
			// that starts at fc.
			int result = ArrayUtils.binarySearch(_rgfc, fc, 0, _count);
			if (_rgfc[result] == fc)
				_currentFCIndex = result + 1;
			else
				_currentFCIndex = result;
		}
	}
}
