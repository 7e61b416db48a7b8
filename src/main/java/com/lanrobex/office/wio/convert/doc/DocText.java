/*
 * Reads document text one character at a time by mapping character positions through the piece
 * table to byte offsets in the word document stream, loaded in 512-byte pages through TextPage.
 * startEnumeration must run first: it finds the piece, loads the page and moves the paragraph and
 * span enumerators to the same position. getChar then advances textFC and currentCP, crossing
 * pages and pieces as needed. inParagraph, inSpan and nextSpan compare this class's textFC with
 * the textFC held by each enumerator.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.TextPage;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

import java.io.IOException;
import java.util.Arrays;

public class DocText {
	private TextPieceTable table;
	private int textFC;
	private TextPage textPage;
	/**
	 * Package-visible; getChar increases it by one for each character returned.
	 */
	int currentCP;
	private OLEStream wordDocument;
	private int currentPieceIndex;
	private ParagraphEnumerator paragraphEnumerator;
	private SpanEnumerator spanEnumerator;

	public DocText(OLEStream wordDocument, IDocDocument doc,
			TextPieceTable piecetable, BinTable charTable, BinTable propTable,
			OLEStream dataStream) {
		this.wordDocument = wordDocument;
		this.table = piecetable;
		textPage = new TextPage();
		paragraphEnumerator = new ParagraphEnumerator(wordDocument,
				piecetable, propTable, doc, dataStream);
		spanEnumerator = new SpanEnumerator(wordDocument,
				piecetable, charTable, doc);
	}

	public void startEnumeration(int currentCP ) throws IOException{
		this.currentCP = currentCP;
		this.currentPieceIndex = table.getPieceIndex(currentCP);
		// An index outside the descriptor array means the position is not covered by the piece
		// table, so the coordinate array is put into the message.
		if(currentPieceIndex < 0 || currentPieceIndex >= table.pieceDescriptors.length){
			String layout = Arrays.toString(table.characterCoordinates);
			throw new BadWordFormatException("Start enumeration CP : " + currentCP + " is not in mapping(PLC) : " + layout);
		}
		int baseCP = table.characterCoordinates[currentPieceIndex];
		int nextBaseCP = table.characterCoordinates[currentPieceIndex + 1];
		PieceDescriptor piece = table.pieceDescriptors[currentPieceIndex];
		int charSize = piece.isUnicode() ? 2 : 1;
		// Example: a Unicode piece with base CP 100 and file position 2048, started at CP 110,
		// gives offset 20, textFC 2068 and page 4.
		int offset = (currentCP - baseCP) * charSize;
		textFC = piece.getFilePosition() + offset;
		int desiredPageid = textFC / 512;
		// The page is reloaded only when textFC falls on a page other than the one already held.
		if (textPage.pageIndex != desiredPageid) {
			textPage.load(wordDocument, desiredPageid, piece.isUnicode());
		}
		// The length is the number of characters left in this piece from the start position, not
		// the length of the whole piece.
		this.textPage.setTextStartAndLength(textFC, nextBaseCP - currentCP);
		spanEnumerator.startEnumeration(currentCP);
		paragraphEnumerator.startEnumeration(currentCP);
	}
	

	public void nextParagraph() throws IOException {
		paragraphEnumerator.nextParagraph();
	}

	public void nextSpan() throws IOException {
		// The span enumerator is advanced only when reading has reached the position it holds.
		if (textFC == spanEnumerator.textFC) {
			spanEnumerator.nextSpan();
		}
	}

	public char getChar() throws IOException {
		if (this.textPage.atEnd()) {
			// The page is used up: if the piece still has characters, reading goes on from the
			// next page; otherwise it moves to the next piece.
			if (currentCP < table.characterCoordinates[currentPieceIndex + 1]) {
				this.textPage.loadNext(wordDocument, textPage.pageIndex + 1);
				this.textPage.setTextLength(table.characterCoordinates[currentPieceIndex + 1] - currentCP);
			} else {
				this.loadNextPiece();
			}
		}
		char c = this.textPage.getChar();
		// textFC now holds the file position of the next character, which is what the inParagraph,
		// inSpan and nextSpan checks compare against.
		this.textFC = textPage.next();
		currentCP++;
		return c;
	}

	private void loadNextPiece() throws IOException {
		this.currentPieceIndex++;
		this.loadPiece();
	}

	// Nothing is loaded when the index is just past the last piece.
	private void loadPiece() throws IOException {
		if (currentPieceIndex > table.pieceDescriptors.length) {
			throw new BadWordFormatException();
		} else if (currentPieceIndex < table.pieceDescriptors.length) {
			PieceDescriptor nextPiece = table.pieceDescriptors[currentPieceIndex];
			this.textFC = nextPiece.getFilePosition();
			int desiredPageIndex = textFC/512;
			if(this.textPage.pageIndex != desiredPageIndex){
				this.textPage.load(wordDocument, desiredPageIndex, nextPiece.isUnicode());
			}
			int textBaseCP = table.characterCoordinates[currentPieceIndex];
			int nextTextBaseCP = table.characterCoordinates[currentPieceIndex + 1];
			// Reading starts at the beginning of the piece, so the length is the piece's full
			// character count.
			this.textPage.setTextStartAndLength(textFC, nextTextBaseCP - textBaseCP);
		}
	}

	public DocParagraphProperties getParagraphProperties() throws IOException {
		return this.paragraphEnumerator.getParagraphProperties();
	}

	public void getTableProperties(DocTable table) throws IOException {
		this.paragraphEnumerator.getTableProperties(table);
	}

	public DocSpanProperties getSpanProperties(SpanStyle refStyle)
			throws IOException {
		return spanEnumerator.getSpanProperties(refStyle);
	}

	public boolean inParagraph() {
		// Returns false once the text position equals the position held by the paragraph
		// enumerator.
		return this.textFC != this.paragraphEnumerator.textFC;
	}

	public boolean inSpan() {
		// Returns false once the text position equals the position held by the span enumerator.
		return this.textFC != this.spanEnumerator.textFC;
	}
}
