/*
 * Converts Word binary text into the document model by walking a CP range paragraph by paragraph,
 * span by span and character by character through DocText, and sending text, spans, fields, tables
 * and inline shapes to an ITextLoader. getTxbxContent cuts the text box table into segments. It
 * imports each segment into a new IndexedTextDocument and registers that document with the
 * WordDocument. importMainText sends a range to a loader the caller supplies. Inside importText, a
 * DocTable stack follows each paragraph's table level, a DocField stack follows the 0x13/0x14/0x15
 * field marks, and a 512-char buffer is flushed when a span or paragraph ends. All this state
 * lives in fields, so imports must run one after another; each importText ends with
 * currentTableLevel back at zero.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.FTXBXS;
import com.lanrobex.office.wio.convert.doc.model.TXBXSTable;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.IShapeTextImporter;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.Stack;

import junit.framework.Assert;

public class ShapeTextImporter implements IShapeTextImporter {

	private IndexedTextDocument shapeText;
	/**
	 * One DocTable per open nesting level, innermost on top; inside importText its size tracks
	 * currentTableLevel.
	 */
	private Stack<DocTable> docTables;
	/**
	 * True between a field's 0x13 and its 0x14; while true, characters extend the innermost
	 * field's formula instead of the text.
	 */
	private boolean inFieldFormula;
	private DocText docText;

	/**
	 * Characters the current paragraph has produced, special spans and pictures included; a count
	 * of zero decides whether end-of-row and end-of-cell marks emit rows and cells.
	 */
	private int paragraphLength;

	/**
	 * Characters buffered since the last endSpan; consumeSpecialChar requires it to be zero, so
	 * callers end the span first.
	 */
	private int spanLength;
	private Stack<DocField> fields;

	/**
	 * Its size must match the 512 checked in consumeChar.
	 */
	private char[] textBuffer;

	private int textBufferPos;

	/**
	 * Set by importMainText or importShapeText; every emit in this class goes to it.
	 */
	private ITextLoader currentTextLoader;

	private DocImporter docImporter;

	/* byte position in docText of the first CP belonging to this lid */
	private int txbxStartCP;
	private TXBXSTable txbxsTable;
	/**
	 * Kept across importText calls, but each call pops back to zero before returning.
	 */
	private int currentTableLevel;

	/**
	 * Table CPs are relative to txbxStartCP, which getTxbxContent adds before importing.
	 */
	public ShapeTextImporter(DocImporter docImporter, int txbxStartCP) {
		this.docImporter = docImporter;
		this.txbxStartCP = txbxStartCP;
		docText = docImporter._docText;
		txbxsTable = docImporter.txbxsTable;
		docTables = new Stack<DocTable>();
		fields = new Stack<DocField>();
		textBuffer = new char[512];
	}

	/**
	 * Example: table CPs 0, 10, 25 with txbxStartCP 1000 import 1000..1010 for index 0 and
	 * 1010..1025 for index 1; the last entry only closes the previous segment. Entries with lid 0,
	 * reusable entries and empty segments are skipped.
	 */
	public void getTxbxContent() throws IOException {
		if (txbxsTable != null) {
			final int length = txbxsTable.getLength();
			for (int i = 0; i < length - 1; i++) {
				FTXBXS txbxs = txbxsTable.getDataAtIndex(i);
				if (txbxs.getLid() > 0 && !txbxs.isReusable()) {
					int lid = txbxs.getLid();
					int segmentStartCP = txbxsTable.getCP(i);
					int cpEnd = txbxsTable.getCP(i + 1);

					if (segmentStartCP < cpEnd) {
						importShapeText(lid, segmentStartCP + txbxStartCP,
								cpEnd + txbxStartCP);
						// The text is registered under the table index i, not the lid.
						docImporter.getLoader().getWordDocument()
								.addShapeText(i, shapeText);
					}
				}
			}
		}
	}

	/**
	 * Reads the CPs startCP up to endCP of the main text into loader.
	 */
	public void importMainText(ITextLoader loader, int startCP, int endCP) throws IOException {
		// No position handlers are used here, and loadFinished is not called on the loader; an
		// empty range emits nothing, which avoids importText's startCp < endCp assertion.
		currentTextLoader = loader;
		if (startCP < endCP) {
			importText(startCP, endCP, new ICharacterPositionHandler[0]);
		}
	}

	private void importShapeText(int lid, int startCP, int endCP)
			throws IOException {
		final WordDocument wordDoc = docImporter.getLoader().getWordDocument();
		shapeText = new IndexedTextDocument(wordDoc, lid);
		currentTextLoader = shapeText.getLoader();

		if (startCP < endCP) {
			importText(startCP, endCP,
					new ICharacterPositionHandler[] { new ShapeTextCharacterPositionHandler(
							startCP) });

		}

		// Called even when the range was empty, so the shape text is still finished.
		currentTextLoader.loadFinished();

	}

	/**
	 * Converts absolute CPs to offsets inside the segment for txbxsTable; e.g. startCP 1010 and cp
	 * 1013 give offset 3.
	 */
	class ShapeTextCharacterPositionHandler implements
			ICharacterPositionHandler {

		int startCP;

		public ShapeTextCharacterPositionHandler(int startCP) {
			this.startCP = startCP;
		}

		public void start(int cp) {
			txbxsTable.setInitialPosition(cp - (startCP));
		}

		public void moveTo(int cp) {
			txbxsTable.moveTo(cp - (startCP));

		}

		public boolean isAtPosition(int cp) {
			return txbxsTable.isAtPosition(cp - (startCP));
		}

		public void handlePosition() throws IOException {
		}
	}

	/**
	 * For each paragraph: adjust table nesting, emit characters span by span, end the paragraph,
	 * then close a row or cell when it carries such a mark.
	 */
	private void importText(int startCp, int endCp,
			ICharacterPositionHandler[] posHandlers) throws IOException {
		int ch = 0;
		DocSpanProperties sp = null;
		boolean cellMarkPending = false;
		Assert.assertTrue(startCp < endCp);
		Assert.assertTrue(posHandlers != null);

		spanLength = 0;

		docText.startEnumeration(startCp);

		for (ICharacterPositionHandler cph : posHandlers) {
			cph.start(startCp);
		}

		// Tested after each whole paragraph; a paragraph starting at endCp - 1 or later is not
		// read.
		while (docText.currentCP < endCp - 1) {
			docText.nextParagraph();
			DocParagraphProperties paraProps = docText.getParagraphProperties();
			ParagraphStyle paraStyle = docImporter
					.getParagraphStyle(paraProps);

			// Example: level 0 to 2 calls startTable twice and pushes DocTables with _level 1 and
			// 2; going back to 0 pops both, innermost first, each receiving setTableProperties
			// before endTable.
			if (paraProps._tableLevel != currentTableLevel) {

				if (paraProps._tableLevel > currentTableLevel) {
					while (paraProps._tableLevel > currentTableLevel) {
						currentTableLevel++;

						currentTextLoader.startTable();
						DocTable docTable = new DocTable();
						docTable._level = currentTableLevel;
						docTables.push(docTable);
					}

				} else {
					while (paraProps._tableLevel < currentTableLevel) {
						DocTable docTable = docTables.pop();
						currentTextLoader.setTableProperties(docTable._tableProps);
						currentTextLoader.endTable();
						currentTableLevel--;
					}
				}
			}
			// Since appendNewCell runs after every cell mark, the row-end paragraph calls
			// deleteLastCell on the top table before reading table properties into it.
			if (paraProps._hasTableProperties) {
				if (docTables.isEmpty()) {
					throw new AssertionError();
				}
				DocTable docTable = docTables.peek();
				if (paraProps._endOfRow) {
					docTable.deleteLastCell();
				}

				docText.getTableProperties(docTable);

			}
			paragraphLength = 0;
			cellMarkPending = false;
			while (docText.inParagraph()) {
				sp = null;
				docText.nextSpan();
				// Span properties are fetched once, at the first character, and reused for the
				// rest of the span.
				while (docText.inSpan() && docText.inParagraph()) {
					ch = docText.getChar();
					for (int i = 0; i < posHandlers.length; i++) {
						// Each handler is told about every CP so txbxsTable stays in step.
						posHandlers[i].moveTo(docText.currentCP);
					}

					int remainder = docText.currentCP % 100;

					if (sp == null) {
						sp = docText.getSpanProperties(paraStyle);
					}

					// A symbol run replaces the stored code with its symbol character before the
					// switch.
					if (sp._isSymbol) {
						ch = sp._symbolChar;
					}

					switch (ch) {
					case 0x13:
						if (spanLength > 0) {
							/* complete the previous span */
							endSpan(sp);
						}
						startField();
						break;
					case 0x14:
						separateField(sp);
						break;
					case 0x15:
						endField();
						break;
					case 0x05:
					case 0x02:
					case 0x03:
						consumeChar((char) ch);
						break;
					// Inside a formula the picture mark is dropped; in a separated field's result
					// it is dropped unless the formula contains the import-picture or embed-object
					// names.
					case 0x01:
						if (inFieldFormula) {
							break;
						}
						if (fields.size() > 0) {
							DocField field = fields.peek();
							String lcaseFormula = field._formula.toUpperCase();
							if (field._separated
									&& !lcaseFormula
											.contains(FieldProperties.ImportPictureFieldName)
									&& !lcaseFormula
											.contains(FieldProperties.EmbedObjectFieldName)) {
								break;
							}
						}

						/* insert the inline picture */
						if (spanLength > 0) {
							/* complete the previous span */
							endSpan(sp);
						}
						insertImage(sp);

						break;

					case 0x08:
						if (!inFieldFormula) {
							if (spanLength > 0) {
								/* complete the previous span */
								endSpan(sp);
							}
							// When no anchored shape is found at currentCP - 1, the 0x08 is kept
							// as an ordinary character.
							if (!insertShape(sp, docText.currentCP - 1)) {
								consumeChar((char) ch);
							}
						}
						break;
					case 0x1e:
						/* handle "non-breaking-hyphen" */
						consumeChar('\u2011');
						break;
					// In a row-end paragraph the mark is only counted; otherwise it ends a cell,
					// and continue skips the reset below so the pending flag survives if it is the
					// span's last character.
					case 0x07:
						if (paraProps._endOfRow) {
							paragraphLength += 1; // consume the 0x07
						} else {
							consumeChar('\n');
							cellMarkPending = true;
							continue;
						}
						break;
					case 0x0d:
						/* the paragraph mark ends the paragraph as in the model */
						consumeChar('\n');
						break;
					case 0x28:
						consumeChar((char) ch);
						break;
					case 0x0b:
						if (spanLength > 0) {
							/* complete the previous span */
							endSpan(sp);
						}
						consumeSpecialChar("\uE002", sp);
						break;
					case 0x1f:
						if (spanLength > 0) {
							/* complete the previous span */
							endSpan(sp);
						}
						consumeSpecialChar("\uE00B", sp);
						break;
					case 0xc:
						handleBreak(paraStyle);
						break;
					case 0xe:
						handleColumnBreak(paraStyle);
						break;
					default:
						consumeChar((char) ch);
						break;
					}
					cellMarkPending = false;
				}
				// Remaining buffered text becomes a span using freshly read properties.
				if (spanLength > 0) {
					/* complete the previous span */
					endSpan(docText.getSpanProperties(paraStyle));
				}
			}

			// Example: a row-end paragraph holding only its 0x07 has paragraphLength 1, so no
			// endParagraph runs, but endRow does below.
			if (!paraProps._endOfRow || (paragraphLength <= 0)) {
				endParagraph(paraProps);
			}

			for (int i = 0; i < posHandlers.length; i++) {
				if (posHandlers[i].isAtPosition(docText.currentCP)) {
					posHandlers[i].handlePosition();
				}
			}

			if (paraProps._endOfRow) {
				/*
				 * The table may have ended and the endRow() needs to be called.
				 */
				DocTable docTable = docTables.peek();
				if (paragraphLength > 0) {
					currentTextLoader.setTableRowProperties(docTable._rowProps);
					currentTextLoader.endRow();
				}

				docTable.endRow();
			} else if (cellMarkPending || paraProps._endOfCell) {
				if (docTables.isEmpty()) {
					throw new AssertionError();
				}
				DocTable docTable = docTables.peek();
				/* Complete the last cell */
				if (paragraphLength > 0) {
					CellProperties cellProps = docTable
							.getCurrentCellProperties();
					currentTextLoader.setCellProperties(cellProps);
					currentTextLoader.endCell();
				}
				/* start a new cell */
				docTable.appendNewCell();
			}
		}
		// a story that ends in a table (its last paragraph mark, outside the table, is not read):
		// the tables still open end with it
		while (currentTableLevel > 0) {
			DocTable docTable = docTables.pop();
			currentTextLoader.setTableProperties(docTable._tableProps);
			currentTextLoader.endTable();
			currentTableLevel--;
		}
	}

	/**
	 * Buffered text is flushed first so it lands in this paragraph before its properties.
	 */
	private void endParagraph(DocParagraphProperties paraProps) {
		flushText();
		currentTextLoader.setParagraphProperties(paraProps._pp);
		currentTextLoader.endParagraph();
	}

	/**
	 * With null properties the span ends without setSpanProperties; spanLength restarts at zero.
	 */
	private void endSpan(DocSpanProperties sp) {
		flushText();
		if (sp != null) {
			currentTextLoader.setSpanProperties(sp._sp);
		}
		currentTextLoader.endSpan();
		spanLength = 0;
	}

	private void flushText() {
		if (textBufferPos > 0) {
			currentTextLoader.text(CharBuffer.wrap(textBuffer, 0, textBufferPos));
		}
		textBufferPos = 0;
	}

	/**
	 * Emits the string as a separate span with property 126 set on a clone of the span properties;
	 * sp._sp is created if null, so later users of sp see it. It counts toward paragraphLength but
	 * not spanLength.
	 */
	private void consumeSpecialChar(String specialString, DocSpanProperties sp) {
		if (spanLength != 0) {
			throw new AssertionError();
		}
		paragraphLength += specialString.length();
		if (sp._sp == null) {
			sp._sp = new DocSpanProperties.Span();
		}
		SpanProperties specialSp = sp._sp.clone();
		specialSp.setProperty(126, BooleanProperty.TRUE);
		currentTextLoader.setSpanProperties(specialSp);
		currentTextLoader.text(specialString);
		currentTextLoader.endSpan();
	}

	/**
	 * Reaching 512 flushes text without ending the span; formula text with no open field throws
	 * BadWordFormatException.
	 */
	private void consumeChar(char ch) throws IOException {
		if (!inFieldFormula) {
			textBuffer[textBufferPos] = ch;
			textBufferPos++;
			if (textBufferPos == 512) {
				flushText();
			}
			spanLength++;
		} else {
			DocField fld;
			if (fields.empty()) {
				throw new BadWordFormatException();
			}
			fld = fields.peek();
			fld._formula += ch;
		}

		paragraphLength++;
	}

	private void handleBreak(ParagraphStyle paraStyle) throws IOException {
		consumeChar('\n');
	}

	/**
	 * Reads span properties itself because the switch may not have any for this position.
	 */
	private void handleColumnBreak(ParagraphStyle paraStyle) throws IOException {
		DocSpanProperties sp = docText.getSpanProperties(paraStyle);
		if (spanLength > 0) {
			/* complete the previous span */
			endSpan(sp);
		}
		consumeSpecialChar("\uE001", sp);
	}

	private void insertImage(DocSpanProperties sp) throws IOException {
		int dataOff = sp._dataStreamOffset;
		if (dataOff == -1) {
			return;
		}

		InlineImageConvertor inlC = new InlineImageConvertor(docImporter._dataStream, dataOff,
				docImporter);
		Shape ps = inlC.convert();
		if (ps == null) {
			return;
		}

		int shapeIndex = docImporter.getLoader().addShape(ps);

		SpanProperties newSp = new SpanProperties();
		if (sp._sp != null) {
			newSp = sp._sp.clone();
		}
		newSp.setProperty(139, IntProperty.create(shapeIndex));
		paragraphLength += 1; // consumed the 0x01
		currentTextLoader.setSpanProperties(newSp);
		currentTextLoader.text("\uE001");
		currentTextLoader.endSpan();

	}

	/**
	 * Sets the drawn shape anchored at cp (DocImporter.getAnchoredShape) in the text in place of
	 * its 0x08; false when the file has none there.
	 */
	private boolean insertShape(DocSpanProperties sp, int cp) throws IOException {
		Shape shape = docImporter.getAnchoredShape(cp);
		if (shape == null) {
			return false;
		}
		SpanProperties newSp = sp._sp != null ? sp._sp.clone()
				: new SpanProperties();
		newSp.setProperty(139, IntProperty.create(docImporter.getLoader().addShape(shape)));
		paragraphLength += 1; // consumed the 0x08
		currentTextLoader.setSpanProperties(newSp);
		currentTextLoader.text("\uE001");
		currentTextLoader.endSpan();
		return true;
	}

	/**
	 * Nested fields stack; the loader is not told until the separator.
	 */
	private void startField() {
		inFieldFormula = true;
		DocField field = new DocField();
		fields.push(field);
	}

	/**
	 * The loader's field starts here, with the formula as property 700 and, when the span has
	 * data, the data-stream offset as property 2.
	 */
	private void separateField(DocSpanProperties sp) {
		inFieldFormula = false;
		FieldProperties props = new FieldProperties();
		DocField fld = fields.peek();
		fld._separated = true;
		props.setProperty(700, new StringProperty(
				fld._formula));
		if (sp != null && sp._dataStreamOffset != -1) {
			props.setProperty(2,
					new SimpleUnknownDataProperty(
							DocUnknownProperties.DOC_OLEID,
							sp._dataStreamOffset, 0));
		}
		currentTextLoader.startField(props);

	}

	/**
	 * A field with no separator is separated here with no data; after the pop, formula mode
	 * resumes only if the outer field is still unseparated, e.g. 0x13 A 0x13 B 0x15 leaves formula
	 * mode on.
	 */
	private void endField() {
		DocField fld;

		fld = fields.peek();
		if (!fld._separated) {
			separateField(null);
		}
		fields.pop();
		inFieldFormula = !fields.isEmpty() && !fields.peek()._separated;
		currentTextLoader.endField();
	}

}
