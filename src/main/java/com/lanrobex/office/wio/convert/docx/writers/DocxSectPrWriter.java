/*
 * Writes the section properties element of a DOCX document from a set of element properties. A
 * caller first stores the properties with setProperties, and writeContent then emits children in a
 * fixed order: header and footer references, footnote and endnote settings, break type, page size,
 * margins, page numbering start, columns, and the title page flag. Header and footer indexes
 * become relationship ids through the document provider, and note settings are written only where
 * they differ from per-kind defaults. writeContent clears the stored properties when it finishes,
 * so a second call writes nothing until setProperties is called again.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnElement;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.NoteDefinitionProperty;

import java.io.IOException;

public class DocxSectPrWriter extends DocxCommonTagWriter {
	/**
	 * Section properties waiting to be written; set by setProperties, read by writeContent, and
	 * reset to null at the end of writeContent.
	 */
	protected ElementProperties _sectp;

	public DocxSectPrWriter(IDocxDocumentProvider provider) {
		// The element name goes to the base class as bytes; it is plain ASCII, so the platform
		// charset used by getBytes does not change it.
		super("sectPr".getBytes(), provider);
	}

	/**
	 * Writes an empty reference element with a type attribute and an id attribute in the
	 * relationships namespace, using whatever prefix the writer holds for that namespace; a null
	 * relID throws NullPointerException at getBytes.
	 */
	private void writeHeaderFooter(OOXMLStreamWriter sw, byte[] tag, byte type[], String relID) throws IOException {
		sw.startAttributedTag(tag);
		sw.writeAttribute(DocxStrings.DOCXB_type, type);
		sw.writeAttribute(sw.getNamespaceShortcut("http://schemas.openxmlformats.org/officeDocument/2006/relationships"), DocxStrings.XMLB_id, relID.getBytes());
		sw.endAttributesOnlyTag();
	}

	/**
	 * Maps note position codes 0 to 3 to their keywords; any other code yields null, which
	 * writeNoteProperties replaces with the keyword of its default.
	 */
	protected byte[] getNotePosition(int position) {
		switch (position) {
		case 0:
			return DocxStrings.DOCXB_docEnd;
		case 1:
			return DocxStrings.DOCXB_sectEnd;
		case 2:
			return DocxStrings.DOCXB_pageBottom;
		case 3:
			return DocxStrings.DOCXB_beneathText;
		default:
			return null;
		}
	}

	/**
	 * Only the reference is kept, so changes made to aProps before writeContent runs appear in the
	 * output.
	 */
	public void setProperties(ElementProperties aProps) {
		this._sectp = aProps;

	}
	
	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		// The local copy serves only the null check; later reads use _sectp, which is the same
		// object for the rest of the call.
		ElementProperties sectp = _sectp;
		if (sectp == null) {
			return;
		}
		// default header
		IntProperty
				headerIndex = (IntProperty) sectp.getProperty(319);
		if (headerIndex != null) {
			// Each present index is turned into a relationship id by the provider; references are
			// written default, first, even for headers, then the same order for footers.
			String relID = _docx.getHeaderRelID(headerIndex.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_headerReference, DocxStrings.DOCXB_default, relID);
		}
		// first page header
		headerIndex = (IntProperty) _sectp
				.getProperty(321);
		if (headerIndex != null) {
			String relID = _docx.getHeaderRelID(headerIndex.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_headerReference, DocxStrings.DOCXB_first, relID);
		}
		// even page header
		headerIndex = (IntProperty) _sectp
				.getProperty(320);
		if (headerIndex != null) {
			String relID = _docx.getHeaderRelID(headerIndex.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_headerReference, DocxStrings.DOCXB_even, relID);
		}
		// default footer
		headerIndex = (IntProperty) _sectp
				.getProperty(322);
		if (headerIndex != null) {
			// Footers resolve through getFooterRelID, a separate lookup from headers, although the
			// headerIndex variable is reused.
			String relID = _docx.getFooterRelID(headerIndex.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_footerReference, DocxStrings.DOCXB_default, relID);
		}
		// first page footer
		headerIndex = (IntProperty) _sectp
				.getProperty(324);
		if (headerIndex != null) {
			String relID = _docx.getFooterRelID(headerIndex.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_footerReference, DocxStrings.DOCXB_first, relID);
		}
		// even page footer
		headerIndex = (IntProperty) _sectp
				.getProperty(323);
		if (headerIndex != null) {
			String relID = _docx.getFooterRelID(headerIndex.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_footerReference, DocxStrings.DOCXB_even, relID);
		}
		// footnote properties
		NoteDefinitionProperty np = (NoteDefinitionProperty) _sectp.getProperty(315);
		if (np != null) {
			// Footnotes compare against position 0 and format 0, so a footnote with both at 0
			// writes no pos or numFmt; position 2 would write pageBottom.
			writeNoteProperties(DocxStrings.DOCXB_footnotePr, writer, np, 0, 0);
		}
		// endnote properties
		np = (NoteDefinitionProperty) _sectp.getProperty(316);
		if (np != null) {
			// Endnotes compare against 3 for both position and format, so position 3 is omitted
			// while position 0 writes docEnd.
			writeNoteProperties(DocxStrings.DOCXB_endnotePr, writer, np, 3, 3);
		}
		IntProperty sectionBreaks = (IntProperty) _sectp.getProperty(300);
		if (sectionBreaks != null) {
			int value = sectionBreaks.getValue();
			byte[] breakType = null;
			// Codes 0 to 4 map to nextPage, nextColumn, continuous, evenPage and oddPage; any
			// other value falls back to nextPage, so a type element is always written when the
			// property exists.
			switch (value) {
			case 1:
				breakType = DocxStrings.DOCXB_nextColumn;
				break;
			case 0:
				breakType = DocxStrings.DOCXB_nextPage;
				break;
			case 2:
				breakType = DocxStrings.DOCXB_continuous;
				break;
			case 3:
				breakType = DocxStrings.DOCXB_evenPage;
				break;
			case 4:
				breakType = DocxStrings.DOCXB_oddPage;
				break;
			default:
				breakType = DocxStrings.DOCXB_nextPage;
				break;
			}
			writer.writeStringValue(DocxStrings.DOCXB_type, breakType);
		}
		IntProperty pageOrientation = (IntProperty) _sectp
				.getProperty(301);
		IntProperty pageWidth = (IntProperty) _sectp
				.getProperty(303);
		IntProperty pageHeight = (IntProperty) _sectp
				.getProperty(302);
		// The size element appears when any of the three properties exists, carrying only the
		// attributes that are present; orient is written only for value 1, so 0 or any other value
		// leaves it out.
		if (pageOrientation != null || pageWidth != null || pageHeight != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_pgSz);
			if (pageWidth != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_w, pageWidth.getValue());
			}
			if (pageHeight != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_h, pageHeight.getValue());
			}
			// 1 = landscape
			if (pageOrientation != null
					&& pageOrientation.getValue() == 1) {
				writer.writeAttribute(DocxStrings.DOCXB_orient, DocxStrings.DOCXB_landscape);
			}
			writer.endAttributesOnlyTag();
		}
		IntProperty topMargin = (IntProperty) _sectp
				.getProperty(304);
		IntProperty rightMargin = (IntProperty) _sectp
				.getProperty(307);
		IntProperty bottomMargin = (IntProperty) _sectp
				.getProperty(305);
		IntProperty leftMargin = (IntProperty) _sectp
				.getProperty(306);
		IntProperty headerMargin = (IntProperty) _sectp
				.getProperty(310);
		IntProperty footerMargin = (IntProperty) _sectp
				.getProperty(309);
		IntProperty gutterMargin = (IntProperty) _sectp
				.getProperty(308);
		// Attributes are written top, right, bottom, left, header, footer, gutter regardless of
		// property id order, each only when present.
		if (topMargin != null || rightMargin != null || bottomMargin != null
				|| leftMargin != null || headerMargin != null
				|| footerMargin != null || gutterMargin != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_pgMar);
			if (topMargin != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_top, topMargin.getValue());
			}
			if (rightMargin != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_right, rightMargin.getValue());
			}
			if (bottomMargin != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_bottom, bottomMargin.getValue());
			}
			if (leftMargin != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_left, leftMargin.getValue());
			}
			if (headerMargin != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_header, headerMargin.getValue());
			}
			if (footerMargin != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_footer, footerMargin.getValue());
			}
			if (gutterMargin != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_gutter, gutterMargin.getValue());
			}
			writer.endAttributesOnlyTag();
		}
		IntProperty pageNumberStart = (IntProperty) _sectp
				.getProperty(311);
		// Only the starting page number is written here; no numbering format attribute is
		// produced.
		if (pageNumberStart != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_pgNumType);
			writer.writeIntAttribute(DocxStrings.DOCXB_start, pageNumberStart.getValue());
			writer.endAttributesOnlyTag();
		}
		IntProperty columnCount = (IntProperty) _sectp
				.getProperty(312);
		IntProperty columnSpace = (IntProperty) _sectp
				.getProperty(313);
		BooleanProperty separatorProperty = (BooleanProperty) _sectp
				.getProperty(314);
		BooleanProperty widthProperty = (BooleanProperty) _sectp
				.getProperty(318);
		ColumnsProperty columns = (ColumnsProperty) _sectp
				.getProperty(317);
		// The cols element appears when any of the five column properties exists.
		if (columnCount != null || columnSpace != null
				|| separatorProperty != null || widthProperty != null
				|| columns != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_cols);
			if (widthProperty != null) {
				writer.writeBooleanAttribute(DocxStrings.DOCXB_equalWidth, widthProperty.getBooleanValue());
			}
			if (columnSpace != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_space, columnSpace.getValue());
			}
			if (columnCount != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_num, columnCount.getValue());
			}
			if (separatorProperty != null) {
				writer.writeBooleanAttribute(DocxStrings.DOCXB_sep, separatorProperty.getBooleanValue());
			}
			// With a column list the start tag is closed so col children can follow and the
			// element ends with an explicit end tag; without one it closes as an empty element.
			if (columns != null) {
				writer.endAttributedStartTag();
				int numberOfColumns = columns.size();
				for (int i = 0; i < numberOfColumns; i++) {
					ColumnElement column = columns.getElement(i);
					writer.startAttributedTag(DocxStrings.DOCXB_col);
					// A width of -1 leaves out w and a space of 0 leaves out space; for example
					// width 4320 with space 0 writes only w="4320".
					if (column.getWidth() != -1) {
						writer.writeIntAttribute(DocxStrings.DOCXB_w, column.getWidth());
					}
					if (column.getSpaceBeforeFollowingColumn() != 0) {
						writer.writeIntAttribute(DocxStrings.DOCXB_space, column.getSpaceBeforeFollowingColumn());
					}
					writer.endAttributesOnlyTag();
				}
				writer.endTag(DocxStrings.DOCXB_cols);
			} else {
				writer.endAttributesOnlyTag();
			}
		}
		BooleanProperty titlePageProperty = (BooleanProperty) _sectp
				.getProperty(325);
		// A title page property set to false writes nothing, the same as an absent one.
		if (titlePageProperty != null && titlePageProperty.getBooleanValue()) {
			writer.addTag(DocxStrings.DOCXB_titlePg);
			writer.endAttributesOnlyTag();
		}
		// Clearing here prevents the same section from being written twice by a repeated call.
		_sectp = null;
		
		
	}
	
	/**
	 * Always writes the note element, even when every setting equals its default, in which case it
	 * has no children.
	 */
	protected void writeNoteProperties(byte tagName[], OOXMLStreamWriter sw, NoteDefinitionProperty note, int default_position, int default_format) throws IOException {
		sw.startTag(tagName);
		if (note.getPosition() != default_position) {
			byte[] value = getNotePosition(note.getPosition());
			// An unknown position code such as 7 falls back to the default's keyword, so for
			// footnotes it writes docEnd.
			if (value == null) {
				value = getNotePosition(default_position);
			}
			sw.writeStringValue(DocxStrings.DOCXB_pos, value);
		}
		int format = note.getNumberingFormat();
		if (format != default_format) {
			// The format code is named by the same lookup that DocxLvlWriter uses for list levels.
			byte[] fmtName = DocxLvlWriter.getNumberingFormat(format);
			sw.writeStringValue(DocxStrings.DOCXB_numFmt, fmtName);
		}
		int start = note.getStartNumber();
		// A start number of 1 is treated as the default and omitted.
		if (start != 1) {
			sw.writeIntValue(DocxStrings.DOCXB_numStart, start);
		}
		int restart = note.getRestartType();
		if (restart != 0) {
			// Code 1 writes eachSect and 2 writes eachPage; any other nonzero code writes
			// continuous, and 0 writes no restart element.
			switch (restart) {
			case 1:
				sw.writeStringValue(DocxStrings.DOCXB_numRestart, DocxStrings.DOCXB_eachSect);
				break;
			case 2:
				sw.writeStringValue(DocxStrings.DOCXB_numRestart, DocxStrings.DOCXB_eachPage);
				break;
			default:
				sw.writeStringValue(DocxStrings.DOCXB_numRestart, DocxStrings.DOCXB_continuous);
				break;
			}
		}
		sw.endTag(tagName);
	}
}
