/*
 * Writes tblPr from a table's ElementProperties, and the casts assume that each id holds the
 * property type it is cast to. Widths, alignment, borders and shading go through DocxStreamWriter
 * helpers, so a writer of another type fails with ClassCastException. setProperties must come
 * before write, and writeContent clears the properties once it has written them.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;

/**
 * Writes the tblPr element of a table, in the schema's order, from the table property ids the
 * .doc reader sets: 0 style, 1017 right-to-left, 1000 width, 1013 alignment, 1001 cell spacing,
 * 1002 indent, 1007..1012 borders (top, bottom, left, right, inside horizontal and vertical),
 * 1014..1016 shading (colour, fill, pattern), 1003..1006 default cell margins (top, bottom,
 * left, right). The writer must be a DocxStreamWriter.
 */
public class DocxTablePropertiesWriter extends DocxCommonTagWriter {

	/**
	 * The table's properties, or null. Because the base write emits the tag itself, null gives an
	 * empty tblPr element rather than none.
	 */
	protected ElementProperties _tp;

	public DocxTablePropertiesWriter(IDocxDocumentProvider docx) {
		super("tblPr".getBytes(), docx);
	}

	public void setProperties(ElementProperties tp) {
		_tp = tp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		if (_tp == null) {
			return;
		}
		// The cast comes before any child is written, so a wrong writer type fails after only the
		// start tag.
		DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
		IntProperty style = (IntProperty) _tp.getProperty(0);
		if (style != null) {
			// The style index becomes a style id through the document provider.
			writer.writeStringValue(DocxStrings.DOCXB_tblStyle, _docx.getDocxStyleIdent(style.getValue()));
		}
		BooleanProperty bidi = (BooleanProperty) _tp.getProperty(1017);
		if (bidi != null) {
			writer.writeBooleanValue(DocxStrings.DOCXB_bidiVisual, bidi.getBooleanValue());
		}
		// Width, cell spacing and indent are passed on even when null, so writeWidth decides what
		// a missing width produces.
		docxWriter.writeWidth(DocxStrings.DOCXB_tblW, (WidthProperty) _tp.getProperty(1000));
		IntProperty jc = (IntProperty) _tp.getProperty(1013);
		if (jc != null) {
			docxWriter.writeAlignment(DocxStrings.DOCXB_jc, jc.getValue());
		}
		docxWriter.writeWidth(DocxStrings.DOCXB_tblCellSpacing, (WidthProperty) _tp.getProperty(1001));
		docxWriter.writeWidth(DocxStrings.DOCXB_tblInd, (WidthProperty) _tp.getProperty(1002));

		// All six borders are read first, so that tblBorders is written only when at least one of
		// them exists; writeBorderGroup then receives all six, and some may be null.
		BorderProperty top = (BorderProperty) _tp.getProperty(1007);
		BorderProperty bottom = (BorderProperty) _tp.getProperty(1008);
		BorderProperty left = (BorderProperty) _tp.getProperty(1009);
		BorderProperty right = (BorderProperty) _tp.getProperty(1010);
		BorderProperty insideH = (BorderProperty) _tp.getProperty(1011);
		BorderProperty insideV = (BorderProperty) _tp.getProperty(1012);
		if (top != null || bottom != null || left != null || right != null || insideH != null
				|| insideV != null) {
			// The array runs top, left, bottom, right, insideH, insideV, which differs from the id
			// order (top, bottom, left, right).
			docxWriter.writeBorderGroup(DocxStrings.DOCXB_tblBorders, new DocxStreamWriter.Border[] {
					new DocxStreamWriter.Border(DocxStrings.DOCXB_top, top),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_left, left),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_bottom, bottom),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_right, right),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_insideH, insideH),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_insideV, insideV) });
		}
		// The three shading parts are passed as they are, whether null or not.
		docxWriter.writeShade(DocxStrings.DOCXB_shd, (ColorProperty) _tp.getProperty(1014),
				(ColorProperty) _tp.getProperty(1015), (IntProperty) _tp.getProperty(1016));

		WidthProperty marTop = (WidthProperty) _tp.getProperty(1003);
		WidthProperty marBottom = (WidthProperty) _tp.getProperty(1004);
		WidthProperty marLeft = (WidthProperty) _tp.getProperty(1005);
		WidthProperty marRight = (WidthProperty) _tp.getProperty(1006);
		// tblCellMar is opened only when some margin exists, and inside it the sides follow the
		// same top, left, bottom, right order as the borders.
		if (marTop != null || marBottom != null || marLeft != null || marRight != null) {
			writer.startTag(DocxStrings.DOCXB_tblCellMar);
			docxWriter.writeWidth(DocxStrings.DOCXB_top, marTop);
			docxWriter.writeWidth(DocxStrings.DOCXB_left, marLeft);
			docxWriter.writeWidth(DocxStrings.DOCXB_bottom, marBottom);
			docxWriter.writeWidth(DocxStrings.DOCXB_right, marRight);
			writer.endTag(DocxStrings.DOCXB_tblCellMar);
		}
		// Cleared so that a later write without setProperties gives an empty tblPr.
		_tp = null;
	}
}
