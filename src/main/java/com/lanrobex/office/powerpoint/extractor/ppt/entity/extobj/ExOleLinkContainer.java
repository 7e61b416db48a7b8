/*
 * Models a container record for a linked OLE object, laid out like the embedded variant except for
 * its first atom. It is either built empty, holding just the link atom and an ExOleObjAtom, or
 * parsed from bytes, where recognized children are copied into typed fields and the full list
 * stays in m_children for writeOut.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.MetafileBlob;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a container which contains information of an inserted OLE object.
 */
public class ExOleLinkContainer extends RecordContainer{

	private ExOleLinkAtom m_exOleLinkAtom;
	private ExOleObjAtom m_exOleObjAtom;
	private CString m_menuNameAtom;
	private CString m_progIdAtom;
	/**
	 * Null unless parsing meets a CString child with instance 1, 2 or 3 respectively, or a setter
	 * fills it.
	 */
	private CString m_clipboardNameAtom;
	private MetafileBlob m_metafile;

	public final static int EXOLELINKCONTAINER = 0;
	public final static int MENUNMAE = 1;
	public final static int PROGID = 2;
	public final static int CLIPBOARDNAME = 3;
	public final static int TYPE = 4046;

	public ExOleLinkContainer()
	{
		setOptions((short)0x000f);
		setType((short)TYPE);

		ExOleLinkAtom atom1 = new ExOleLinkAtom();
		appendChildRecord(atom1);
		m_exOleLinkAtom = atom1;

		ExOleObjAtom atom11 = new ExOleObjAtom();
		// Inserted after the link atom, so a new container lists and writes the link atom first.
		addChildAfter(atom11, atom1);
		m_exOleObjAtom = atom11;
	}

	public ExOleLinkContainer(byte[] source,  int startloc,  int reclen)
	{
		readHeader(source,startloc);

		// Children start after the 8-byte header; reclen counts that header, hence reclen - 8.
		m_children = findChildRecords(source, startloc + 8, reclen - 8);
		// A later child of the same type overwrites an earlier one; children of any other type are
		// kept in m_children but get no field.
		for ( int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof ExOleLinkAtom) {
				m_exOleLinkAtom = (ExOleLinkAtom) m_children[i];
			} else if (m_children[i] instanceof ExOleObjAtom) {
				m_exOleObjAtom = (ExOleObjAtom) m_children[i];
			} else if (m_children[i] instanceof CString) {
				CString cstr = (CString) m_children[i];
				// Instance numbers other than 1, 2 and 3 fall to the empty default and are
				// ignored.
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
	 * get the ExOleLinkAtom
	 * @return the ExOleLinkAtom
	 */
	public ExOleLinkAtom getExOleLinkAtom() {
		return m_exOleLinkAtom;
	}

	public void setExOleLinkAtom(ExOleLinkAtom exoleLinkAtom) {
		m_exOleLinkAtom = exoleLinkAtom;
	}

	/**
	 * get the ExOleObjAtom
	 * @return the exOleObjAtom
	 */
	public ExOleObjAtom getExOleObjAtom() {
		return m_exOleObjAtom;
	}

	public void setExOleObjAtom(ExOleObjAtom exOleObjAtom) {
		// Sets the field only; m_children, and so the bytes writeOut emits, stay unchanged.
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
