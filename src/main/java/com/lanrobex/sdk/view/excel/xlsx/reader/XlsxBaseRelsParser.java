/*
 * Collects the Id and Target of each Relationship element in a relationships part and answers
 * lookups of a target by id. During parsing, each pair becomes a RelsWorkbook, with its target
 * resolved against m_basePath, and is inserted in sorted order into a temporary list. At
 * endDocument the sorted pairs are copied into two parallel lists of ids and targets, and the
 * temporary list is dropped. After that, getByRef binary-searches the ids.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XlsxBaseRelsParser extends XlsxBaseHandler 
{
	protected ArrayList<String>			m_arrID 			= null;
	protected ArrayList<String>			m_arrStr 			= null;
	
	protected ArrayList<RelsWorkbook>	m_arrTmp	= null;
	
	protected int						m_count		= 0;
	protected String					m_basePath  = null;
	
	protected void add(RelsWorkbook newTag)
	{
		if (m_arrTmp == null) m_arrTmp = new ArrayList<RelsWorkbook>();
		
		int nTmp = m_arrTmp.size();
		
		int nIns = 0;
		
		while(nIns < nTmp && newTag.cmp(m_arrTmp.get(nIns)) >= 0) nIns++;
		
		m_arrTmp.add(nIns, newTag);
		
	}
	
	protected void freeRels()
	{
		if (m_arrTmp != null)
		{
			m_arrTmp.clear();
			m_arrTmp = null;
		}
	}
	
	/**
	 * The search uses String.compareTo, so it relies on cmp ordering the entries the same way by
	 * id; under that order "rId10" sorts before "rId2".
	 */
	String getByRef(String id)
	{
		String ref = null;
		
		if (id != null && m_count > 0)
		{
			int hi = m_count - 1;
			int lo = 0;
			int nCurrent = lo;
			boolean bFound = false;
			for(;;)
			{
				int nn = (hi - lo) / 2;
				nCurrent = lo + nn;
				int nCmp = m_arrID.get(nCurrent).compareTo(id);
				if (nCmp >= 0)
				{
					if (nCmp == 0)
					{
						bFound = true;
						break;
					}
					hi = nCurrent;
				}
				else
				{
					lo = nCurrent;
				}
				if (nn <= 0) break;
			}
			
			// Narrowing stops once lo and hi are adjacent, so both ends are checked. For example,
			// ids rId1, rId2, rId3 searched for rId3 end with lo 1 and hi 2; hi matches, giving
			// index 2.
			if (!bFound)
			{
				if (hi - lo <= 1)
				{
					nCurrent = lo;
					int nCmp  = m_arrID.get(lo).compareTo(id);
					if (nCmp != 0)
					{
						nCurrent = hi;
						nCmp  	 = m_arrID.get(hi).compareTo(id);
						if (nCmp != 0) nCurrent = -1;
					}
				}
				else
				{
					nCurrent = -1;
				}
			}
			
			if (nCurrent >= 0)
			{
				ref = m_arrStr.get(nCurrent);
			}
		}
		
		return ref;
	}
	
	@Override
	protected boolean HandleElementStart(String ns, String sElement,
			Attributes attrs) 
	{
		if (attrs != null)
		{
			// The base handler pushes the element before calling this hook, so the top tag is the
			// element being opened.
			String sTag = getLastTag().name;
			if (sTag.compareTo("Relationship") == 0)
			{
				int nId = attrs.getIndex("Id");
				String sId = null;
				if (-1 != nId)
				{
					sId = attrs.getValue(nId);
				}
				nId = attrs.getIndex("Target");
				String sTarget = null;
				if (-1 != nId)
				{
					sTarget = attrs.getValue(nId);
				}
				
				// Relationships without an Id or a Target are skipped.
				if (sId != null && sTarget != null)
				{
					RelsWorkbook rt = new RelsWorkbook();
					rt.setId(sId);
					rt.setRef(sTarget, m_basePath);
					add(rt);
				}
			}
		}
		
		return true;
	}
	
	protected void prepareRels()
	{
		int 	i = 0;
		int 	c = 0;
		
		// With no relationships the lists stay null and m_count stays 0, so getByRef returns null
		// for every id.
		if (m_arrTmp != null && m_arrTmp.size() != 0)
		{
			m_arrID 	= new ArrayList<String>();
			m_arrStr 	= new ArrayList<String>();
			
			c = m_arrTmp.size();
		}
		
		for(;i < c;i++)
		{
			RelsWorkbook rels = m_arrTmp.get(i);
			m_arrID.add(rels.id);
			m_arrStr.add(rels.ref);
		}
		
		m_count = c;
		
		freeRels();
	}
	
	protected void setBasePath(String refPath)
	{
		m_basePath = null;
		if (refPath != null)
		{
			m_basePath = new String(refPath);
		}
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
		// Lookups are ready only after this has run at the end of a parse.
		prepareRels();
	}
	
	@Override
	protected boolean HandleElementEnd(String ns, String sName) 
	{
		return true;
	}

}
