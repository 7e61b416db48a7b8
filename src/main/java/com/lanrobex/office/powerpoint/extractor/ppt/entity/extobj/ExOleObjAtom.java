/*
 * Holds a fixed 24-byte description of an OLE object made of six little-endian ints, which the
 * parsing constructor reads after the record header and writeOut writes back in the same order. A
 * readable label for the subtype is derived once at parse time through typeToString and is not
 * part of the written bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ExOleObjSubType;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ExOleObjType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An atom which contains information about an OLE object.
 */
public class ExOleObjAtom extends RecordAtom implements ExOleObjType,ExOleObjSubType{

	private int m_drawAspect;

	private int m_oleObjType;

	private int m_exObjId;

	private int m_subType;

	private int m_persistIdRef;

	private int m_unused;

	/**
	 * Set only by the parsing constructor and by setSubTypeString; setSubType does not refresh it,
	 * and the no-arg constructor leaves it null.
	 */
	private String m_subTypeString;

	public static final int EXOLEOBJATOM = 0;
	public static final int TYPE = 4035;

	public ExOleObjAtom()
	{
		setOptions((short)0x0000);
		setType((short)TYPE);
		// 24 bytes is the six int fields at 4 bytes each, matching what writeOut emits after the
		// header.
		setLength(24);
	}

	public ExOleObjAtom(byte[] source,  int startloc,  int reclen)
	{
		readHeader(source,startloc);
		 //Contains the value of the DVASPECT enumeration for the object.
		 int i = 0;
		 m_drawAspect = LittleEndian.getInt(source, i + startloc + 8);
		 i += 4;
		 m_oleObjType = LittleEndian.getInt(source, i + startloc + 8 );
		 i += 4;
		 m_exObjId = LittleEndian.getInt(source, i + startloc + 8 );
		 i += 4;
		 m_subType = LittleEndian.getInt(source, i + startloc + 8 );
		 i += 4;
		 m_persistIdRef = LittleEndian.getInt(source, i + startloc + 8 );
		 i += 4;
		 m_unused = LittleEndian.getInt(source, i + startloc + 8 );

		 // For example, a subType of 3 gives "Excel".
		 m_subTypeString = typeToString(m_subType);
	}

	/**
	 * getDrawAspect
	 * @return Contains the value of the DVASPECT enumeration for the object.
	 */
	public int getDrawAspect() {
		return m_drawAspect;
	}

	public void setDrawAspect(int drawAspect) {
		m_drawAspect = drawAspect;
	}

	/**
	 *
	 * @return the oleObjType
	 */
	public int getOleObjType() {
		return m_oleObjType;
	}

	public void setOleObjType(int oleObjType) {
		m_oleObjType = oleObjType;
	}

	/**
	 *
	 * @return the exObjId
	 */
	public int getExObjId() {
		return m_exObjId;
	}

	public void setExObjId(int exObjId) {
		m_exObjId = exObjId;
	}

	/**
	 *
	 * @return the subType
	 */
	public int getSubType() {
		return m_subType;
	}

	public void setSubType(int subType) {
		m_subType = subType;
	}

	/**
	 *
	 * @return the persistIdRef
	 */
	public int getPersistIdRef() {
		return m_persistIdRef;
	}

	public void setPersistIdRef(int persistIdRef) {
		m_persistIdRef = persistIdRef;
	}

	/**
	 *
	 * @return the unused
	 */
	public int getUnused() {
		return m_unused;
	}

	public void setUnused(int unused) {
		m_unused = unused;
	}

	/**
	 *
	 * @return the subTypeString
	 */
	public String getSubTypeString() {
		return m_subTypeString;
	}

	public void setSubTypeString(String subTypeString) {
		m_subTypeString = subTypeString;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The field order must match the parsing constructor, or a written record would read back
		// with its fields shifted.
		writeOutHeader(out);
		writeLittleEndian(m_drawAspect, out);
		writeLittleEndian(m_oleObjType, out);
		writeLittleEndian(m_exObjId, out);
		writeLittleEndian(m_subType, out);
		writeLittleEndian(m_persistIdRef, out);
		writeLittleEndian(m_unused, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Maps a subtype number to a label; numbers with no case, such as 0, 9 to 11, negatives or
	 * anything above 20, fall back to "Default".
	 */
	public String typeToString(int subType) {
		String typeString = "Default";
		switch (subType) {
		case 1:
			typeString = "Clipart";
			break;
		case 2:
			typeString = "WordDoc";
			break;
		case 3:
			typeString = "Excel";
			break;
		case 4:
			typeString = "Graph";
			break;
		case 5:
			typeString = "OrgChart";
			break;
		case 6:
			typeString = "Equation";
			break;
		case 7:
			typeString = "WordArt";
			break;
		case 8:
			typeString = "Sound";
			break;
		case 12:
			typeString = "Project";
			break;
		case 13:
			typeString = "NoteIt";
			break;
		case 14:
			typeString = "ExcelChart";
			break;
		case 15:
			typeString = "MediaPlayer";
			break;
		case 16:
			typeString = "WordPad";
			break;
		case 17:
			typeString = "Visio";
			break;
		case 18:
			typeString = "WordODF";
			break;
		case 19:
			typeString = "ExcelODF";
			break;
		case 20:
			typeString = "PPTODF";
			break;
		default:
			break;
		}
		return typeString;
	}

}
