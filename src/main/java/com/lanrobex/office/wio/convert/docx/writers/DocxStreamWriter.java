/*
 * Serializes WordprocessingML markup into one part of a zip package. It adds helpers for borders,
 * shading, widths, colors, alignment and table layout on top of the generic OOXML stream writer.
 * Element-level blocks (paragraph, run, numbering level, section, table, row, cell and tracked
 * changes) go to dedicated sub-writers. Each sub-writer is created once per instance, loaded with
 * setProperties and then told to write back into this same stream. Those sub-writers call back
 * into helpers here, such as writeWidth, writeBorderGroup and writeShade, while they emit their
 * children. Static tables turn the model's integer border and shading codes into the attribute
 * values written out.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemedColorProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipOutputStream;

public class DocxStreamWriter extends OOXMLStreamWriter {
	/**
	 * Pairs a child element name with the border to write under it. writeBorderGroup skips entries
	 * whose border is null, so callers can build a fixed array and leave absent sides null.
	 */
	public static class Border {
		byte[] _tag;
		BorderProperty _bdr;

		public Border(byte[] t, BorderProperty br) {
			_tag = t;
			_bdr = br;
		}
	}

	/**
	 * Maps border style codes to the val attribute. writeBorder omits val for negative codes and
	 * for codes missing here, such as 4 or 5.
	 */
	final static Map<Integer, String> _borderStyles;
	/**
	 * Maps shading pattern codes to the val attribute. Codes 26 to 36 and other gaps are absent,
	 * and writeShade writes no element at all for an unmapped code.
	 */
	final static Map<Integer, String> _shades;
	/**
	 * Indexed by the code passed to writeAlignment, so the order is the mapping: 0 left, 1 center,
	 * 2 right, 3 both, 4 distribute.
	 */
	private static final byte[][] _alignments = { "left".getBytes(),
			"center".getBytes(), "right".getBytes(), "both".getBytes(),
			"distribute".getBytes() };

	static {
		_borderStyles = new HashMap<Integer, String>();

		_borderStyles.put(0xff, "nil");
		_borderStyles.put(0, "none");
		_borderStyles.put(1, "single");
		_borderStyles.put(2, "thick");
		_borderStyles.put(3, "double");
		_borderStyles.put(6, "dotted");
		_borderStyles.put(7, "dashed");
		_borderStyles.put(8, "dotDash");
		_borderStyles.put(9, "dotDotDash");
		_borderStyles.put(10, "triple");
		_borderStyles.put(11, "thinThickSmallGap");
		_borderStyles.put(12, "thickThinSmallGap");
		_borderStyles.put(13, "thinThickThinSmallGap");
		_borderStyles.put(14, "thinThickMediumGap");
		_borderStyles.put(15, "thickThinMediumGap");
		_borderStyles.put(16, "thinThickThinMediumGap");
		_borderStyles.put(17, "thinThickLargeGap");
		_borderStyles.put(18, "thickThinLargeGap");
		_borderStyles.put(19, "thinThickThinLargeGap");
		_borderStyles.put(20, "wave");
		_borderStyles.put(21, "doubleWave");
		_borderStyles.put(22, "dashSmallGap");
		_borderStyles.put(23, "dashDotStroked");
		_borderStyles.put(24, "threeDEmboss");
		_borderStyles.put(25, "threeDEngrave");
		_borderStyles.put(26, "outset");
		_borderStyles.put(27, "inset");

		// shading patterns
		_shades = new HashMap<Integer, String>();

		_shades.put(0, "clear");
		_shades.put(1, "solid");
		_shades.put(2, "pct5");
		_shades.put(3, "pct10");
		_shades.put(4, "pct20");
		_shades.put(5, "pct25");
		_shades.put(6, "pct30");
		_shades.put(7, "pct40");
		_shades.put(8, "pct50");
		_shades.put(9, "pct60");
		_shades.put(10, "pct70");
		_shades.put(11, "pct75");
		_shades.put(12, "pct80");
		_shades.put(13, "pct90");
		_shades.put(14, "horzStripe");
		_shades.put(15, "vertStripe");
		_shades.put(16, "reverseDiagStripe");
		_shades.put(17, "diagStripe");
		_shades.put(18, "horzCross");
		_shades.put(19, "diagCross");
		_shades.put(20, "thinHorzStripe");
		_shades.put(21, "thinVertStripe");
		_shades.put(22, "thinReverseDiagStripe");
		_shades.put(23, "thinDiagStripe");
		_shades.put(24, "thinHorzCross");
		_shades.put(25, "thinDiagCross");

		_shades.put(37, "pct12");
		_shades.put(38, "pct15");
		_shades.put(43, "pct35");
		_shades.put(44, "pct37");
		_shades.put(46, "pct45");
		_shades.put(49, "pct55");
		_shades.put(51, "pct62");
		_shades.put(52, "pct65");
		_shades.put(57, "pct85");
		_shades.put(58, "pct87");
		_shades.put(60, "pct95");
		_shades.put(0xffff, "nil");

	}

	/**
	 * Each sub-writer keeps the properties from its last setProperties call. That is why every
	 * write method below sets them right before calling write.
	 */
	protected DocxPPrWriter					_pPrWriter;
	protected DocxRPrWriter					_rPrWriter;
	protected DocxLvlWriter					_lvlWriter;
	protected DocxTablePropertiesWriter		_tblPropertiesWriter;
	protected DocxTableRowPropertiesWriter	_rowPropertiesWriter;
	protected DocxTableCellPropertiesWriter	_cellPropertiesWriter;
	protected DocxSectPrWriter				_sectPrWriter;
	protected DocxPPrChangeWrite			pPrChangeWriter;
	protected DocxRPrChangeWrite			rPrChangeWriter;
	protected DocxSectPrChangeWriter		sectPrChangeWriter;

	public DocxStreamWriter(ZipOutputStream stream, String partName,
			IDocxDocumentProvider docgen) throws IOException {
		super(stream, partName);
		_pPrWriter = new DocxPPrWriter(docgen);
		_rPrWriter = new DocxRPrWriter(docgen);
		_lvlWriter = new DocxLvlWriter(docgen);
		_tblPropertiesWriter = new DocxTablePropertiesWriter(docgen);
		_rowPropertiesWriter = new DocxTableRowPropertiesWriter(docgen);
		_cellPropertiesWriter = new DocxTableCellPropertiesWriter(docgen);
		_sectPrWriter = new DocxSectPrWriter(docgen);
		pPrChangeWriter = new DocxPPrChangeWrite(docgen);
		rPrChangeWriter = new DocxRPrChangeWrite(docgen);
		sectPrChangeWriter = new DocxSectPrChangeWriter(docgen);
	}

	/**
	 * Returns exactly two lowercase hex digits for the low byte. OR-ing in 0xff00 forces a
	 * four-digit string, and its first two characters are dropped. For example, 10 becomes 0xff0a,
	 * then "ff0a", then "0a".
	 */
	public static byte[] getHexByte(int value) {
		value = value & 0xff | 0xff00;
		return Integer.toHexString(value).substring(2).getBytes();
	}

	/**
	 * Uses the same padding trick for a 16-bit char. 0xff0000 forces six digits, and dropping two
	 * leaves four, so 'A' (0x41) gives "ff0041", then "0041".
	 */
	public static byte[] getHexChar(char value) {
		int value1 = value & 0xffff | 0xff0000;
		return Integer.toHexString(value1).substring(2).getBytes();
	}

	/**
	 * Yields six RRGGBB digits. Forcing the top byte to 0xff fixes the string at eight digits
	 * whatever that byte held, and the first two are cut. For example, 0x00ff00 becomes
	 * "ff00ff00", then "00ff00".
	 */
	public static byte[] getHexColor(int value) {
		value = value | 0xff000000;
		byte[] b = Integer.toHexString(value).substring(2).getBytes();
		return b;
	}

	/**
	 * Widens to long so all 32 bits, masked as unsigned, can be padded with 0xff above them. The
	 * ten digits are then cut to eight, so -1 gives "ffffffff" and 255 gives "000000ff".
	 */
	public static byte[] getHexInt(int value) {
		long value1 = value & 0xffffffffL | 0xff00000000L;
		return Long.toHexString(value1).substring(2).getBytes();
	}

	/**
	 * Codes outside 0 to 4 write nothing instead of throwing. For example, code 3 writes "both".
	 */
	public void writeAlignment(byte[] tag, int alignment) throws IOException {
		if (alignment < 0 || alignment > 4)
			return;
		writeStringValue(tag, _alignments[alignment]);
	}

	/**
	 * An absent property writes nothing. A present one must be a BooleanProperty, or the cast
	 * throws.
	 */
	public void writeBooleanProperty(byte[] docgens,
			ElementProperties properties, int index, boolean defaultValue)
			throws IOException {
		Property prop = properties.getProperty(index);
		if (prop == null)
			return;
		BooleanProperty bool = (BooleanProperty) prop;
		writeBooleanValue(docgens, bool.getBooleanValue(), defaultValue);
	}

	/**
	 * A null or nil border produces no element. Otherwise one attributes-only element is written.
	 * val appears only for a known style and color attributes only when a color is set. sz appears
	 * only when the size is not 4, so size 12 writes sz 12.
	 */
	public void writeBorder(byte[] tag, BorderProperty br) throws IOException {
		if (br == null || br.isNilBorder())
			return;

		startAttributedTag(tag);
		final int style = br.getBorderStyle();
		if (style >= 0 && _borderStyles.containsKey(style)) {
			writeAttribute(OOXMLStrings.VAL, _borderStyles.get(style));
		}
		ColorProperty color = br.getColor();
		if (color != null) {
			writeColorAttributes(DocxStrings.DOCXB_color,
					DocxStrings.DOCXB_themeColor, DocxStrings.DOCXB_themeTint,
					DocxStrings.DOCXB_themeShade, color);
		}
		if (br.getSize() != 4) {
			writeIntAttribute(DocxStrings.DOCXB_sz, br.getSize());
		}
		endAttributesOnlyTag();
	}

	/**
	 * The wrapper element is written even when every entry is null, so callers check for at least
	 * one border first.
	 */
	public void writeBorderGroup(byte[] tag, Border[] bdrs) throws IOException {
		startTag(tag);

		for (int i = 0; i < bdrs.length; i++) {
			if (bdrs[i]._bdr == null)
				continue;
			writeBorder(bdrs[i]._tag, bdrs[i]._bdr);
		}
		endTag(tag);
	}

	/**
	 * color must not be null, and every caller checks this. An auto color writes only the auto
	 * value. Otherwise the RGB goes out as six hex digits. A themed color also gets its theme
	 * name, plus tint and shade as two hex digits each; for example, a tint of 191 becomes "bf".
	 */
	public void writeColorAttributes(byte[] varColor,
			byte[] varThemeColor, byte[] varThemeTint,
			byte[] varThemeShade, ColorProperty color) throws IOException {
		if (color.isAuto()) {
			writeAttribute(varColor, DocxStrings.DOCXB_auto);
		} else {
			writeAttribute(varColor, getHexColor(color.getRGB()));
			if (color instanceof ThemedColorProperty) {
				ThemedColorProperty themedColor = (ThemedColorProperty) color;
				writeAttribute(varThemeColor, themedColor.getColorName()
						.getBytes());
				writeAttribute(varThemeTint, getHexByte(themedColor.getTint()));
				writeAttribute(varThemeShade,
						getHexByte(themedColor.getShade()));
			}
		}
	}

	public void writeLvl(LvlDefinitionProperty lvldef, int level)
			throws IOException, OOXMLException {
		if (lvldef != null) {
			_lvlWriter.setProperties(lvldef, level);
			_lvlWriter.write(this);
		}
	}

	public void writeParagraphProperties(ElementProperties docgen)
			throws IOException, OOXMLException {
		if (docgen == null)
			return;
		writeParagraphProperties(docgen, null, null);
	}

	/**
	 * Returns only when all three sets are null. If any one is present, the paragraph writer runs
	 * with the others as null.
	 */
	public void writeParagraphProperties(ElementProperties indpr,
			ElementProperties copdonoff, ElementProperties copdval)
			throws IOException, OOXMLException {
		if (indpr == null && copdonoff == null && copdval == null)
			return;
		this._pPrWriter.setProperties(indpr, copdonoff, copdval);
		this._pPrWriter.write(this);
	}

	public void writeSectionProperties(ElementProperties docgen)
			throws IOException, OOXMLException {
		if (docgen == null)
			return;
		_sectPrWriter.setProperties(docgen);
		_sectPrWriter.write(this);
	}

	/**
	 * The three tracked-change methods work alike. Null properties write nothing; otherwise the
	 * author and date are handed over with the properties before writing.
	 */
	public void writeSectPrChangePropertie(ElementProperties docgen,
			StringProperty changeAuthor, StringProperty changeDate)
			throws IOException, OOXMLException {
		if (docgen == null)
			return;
		sectPrChangeWriter.setProperties(docgen, changeAuthor, changeDate);
		sectPrChangeWriter.write(this);
	}

	public void writeRPrChangePropertie(ElementProperties docgen,
			StringProperty changeAuthor, StringProperty changeDate)
			throws IOException, OOXMLException {
		if (docgen == null)
			return;
		rPrChangeWriter.setProperties(docgen, changeAuthor, changeDate);
		rPrChangeWriter.write(this);
	}

	public void writePPrChangeProperties(ElementProperties docgen,
			StringProperty changeAuthor, StringProperty changeDate)
			throws IOException, OOXMLException {
		if (docgen == null)
			return;
		pPrChangeWriter.setProperties(docgen, changeAuthor, changeDate);
		pPrChangeWriter.write(this);
	}

	/**
	 * Nothing is written when the pattern is missing, negative or not in the shading table, even
	 * if colors are given. The foreground color fills the color attributes and the background
	 * fills the fill attributes, each only when present.
	 */
	public void writeShade(byte[] tag, ColorProperty fore,
			ColorProperty back, IntProperty shade) throws IOException {
		if (shade == null || shade != null && shade.getValue() < 0)
			return;
		if (!_shades.containsKey(shade.getValue()))
			return;

		startAttributedTag(tag);
		writeAttribute(OOXMLStrings.VAL, _shades.get(shade.getValue()));
		if (fore != null) {
			writeColorAttributes(DocxStrings.DOCXB_color,
					DocxStrings.DOCXB_themeColor, DocxStrings.DOCXB_themeTint,
					DocxStrings.DOCXB_themeShade, fore);
		}
		if (back != null) {
			writeColorAttributes(DocxStrings.DOCXB_fill,
					DocxStrings.DOCXB_themeFill,
					DocxStrings.DOCXB_themeFillTint,
					DocxStrings.DOCXB_themeFillShade, back);
		}
		endAttributesOnlyTag();

	}

	public void writeSpanProperties(ElementProperties docgen)
			throws IOException, OOXMLException {
		if (docgen != null) {
			this._rPrWriter.setProperties(docgen);
			this._rPrWriter.write(this);
		}
	}

	public void writeTableCellProperties(ElementProperties docgen)
			throws IOException, OOXMLException {
		if (docgen != null) {
			this._cellPropertiesWriter.setProperties(docgen);
			// Resets the span to -1 so a span left by an earlier two-argument call does not carry
			// over to this cell.
			this._cellPropertiesWriter.setGridSpan(-1);
			this._cellPropertiesWriter.write(this);
		}
	}

	public void writeTableCellProperties(ElementProperties docgen, int gridSpan)
			throws IOException, OOXMLException {
		if (docgen != null) {
			this._cellPropertiesWriter.setProperties(docgen);
			this._cellPropertiesWriter.setGridSpan(gridSpan);
			this._cellPropertiesWriter.write(this);
		}
	}

	public void writeTableProperties(ElementProperties docgen)
			throws IOException, OOXMLException {
		if (docgen == null)
			return;
		this._tblPropertiesWriter.setProperties(docgen);
		this._tblPropertiesWriter.write(this);
	}

	public void writeTableRowProperties(ElementProperties docgen)
			throws IOException, OOXMLException {
		// Unlike the other table methods, an empty set also skips the row writer.
		if (docgen == null || docgen.isEmpty())
			return;
		this._rowPropertiesWriter.setProperties(docgen);
		this._rowPropertiesWriter.write(this);
	}

	/**
	 * 
	 * @param layout
	 *            : 0-AutoFit; 1-fixed.
	 */
	public void writeTblLayout(IntProperty layout) throws IOException {
		if (layout == null)
			return;

		startAttributedTag(DocxStrings.DOCXB_tblLayout);

		if (layout.getValue() == 0) {
			writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
		} else if (layout.getValue() == 1) {
			writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_fixed);
		} else {
			// Any value other than 0 or 1 falls back to auto, as 0 does.
			writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
		}

		endAttributesOnlyTag();
	}

	/**
	 * Writes a width element with its w and type attributes.
	 * 
	 * @param tag
	 * @param width
	 * @throws IOException
	 */
	public void writeWidth(byte[] tag, WidthProperty width) throws IOException {
		if (width == null)
			return;

		startAttributedTag(tag);
		final int t = width.getType();
		// The value is cast to int. Type 0 and unknown types ignore it and write 0.
		final int w = (int) width.getValue();
		// Type codes map as follows: 1 to pct, 2 to dxa and 3 to auto, each with the value; 0 to
		// nil with 0; anything else to auto with 0. For example, type 2 with value 1440 writes w
		// 1440 and type dxa. Java matches cases by value, so the default label's position does not
		// change the result.
		switch (t) {
			case 2:
				writeIntAttribute(DocxStrings.DOCXB_w, w);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_dxa);
				break;
			default:
				// virtual down for now. may lead to unintended behaviors
				writeIntAttribute(DocxStrings.DOCXB_w, 0);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
				break;
			case 1:
				// directly for all
				writeIntAttribute(DocxStrings.DOCXB_w, w);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_pct);
				break;
			case 3:
				// virtual down for now. may lead to unintended behaviors
				writeIntAttribute(DocxStrings.DOCXB_w, w);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
				break;
			case 0:
				// virtual down
				writeIntAttribute(DocxStrings.DOCXB_w, 0);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_nil);
				break;
		}
		endAttributesOnlyTag();

	}

}
