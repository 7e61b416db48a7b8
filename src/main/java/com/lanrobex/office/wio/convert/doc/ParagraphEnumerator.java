/*
 * Walks a Word binary document paragraph by paragraph. It maps character positions to byte offsets
 * in the WordDocument stream through the text piece table, and finds paragraph ends in PAPX pages
 * chosen through the bin table. startEnumeration must run first: it fixes the current piece, the
 * byte offset textFC and the PAPX page. nextParagraph then moves textFC to each following
 * paragraph end, crossing into later pieces or PAPX pages as needed. The property getters read
 * from the page position left there.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.PapxPage;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;

import java.io.IOException;

import junit.framework.Assert;

public class ParagraphEnumerator {
	private OLEStream wordDocument;
	private TextPieceTable table;
	// Current piece information
	protected int textFC;
	/**
	 * Byte bounds of the current piece in the WordDocument stream; the end is exclusive.
	 */
	private int textPieceStartFC;
	private int textPieceEndFC;
	protected int currentPieceIndex;

	private BinTable papTable;
	private PapxPage papxPage;
	private int papIndex;
	/**
	 * Set when the bin table maps the offset to no page; both property getters then throw.
	 */
	private boolean outOfPapPagesRange;

	public ParagraphEnumerator(OLEStream wordDocument, TextPieceTable table,
			BinTable papTable, IDocDocument document, OLEStream dataStream) {
		this.wordDocument = wordDocument;
		this.table = table;
		this.papTable = papTable;
		papxPage = new PapxPage(document, dataStream);
	}

	public void startEnumeration(int characterPosition) throws IOException {
		currentPieceIndex = table.getPieceIndex(characterPosition);

		if (currentPieceIndex < 0 || currentPieceIndex >= table.pieceDescriptors.length) {
			throw new BadWordFormatException();
		}

		PieceDescriptor currentPiece;
		int i;
		int cb;
		int bytesPerChar;

		i = table.characterCoordinates[currentPieceIndex];
		// The piece length in characters is the difference of neighbouring coordinates, so the
		// coordinate array has one more entry than there are descriptors.
		cb = table.characterCoordinates[currentPieceIndex + 1] - i;
		currentPiece = table.pieceDescriptors[currentPieceIndex];

		bytesPerChar = currentPiece.isUnicode() ? 2
				: 1;

		int offset = characterPosition - i;

		// For a Unicode piece starting at character 100 and file position 2048, character 105
		// gives 2048 + 5 * 2 = 2058.
		textFC = currentPiece.getFilePosition() + offset * bytesPerChar;
		textPieceStartFC = currentPiece.getFilePosition();
		textPieceEndFC = textPieceStartFC + cb * bytesPerChar;

		loadPapxPage(textFC);
		// load first list of properties of current piece
		if (!outOfPapPagesRange) {
			papxPage.setPosition(textFC);
		}
	}

	private void loadPapxPage(int fc) throws IOException {
		papIndex = papTable.getIndex(fc);
		if (papIndex == -1) {
			outOfPapPagesRange = true;
		} else {
			outOfPapPagesRange = false;
			int pn = papTable.pages.get(papIndex);
			// The page is read from the stream only when its number differs from the loaded one.
			if (papxPage.pageIndex != pn) { // not the same page as previous one
				papxPage.load(wordDocument, pn);

				// not the last page in the table?
				Assert.assertTrue(papIndex < papTable.characterCoordinates.size() - 1);

			}
			papxPage.setPosition(fc);
		}
	}

	private void nextPiece() throws IOException {
		if (currentPieceIndex + 1 >= table.pieceDescriptors.length) {
			throw new BadWordFormatException();
		}
		PieceDescriptor currentPiece;
		int i;
		int cb;
		int bytesPerChar;

		currentPieceIndex++;

		i = table.characterCoordinates[currentPieceIndex];
		cb = table.characterCoordinates[currentPieceIndex + 1] - i;
		currentPiece = table.pieceDescriptors[currentPieceIndex];

		bytesPerChar = currentPiece.isUnicode() ? 2
				: 1;
		textPieceStartFC = currentPiece.getFilePosition();
		textPieceEndFC = textPieceStartFC + cb * bytesPerChar;

		// Pieces need not be contiguous in the file, so the PAPX page is looked up again from the
		// new piece's start.
		loadPapxPage(textPieceStartFC);
		// load first list of properties of current piece
		textFC = textPieceStartFC;
		// Recurses past pieces whose offsets fall in no PAPX page; running past the last piece
		// throws BadWordFormatException.
		if (outOfPapPagesRange && currentPieceIndex + 1 <= table.pieceDescriptors.length) {
			nextPiece();
		}
	}

	public void nextParagraph() throws IOException {
		if (textFC == textPieceEndFC || outOfPapPagesRange) {
			nextPiece();
		}
		int nextParagraphEnd;
		while (currentPieceIndex + 1 <= table.pieceDescriptors.length) {
			// if current paragraph exceeds current PAPX page
			if (papxPage.getLastParagraphEndOffset() <= textFC) {
				papIndex++; // we assume that papIndex is not the last one
				// not the last page in the table?
				Assert.assertTrue(papIndex < papTable.pages.size());
				// The following page is expected to begin exactly at textFC, where the previous
				// page ended.
				papxPage.load(wordDocument, papTable.pages.get(papIndex));
				Assert.assertEquals(papxPage.getFirstParagraphOffset(), textFC);
			}
			nextParagraphEnd = papxPage.getNextParagraphEnd();
			// An end beyond the piece means the paragraph continues in the next piece, so the loop
			// repeats there.
			if (nextParagraphEnd <= textPieceEndFC) {
				papxPage.setPosition(nextParagraphEnd);
				textFC = nextParagraphEnd;
				return;
			} else {
				nextPiece();
			}
		}
	}

	public DocParagraphProperties getParagraphProperties() throws IOException {
		// Properties can only be read once a PAPX page covers the current offset.
		if (outOfPapPagesRange) {
			throw new AssertionError();
		}
		return papxPage.getParagraphProperties();
	}

	public void getTableProperties(DocTable docTable) throws IOException {
		if (outOfPapPagesRange) {
			throw new AssertionError();
		}
		papxPage.getTableProperties(docTable);
	}
}
