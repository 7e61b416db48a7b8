/*
 * Reads the relationships part that belongs to a given part path. The constructor takes the folder
 * of that path, up to and including the last slash, as the base for resolving targets, and
 * openZipEntry opens "<folder>_rels/<name>.rels". For example, "xl/drawings/drawing1.xml" gives
 * the base "xl/drawings/" and the entry "xl/drawings/_rels/drawing1.xml.rels".
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class XlsxDrawingRelsParser extends XlsxBaseRelsParser 
{
	protected String					m_path;
	
	public XlsxDrawingRelsParser(String path)
	{
		super();
		
		m_path = new String(path);
		
		if (m_path != null)
		{
			int len = m_path.length();
			if (len > 0)
			{
				int iSlash = len - 1;
				while (iSlash >= 0 && '/' != m_path.charAt(iSlash)) iSlash--;
				// With no slash, or only a leading one, no base path is set.
				if (iSlash > 0)
				{
					String basePath = m_path.substring(0, iSlash + 1);
					
					super.setBasePath(basePath);
				}
			}
		}
	}
	
	@Override
	protected boolean openZipEntry()
	{		
		boolean bRes = false;
		
		if (m_zip != null)
		{
			if (m_path != null)
			{
				int len = m_path.length();
				if (len > 0)
				{
					int iSlash = len - 1;
					String folderPath = new String();
					while (iSlash >= 0 && '/' != m_path.charAt(iSlash)) iSlash--;
					String zipEntryName = null;
					// Without a slash past index 0, the whole path is used as the name, so
					// "drawing1.xml" opens "_rels/drawing1.xml.rels".
					if (iSlash > 0)
					{
						folderPath = m_path.substring(0, iSlash + 1);
						zipEntryName = m_path.substring(iSlash + 1);
					}
					else
					{
						zipEntryName = new String(m_path);
					}
					
					// relationships live in "<folder>/_rels/<name>.rels"
					folderPath += "_rels/";
					zipEntryName += ".rels";
					
					zipEntryName = folderPath.concat(zipEntryName);
					
					bRes = m_zip.openStream(zipEntryName);
				}
			}
		}
		
		return bRes; 
	}
}
