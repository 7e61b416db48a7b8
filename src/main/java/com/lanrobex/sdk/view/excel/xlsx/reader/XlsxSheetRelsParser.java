/*
 * Reads the relationships part that belongs to one sheet part and stores each relationship's id
 * with its target, resolved against the sheet's folder. It also keeps the id of the first comments
 * relationship, so getCommentsPath can resolve it after parse.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

public class XlsxSheetRelsParser extends XlsxBaseRelsParser
{
	protected String m_path = null;
	protected String m_commentsID = null;

	/**
	 * The base path is everything up to the last '/', so xl/worksheets/sheet1.xml gives
	 * xl/worksheets/. A path with no slash, or with one only at its start, sets no base path.
	 */
	public XlsxSheetRelsParser(String path)
	{
		m_path = new String(path);

		if (null != m_path)
		{
			int pos = m_path.length();
			if (0 < pos)
			{
				--pos;
				while (0 <= pos)
				{
					if ('/' == m_path.charAt(pos))
						break;
					--pos;
				}

				if (0 < pos)
					setBasePath(m_path.substring(0, pos + 1));
			}
		}
	}

	@Override
	protected boolean HandleElementStart(String uri, String name, Attributes attributes)
	{
		boolean result = true;
		if (null != attributes)
		{
			if (0 == getLastTag().name.compareTo("Relationship"))
			{
				int indx1 = attributes.getIndex("Id");
				if (-1 != indx1)
				{
					String id = attributes.getValue(indx1);

					indx1 = attributes.getIndex("Target");
					// A relationship lacking Target or Type is not recorded.
					if (-1 == indx1)
						return result;

					String target = attributes.getValue(indx1);

					indx1 = attributes.getIndex("Type");
					if (-1 == indx1)
						return result;

					String type = attributes.getValue(indx1);

					if (null != id && null != target)
					{
						// Only the first comments relationship is kept.
						if ((null == m_commentsID) && (null != type) && (0 == type.compareTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments")))
							m_commentsID = new String(id);

						RelsWorkbook relation = new RelsWorkbook();
						relation.setId(id);
						relation.setRef(target, m_basePath);
						add(relation);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Builds folder + _rels/ + file name + .rels, so xl/worksheets/sheet1.xml opens
	 * xl/worksheets/_rels/sheet1.xml.rels; a path without a folder looks under _rels/ at the root.
	 */
	@Override
	protected boolean openZipEntry()
	{
		if (null != m_zip && null != m_path)
		{
			int pos = m_path.length();
			if (0 < pos)
			{
				--pos;
				String ren;
				String path = new String();
				while (0 <= pos)
				{
					if ('/' == m_path.charAt(pos))
						break;
					--pos;
				}

				if (0 < pos)
				{
					path = m_path.substring(0, pos + 1);
					ren = m_path.substring(pos + 1);
				}
				else
					ren = new String(m_path);

				String rels = path.concat("_rels/");
				ren = ren.concat(".rels");
				rels = rels.concat(ren);

				return m_zip.openStream(rels);
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Null when parsing found no comments relationship.
	 */
	public String getCommentsPath()
	{
		String result = null;
		if (null != m_commentsID)
			result = getByRef(m_commentsID);

		return result;
	}
}
