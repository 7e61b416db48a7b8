/*
 * Models a container record holding a server id string, a slide library URL string and a
 * SlideSyncInfoAtom12, with a typed field for each that mirrors an entry in the inherited child
 * list. New instances build all three children in that order. The file constructor parses the
 * children and then assigns the fields. Setters swap the list entry and the field together, and
 * writeOut writes the child list.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripSlideSyncInfo12Container extends RecordContainer
{
	
	private CString m_serverIdAtom;
	private CString m_slideLibUrlAtom;
	private SlideSyncInfoAtom12 m_slideSyncInfoAtom12;


	//Instances of the CString sub records
	public static final int SERVERID = 0;
	public static final int SLIDELIBURL = 1;
	
	
	//Constructor for newly created records
	public RoundTripSlideSyncInfo12Container() 
	{
		setOptions((short)0x000f);
		setType((short)TYPE);
		m_serverIdAtom = new CString(0x36);
		appendChildRecord(m_serverIdAtom);
		m_slideLibUrlAtom = new CString(0x37);
		appendChildRecord(m_slideLibUrlAtom);
		m_slideSyncInfoAtom12 = new SlideSyncInfoAtom12();
		appendChildRecord(m_slideSyncInfoAtom12);
		
	}
	
	//Constructor used when reading from file
	public RoundTripSlideSyncInfo12Container(byte [] source, int startPos, int recLen)  
	{
		readHeader(source, startPos);
		// Skip the 8-byte header; recLen is treated as including it, so the children span recLen -
		// 8 bytes.
		startPos += 8;
		m_children = Record.findChildRecords(source, startPos, recLen - 8);

		// CStrings are matched by instance: 0 fills the server id field, 1 the URL field, and any
		// other instance stays only in the child list; a later duplicate overwrites the field set
		// by an earlier one.
		for (int i = 0;i != m_children.length;i++)
			{
				if (m_children[i] instanceof CString)
				{
					CString rec = (CString)m_children[i];
					switch (rec.getInstance())
					{
					    case SERVERID:
							m_serverIdAtom = rec;
							break;
					    case SLIDELIBURL:
							m_slideLibUrlAtom = rec;
							break;
					}
				}
				else if (m_children[i] instanceof SlideSyncInfoAtom12)
					m_slideSyncInfoAtom12 = (SlideSyncInfoAtom12)m_children[i];
			}
	}

	public CString getServerIdAtom()
	{
		return m_serverIdAtom;
	}
	public void setServerIdAtom(CString newVal)
	{
		// Inserting the new child after the old one before removing the old one keeps its position
		// in the list; passing null just removes the old child and leaves the field null.
		if (newVal != null)
			addChildAfter(newVal, m_serverIdAtom);
		removeChild(m_serverIdAtom);
		m_serverIdAtom = newVal;
	}
	public CString getSlideLibUrlAtom()
	{
		return m_slideLibUrlAtom;
	}
	public void setSlideLibUrlAtom(CString newVal)
	{
		if (newVal != null)
			addChildAfter(newVal, m_slideLibUrlAtom);
		removeChild(m_slideLibUrlAtom);
		m_slideLibUrlAtom = newVal;
	}
	public SlideSyncInfoAtom12 getSlideSyncInfoAtom12()
	{
		return m_slideSyncInfoAtom12;
	}
	public void setSlideSyncInfoAtom12(SlideSyncInfoAtom12 newVal)
	{
		if (newVal != null)
			addChildAfter(newVal, m_slideSyncInfoAtom12);
		removeChild(m_slideSyncInfoAtom12);
		m_slideSyncInfoAtom12 = newVal;
	}
	public void writeOut(OutputStream out) throws IOException 
	{
			// Writes the current child list, so changes made through the setters are included.
			writeOut(getOptions(), getType(), m_children,  out);
	}
	public long getRecordType()
	{
		return TYPE;
	}
	
	
	// Record type
	public static final int TYPE = 14100;

	public static final int ROUNDTRIPSLIDESYNCINFO12CONTAINER = 0;

}
