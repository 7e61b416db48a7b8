/*
 * Represents a linked-audio container with a media atom and a file path string, built empty with
 * only the media atom or parsed from a byte range.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ExWAVAudioLinkContainer extends RecordContainer{

	private ExMediaAtom m_exMediaAtom;
	/**
	 * Null until a setter fills it or parsing finds a CString child.
	 */
	private CString m_audioFilePathAtom;

	public final static int EXWAVAUDIOLINKCONTAINER = 0;
	public final static int TYPE = 4112;

	public ExWAVAudioLinkContainer()
	{
		setOptions((short)0x000f);
		setType((short)TYPE);

		ExMediaAtom atom1 = new ExMediaAtom();
		appendChildRecord(atom1);
		m_exMediaAtom = atom1;
	}

	public ExWAVAudioLinkContainer(byte[] source,  int startloc,  int reclen)
	{
		readHeader(source, startloc);
		m_children = findChildRecords(source, startloc + 8, reclen - 8);
		findInterestingChildren();
	}

	/**
	 * Any CString child, whatever its instance, becomes the path, and with several the last one is
	 * kept; the last ExMediaAtom likewise wins.
	 */
	private void findInterestingChildren()
	{
		// Grab the children
		if(m_children.length > 0) {
			for (int i = 0; i != m_children.length; i++) {
				if (m_children[i] instanceof ExMediaAtom) {
					m_exMediaAtom = (ExMediaAtom) m_children[i];
				} else if (m_children[i] instanceof CString) {
					m_audioFilePathAtom = (CString) m_children[i];
				}
			}
		}
	}

	/**
	 * get the ExMediaAtom
	 * @return the ExMediaAtom
	 */
	public ExMediaAtom getExMediaAtom() {
		return m_exMediaAtom;
	}

	public void setExMediaAtom(ExMediaAtom mediaAtom) {
		m_exMediaAtom = mediaAtom;
	}

	/**
	 * get the AudioFilePathAtom
	 * @return the AudioFilePathAtom
	 */
	public CString getAudioFilePathAtom() {
		return m_audioFilePathAtom;
	}

	public void setAudioFilePathAtom(CString audioFilePathAtom) {
		m_audioFilePathAtom = audioFilePathAtom;
	}


	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Serializes options, type and m_children; a path atom given through the setter is written
		// only if it is also in m_children.
		writeOut(getOptions(), getType(), m_children, out);
	}
	
	@Override
	public long getRecordType() {
		return TYPE;
	}
}
