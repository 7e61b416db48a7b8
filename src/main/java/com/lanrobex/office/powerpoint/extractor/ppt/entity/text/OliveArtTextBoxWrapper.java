/*
 * Pairs a client text box with a shape id and forwards each atom getter to that text box, so
 * callers reach its text, style, ruler and field atoms through one object. The constructor does
 * not set the shape id; it stays 0 until setShapeId is called.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;

/**
 * The text of one shape for the text convertor: the shape's client text box with the id of the
 * shape that holds it.
 */
public class OliveArtTextBoxWrapper {

	/**
	 * Held as given; every getter calls it, so a null text box makes each getter throw a
	 * NullPointerException.
	 */
	private final OliveArtClientTextBoxPPT m_clientTextBox;
	private int m_shapeId;

	public OliveArtTextBoxWrapper(OliveArtClientTextBoxPPT clientTextBox) {
		m_clientTextBox = clientTextBox;
	}

	public int getShapeId() {
		return m_shapeId;
	}

	public void setShapeId(int shapeId) {
		m_shapeId = shapeId;
	}

	public OutlineTextRefAtom getOutlineTextRefAtom() {
		return m_clientTextBox.getOutlineTextRefAtom();
	}

	public TextHeaderAtom getTextHeaderAtom() {
		return m_clientTextBox.getTextHeaderAtom();
	}

	public TextBytesAtom getTextBytesAtom() {
		return m_clientTextBox.getTextBytesAtom();
	}

	public TextCharsAtom getTextCharsAtom() {
		return m_clientTextBox.getTextCharsAtom();
	}

	public StyleTextPropAtom getStyleTextPropAtom() {
		return m_clientTextBox.getStyleTextPropAtom();
	}

	public MasterTextPropAtom getMasterTextPropAtom() {
		return m_clientTextBox.getMasterTextPropAtom();
	}

	public TextRulerAtom getTextRulerAtom() {
		return m_clientTextBox.getTextRulerAtom();
	}

	public GenericDateMCAtom getGenericDateMCAtom() {
		return m_clientTextBox.getGenericDateMCAtom();
	}

	public DateTimeMCAtom getDateTimeMCAtom() {
		return m_clientTextBox.getDateTimeMCAtom();
	}

	public FooterMCAtom getFooterMCAtom() {
		return m_clientTextBox.getFooterMCAtom();
	}

	public SlideNumberMCAtom getSlideNumberMCAtom() {
		return m_clientTextBox.getSlideNumberMCAtom();
	}
}
