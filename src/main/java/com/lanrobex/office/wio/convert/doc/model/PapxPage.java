package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.DocTable;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;

/**
 * A PAPX page (PapxFkp) of the WordDocument stream: the file offsets where its paragraphs end
 * (rgfc), and for each paragraph a BX whose first byte is the word offset of its properties (a
 * length byte, then the style index and the sprms). As in ChpxPage, _currentFCIndex is the index
 * of the first offset past the position set; the paragraph that ends at the position set is
 * entry _currentFCIndex - 2.
 */
public class PapxPage extends MemPage {

	private static final int BX_SIZE = 13;

	final int[] _rgfc = new int[102];
	final short[] _rgb = new short[101];
	int _count;
	int _currentFCIndex;
	private final OLEBufferStream _bufferStream = new OLEBufferStream();
	private final ParagraphPropertiesLoader _paragraphPropsLoader;
	private final OLEStream _dataStream;

	public PapxPage(IDocDocument document, OLEStream dataStream) {
		super();
		_paragraphPropsLoader = new ParagraphPropertiesLoader(document);
		_dataStream = dataStream;
	}

	@Override
	public void load(OLEStream stream, int index) throws IOException {
		super.load(stream, index);
		_count = LittleEndian.getUByte(page, 511);
		if (_count <= 0 || _count > 101 || 4 * (_count + 1) + BX_SIZE * _count > 511) {
			throw new BadWordFormatException();
		}
		for (int i = 0; i < _count + 1; ++i) {
			_rgfc[i] = LittleEndian.getInt(page, 4 * i);
		}
		int bxStart = 4 * (_count + 1);
		for (int i = 0; i < _count; ++i) {
			_rgb[i] = LittleEndian.getUByte(page, bxStart + i * BX_SIZE);
		}
		_currentFCIndex = 1;
	}

	public int getFirstParagraphOffset() {
		return _rgfc[0];
	}

	public int getLastParagraphEndOffset() {
		return _rgfc[_count];
	}

	public int getNextParagraphEnd() {
		return _rgfc[Math.min(_currentFCIndex, _count)];
	}

	public void setPosition(int fc) {
		int index = 1;
		while (index <= _count && _rgfc[index] <= fc) {
			index++;
		}
		_currentFCIndex = index;
	}

	/**
	 * Points the buffer at the PapxInFkp of the paragraph that ends at the position set: a count
	 * byte cb (2 * cb - 1 bytes follow), or 0 and a count byte cb' (2 * cb' bytes follow).
	 */
	private boolean wrapEntry() {
		int entry = Math.max(0, _currentFCIndex - 2);
		int offset = _rgb[entry] * 2;
		if (offset == 0) {
			return false;
		}
		int cb = page[offset] & 0xff;
		int length;
		if (cb != 0) {
			offset += 1;
			length = 2 * cb - 1;
		} else {
			length = 2 * (page[offset + 1] & 0xff);
			offset += 2;
		}
		_bufferStream.wrap(page, offset, Math.min(length, PAGE_SIZE - offset));
		return true;
	}

	public DocParagraphProperties getParagraphProperties() throws IOException {
		if (!wrapEntry()) {
			return new DocParagraphProperties();
		}
		return _paragraphPropsLoader.load(_bufferStream, _dataStream);
	}

	public void getTableProperties(DocTable table) throws IOException {
		if (wrapEntry()) {
			_paragraphPropsLoader.loadPAPXTableProps(_bufferStream, _dataStream, table);
		}
	}
}
