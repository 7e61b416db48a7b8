/*
 * Reads the cell comments from one zip entry, named at construction, and can later put them onto a
 * sheet. The tag field is a small state machine over the nesting: it moves from the list into a
 * comment, then into its text and into a run, and steps back as each element ends. Each comment
 * start parses its ref attribute into a CellComment. Text from t elements is gathered in m_value
 * and set on the comment when its text element ends, and the comment is appended to the list when
 * the comment element ends. After parse, addComments copies the list into an HSSFSheet, and
 * getComment looks up one cell's text.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxCommentParser extends XlsxBaseHandler
{
	private static final int	TAG_LIST	= 1;
	private static final int	TAG_COMMENT	= 2;
	private static final int	TAG_R		= 3;
	private static final int	TAG_TEXT	= 4;
	
	private String				zipEntryName = null;
	private	int					tag = 0;
	
	private ArrayList<CellComment>	comments = null;
	/**
	 * The comment being built; it is null while the current comment's ref is missing or invalid.
	 */
	private CellComment				comment  = null;
	
	public XlsxCommentParser(String zip_entry_name)
	{
		zipEntryName = zip_entry_name;
	}
	
	@Override
	protected boolean openZipEntry()
	{
		if (m_zip != null && zipEntryName != null)
		{
			return m_zip.openStream(zipEntryName);
		}
		
		return false;
	}
	
	protected void add()
	{
		if (comment != null)
		{
			// Comments without a valid ref are never created, so they are dropped here.
			if (comments == null) comments = new ArrayList<CellComment>();
			comments.add(comment);
		}
	}
	
	public void addComments(HSSFSheet sheet)
	{	
		if (sheet != null)
		{
			int count = 0;
			if (comments != null) count = comments.size();
			
			for(int i = 0; i < count; i++)
			{
				CellComment ct = comments.get(i);
				if (ct != null && ct.text != null)
				{
					// The stored row and column are lowered by one to index the sheet; for
					// example, row 3 and column 2 become row index 2 and cell index 1. Missing
					// rows and cells are created, and comments without text are skipped.
					HSSFRow xlsRow = sheet.getRow(ct.row - 1); 
					if (xlsRow == null)
					{
						xlsRow = sheet.createRow(ct.row - 1);
					}
					if (xlsRow != null)
					{
						HSSFCell xlsCell = xlsRow.getCell(ct.col - 1);
						if (xlsCell == null)
						{
							xlsCell = xlsRow.createCell(ct.col - 1);
						}
						if (xlsCell != null)
						{
							HSSFComment xlsComment = new HSSFComment(ct.text);
							xlsCell.setCellComment(xlsComment);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Takes row and column in the stored form, without the shift that addComments applies. The
	 * scan does not stop at a match, so when there are duplicates the last one wins.
	 */
	public String getComment(int row, int col)
	{
		String text = null;
		
		if (comments != null)
		{
			int count = comments.size();
			
			for(int i = 0; i < count; i++)
			{
				CellComment ct = comments.get(i);
				
				if (ct != null && ct.row == row && ct.col == col)
				{
					if (ct.text != null)
					{
						text = new String(ct.text);
					}
				}
			}
		}
		
		return text;
	}
	
	@Override
	protected boolean HandleElementStart(String ns, String sElement, Attributes attrs) 
	{
		if (tag == TAG_LIST)
		{
			handleElementStartList(ns, sElement, attrs);
		}
		else if (tag == TAG_COMMENT)
		{
			handleElementStartComment(ns, sElement, attrs);
		}
		else if (tag == TAG_R)
		{
			handleElementStartR(ns, sElement, attrs);
		}
		else if (tag == TAG_TEXT)
		{
			handleElementStartText(ns, sElement, attrs);
		}
		else
		{
			// Any element met while outside the list, such as the root, switches to list state;
			// the end of commentList returns the state to 0.
			tag = TAG_LIST;
		}
		
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String ns, String sName) 
	{
		if (tag == TAG_LIST)
		{
			handleElementEndList(ns, sName);
		}
		else if (tag == TAG_COMMENT)
		{
			handleElementEndComment(ns, sName);
		}
		else if (tag == TAG_R)
		{
			handleElementEndR(ns, sName);
		}
		else if (tag == TAG_TEXT)
		{
			handleElementEndText(ns, sName);
		}
		
		return true;
	}

	protected boolean handleElementStartList(String ns, String sElement, Attributes attrs)
	{
		if (sElement.compareTo("comment") == 0)
		{
			tag = TAG_COMMENT;
			newComment(attrs);
		}
		
		return true;
	}
	
	protected boolean handleElementEndList(String ns, String sName)
	{
		if(sName.compareTo("commentList") == 0)
		{
			tag = 0;
		}
		
		return true;
	}
	
	protected boolean handleElementStartComment(String ns, String sElement, Attributes attrs)
	{
		if (sElement.compareTo("text") == 0)
		{
			tag = TAG_TEXT;
		}
		
		return true;
	}
	
	protected boolean handleElementEndComment(String ns, String sName)
	{
		if(sName.compareTo("comment") == 0)
		{
			tag = TAG_LIST;
			add();
		}
		
		return true;
	}
	
	protected boolean handleElementStartR(String ns, String sElement, Attributes attrs)
	{
		if (sElement.compareTo("t") == 0)
		{
			m_addValue = true;
		}
		
		return true;
	}
	
	protected boolean handleElementEndR(String ns, String sName)
	{
		// Every run ends with a line break, so runs "Note:" and "ok" give the text "Note:\nok\n".
		if(sName.compareTo("r") == 0)
		{
			tag = TAG_TEXT;
			// Adds a line break after each run; if no text has been gathered yet, m_value is null
			// and the line break starts from an empty value.
			m_value = (m_value == null ? "" : m_value) + "\n";
		}
		else if (sName.compareTo("t") == 0)
		{
			m_addValue = false;
		}
		
		return true;
	}
	
	protected boolean handleElementStartText(String ns, String sElement, Attributes attrs)
	{
		if (sElement.compareTo("r") == 0)
		{
			tag = TAG_R;
		}
		else if (sElement.compareTo("t") == 0)
		{
			// A t element directly inside text, without runs, is collected the same way.
			m_addValue = true;
		}
		
		return true;
	}
	
	protected boolean handleElementEndText(String ns, String sName)
	{
		if(sName.compareTo("text") == 0)
		{
			tag = TAG_COMMENT;
			// The gathered text goes to the current comment and m_value is cleared, so the next
			// comment starts empty.
			if (null != comment) 
				comment.setText(m_value);
			resetValue();
		}
		else if (sName.compareTo("t") == 0)
		{
			m_addValue = false;
		}
		
		return true;
	}
	
	protected void newComment(Attributes attrs)
	{
		// Cleared first so that an invalid ref never reuses the previous comment.
		comment = null;
		int nIndex = attrs.getIndex("ref");
		if (-1 != nIndex)
		{
			String ref = attrs.getValue(nIndex);
			if (ref != null)
			{
				CellCoord cellCoord = new CellCoord(ref);
				if (cellCoord.valid)
				{
					comment = new CellComment();
					// The column comes from the coordinate's left value and the row from its top
					// value.
					comment.setCol(cellCoord.left);
					comment.setRow(cellCoord.top);
				}
			}
		}
	}
}
