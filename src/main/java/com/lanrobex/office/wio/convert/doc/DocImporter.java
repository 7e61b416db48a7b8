package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtContent;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.FontTable;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.StyleSheet;
import com.lanrobex.office.wio.convert.doc.model.TXBXSTable;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.tempFiles.TempFilesPackage;

import android.util.SparseIntArray;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads the main text of a Word 97-2003 (.doc) file: the File Information Block of the
 * WordDocument stream names the piece table (in the 0Table or 1Table stream), whose pieces give
 * the text, 8-bit (cp1252) or UTF-16. With the file's property tables (the CHPX and PAPX bin
 * tables) the text is read by ShapeTextImporter with the properties of its runs and paragraphs,
 * the style sheet and the font table, then the text box stories; without them paragraph and cell
 * marks end paragraphs and of a field only its result is kept.
 */
public class DocImporter extends ImporterBase implements IDocDocument {

	/** Indices of the fc/lcb pairs of the FIB (FibRgFcLcb97). */
	static final int STSHF = 1;
	static final int PLCF_BTE_CHPX = 12;
	static final int PLCF_BTE_PAPX = 13;
	static final int STTBF_FFN = 15;
	static final int PLC_SPA_MOM = 40;
	static final int DGG_INFO = 50;
	static final int PLCF_TXBX_TXT = 56;

	DocText _docText;

	TXBXSTable txbxsTable;

	OLEStream _dataStream;

	/** The file's OfficeArt drawings (DggInfo), or null when it has none. */
	OliveArtContent oliveArtContent;

	/** The main text's shape anchors (PlcSpaMom: their CPs, then an FSPA each), or null. */
	private byte[] spaPlc;

	private StyleSheet styleSheet;

	private TempFilesPackage workDir;

	private final SparseIntArray fontIDs = new SparseIntArray();

	private WordDocumentLoader loader;

	private FileInformationBlock fib;

	/**
	 * The File Information Block of the file read, or null before.
	 */
	public FileInformationBlock getFIB() {
		return fib;
	}

	/**
	 * The loader the document is being read through.
	 */
	public WordDocumentLoader getLoader() {
		return loader;
	}

	public TempFilesPackage getWorkDir() {
		return workDir;
	}

	@Override
	public int getStyleID(int styleIndex) {
		return styleSheet == null ? -1 : styleSheet.convertDocStyleID(styleIndex);
	}

	@Override
	public int getFontID(int fontIndex) {
		return fontIDs.get(fontIndex, -1);
	}

	/**
	 * The list tables (PlfLst, PlfLfo) are not read, so no paragraph is numbered.
	 */
	@Override
	public int getListID(int listIndex) {
		return -1;
	}

	@Override
	public void addFont(ElementProperties font, int index) {
		fontIDs.put(index, loader.addFont(font));
	}

	/**
	 * The style of a paragraph, or the document's default paragraph style.
	 */
	ParagraphStyle getParagraphStyle(DocParagraphProperties paraProps) {
		Style style = loader.getWordDocument().getStyles().getStyle(paraProps._pp.getIntProperty(0, -1));
		if (style instanceof ParagraphStyle) {
			return (ParagraphStyle) style;
		}
		return styleSheet == null ? null : styleSheet.getDefaultParagraphStyle();
	}

	/**
	 * The drawn shape anchored at cp of the main text, or null: its FSPA gives its shape id, box
	 * (in twips) and wrapping, its shape container in the drawings its type, its geometry
	 * (GeometryPropertyFactory, for a freeform; a preset type is drawn as a rectangle) and its
	 * fill (FillPropertyFactory).
	 */
	Shape getAnchoredShape(int cp) {
		if (spaPlc == null || oliveArtContent == null) {
			return null;
		}
		int count = (spaPlc.length - 4) / (4 + 26);
		for (int i = 0; i < count; i++) {
			if (LittleEndian.getInt(spaPlc, 4 * i) != cp) {
				continue;
			}
			int fspa = 4 * (count + 1) + 26 * i;
			OliveArtContainer sp = oliveArtContent.getMasterSpContainer(LittleEndian.getInt(spaPlc, fspa));
			if (sp == null) {
				return null;
			}
			WidthProperty width = WidthProperty.create(2, LittleEndian.getInt(spaPlc, fspa + 12) - LittleEndian.getInt(spaPlc, fspa + 4));
			WidthProperty height = WidthProperty.create(2, LittleEndian.getInt(spaPlc, fspa + 16) - LittleEndian.getInt(spaPlc, fspa + 8));
			int flags = LittleEndian.getUShort(spaPlc, fspa + 20);
			// wr: 1 top and bottom, 2 square, 3 none (in front of the text or, fBelowText, behind
			// it), 4 tight, 5 through
			ShapeAroundType[] wraps = { ShapeAroundType.Square, ShapeAroundType.TopAndBottom, ShapeAroundType.Square,
					(flags & 0x4000) != 0 ? ShapeAroundType.LineInTextBelow : ShapeAroundType.FloatOverText,
					ShapeAroundType.Tight, ShapeAroundType.Through };
			int wr = (flags >> 5) & 0xF;
			TransformProperty transform = new TransformProperty.Builder().setWidth(width).setHeight(height)
					.setAroundType(EnumProperty.create(wr < wraps.length ? wraps[wr] : ShapeAroundType.Square)).build();
			OliveArtOPT opt = sp.getOPTfromSpContainer();
			short type = sp.getShapeType();
			GeometryProperty geometry = null;
			if (type == 0 || type == 100) {
				OliveArtSimpleProperty lineWidth = opt == null ? null : (OliveArtSimpleProperty) opt.getOliveArtPropertyById(459);
				geometry = new GeometryPropertyFactory(opt, type, width, height,
						WidthProperty.create(3, lineWidth == null ? 9525 : lineWidth.getValue()), this).getGeometryProperty();
			}
			ShapeProperty.Builder basic = new ShapeProperty.Builder();
			basic.setShapeId(new StringProperty("_x0000_s" + sp.getShapeId()));
			basic.setShapeType(IntProperty.create(type));
			return new SingleShape(basic.build(), transform, geometry,
					new FillPropertyFactory(sp, false, null, _dataStream, loader).getFillProperty(), null);
		}
		return null;
	}

	private static byte[] readStream(OleReader reader, String name) throws IOException {
		OleInputStream in = reader.openStream(name);
		try {
			byte[] data = new byte[(int) in.size()];
			int done = 0;
			while (done < data.length) {
				int n = in.read(data, done, data.length - done);
				if (n <= 0) {
					break;
				}
				done += n;
			}
			return data;
		} finally {
			in.close();
		}
	}

	static int getShort(byte[] b, int offset) {
		return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8;
	}

	@Override
	protected boolean isEncrypted(File file) throws Exception {
		OleReader reader = new OleReader(file);
		try {
			return new FileInformationBlock(readStream(reader, "WordDocument")).isEncrypted();
		} finally {
			reader.close();
		}
	}

	@Override
	public void importFile(TempFilesPackage workDir, IDocumentLoader documentLoader, IDocumentLoaderListener listener)
			throws Exception {
		this.workDir = workDir;
		if (documentLoader instanceof WordDocumentLoader) {
			loader = (WordDocumentLoader) documentLoader;
		}
		OleReader reader = new OleReader(_file);
		try {
			byte[] doc = readStream(reader, "WordDocument");
			fib = new FileInformationBlock(doc);
			String tableName = fib.isWhichTblStm() ? "1Table" : "0Table";
			byte[] table = readStream(reader, tableName);
			int fcClx = fib.getFc(FIBAbstractType.CLX);
			int lcbClx = fib.getLcb(FIBAbstractType.CLX);
			if (fib.getLcb(DGG_INFO) > 0) {
				try {
					oliveArtContent = new OliveArtContent(table, fib.getFc(DGG_INFO), fib.getLcb(DGG_INFO));
				} catch (RuntimeException e) {
					oliveArtContent = null; // drawing data it can't read: the text opens without its shapes
				}
			}
			if (fib.getLcb(PLC_SPA_MOM) > 0 && fib.getFc(PLC_SPA_MOM) + fib.getLcb(PLC_SPA_MOM) <= table.length) {
				spaPlc = java.util.Arrays.copyOfRange(table, fib.getFc(PLC_SPA_MOM),
						fib.getFc(PLC_SPA_MOM) + fib.getLcb(PLC_SPA_MOM));
			}
			if (loader == null || fib.getLcb(PLCF_BTE_CHPX) == 0 || fib.getLcb(PLCF_BTE_PAPX) == 0) {
				emit(readText(doc, table, fcClx, lcbClx, fib.getCcpText()), documentLoader.getMainTextLoader(),
						listener);
			} else {
				importFormatted(reader, tableName, new TextPieceTable(table, fcClx, lcbClx));
			}
		} finally {
			reader.close();
		}
		documentLoader.loadFinished();
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}

	/**
	 * Reads the fonts, styles and bin tables, then the main text and the text boxes through
	 * ShapeTextImporter.
	 */
	private void importFormatted(OleReader reader, String tableName, TextPieceTable pieces) throws IOException {
		OLEStream wordStream = new OLEStream(reader.openStream("WordDocument"));
		OLEStream tableStream = new OLEStream(reader.openStream(tableName));
		_dataStream = reader.hasStream("Data") ? new OLEStream(reader.openStream("Data")) : null;
		if (fib.getLcb(STTBF_FFN) > 0) {
			tableStream.seek(OLEOutputStream2.SeekType.begin, fib.getFc(STTBF_FFN));
			FontTable.readFontTable(tableStream, this);
		}
		if (fib.getLcb(STSHF) > 0) {
			tableStream.seek(OLEOutputStream2.SeekType.begin, fib.getFc(STSHF));
			styleSheet = new StyleSheet();
			styleSheet.load(tableStream, _dataStream, this);
		}
		tableStream.seek(OLEOutputStream2.SeekType.begin, fib.getFc(PLCF_BTE_CHPX));
		BinTable chpx = new BinTable(tableStream, fib.getLcb(PLCF_BTE_CHPX));
		tableStream.seek(OLEOutputStream2.SeekType.begin, fib.getFc(PLCF_BTE_PAPX));
		BinTable papx = new BinTable(tableStream, fib.getLcb(PLCF_BTE_PAPX));
		if (fib.getLcb(PLCF_TXBX_TXT) > 0) {
			tableStream.seek(OLEOutputStream2.SeekType.begin, fib.getFc(PLCF_TXBX_TXT));
			txbxsTable = new TXBXSTable(tableStream, fib.getFc(PLCF_TXBX_TXT) + fib.getLcb(PLCF_TXBX_TXT));
		}
		_docText = new DocText(wordStream, this, pieces, chpx, papx, _dataStream);
		ShapeTextImporter importer = new ShapeTextImporter(this, fib.getCcpText() + fib.getCcpFtn()
				+ fib.getCcpHdd() + fib.getCcpAtn() + fib.getCcpEdn());
		try {
			importer.importMainText(loader.getMainTextLoader(), 0, fib.getCcpText());
			importer.getTxbxContent();
		} catch (AssertionError e) {
			// the readers' checks of the tables' consistency fail: the file is reported as bad
			throw new BadWordFormatException(String.valueOf(e.getMessage()));
		}
	}

	/**
	 * The characters of CPs 0..ccpText, gathered from the pieces of the piece table.
	 */
	static String readText(byte[] doc, byte[] table, int fcClx, int lcbClx, int ccpText) throws IOException {
		TextPieceTable pieces = new TextPieceTable(table, fcClx, lcbClx);
		Charset cp1252 = Charset.forName("windows-1252");
		StringBuilder text = new StringBuilder(ccpText);
		for (int i = 0; i < pieces.pieceDescriptors.length && text.length() < ccpText; i++) {
			int cpStart = pieces.characterCoordinates[i];
			int cpEnd = Math.min(pieces.characterCoordinates[i + 1], ccpText);
			if (cpEnd <= cpStart) {
				continue;
			}
			PieceDescriptor piece = pieces.pieceDescriptors[i];
			int fc = piece.getFilePosition();
			int length = cpEnd - cpStart;
			if (fc < 0 || fc + (piece.isUnicode() ? 2 : 1) * length > doc.length) {
				throw new BadWordFormatException();
			}
			if (piece.isUnicode()) {
				for (int k = 0; k < length; k++) {
					text.append((char) getShort(doc, fc + 2 * k));
				}
			} else {
				text.append(new String(doc, fc, length, cp1252));
			}
		}
		return text.toString();
	}

	/**
	 * Hands the text to the loader a paragraph at a time.
	 */
	static void emit(String text, ITextLoader loader, IDocumentLoaderListener listener) throws IOException {
		StringBuilder paragraph = new StringBuilder();
		// per open field: true once its separator was seen (its result is shown)
		java.util.ArrayDeque<Boolean> fields = new java.util.ArrayDeque<Boolean>();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == 0x13) {
				fields.push(Boolean.FALSE);
				continue;
			} else if (c == 0x14) {
				if (!fields.isEmpty()) {
					fields.pop();
					fields.push(Boolean.TRUE);
				}
				continue;
			} else if (c == 0x15) {
				if (!fields.isEmpty()) {
					fields.pop();
				}
				continue;
			}
			if (fields.contains(Boolean.FALSE)) {
				continue; // field code
			}
			switch (c) {
			case '\r':
			case 0x07:
			case 0x0C:
				paragraph.append('\n');
				loader.text(paragraph);
				loader.endSpan();
				loader.endParagraph();
				paragraph.setLength(0);
				if (Thread.currentThread().isInterrupted()) {
					throw new IOException(new InterruptedException());
				}
				if (listener != null) {
					listener.notifyLoad((int) Math.min(999, (long) i * 1000 / text.length()));
				}
				break;
			case 0x0B:
				paragraph.append('\u000B');
				break;
			case 0x1E:
				paragraph.append('\u2011');
				break;
			case 0x1F:
				break;
			default:
				// 0x01, 0x08 and the other low codes stand for pictures and objects
				if (c >= 0x20 || c == '\t') {
					paragraph.append(c);
				}
				break;
			}
		}
		if (paragraph.length() > 0) {
			paragraph.append('\n');
			loader.text(paragraph);
			loader.endSpan();
			loader.endParagraph();
		}
	}
}
