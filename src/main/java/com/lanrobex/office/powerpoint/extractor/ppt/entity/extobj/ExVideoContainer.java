/*
 * Represents a video container record holding a media atom and a path string. It is created empty
 * with just the media atom, or parsed from bytes, after which findInterestingChildren picks the
 * typed children out of m_children.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A container record which contains information about a referenced or embedded video.
 */

public class ExVideoContainer extends RecordContainer{

	private ExMediaAtom m_exMediaAtom;
	/**
	 * Null after the no-arg constructor and whenever no CString child is found.
	 */
	private CString m_videoFilePathAtom;

	public static final int EXVIDEOCONTAINER = 0;
	public final static int TYPE = 4101;

	public ExVideoContainer()
	{
		setOptions((short)0x000f);
		setType((short)TYPE);

		ExMediaAtom atom1 = new ExMediaAtom();
		appendChildRecord(atom1);
		m_exMediaAtom = atom1;
	}

	public ExVideoContainer(byte[] source,  int startloc,  int reclen)
	{
		readHeader(source, startloc);
		// Children start right after the 8-byte header at startloc.
		m_children = findChildRecords(source, startloc + 8, reclen - 8);
		findInterestingChildren();
	}

	/**
	 * Public, so it can be run again after m_children changes. Every CString child counts as the
	 * path whatever its instance, and the last ExMediaAtom and the last CString win; an empty list
	 * leaves both fields as they were.
	 */
	public void findInterestingChildren()
	{
		// Grab the children
		if(m_children.length > 0) {
			for (int i = 0; i != m_children.length; i++) {
				if (m_children[i] instanceof ExMediaAtom) {
					m_exMediaAtom = (ExMediaAtom) m_children[i];
				} else if (m_children[i] instanceof CString) {
					m_videoFilePathAtom = (CString) m_children[i];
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

	public void setExMediaAtom(ExMediaAtom exMediaAtom) {
		m_exMediaAtom = exMediaAtom;
	}

	/**
	 * get the VideoFilePathAtom
	 * @return the videoFilePathAtom
	 */
	public CString getVideoFilePathAtom() {
		return m_videoFilePathAtom;
	}

	public void setVideoFilePathAtom(CString videoFilePathAtom) {
		m_videoFilePathAtom = videoFilePathAtom;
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
