package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripColorMappingAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A HandoutContainer record specifies information associated with handout slides for a presentation.
 *
 */
public class HandoutContainer extends PositionDependentRecordContainer {
	/**
	 * This DrawingContainer record specifies drawn shapes for handout slides.
	 */
	private DrawingContainer m_drawingContainer;
	/**
	 * This SlideSchemeColorSchemeAtom record specifies scheme colors for handout slides.
	 */
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	/**
	 * This CString record specifies the slide name for a handout.
	 */
	private CString m_slideNameAtom;
	private Record[] m_handoutRoundTripAtomSet;
	/**
	 * This RecordContainer specifies program tags for a handout.
	 */
	private ProgTagsContainer m_slideProgTagsContainer;

	/**
	 * The new container lists the drawing first and the color scheme right after it. The
	 * round-trip set starts empty, so the round-trip getters return null instead of failing.
	 */
	public HandoutContainer() {
		super();
		m_drawingContainer = new DrawingContainer(3);
		appendChildRecord(m_drawingContainer);
		m_slideSchemeColorSchemeAtom = new SlideSchemeColorSchemeAtom(1);
		addChildAfter(m_drawingContainer, m_slideSchemeColorSchemeAtom);
		m_handoutRoundTripAtomSet = new Record[0];
	}

	public HandoutContainer(byte[] recdata, int start, int len) {
		super();
		readHeader(recdata, start);
		start += 8;
		// len counts the 8-byte header, so the children span len - 8 bytes.
		m_children = Record.findChildRecords(recdata, start, len - 8);
		// Round-trip atoms are gathered in the order they appear among the children.
		ArrayList atoms = new ArrayList();
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof DrawingContainer) {
				m_drawingContainer = (DrawingContainer) m_children[i];
				continue;
			} else if (m_children[i] instanceof SlideSchemeColorSchemeAtom) {
				m_slideSchemeColorSchemeAtom = (SlideSchemeColorSchemeAtom) m_children[i];
				continue;
			} else if (m_children[i] instanceof CString) {
				// Every CString child is taken as the slide name, so the last one wins.
				m_slideNameAtom = (CString) m_children[i];
				continue;
			} else if (m_children[i].getInstance() == 0
					&& 5000 == m_children[i].getType()) {
				m_slideProgTagsContainer = (ProgTagsContainer) m_children[i];
				continue;
			} else if (m_children[i] instanceof RoundTripThemeAtom) {
				atoms.add(m_children[i]);
				continue;
			} else if (m_children[i] instanceof RoundTripColorMappingAtom) {
				atoms.add(m_children[i]);
				continue;
			}
		}
		// After parsing the set is never null, and it is empty when no round-trip atom is found.
		// Child order is kept.
		m_handoutRoundTripAtomSet = new Record[atoms.size()];
		for (int i = 0; i != atoms.size(); i++) {
			m_handoutRoundTripAtomSet[i] = (Record) atoms.get(i);
		}
	}

	/**
	 * 
	 * Method getDrawingContainer returns the value of the field 'm_drawingContainer'.
	 * 
	 * @return the value of the field 'm_drawingContainer'.
	 */
	public DrawingContainer getDrawingContainer() {
		return m_drawingContainer;
	}

	/**
	 * 
	 * Method setDrawingContainer sets the value of the field 'm_drawingContainer'.
	 * 
	 * @param drawingContainer
	 *            the value to assign to the field 'm_drawingContainer'.
	 */
	public void setDrawingContainer(DrawingContainer drawingContainer) {
		m_drawingContainer = drawingContainer;
	}

	/**
	 * 
	 * Method getSlideSchemeColorSchemeAtom returns the value of the field 'm_slideSchemeColorSchemeAtom'.
	 * 
	 * @return the value of the field 'm_slideSchemeColorSchemeAtom'.
	 */
	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	/**
	 * 
	 * Method setSlideSchemeColorSchemeAtom sets the value of the field 'm_slideSchemeColorSchemeAtom'.
	 * 
	 * @param slideSchemeColorSchemeAtom
	 *            the value to assign to the field 'm_slideSchemeColorSchemeAtom'.
	 */
	public void setSlideSchemeColorSchemeAtom(SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	/**
	 * 
	 * Method getSlideNameAtom returns the value of the field 'm_slideNameAtom'.
	 * 
	 * @return the value of the field 'm_slideNameAtom'.
	 */
	public CString getSlideNameAtom() {
		return m_slideNameAtom;
	}

	/**
	 * 
	 * Method setSlideNameAtom sets the value of the field 'm_slideNameAtom'.
	 * 
	 * @param slideNameAtom
	 *            the value to assign to the field 'm_slideNameAtom'.
	 */
	public void setSlideNameAtom(CString slideNameAtom) {
		m_slideNameAtom = slideNameAtom;
	}

	/**
	 * 
	 * Method getSlideProgTagsContainer returns the value of the field 'm_slideProgTagsContainer'.
	 * 
	 * @return the value of the field 'm_slideProgTagsContainer'.
	 */
	public ProgTagsContainer getSlideProgTagsContainer() {
		return m_slideProgTagsContainer;
	}

	/**
	 * 
	 * Method setSlideProgTagsContainer sets the value of the field 'm_slideProgTagsContainer'.
	 * 
	 * @param slideProgTagsContainer
	 *            the value to assign to the field 'm_slideProgTagsContainer'.
	 */
	public void setSlideProgTagsContainer(ProgTagsContainer slideProgTagsContainer) {
		m_slideProgTagsContainer = slideProgTagsContainer;
	}

	/**
	 * 
	 * Method getHandoutRoundTripAtomSet returns the value of the field 'm_handoutRoundTripAtomSet'.
	 * 
	 * @return the value of the field 'm_handoutRoundTripAtomSet'.
	 */
	public Record[] getHandoutRoundTripAtomSet() {
		return m_handoutRoundTripAtomSet;
	}

	/**
	 * 
	 * Method setHandoutRoundTripAtomSet sets the value of the field 'm_handoutRoundTripAtomSet'.
	 * 
	 * @param roundTripAtoms
	 *            the value to assign to the field 'm_handoutRoundTripAtomSet'.
	 */
	public void setHandoutRoundTripAtomSet(Record[] roundTripAtoms) {
		// The set and the other fields are separate from m_children, and writeOut emits m_children
		// only, so the setters do not change what is written.
		m_handoutRoundTripAtomSet = roundTripAtoms;
	}

	/**
	 * 
	 * Method getRoundTripThemeAtom returns the first RoundTripThemeAtom of the round trip atoms.
	 * 
	 * @return the first RoundTripThemeAtom, or null if there is none.
	 */
	public RoundTripThemeAtom getRoundTripThemeAtom() {
		// Requires a non-null set. Returns the first match in order, so a later theme atom is
		// never returned.
		for (int i = 0; i != m_handoutRoundTripAtomSet.length; i++) {
			if (m_handoutRoundTripAtomSet[i] instanceof RoundTripThemeAtom) {
				return (RoundTripThemeAtom) m_handoutRoundTripAtomSet[i];
			}
		}
		return null;
	}

	/**
	 * 
	 * Method getRoundTripColorMappingAtom returns the first RoundTripColorMappingAtom of the round trip atoms.
	 * 
	 * @return the first RoundTripColorMappingAtom, or null if there is none.
	 */
	public RoundTripColorMappingAtom getRoundTripColorMappingAtom() {
		// Requires a non-null set. Returns the first match in order.
		for (int i = 0; i != m_handoutRoundTripAtomSet.length; i++) {
			if (m_handoutRoundTripAtomSet[i] instanceof RoundTripColorMappingAtom) {
				return (RoundTripColorMappingAtom) m_handoutRoundTripAtomSet[i];
			}
		}
		return null;
	}

	@Override
	public void writeOut(OutputStream o) throws IOException {
		// Only m_children is written, not the typed fields.
		writeOut(getOptions(), getType(), m_children, o);
	}

	public static final int TYPE = 0xFC9;
	public static final int HANDOUTCONTAINER = 0x0000;

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
