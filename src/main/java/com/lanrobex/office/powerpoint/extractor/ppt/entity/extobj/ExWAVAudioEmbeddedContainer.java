/*
 * Represents an embedded-audio container whose two known children are a media atom and an
 * embedded-audio atom. The no-arg constructor creates both, in that order, while the parsing
 * constructor finds them among the parsed children.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A container record which contains information about an embedded audio.
 */

public class ExWAVAudioEmbeddedContainer extends RecordContainer{

	private ExMediaAtom m_exMediaAtom;
	private ExWAVAudioEmbeddedAtom m_exWAVAudioEmbeddedAtom;

	public final static int EXWAVAUDIOEMBEDDEDCONTAINER = 0;
	public final static int TYPE = 4111;

	public ExWAVAudioEmbeddedContainer()
	{
		setOptions((short)0x000f);
		setType((short)TYPE);

		ExMediaAtom atom1 = new ExMediaAtom();
		appendChildRecord(atom1);
		m_exMediaAtom = atom1;

		ExWAVAudioEmbeddedAtom atom11 = new ExWAVAudioEmbeddedAtom();
		// Placed directly after the media atom, so a new container writes them in that order.
		addChildAfter(atom11, atom1);
		m_exWAVAudioEmbeddedAtom = atom11;
	}

	public ExWAVAudioEmbeddedContainer(byte[] source,  int startloc,  int reclen)
	{
		readHeader(source, startloc);
		// Skips the 8-byte header at startloc; reclen is taken to include it.
		m_children = findChildRecords(source, startloc + 8, reclen - 8);
		findInterestingChildren();
	}

	/**
	 * Called only from the parsing constructor. The last child of each matching type wins, a
	 * missing type leaves its field null, and other children remain only in m_children.
	 */
	private void findInterestingChildren()
	{
		// Grab the children
		if(m_children.length > 0)
		{
			for (int i = 0; i != m_children.length; i++)
			{
				if (m_children[i] instanceof ExMediaAtom) {
					m_exMediaAtom = (ExMediaAtom) m_children[i];
				} else if (m_children[i] instanceof ExWAVAudioEmbeddedAtom) {
					m_exWAVAudioEmbeddedAtom = (ExWAVAudioEmbeddedAtom) m_children[i];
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
	 * get the ExWAVAudioEmbeddedAtom
	 * @return the WAVAudioEmbeddedAtom
	 */
	public ExWAVAudioEmbeddedAtom getExWAVAudioEmbeddedAtom() {
		return m_exWAVAudioEmbeddedAtom;
	}

	/**
	 * Replaces the field only; writeOut still uses m_children.
	 */
	public void setExWAVAudioEmbeddedAtom(ExWAVAudioEmbeddedAtom audioEmbeddedAtom) {
		m_exWAVAudioEmbeddedAtom = audioEmbeddedAtom;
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
