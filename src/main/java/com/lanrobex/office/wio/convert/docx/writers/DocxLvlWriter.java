/*
 * Writes a w:lvl element, with the ilvl attribute on its start tag, around the children that the
 * level's properties hold. The caller sets a level with setProperties and then writes it once:
 * writeContent clears it, so a second write without a new setProperties writes nothing. The run
 * properties of the number label go through a DocxRPrWriter that this writer owns. Style indexes
 * become style ids through the document provider.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.IOException;

/**
 * Writes one lvl element of a numbering definition: start, numFmt, pStyle, lvlText and the run
 * properties of the label, from the level's LvlProperties.
 */
public class DocxLvlWriter extends DocxCommonTagWriter {

	/**
	 * The ST_NumberFormat names, indexed by the Word number format code (nfc).
	 */
	private static final String[] _formats = { "decimal", "upperRoman", "lowerRoman", "upperLetter",
			"lowerLetter", "ordinal", "cardinalText", "ordinalText", "hex", "chicago", "ideographDigital",
			"japaneseCounting", "aiueo", "iroha", "decimalFullWidth", "decimalHalfWidth", "japaneseLegal",
			"japaneseDigitalTenThousand", "decimalEnclosedCircle", "decimalFullWidth2", "aiueoFullWidth",
			"irohaFullWidth", "decimalZero", "bullet", "ganada", "chosung", "decimalEnclosedFullstop",
			"decimalEnclosedParen", "decimalEnclosedCircleChinese", "ideographEnclosedCircle",
			"ideographTraditional", "ideographZodiac", "ideographZodiacTraditional", "taiwaneseCounting",
			"ideographLegalTraditional", "taiwaneseCountingThousand", "taiwaneseDigital", "chineseCounting",
			"chineseLegalSimplified", "chineseCountingThousand", "koreanDigital", "koreanCounting",
			"koreanLegal", "koreanDigital2", "vietnameseCounting", "russianLower", "russianUpper", "none",
			"numberInDash", "hebrew1", "hebrew2", "arabicAlpha", "arabicAbjad", "hindiVowels",
			"hindiConsonants", "hindiNumbers", "hindiCounting", "thaiLetters", "thaiNumbers", "thaiCounting" };

	/**
	 * The level waiting to be written; null means nothing is pending, and write then produces no
	 * output.
	 */
	protected ElementProperties _lvl;
	/**
	 * Written as the ilvl attribute: the level's index in its list, as the caller gives it.
	 */
	protected int _level;
	/**
	 * Reused for every level; it gets the label's run properties just before each write.
	 */
	private final DocxRPrWriter _rPrWriter;

	public DocxLvlWriter(IDocxDocumentProvider docx) {
		super("lvl".getBytes(), docx);
		_rPrWriter = new DocxRPrWriter(docx);
	}

	/**
	 * The name of number format code format; 255 (no number) is none, an unknown code decimal.
	 */
	public static byte[] getNumberingFormat(int format) {
		// 255 lies outside the table, so it is checked before the range test. For example, 23
		// gives bullet, and 60, one past the last index, falls back to decimal.
		if (format == 255) {
			return "none".getBytes();
		}
		if (format < 0 || format >= _formats.length) {
			return _formats[0].getBytes();
		}
		return _formats[format].getBytes();
	}

	public void setProperties(LvlDefinitionProperty lvldef, int level) {
		_lvl = lvldef.getProperties();
		_level = level;
	}

	@Override
	public void write(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		// With no pending level the element is left out entirely rather than written empty.
		if (_lvl == null) {
			return;
		}
		// Replaces the base write only to put the ilvl attribute on the start tag; the content
		// still comes from writeContent.
		writer.startAttributedTag(_tag);
		writer.writeIntAttribute(DocxStrings.DOCXB_ilvl, _level);
		writer.endAttributedStartTag();
		writeContent(writer);
		writer.endTag(_tag);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		// The children follow a fixed order (start, numFmt, pStyle, lvlText, rPr), and each is
		// skipped when its property is absent.
		IntProperty start = (IntProperty) _lvl.getProperty(LvlProperties.StartAt);
		if (start != null) {
			writer.writeIntValue(DocxStrings.DOCXB_start, start.getValue());
		}
		IntProperty format = (IntProperty) _lvl.getProperty(LvlProperties.NumberingFormat);
		if (format != null) {
			writer.writeStringValue(DocxStrings.DOCXB_numFmt, getNumberingFormat(format.getValue()));
		}
		IntProperty style = (IntProperty) _lvl.getProperty(LvlProperties.ParagraphStyle);
		if (style != null) {
			// The model keeps the paragraph style as an index, and the provider maps that index to
			// the style id used in the package.
			writer.writeStringValue(DocxStrings.DOCXB_pStyle, _docx.getDocxStyleIdent(style.getValue()));
		}
		StringProperty text = (StringProperty) _lvl.getProperty(LvlProperties.NumberingText);
		if (text != null) {
			writer.writeStringValue(DocxStrings.DOCXB_lvlText, text.getValue());
		}
		ContainerProperty label = (ContainerProperty) _lvl.getProperty(LvlProperties.SpanProperties);
		// A label container that holds no properties writes no rPr.
		if (label != null && label.getProperties() != null) {
			_rPrWriter.setProperties(label.getProperties());
			_rPrWriter.write(writer);
		}
		// Clearing the level here makes each setProperties good for exactly one write.
		_lvl = null;
	}
}
