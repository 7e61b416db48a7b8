/*
 * Emits the children of a table cell's properties element from a property set keyed by numeric
 * ids. They come out in a fixed order: width, grid span, vertical merge, borders, shading, margins
 * and vertical alignment. The owning DocxStreamWriter calls setProperties and setGridSpan before
 * each write. writeContent casts the writer it receives to DocxStreamWriter to reuse its width,
 * border, shade and value helpers, so it must be given that type. Moving a block below changes the
 * child order of the output.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;

public class DocxTableCellPropertiesWriter
		extends
			DocxCommonTagWriter {

	/**
	 * Span supplied by the table, with -1 meaning none. It persists until the next setGridSpan,
	 * which DocxStreamWriter calls before every write.
	 */
	protected int _currentGridSpan = -1;

	protected ElementProperties	_tcp;

	public DocxTableCellPropertiesWriter(IDocxDocumentProvider docgen) {
		// Hands the tcPr element name to the common base writer.
		super("tcPr".getBytes(), docgen);
	}

	public void setGridSpan(int gridSpan) {
		_currentGridSpan = gridSpan;
	}

	public void setProperties(ElementProperties tcp) throws IOException {
		this._tcp = tcp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		if (_tcp == null)
			return;

		// w:tcW
		WidthProperty tcW = (WidthProperty) _tcp
				.getProperty(503);
		if (tcW != null) {
			((DocxStreamWriter) writer).writeWidth(DocxStrings.DOCXB_tcW, tcW);
		}
		// gridSpan: the cell's own value first, otherwise the span provided
		// by the table
		IntProperty gridSpan = (IntProperty) _tcp
				.getProperty(501);
		// The cell's own span (id 501) wins. Otherwise a supplied span is written only above 1, so
		// -1 and 1 produce nothing, while setGridSpan(3) with no own span writes 3.
		if (gridSpan != null) {
			((DocxStreamWriter) writer).writeIntValue(DocxStrings.DOCXB_gridSpan,
					gridSpan.getValue());
		} else if (_currentGridSpan > 1) {// use the provided span
			((DocxStreamWriter) writer).writeIntValue(DocxStrings.DOCXB_gridSpan,
					_currentGridSpan);
		}

		// vMerge
		IntProperty vMerge = (IntProperty) _tcp
				.getProperty(519);
		if (vMerge != null) {
			// 0 starts a vertical merge and 1 continues one. Other values write nothing.
			if (vMerge.getValue() == 0) {
				((DocxStreamWriter) writer).writeStringValue(DocxStrings.DOCXB_vMerge,
						DocxStrings.DOCXB_restart);
			}
			if (vMerge.getValue() == 1) {
				((DocxStreamWriter) writer).writeStringValue(DocxStrings.DOCXB_vMerge,
						DocxStrings.DOCXB_continue);
			}
		}

		// tcBorders
		BorderProperty tob = (BorderProperty) _tcp
				.getProperty(508);
		BorderProperty lob = (BorderProperty) _tcp
				.getProperty(510);
		BorderProperty bob = (BorderProperty) _tcp
				.getProperty(509);
		BorderProperty rob = (BorderProperty) _tcp
				.getProperty(511);
		BorderProperty ihob = (BorderProperty) _tcp
				.getProperty(512);
		BorderProperty iovb = (BorderProperty) _tcp
				.getProperty(513);
		BorderProperty tlbr = (BorderProperty) _tcp
				.getProperty(520);
		BorderProperty trbl = (BorderProperty) _tcp
				.getProperty(521);
		// The group is written only when at least one of the eight borders exists. Null sides are
		// then skipped inside writeBorderGroup, and the rest come out in array order.
		if (tob != null || lob != null || bob != null || rob != null || ihob != null
				|| iovb != null || tlbr != null || trbl != null) {

			DocxStreamWriter.Border[] tcborders = {new DocxStreamWriter.Border(DocxStrings.DOCXB_top, tob),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_left, lob),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_bottom, bob),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_right, rob),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_insideH, ihob),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_insideV, iovb),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_tl2br, tlbr),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_tr2bl, trbl)};

			((DocxStreamWriter) writer).writeBorderGroup(DocxStrings.DOCXB_tcBorders,
					tcborders);

		}

		// shd values
		ColorProperty color = (ColorProperty) _tcp
				.getProperty(515);
		ColorProperty fill = (ColorProperty) _tcp
				.getProperty(516);
		// writeShade is called unconditionally. It writes nothing when the pattern (id 517) is
		// missing or unmapped, even if colors are set.
		IntProperty val = (IntProperty) _tcp
				.getProperty(517);
		((DocxStreamWriter) writer).writeShade(DocxStrings.DOCXB_shd, color, fill,
				val);

		// *_margin
		WidthProperty marTop = (WidthProperty) _tcp
				.getProperty(504);
		WidthProperty marBottom = (WidthProperty) _tcp
				.getProperty(505);
		WidthProperty marLeft = (WidthProperty) _tcp
				.getProperty(506);
		WidthProperty marRight = (WidthProperty) _tcp
				.getProperty(507);
		// The margin wrapper appears only when some margin exists. Its children come out top,
		// left, bottom, right, whatever the order of their ids.
		if (marTop != null || marBottom != null || marLeft != null || marRight != null) {

			writer.startTag(DocxStrings.DOCXB_tcMar);
			if (marTop != null) {
				((DocxStreamWriter) writer).writeWidth(DocxStrings.DOCXB_top, marTop);
			}
			if (marLeft != null) {
				((DocxStreamWriter) writer).writeWidth(DocxStrings.DOCXB_left, marLeft);
			}
			if (marBottom != null) {
				((DocxStreamWriter) writer).writeWidth(DocxStrings.DOCXB_bottom, marBottom);
			}
			if (marRight != null) {
				((DocxStreamWriter) writer).writeWidth(DocxStrings.DOCXB_right, marRight);
			}
			writer.endTag(DocxStrings.DOCXB_tcMar);
		}
		// cell alignment values
		IntProperty cellAlignProp = (IntProperty) _tcp
				.getProperty(514);
		if (cellAlignProp != null) {
			int cellAlign = cellAlignProp.getValue();
			byte[] s = null;
			// Codes 0 to 3 map to top, center, both and bottom.
			switch (cellAlign) {
				case 0 :
					s = DocxStrings.DOCXB_top;
					break;
				case 1 :
					s = DocxStrings.DOCXB_center;
					break;
				case 2 :
					s = DocxStrings.DOCXB_both;
					break;
				case 3 :
					s = DocxStrings.DOCXB_bottom;
					break;
			}
			((DocxStreamWriter) writer).writeStringValue(DocxStrings.DOCXB_vAlign, s);
			_tcp = null;
		}
	}

}
