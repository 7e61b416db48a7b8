package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Container record of type 4080: a list of slides (instance 0), masters (1) or notes (2), each a
 * {@link SlidePersistAtom} followed by the texts of its placeholders; each text starts with a
 * {@link TextHeaderAtom} that the text's characters and styles follow.
 */
public class SlideListWithTextContainer extends RecordContainer {

	public static final int TYPE = 4080;

	public static final int SLIDES = 0;
	public static final int MASTERS = 1;
	public static final int NOTES = 2;

	/**
	 * One text of a slide: its header and the atoms that follow it up to the next header or slide.
	 */
	public static class TextHeaderSet {
		private final TextHeaderAtom m_textHeaderAtom;
		private TextBytesAtom m_textBytesAtom;
		private TextCharsAtom m_textCharsAtom;
		private StyleTextPropAtom m_styleTextPropAtom;

		TextHeaderSet(TextHeaderAtom textHeaderAtom) {
			m_textHeaderAtom = textHeaderAtom;
		}

		void add(Record record) {
			if (record instanceof TextBytesAtom) {
				m_textBytesAtom = (TextBytesAtom) record;
			} else if (record instanceof TextCharsAtom) {
				m_textCharsAtom = (TextCharsAtom) record;
			} else if (record instanceof StyleTextPropAtom) {
				m_styleTextPropAtom = (StyleTextPropAtom) record;
			}
		}

		public TextHeaderAtom getTextHeaderAtom() {
			return m_textHeaderAtom;
		}

		public TextBytesAtom getTextBytesAtom() {
			return m_textBytesAtom;
		}

		public TextCharsAtom getTextCharsAtom() {
			return m_textCharsAtom;
		}

		public StyleTextPropAtom getStyleTextPropAtom() {
			return m_styleTextPropAtom;
		}
	}

	public SlideListWithTextContainer(int instance) {
		setOptions((short) 0x000F);
		setInstance(instance);
		setType((short) TYPE);
	}

	public SlideListWithTextContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
	}

	/**
	 * The texts of the slide with the given id, in order; none when the list has no such slide.
	 */
	public TextHeaderSet[] getTextHeaderSet(int slideId) {
		List<TextHeaderSet> sets = new ArrayList<TextHeaderSet>();
		boolean inSlide = false;
		TextHeaderSet current = null;
		for (Record child : m_children) {
			if (child instanceof SlidePersistAtom) {
				if (inSlide) {
					break;
				}
				inSlide = ((SlidePersistAtom) child).getSlideId() == slideId;
			} else if (inSlide) {
				if (child instanceof TextHeaderAtom) {
					current = new TextHeaderSet((TextHeaderAtom) child);
					sets.add(current);
				} else if (current != null) {
					current.add(child);
				}
			}
		}
		return sets.toArray(new TextHeaderSet[sets.size()]);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
