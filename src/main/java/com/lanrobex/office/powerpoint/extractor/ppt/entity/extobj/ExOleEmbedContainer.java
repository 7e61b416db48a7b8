/*
 * Models a container record for an embedded OLE object, built either empty for writing or by
 * parsing a byte range. Parsing splits the range into child records and keeps typed references to
 * the ones it recognizes, while the whole list stays in m_children. writeOut serializes m_children
 * alone, so an object passed to a setter changes the output only if it is also a child.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.MetafileBlob;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A container which contains information of an embedded OLE object.
 */
public class ExOleEmbedContainer extends RecordContainer{

	private ExOleEmbedAtom m_exOleEmbedAtom;
	private ExOleObjAtom m_exOleObjAtom;
	/**
	 * These three stay null when no CString child carries the matching instance value, and always
	 * after the no-arg constructor.
	 */
	private CString m_menuNameAtom;
	private CString m_progIdAtom;
	private CString m_clipboardNameAtom;
	private MetafileBlob m_metafile;

	public final static int EXOLEEMBEDCONTAINER = 0;
	public final static int MENUNMAE = 1;
	public final static int PROGID = 2;
	public final static int CLIPBOARDNAME = 3;
	public final static int TYPE = 4044;

	public ExOleEmbedContainer()
	{
		// A new container gets fixed options and type, then the embed atom as its first child and
		// the ExOleObjAtom right after it.
		setOptions((short)0x000f);
		setType((short)TYPE);

		ExOleEmbedAtom atom1 = new ExOleEmbedAtom();
		appendChildRecord(atom1);
		m_exOleEmbedAtom = atom1;

		ExOleObjAtom atom11 = new ExOleObjAtom();
		addChildAfter(atom11, atom1);
		m_exOleObjAtom = atom11;
	}

	public ExOleEmbedContainer(byte[] source,  int startloc,  int reclen)
	{
		readHeader(source,startloc);
		// The 8 bytes at startloc are this record's header, so for a reclen of 40 the children are
		// sought in the 32 bytes from startloc + 8.
		m_children = findChildRecords(source, startloc + 8, reclen - 8);
		// When a child type repeats, the last one wins; children of unmatched types stay only in
		// m_children.
		for ( int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof ExOleEmbedAtom) {
				m_exOleEmbedAtom = (ExOleEmbedAtom) m_children[i];
			} else if (m_children[i] instanceof ExOleObjAtom) {
				m_exOleObjAtom = (ExOleObjAtom) m_children[i];
			} else if (m_children[i] instanceof CString) {
				CString cstr = (CString) m_children[i];
				// Instance 1 is the menu name, 2 the ProgID and 3 the clipboard name, the same
				// values as the constants above; other instances are skipped.
				switch (cstr.getInstance()) {
				case 1:
					m_menuNameAtom = cstr;
					break;
				case 2:
					m_progIdAtom = cstr;
					break;
				case 3:
					m_clipboardNameAtom = cstr;
					break;

				default:
				}
			} else if (m_children[i] instanceof MetafileBlob)
			{
				m_metafile = (MetafileBlob) m_children[i];
			}

		}
	}

	/**
	 * get the ExOleEmbedAtom
	 * @return the ExOleEmbedAtom
	 */
	public ExOleEmbedAtom getExOleEmbedAtom() {
		return m_exOleEmbedAtom;
	}

	/**
	 * Only the field changes; m_children, which writeOut serializes, is left as it was.
	 */
	public void setExOleEmbedAtom(ExOleEmbedAtom exoleEmbedAtom) {
		m_exOleEmbedAtom = exoleEmbedAtom;
	}

	/**
	 * get the ExOleObjAtom
	 * @return the exOleObjAtom
	 */
	public ExOleObjAtom getExOleObjAtom() {
		return m_exOleObjAtom;
	}

	public void setExOleObjAtom(ExOleObjAtom exOleObjAtom) {
		m_exOleObjAtom = exOleObjAtom;
	}

	public CString getMenuNameAtom() {
		return m_menuNameAtom;
	}

	public void setMenuNameAtom(CString menuNameAtom) {
		m_menuNameAtom = menuNameAtom;
	}

	public CString getProgIdAtom() {
		return m_progIdAtom;
	}

	public void setProgIdAtom(CString progIdAtom) {
		m_progIdAtom = progIdAtom;
	}

	public CString getClipboardNameAtom() {
		return m_clipboardNameAtom;
	}

	public void setClipboardNameAtom(CString clipboardNameAtom) {
		m_clipboardNameAtom = clipboardNameAtom;
	}

	public MetafileBlob getMetafile() {
		return m_metafile;
	}

	public void setMetafile(MetafileBlob metafile) {
		m_metafile = metafile;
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
