package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.ChpxPage;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

import java.io.IOException;

/**
 * Enumerates the character runs (spans) of the text, using the piece table
 * and the CHPX bin table.
 */
public class SpanEnumerator {

	/** The CHPX page that is currently loaded. */
	protected ChpxPage _chpxPage;

	/** Index of the current page in the CHPX bin table. */
	protected int _chpIndex;

	protected int _currentPieceIndex;

	/** File position where the current piece starts. */
	protected int _pieceStartFC;

	/** See <i>_pieceStartFC</i>. */
	protected int _pieceEndFC;

	/** Current position of the text in the file. */
	protected int textFC;

	/** TextPieceTable */
	protected TextPieceTable _tpt;

	protected BinTable _chpTable;

	protected OLEStream _wordDocument;

	SpanProperties _spanProps;

	protected boolean _outOfChpPagesRange;

	public SpanEnumerator(OLEStream wordDocument, TextPieceTable table,
			BinTable chpTable, IDocDocument doc) {
		_wordDocument = wordDocument;
		_tpt = table;
		_chpTable = chpTable;
		_chpxPage = new ChpxPage(doc);
	}

	/**
	 * Loads the Chpx grpprl specified by the file character position. It also
	 * initializes other internal variables like the _chpIndex.
	 * 
	 * @param fc
	 *            position of the text in the file
	 */

	private void loadChpxPage(int fc) throws IOException {
		// An index of -1 means this file position lies outside every CHPX page; the flag is set
		// and the current page is kept.
		_chpIndex = _chpTable.getIndex(fc);
		if (_chpIndex == -1) {
			_outOfChpPagesRange = true;
			return;
		} else {
			_outOfChpPagesRange = false;
		}

		int chpxOffset = _chpTable.pages.get(_chpIndex);
		// The page is reloaded only when a different page is needed, so repeated lookups in the
		// same page skip the read.
		if (_chpxPage.pageIndex != chpxOffset) {
			_chpxPage.load(_wordDocument, chpxOffset);
			if (_chpIndex >= _chpTable.characterCoordinates.size() - 1) {
				throw new AssertionError();
			}
		}
		_chpxPage.setPosition(fc);
	}

	/**
	 * Moves to the next piece that lies within the CHPX pages.
	 * 
	 * @throws java.io.IOException
	 *             If an I/O error occurs
	 */
	private void nextPiece() throws IOException {
		PieceDescriptor pe;

		// Advances through pieces until one starts inside a CHPX page; running out of pieces means
		// the input is malformed.
		while ((_currentPieceIndex + 1) < _tpt.pieceDescriptors.length) {
			_currentPieceIndex++;
			if (_currentPieceIndex + 1 >= _tpt.characterCoordinates.length) {
				throw new BadWordFormatException();
			}
			pe = _tpt.pieceDescriptors[_currentPieceIndex];
			// Unicode pieces hold two bytes per character, so a 10-character Unicode piece covers
			// 20 file bytes.
			int factor = (pe.isUnicode()) ? 2 : 1;
			int charactersInPiece = (_tpt.characterCoordinates[_currentPieceIndex + 1] - _tpt.characterCoordinates[_currentPieceIndex]);
			int startPos = pe.getFilePosition();
			this._pieceStartFC = startPos;
			this._pieceEndFC = startPos + (charactersInPiece * factor);

			loadChpxPage(this._pieceStartFC);

			this.textFC = this._pieceStartFC;

			if (!_outOfChpPagesRange
					|| (_currentPieceIndex + 1) > _tpt.pieceDescriptors.length) {
				return;
			}
		}
		throw new BadWordFormatException();
	}

	/**
	 * Gets the span properties for the current span.
	 * 
	 * @return the SpanProperties for the current span.
	 * @throws IOException 
	 */
	public DocSpanProperties getSpanProperties(SpanStyle paraStyle) throws IOException {
		if (this._outOfChpPagesRange) {
			throw new AssertionError();
		}
		return this._chpxPage.getSpanProperties(paraStyle);
	}

	/**
	 * Move forward to the next span.The inSpan method can be used to determine
	 * if there is another span left.
	 * 
	 * @throws java.io.IOException
	 *             If an I/O error occurs
	 */
	public void nextSpan() throws IOException {
		// When the end of the current piece is reached, continue with the next piece.
		if (this.textFC == this._pieceEndFC) {
			this.nextPiece();
		}
		if ((_currentPieceIndex + 1) <= _tpt.pieceDescriptors.length) {
			// Once the text position reaches the page's last FC, the next CHPX page is loaded,
			// staying on the last page if there is no next one.
			if (_chpxPage.getLastFC() <= this.textFC) {
				_chpIndex++;
				if (_chpIndex >= _chpTable.pages.size()) {
					_chpIndex--;
				}
				int offset = _chpTable.pages.get(_chpIndex);
				_chpxPage.load(_wordDocument, offset);
				_chpxPage.getFirstFC();
			}

			int spanEnd = _chpxPage.getNextSpanEnd();
			// A run that goes past the piece end is cut at the piece end; the next call then moves
			// on to the next piece.
			if (spanEnd > this._pieceEndFC) {
				_chpxPage.setPosition(spanEnd);
				this.textFC = this._pieceEndFC;
			} else {
				_chpxPage.setPosition(spanEnd);
				this.textFC = spanEnd;
			}
		}
	}

	public void startEnumeration(final int cp) throws IOException {
		_currentPieceIndex = _tpt.getPieceIndex(cp);
		if (_currentPieceIndex < 0
				|| _currentPieceIndex >= _tpt.pieceDescriptors.length
				|| _currentPieceIndex + 1 >= _tpt.characterCoordinates.length) {
			throw new BadWordFormatException();
		}

		PieceDescriptor pe = _tpt.pieceDescriptors[_currentPieceIndex];
		int factor = (pe.isUnicode()) ? 2 : 1;
		int charactersInPiece = (_tpt.characterCoordinates[_currentPieceIndex + 1] - _tpt.characterCoordinates[_currentPieceIndex]);
		// Offset inside the piece in characters; for example CP 105 in a Unicode piece starting at
		// CP 100 gives textFC = file position + 10.
		int start = cp - _tpt.characterCoordinates[_currentPieceIndex];
		this.textFC = pe.getFilePosition() + (start * factor);
		this._pieceStartFC = pe.getFilePosition();
		this._pieceEndFC = this._pieceStartFC + (charactersInPiece * factor);

		loadChpxPage(this.textFC);

		_chpxPage.setPosition(this.textFC);
	}

}
