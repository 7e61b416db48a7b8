package com.lanrobex.office.wio.convert.doc;

import android.graphics.Rect;

import com.lanrobex.office.wio.convert.ExportCanceledException;
import com.lanrobex.office.wio.convert.doc.model.FTXBXS;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.TBKD;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.IRangeSpansIterator;
import com.lanrobex.office.wio.docmodel.impl.ISpannedRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

import junit.framework.Assert;

public class ShapeTextExporter {
	ArrayList<DocExporter.Fld> currentFieldsTable;
	DocExporter docExporter;
	TextWriter textWriter;
	DrawingWriter drawingWriter;
	IWordDocument wordDocument;
	Stack<OOTable> tableInfoStack;
	ArrayList<DocExporter.Fld> fieldsTable;
	FileInformationBlock fib;
	IRangeSpansIterator<FieldProperties> fieldsIterator;
	ISpannedRangesIterator<FieldProperties> fieldsAtNextPos;
	OLEOutputStream2 dataStream;
	int nextFieldPos;
	int fieldLevel;
	int subdocumentGlobalPos;
	int globalOffset;
	ParagraphProperties lastParagraphProps;
	int currentTableLevel;

	public ShapeTextExporter(DocExporter docExporter) {
		this.docExporter = docExporter;
		textWriter = docExporter._textWriter;
		wordDocument = docExporter.getWordDocument();
		drawingWriter = docExporter._drawingWriter;
		fib = docExporter._fib;
		dataStream = docExporter._dataStream;
		tableInfoStack = new Stack<OOTable>();
		fieldsTable = new ArrayList<DocExporter.Fld>();
	}

	public void writeTextboxesText() throws IOException, ExportCanceledException {
		int start = textWriter.getCharsCount();
		int size = wordDocument.getShapesCount();
		for (int i = 0; i != size; i++) {
			Shape shape = wordDocument.getShape(i);
			if (shape.isSingleShape())
				writeSingleShapeTextBox((SingleShape) shape, start);
			else if (shape.isGroupShape())
				writeGroupShapeTextBox((GroupShape) shape, start);
		}
		if (textWriter.getCharsCount() > start) {
			int cp = textWriter.getCharsCount() - start;
			FTXBXS ftxbxs = FTXBXS.createLastFTXBXS();
			drawingWriter.txbxsTable.addCP_FTXBXS(cp, ftxbxs);
			TBKD tbkd = TBKD.createLastTBKD();
			drawingWriter.tbkdTable.addCP_TBKD(cp, tbkd);
			drawingWriter.tbkdTable.addLastCP(cp + 3);
			textWriter.appendLvcPosition();
		}
		fib.setCcpTxtBx(textWriter.getCharsCount() - start);
	}

	private void writeSingleShapeTextBox(SingleShape singleShape, int start) throws IOException, ExportCanceledException {
		if (!singleShape.hasShapeText())
			return;
		int charsCount = textWriter.getCharsCount();
		writeTxbxContent(singleShape.getShapeText().getTxbxContent());
		Integer shapeID = singleShape.ShapeID();
		int cp = charsCount - start;
		FTXBXS ftxbxs = FTXBXS.createNonResuableFTXBXS(1, shapeID);
		int txbxIndex = drawingWriter.txbxsTable.addCP_FTXBXS(cp, ftxbxs);
		drawingWriter.addShapeIDAndTxbxCPIndex(shapeID, txbxIndex);
		TBKD tbkd = TBKD.createTBKD((short) txbxIndex);
		drawingWriter.tbkdTable.addCP_TBKD(cp, tbkd);
	}

	private void writeGroupShapeTextBox(GroupShape groupShape, int start) throws IOException, ExportCanceledException {
		for (Shape shape : groupShape.getChildren()) {
			if (shape.isSingleShape())
				writeSingleShapeTextBox((SingleShape) shape, start);
			else if (shape.isGroupShape())
				writeGroupShapeTextBox((GroupShape) shape, start);
		}
	}

	private void writeTxbxContent(IndexedTextDocument document) throws IOException, ExportCanceledException {
		int textLen = document.getTextLength();
		globalOffset = 0;
		subdocumentGlobalPos = textWriter.getCharsCount();
		currentFieldsTable = fieldsTable;
		fieldsIterator = document.getFieldSpans();
		updateFieldsPos(document);
		writeText(document, 0, textLen, '\r', lastParagraphProps = new ParagraphProperties());
		textWriter.appendChar('\r');
		textWriter.appendSpanProperties(new SpanProperties(), false);
		if(lastParagraphProps == null) {
			textWriter.appendParagraphProperties(new ParagraphProperties(), 0);
		} else {
			textWriter.appendParagraphProperties(lastParagraphProps, 0);
		}
	}

	private void updateFieldsPos(IEditableTextDocument document) {
		if (fieldsIterator.hasNext()) {
			nextFieldPos = fieldsIterator.getNextPos();
			fieldsAtNextPos = fieldsIterator.next();
		} else {
			nextFieldPos = globalOffset + document.getTextLength() + 1;
			fieldsAtNextPos = null;
		}
	}

	private void writeText(IEditableTextDocument document, int globalStart, int globalEnd, char lastParaTerminator, ParagraphProperties paragraphSaver) throws IOException, ExportCanceledException {
		int paraStart = globalStart;
		ElementProperties paraProps = null;
		boolean hasText = false;

		CharSequence text = document.getText(globalStart, globalEnd - globalStart);
		while (paraStart < globalEnd) {
			paraProps = document.getPropertiesAt(paraStart, ElementPropertiesType.paragraphProperties);
			int paraEnd = paraStart + document.howLongIsElementAt(paraStart, ElementPropertiesType.paragraphProperties);
			int rowLevel = document.getTableLevel(paraStart);
			if (rowLevel == currentTableLevel && currentTableLevel > 0) {
				Assert.assertFalse(this.tableInfoStack.empty());
				OOTable tableInfo = this.tableInfoStack.peek();
				// start of a new cell -> compute where the cell (and, if needed, the row) ends
				if (tableInfo._nextCellEnd == -1) {
					tableInfo._nextCellEnd = paraStart + document.howLongIsLevelElementAt(paraStart, currentTableLevel, ElementPropertiesType.cellProperties);
					if (tableInfo._nextRowEnd == -1)
						tableInfo._nextRowEnd = paraStart + document.howLongIsLevelElementAt(paraStart, currentTableLevel, ElementPropertiesType.tableRowProperties);
				}
			} else {
				if (rowLevel > currentTableLevel) {
					while (rowLevel > currentTableLevel) {
						currentTableLevel++;
						OOTable tableInfo = new OOTable();
						tableInfo._nextCellEnd = paraStart + document.howLongIsLevelElementAt(paraStart, currentTableLevel, ElementPropertiesType.cellProperties);
						tableInfo._nextRowEnd = paraStart + document.howLongIsLevelElementAt(paraStart, currentTableLevel, ElementPropertiesType.tableRowProperties);
						tableInfo._tableEnd = paraStart + document.howLongIsLevelElementAt(paraStart, currentTableLevel, ElementPropertiesType.tableProperties);
						tableInfo._tableProps = document.getLevelPropertiesAt(paraStart, currentTableLevel, ElementPropertiesType.tableProperties);

						tableInfoStack.push(tableInfo);
					}
				} else if (rowLevel < currentTableLevel)
					Assert.fail();
			}

			int runStart = paraStart;
			while (runStart < paraEnd) {
				if (Thread.currentThread().isInterrupted())
					throw new RuntimeException(new InterruptedException("operation cancelled"));
				int runEnd = runStart + document.howLongIsElementAt(runStart, ElementPropertiesType.spanProperties);
				if (runEnd > paraEnd)
					runEnd = paraEnd;

				ElementProperties runProps = document.getPropertiesAt(runStart, ElementPropertiesType.spanProperties);
				IntProperty imageProp = (IntProperty) runProps.getProperty(121);
				IntProperty shapeProp = (IntProperty) runProps.getProperty(139);
				if (imageProp != null) {
					checkPosition(runStart, document);
					int offset = writeImage(runProps);
					if (offset != -1) {
						textWriter.appendChar('\u0001');
						textWriter.appendImageSpanProperties(runProps, offset);
					}
				} else if (shapeProp != null && shapeProp.getValue() != -1) {
					int shapeIndex = shapeProp.getValue();
					Shape shape = wordDocument.getShape(shapeIndex);
					if (shape.isInlineImage()) {
						InlineImageWriter inlineImgWriter = new InlineImageWriter(shape, wordDocument, dataStream, docExporter);
						int offset = inlineImgWriter.writeInlineImage();
						if (offset != -1) {
							textWriter.appendChar('\u0001');
							textWriter.appendImageSpanProperties(runProps, offset);
						}
					}
				} else {
					hasText = false;
					for (int charPos = runStart; charPos < runEnd; charPos++) {
						checkPosition(charPos, document);
						char ch = text.charAt(charPos - globalStart);
						if (charPos == globalEnd - 1)
							textWriter.appendChar(lastParaTerminator);
						else if (ch == '\n')
							if (currentTableLevel <= 0)
								textWriter.appendChar('\r');
							else {
								if (tableInfoStack.peek()._nextCellEnd != charPos + 1)
									textWriter.appendChar('\r');
								else if (currentTableLevel != 1)
									textWriter.appendChar('\r');
								else
									textWriter.appendChar('\u0007');
							}
						else {
							// only the special characters mapped to 0x02 / 0x05 mark the run
							if (ch == 0xE004) {
								textWriter.appendChar('\u0002');
								hasText = true;
							} else if (ch == 0xE006) {
								textWriter.appendChar('\u0002');
								hasText = true;
							} else if (ch == 0xE003) {
								textWriter.appendChar('\u0002');
								hasText = true;
							} else if (ch == 0xE007) {
								textWriter.appendChar('\u0002');
								hasText = true;
							} else if (ch == 0xE00A) {
								textWriter.appendChar('\u0005');
								hasText = true;
							} else if (ch == 0xE000)
								textWriter.appendChar('\f');
							else if (ch == 0xE002)
								textWriter.appendChar('\u000b');
							else if (ch == 0xE001)
								textWriter.appendChar('\u000e');
							else if (ch == 0x2011)
								textWriter.appendChar('\u001e');
							else if (ch == 0xE00B)
								textWriter.appendChar('\u001f');
							else
								textWriter.appendChar(ch);
						}

					}
					textWriter.appendSpanProperties(runProps, hasText);
				}
				runStart = runEnd;
			}
			if (currentTableLevel != 0) {
				Assert.assertFalse(tableInfoStack.empty());
				OOTable table = tableInfoStack.peek();
				if (table._nextCellEnd != paraEnd) {
					textWriter.appendParagraphProperties(paraProps, currentTableLevel);
				} else {
					table.appendCell(document.getLevelPropertiesAt(paraStart, currentTableLevel, ElementPropertiesType.cellProperties));
					textWriter.endCell(paraProps, currentTableLevel, table);
					if (table._nextRowEnd == paraEnd) {
						table._rowProps = document.getLevelPropertiesAt(paraStart, currentTableLevel, ElementPropertiesType.tableRowProperties);
						if (currentTableLevel != 1)
							textWriter.appendChar('\r');
						else
							textWriter.appendChar('\u0007');
						textWriter.endRow(paraProps, currentTableLevel, table);
						table.clearCells();
						table._nextRowEnd = -1;
					}
					table._nextCellEnd = -1;
					if (table._tableEnd == paraEnd) {
						tableInfoStack.pop();
						currentTableLevel--;
					}
				}
			} else
				textWriter.appendParagraphProperties(paraProps, currentTableLevel);
			paraStart = paraEnd;
		}

		if (paragraphSaver != null && paraProps != null)
			paraProps.copyPropertiesTo(paragraphSaver);
	}



	private void checkPosition(int pos, IEditableTextDocument doc) throws IOException {
		boolean fieldChanged = false;
		if (nextFieldPos == pos + globalOffset) {
			Assert.assertNotNull(fieldsAtNextPos);
			fieldChanged = true;
			while (fieldsAtNextPos.hasNext()) {
				boolean switchEnd = fieldsAtNextPos.isNextRangeEnding();
				boolean switchStart = fieldsAtNextPos.isNextRangeStarting();
				ElementProperties tf = fieldsAtNextPos.next();
				if (!switchStart && switchEnd)
					endField(tf);
				else if (switchStart && switchEnd) {
					startField(tf);
					endField(tf);
				} else if (switchStart && !switchEnd) {
					startField(tf);
				}
			}
		}
		if (fieldChanged)
			updateFieldsPos(doc);
	}

	private void startField(ElementProperties field) throws IOException {
		StringProperty nameProp = (StringProperty) field.getProperty(700);
		String name = nameProp == null ? "" : nameProp.getValue();
		byte opCode = DocFieldIDs.getFieldID(name);
		addFieldPos(textWriter.getCharsCount(), (byte) 19, opCode);
		textWriter.appendChar('\u0013');
		SpanProperties tp = new SpanProperties();
		textWriter.appendFieldSpanProperties(tp);

		if (name.length() > 0) {
			char ch;
			for (int i = 0; i < name.length(); i++) {
				ch = name.charAt(i);
				textWriter.appendChar(ch);
			}
			textWriter.appendSpanProperties(tp, false);
		}

		if (opCode == 88) {
			FormulaParser fp = new FormulaParser();
			fp.parse(name);

			int offset = writeHyperlinkData(fp.getHyperlink(), fp.getBookmark());
			textWriter.appendChar('\u0001');
			textWriter.appendHyperlinkSpanProperties(tp, offset);
		}

		addFieldPos(textWriter.getCharsCount(), (byte) 20, (byte) 0xFF);
		textWriter.appendChar('\u0014');
		textWriter.appendSeparateFieldSpanProperties(tp, field);
		fieldLevel++;
	}

	private void endField(ElementProperties field) throws IOException {
		byte grf = DocExporter.Fld._fHasSep.setByteBoolean((byte) 0, true);

		BooleanProperty lockProp = (BooleanProperty) field.getProperty(701);
		if (lockProp != null)
			grf = DocExporter.Fld._fLocked.setByteBoolean(grf, lockProp.getBooleanValue());
		BooleanProperty updatedProp = (BooleanProperty) field.getProperty(702);
		if (updatedProp != null)
			grf = DocExporter.Fld._fResultsDirty.setByteBoolean(grf, updatedProp.getBooleanValue());

		if (fieldLevel > 1)
			grf = DocExporter.Fld._fNested.setByteBoolean(grf, true);

		addFieldPos(textWriter.getCharsCount(), (byte) 21, grf);

		SpanProperties tp = new SpanProperties();
		textWriter.appendChar('\u0015');
		textWriter.appendFieldSpanProperties(tp);
		fieldLevel--;
	}

	private void addFieldPos(int globalPos, byte start, byte grfOrOpCode) {
		DocExporter.Fld fld = new DocExporter.Fld(globalPos - subdocumentGlobalPos, start, grfOrOpCode);
		currentFieldsTable.add(fld);
	}

	private int writeHyperlinkData(String target, String location) throws IOException {
		ByteArrayOutputStream lnkOutputStream = new ByteArrayOutputStream();
		byte[] tmp = new byte[4];

		int locationLen;
		if (location != null) {
			locationLen = location.length();
			location.getBytes("ASCII");
		} else
			locationLen = 0;
		int targetLen;
		if (target != null) {
			targetLen = target.length();
			target.getBytes("ASCII");
		} else
			targetLen = 0;

		boolean onlyLocation = targetLen == 0 && locationLen > 0;

		byte[] header = new byte[68];
		header[4] = 68;
		lnkOutputStream.write(header);

		lnkOutputStream.write(tmp, 0, OLEOutputStream2.convertByte(tmp, locationLen > 0 ? (byte) 0x08 : (byte) 0x00));

		byte[] guid = new byte[16];
		guid[0] = (byte) 0xD0;
		guid[1] = (byte) 0xC9;
		guid[2] = (byte) 0xEA;
		guid[3] = (byte) 0x79;
		guid[4] = (byte) 0xF9;
		guid[5] = (byte) 0xBA;
		guid[6] = (byte) 0xCE;
		guid[7] = (byte) 0x11;
		guid[8] = (byte) 0x8C;
		guid[9] = (byte) 0x82;
		guid[10] = (byte) 0x00;
		guid[11] = (byte) 0xAA;
		guid[12] = (byte) 0x00;
		guid[13] = (byte) 0x4B;
		guid[14] = (byte) 0xA9;
		guid[15] = (byte) 0x0B;

		lnkOutputStream.write(guid);

		lnkOutputStream.write(tmp, 0, OLEOutputStream2.convertInt(tmp, 2));

		lnkOutputStream.write(tmp, 0, OLEOutputStream2.convertInt(tmp, (onlyLocation ? 0x00000000 : 0x00000001)
				| (locationLen == 0 ? 0x00000002 : 0x00000008)));

		if (targetLen > 0) {
			final byte[] urlMonikerCLSID = new byte[] { (byte) 0xE0, (byte) 0xC9, (byte) 0xEA, (byte) 0x79, (byte) 0xF9, (byte) 0xBA, (byte) 0xCE, (byte) 0x11, (byte) 0x8C,
					(byte) 0x82, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x4B, (byte) 0xA9, (byte) 0x0B };
			lnkOutputStream.write(urlMonikerCLSID);

			lnkOutputStream.write(tmp, 0, OLEOutputStream2.convertInt(tmp, (targetLen + 1) * (Character.SIZE / Byte.SIZE)));
			byte[] cAbUrlShort = target.getBytes("UTF-16LE");
			lnkOutputStream.write(cAbUrlShort);
			lnkOutputStream.write(tmp, 0, OLEOutputStream2.convertShort(tmp, (short) 0x0000));
		}
		if (locationLen > 0) {
			lnkOutputStream.write(tmp, 0, OLEOutputStream2.convertInt(tmp, locationLen + 1));
			byte[] bookMark = location.getBytes("UTF-16LE");
			lnkOutputStream.write(bookMark);
			lnkOutputStream.write(tmp, 0, OLEOutputStream2.convertShort(tmp, (short) 0x0000));
		}

		dataStream.seek(OLEOutputStream2.SeekType.end, 0);
		int dataOffset = (int) dataStream.position();

		byte[] data = lnkOutputStream.toByteArray();
		OLEOutputStream2.convertInt(data, data.length);
		dataStream.write(data);

		return dataOffset;
	}

	private int writeImage(ElementProperties props) throws IOException {
		dataStream.seek(OLEOutputStream2.SeekType.end, 0);
		int startPos = (int) dataStream.position();

		IntProperty imageProp = (IntProperty) props.getProperty(121);
		SizeProperty sizeProp = (SizeProperty) props.getProperty(122);
		ReplaceableImageSource image = (ReplaceableImageSource) wordDocument.getImage(imageProp.getValue());
		if (image != null) {
			ImageSource original = image.getOriginalSource();

			DocImage docImage = null;
			if (original instanceof DocImage) {
				docImage = ((DocImage) original).copyTo(dataStream);
			} else {
				Rect rect = new Rect();
				WordImageLoader.getImageSize(image, rect, null);

				docExporter._lastDrawingID++;

				if (!rect.isEmpty()) {
					if (sizeProp == null)
						docImage = DocImage.createNew(dataStream, original, rect.width(), rect.height(), 0, 0, docExporter._lastDrawingID);
					else
						docImage = DocImage.createNew(dataStream, original, rect.width(), rect.height(), sizeProp.getWidth(), sizeProp.getHeight(), docExporter._lastDrawingID);
				}
			}

			wordDocument.releaseImage(imageProp.getValue());

			if (docImage != null) {
				docExporter._imagesMap.put(image, docImage);
				return startPos;
			}
		}
		return -1;
	}
}
