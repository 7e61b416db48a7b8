/*
 * Holds the text records of a presentation shape's client text box. fillFields copies the record
 * body into m_textBoxData, splits it into child records with Record.findChildRecords, and keeps
 * the last child of each known atom class in its own field for the getters. serialize and the size
 * methods work only from the copied bytes, so the written record reproduces what was read and the
 * parsed atoms serve reading only. Until fillFields runs, the body is empty and every atom getter
 * returns null.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientTextBox;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;

/**
 * A shape's client text box in a presentation: the text records of the shape, either a reference
 * into the slide list with text or the text itself (header, characters, styles, ruler) with the
 * field atoms (date, footer, slide number) that stand in its place.
 */
public class OliveArtClientTextBoxPPT extends OliveArtClientTextBox {

	/**
	 * Starts empty, so getRecordSize gives 8 and serialize writes a bare header before any
	 * fillFields call.
	 */
	private byte[] m_textBoxData = new byte[0];
	/**
	 * Each atom field keeps the last child of that class that fillFields found; it stays null when
	 * the body has none, and a second fillFields call leaves unchanged any field whose atom the
	 * new body lacks.
	 */
	private OutlineTextRefAtom m_outlineTextRefAtom;
	private TextHeaderAtom m_textHeaderAtom;
	private TextCharsAtom m_textCharsAtom;
	private TextBytesAtom m_textBytesAtom;
	private StyleTextPropAtom m_styleTextPropAtom;
	private MasterTextPropAtom m_masterTextPropAtom;
	private TextRulerAtom m_textRulerAtom;
	private GenericDateMCAtom m_genericDateMCAtom;
	private DateTimeMCAtom m_dateTimeMCAtom;
	private FooterMCAtom m_footerMCAtom;
	private SlideNumberMCAtom m_slideNumberMCAtom;

	@Override
	public int fillFields(byte[] data, int pos, OliveArtRecordFactory recordFactory) {
		// The body length the header declares; the bytes after the 8-byte header are the child
		// records.
		int bytesRemaining = readHeader(data, pos);
		// Clamps the copy to the bytes really present: with a declared length of 40 but only 30
		// bytes after the header, 30 are copied, and a negative result becomes 0.
		m_textBoxData = new byte[Math.max(0, Math.min(bytesRemaining, data.length - pos - 8))];
		System.arraycopy(data, pos + 8, m_textBoxData, 0, m_textBoxData.length);

		// Children of classes not listed here are skipped, but their bytes stay in m_textBoxData
		// and are written back by serialize.
		for (Record child : Record.findChildRecords(m_textBoxData, 0, m_textBoxData.length)) {
			if (child instanceof OutlineTextRefAtom) {
				m_outlineTextRefAtom = (OutlineTextRefAtom) child;
			} else if (child instanceof TextHeaderAtom) {
				m_textHeaderAtom = (TextHeaderAtom) child;
			} else if (child instanceof TextCharsAtom) {
				m_textCharsAtom = (TextCharsAtom) child;
			} else if (child instanceof TextBytesAtom) {
				m_textBytesAtom = (TextBytesAtom) child;
			} else if (child instanceof StyleTextPropAtom) {
				m_styleTextPropAtom = (StyleTextPropAtom) child;
			} else if (child instanceof MasterTextPropAtom) {
				m_masterTextPropAtom = (MasterTextPropAtom) child;
			} else if (child instanceof TextRulerAtom) {
				m_textRulerAtom = (TextRulerAtom) child;
			} else if (child instanceof GenericDateMCAtom) {
				m_genericDateMCAtom = (GenericDateMCAtom) child;
			} else if (child instanceof DateTimeMCAtom) {
				m_dateTimeMCAtom = (DateTimeMCAtom) child;
			} else if (child instanceof FooterMCAtom) {
				m_footerMCAtom = (FooterMCAtom) child;
			} else if (child instanceof SlideNumberMCAtom) {
				m_slideNumberMCAtom = (SlideNumberMCAtom) child;
			}
		}
		// 8-byte record header plus the text records
		return 8 + m_textBoxData.length;
	}

	/**
	 * Writes the text records back as they were read.
	 */
	@Override
	public int serialize(byte[] data, int pos) {
		// Header layout: options at 0, type at 2, then the body length at 4, taken from the copied
		// bytes rather than the length first declared.
		LittleEndian.putShort(data, pos, getOptions());
		LittleEndian.putShort(data, pos + 2, getType());
		LittleEndian.putInt(data, pos + 4, m_textBoxData.length);
		System.arraycopy(m_textBoxData, 0, data, pos + 8, m_textBoxData.length);
		// Returns 8 plus the body length, the same count fillFields returned, for example 38 for a
		// 30-byte body.
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return 8 + m_textBoxData.length;
	}

	@Override
	public int getRecordLength() {
		return m_textBoxData.length;
	}

	public OutlineTextRefAtom getOutlineTextRefAtom() {
		return m_outlineTextRefAtom;
	}

	public TextHeaderAtom getTextHeaderAtom() {
		return m_textHeaderAtom;
	}

	public TextCharsAtom getTextCharsAtom() {
		return m_textCharsAtom;
	}

	public TextBytesAtom getTextBytesAtom() {
		return m_textBytesAtom;
	}

	public StyleTextPropAtom getStyleTextPropAtom() {
		return m_styleTextPropAtom;
	}

	public MasterTextPropAtom getMasterTextPropAtom() {
		return m_masterTextPropAtom;
	}

	public TextRulerAtom getTextRulerAtom() {
		return m_textRulerAtom;
	}

	public GenericDateMCAtom getGenericDateMCAtom() {
		return m_genericDateMCAtom;
	}

	public DateTimeMCAtom getDateTimeMCAtom() {
		return m_dateTimeMCAtom;
	}

	public FooterMCAtom getFooterMCAtom() {
		return m_footerMCAtom;
	}

	public SlideNumberMCAtom getSlideNumberMCAtom() {
		return m_slideNumberMCAtom;
	}
}
