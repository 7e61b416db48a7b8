package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.ChpxPageWriter;
import com.lanrobex.office.wio.convert.doc.model.MemPage;
import com.lanrobex.office.wio.convert.doc.model.ParagraphPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesSaver;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.util.ByteArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the text of a .doc (the main text) with the properties of
 * its runs and paragraphs: appendChar adds a character, the append...SpanProperties calls give
 * the characters since the last run their CHPX, appendParagraphProperties (endCell, endRow in a
 * table) gives the characters since the last paragraph end their PAPX. write puts the text (one
 * UTF-16 piece) and then its CHPX and PAPX pages into the WordDocument stream and fills the bin
 * tables.
 */
public class TextWriter {

	/** A PAPX page's BX: the word offset of the paragraph's properties and a 12-byte PHE. */
	private static final int BX_SIZE = 13;

	private final StringBuilder _text = new StringBuilder();

	private final SpanPropertiesSaver _spanSaver;

	private final ParagraphPropertiesSaver _paragraphSaver;

	private final List<Integer> _runEnds = new ArrayList<Integer>();

	private final List<byte[]> _runProps = new ArrayList<byte[]>();

	private final List<Integer> _paragraphEnds = new ArrayList<Integer>();

	private final List<byte[]> _paragraphProps = new ArrayList<byte[]>();

	public TextWriter(SpanPropertiesSaver spanSaver, ParagraphPropertiesSaver paragraphSaver) {
		_spanSaver = spanSaver;
		_paragraphSaver = paragraphSaver;
	}

	public int getCharsCount() {
		return _text.length();
	}

	public void appendChar(char c) {
		_text.append(c);
	}

	private void endRun(ByteArray grpprl) {
		if (!_runEnds.isEmpty() && _runEnds.get(_runEnds.size() - 1) == _text.length()) {
			return;
		}
		_runEnds.add(_text.length());
		_runProps.add(copy(grpprl));
	}

	private void endParagraph(ByteArray grpprl) {
		if (!_paragraphEnds.isEmpty() && _paragraphEnds.get(_paragraphEnds.size() - 1) == _text.length()) {
			return;
		}
		_paragraphEnds.add(_text.length());
		_paragraphProps.add(copy(grpprl));
	}

	private static byte[] copy(ByteArray array) {
		byte[] b = new byte[array.getLength()];
		System.arraycopy(array.getByteBuffer(), 0, b, 0, b.length);
		return b;
	}

	/**
	 * Ends a run; special: it holds a special character (a note or comment reference).
	 */
	public void appendSpanProperties(ElementProperties props, boolean special) {
		endRun(_spanSaver.dumpProps(props, special));
	}

	public void appendImageSpanProperties(ElementProperties props, int dataOffset) {
		endRun(_spanSaver.dumpImageProps(props, dataOffset));
	}

	public void appendFieldSpanProperties(SpanProperties props) {
		endRun(_spanSaver.dumpFieldSpanProps(props));
	}

	public void appendHyperlinkSpanProperties(SpanProperties props, int dataOffset) {
		endRun(_spanSaver.dumpHyperlinkProps(props, dataOffset));
	}

	public void appendSeparateFieldSpanProperties(SpanProperties props, ElementProperties field) {
		endRun(_spanSaver.dumpSeparateFieldSpanProps(props, field));
	}

	public void appendParagraphProperties(ElementProperties props, int tableLevel) throws IOException {
		endParagraph(_paragraphSaver.dumpProps(props, tableLevel, false, false));
	}

	public void endCell(ElementProperties props, int tableLevel, OOTable table) throws IOException {
		endParagraph(_paragraphSaver.dumpProps(props, tableLevel, true, false));
	}

	/**
	 * Ends the row's end mark (the last character appended): its run, and its paragraph with the
	 * row's cells (sprmTDefTable: the cell boundaries from the cells' widths in twips, and a zeroed
	 * 20-byte TC80 a cell), in the Data stream if too long for a page.
	 */
	public void endRow(ElementProperties props, int tableLevel, OOTable table) throws IOException {
		appendSpanProperties(null, false);
		ByteArray grpprl = _paragraphSaver.dumpProps(props, tableLevel, true, true);
		int count = table.getCellsCount();
		grpprl.putShort((short) 0xD608);
		grpprl.putShort((short) (2 + 2 * (count + 1) + 20 * count));
		grpprl.putByte((byte) count);
		int x = 0;
		grpprl.putShort((short) x);
		for (ElementProperties cell : table.getCells()) {
			WidthProperty width = cell == null ? null : (WidthProperty) cell.getProperty(503);
			x += width != null && width.getType() == 2 ? (int) width.getValue() : 1440;
			grpprl.putShort((short) x);
		}
		grpprl.putBytes(new byte[20 * count], 0, 20 * count);
		endParagraph(_paragraphSaver.fitPage());
	}

	/**
	 * The paragraph mark that ends the last story, with default properties.
	 */
	public void appendLvcPosition() throws IOException {
		appendChar('\r');
		appendSpanProperties(null, false);
		appendParagraphProperties(null, 0);
	}

	/**
	 * Writes the text at fcText (where the stream stands), pads to a page, then the CHPX pages and
	 * the PAPX pages, appending them to the bin tables.
	 */
	public void write(OLEOutputStream2 stream, int fcText, BinTable chpx, BinTable papx) throws IOException {
		for (int i = 0; i < _text.length(); i++) {
			stream.putChar(_text.charAt(i));
		}
		pad(stream);
		ChpxPageWriter chpxPage = new ChpxPageWriter();
		for (int i = 0, start = 0; i < _runEnds.size(); start = _runEnds.get(i++)) {
			ByteArray grpprl = new ByteArray();
			grpprl.putBytes(_runProps.get(i), 0, _runProps.get(i).length);
			if (!chpxPage.canConsumeData(grpprl.getLength())) {
				writeChpxPage(stream, chpxPage, chpx);
			}
			chpxPage.appendSpanProps(fcText + 2 * start, fcText + 2 * _runEnds.get(i), grpprl);
		}
		writeChpxPage(stream, chpxPage, chpx);

		for (int first = 0; first < _paragraphEnds.size();) {
			// the paragraphs whose PapxInFkp (from the page's end) and rgfc and BX entries fit
			int[] offsets = new int[_paragraphEnds.size() - first];
			int count = 0;
			int bottom = MemPage.PAGE_SIZE - 1;
			while (first + count < _paragraphEnds.size()) {
				byte[] grpprl = _paragraphProps.get(first + count);
				int offset = (bottom - (grpprl.length % 2 == 1 ? 1 : 2) - grpprl.length) & ~1;
				if (offset < 4 * (count + 2) + BX_SIZE * (count + 1)) {
					break;
				}
				offsets[count++] = bottom = offset;
			}
			byte[] page = new byte[MemPage.PAGE_SIZE];
			if (count == 0) {
				count = 1; // too long for a page: the paragraph keeps the default properties
			}
			for (int k = 0; k <= count; k++) {
				int cp = first + k == 0 ? 0 : _paragraphEnds.get(first + k - 1);
				LittleEndian.putInt(page, 4 * k, fcText + 2 * cp);
			}
			for (int k = 0; k < count && offsets[k] > 0; k++) {
				byte[] grpprl = _paragraphProps.get(first + k);
				page[4 * (count + 1) + BX_SIZE * k] = (byte) (offsets[k] / 2);
				if (grpprl.length % 2 == 1) {
					page[offsets[k]] = (byte) ((grpprl.length + 1) / 2);
					System.arraycopy(grpprl, 0, page, offsets[k] + 1, grpprl.length);
				} else {
					page[offsets[k] + 1] = (byte) (grpprl.length / 2);
					System.arraycopy(grpprl, 0, page, offsets[k] + 2, grpprl.length);
				}
			}
			page[MemPage.PAGE_SIZE - 1] = (byte) count;
			papx.append(fcText + 2 * _paragraphEnds.get(first + count - 1), (int) (stream.position() / MemPage.PAGE_SIZE));
			stream.write(page);
			first += count;
		}
	}

	private static void pad(OLEOutputStream2 stream) throws IOException {
		int rest = (int) (stream.position() % MemPage.PAGE_SIZE);
		if (rest != 0) {
			stream.write(new byte[MemPage.PAGE_SIZE - rest]);
		}
	}

	private static void writeChpxPage(OLEOutputStream2 stream, ChpxPageWriter page, BinTable bins) throws IOException {
		if (page.isEmpty()) {
			return;
		}
		page.writeToBuffer();
		bins.append(page.getRgfc(page.getCount()), (int) (stream.position() / MemPage.PAGE_SIZE));
		stream.write(page.getPage(), 0, MemPage.PAGE_SIZE);
		page.reset();
	}
}
