/*
 * Parses one XML part of a zip archive with SAX and holds the shared bookkeeping that subclasses
 * build on. parse resets the per-run state, lets the subclass open its entry through openZipEntry,
 * and feeds the zip stream to a SAX reader, with this object as both the content handler and the
 * zip's progress handler. Each start tag is pushed onto a tag stack and each matching end tag is
 * popped, with HandleElementStart and HandleElementEnd as the hooks subclasses override. Character
 * data is gathered into m_value only while m_addValue is set. An error reported by any hook lands
 * in m_err and makes parse return false, and progress is passed to a weakly held parent XlsxParser
 * within the window m_pStart..m_pEnd.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XlsxBaseHandler
implements ContentHandler, MSZipFile.ProgressHandler
{
	/**
	 * Stack of the currently open elements, innermost last; startElement and endElement keep it in
	 * step with the XML nesting.
	 */
	protected ArrayList<TagElement> 	m_tags 	= new ArrayList<TagElement>();
	protected String					m_value = null;
	/**
	 * Subclass hooks set this to collect character data into m_value; characters ignores text
	 * while it is false.
	 */
	protected boolean					m_addValue =  false;
	/**
	 * Set when endDocument is reached; parse clears it at the start of each run.
	 */
	protected boolean					m_bEnd 	= false;
	
	protected SAXParser					m_saxParser = null;
	protected XMLReader					m_parser = null;	
	protected MSZipFile					m_zip  = null;
	protected XlsxTagNameHash 			m_hash = null;
	
	public EParseErr					m_err	= EParseErr.ErrNone;
	/**
	 * Held weakly so that this handler does not keep its owning parser alive.
	 */
	protected WeakReference<XlsxParser>	m_parent = null;
	
	/**
	 * Progress window this handler reports into; setRange caps the end at 10000.
	 */
	protected int	m_pStart 	= 0;
	protected int	m_pEnd		= 0;
	
	protected void addToValue(char[] char_array, int start, int length)
	{
		// SAX may split one text node over several characters calls, so each chunk is appended to
		// the text already gathered.
		String new_value = new String(char_array, start, length);
		
		if (null != m_value)
		{
			m_value = m_value.concat(new_value);
		}
		else
		{
			m_value = new String(new_value);
		}
	}

	protected TagElement getLastTag()
	{
		TagElement res = null;
		
		int top = m_tags.size() - 1;
		if (top >= 0)
		{
			res = m_tags.get(top);
		}
		
		return res;
	}
	
	/**
	 * The end is the start plus range, capped at 10000; for example, a start of 9500 and a range
	 * of 1000 give an end of 10000.
	 */
	public void setRange(int range)
	{
		if (range <= 0) 	m_pEnd = m_pStart;
			m_pEnd = m_pStart + range;
		if (m_pEnd > 10000)	m_pEnd = 10000;
	}

	public int getProgress()
	{
		int iProgress = 0;
		
		// Returns 0 until setParent has been called.
		if (m_parent != null)
		{
			iProgress = m_parent.get().getProgress();
		}
		
		return iProgress;
	}
	
	public void setProgress(int iProgress)
	{
		if (m_parent != null)
		{
			m_parent.get().setProgress(iProgress);
		}
	}
	
	public int getRangeStart()
	{
		return m_pStart;
	}
	
	public int getRangeEnd()
	{
		return m_pEnd;
	}
	
	public boolean parse(MSZipFile zip)
	{
		boolean res = false;
		
		m_value 	= null;
		m_addValue  = false;
		m_bEnd 		= false;
		m_err 		= EParseErr.ErrNone;  
		
		m_zip = zip;
		// The base openZipEntry returns false, so parse does nothing and returns false unless a
		// subclass opens an entry.
		if (openZipEntry())
		{
			m_hash = new XlsxTagNameHash();
			m_hash.init();
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try 
			{
				m_saxParser = factory.newSAXParser();
			} 
			catch (ParserConfigurationException e) 
			{
				e.printStackTrace();
				return res;
			} 
			catch (SAXException e) 
			{
				e.printStackTrace();
				return res;
			}
			
			try
			{
				m_parser = m_saxParser.getXMLReader();
			} 
			catch (SAXException e) 
			{
				e.printStackTrace();
				return res;
			}		
	
			try
			{
				// Turns off loading of external entity content; a reader that does not know these
				// features is used as it is.
				m_parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				m_parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// parser does not support these features
			}
	
			// Both registrations must be in place before parsing starts, because the reader calls
			// back into this object and the zip reports progress to it while it is read.
			m_parser.setContentHandler(this);
			m_zip.setProgressHandler(this);     			
			InputSource zip_stream = new InputSource(m_zip);
			try 
			{
				m_parser.parse(zip_stream);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				m_zip.closeStream();
				m_zip.setProgressHandler(null);
				return res;
			} 
			catch (SAXException e) 
			{
				// On a SAX error the stream is closed and the progress handler is removed.
				e.printStackTrace();
				m_zip.closeStream();
				m_zip.setProgressHandler(null);
				return res;
			}
			
			// On normal completion the run succeeds only if no callback has recorded an error in
			// m_err.
			m_zip.closeStream();
			m_zip.setProgressHandler(null);
			
			if (m_err == EParseErr.ErrNone)
			{
				res = true;
			}
		}
		
		return res;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		if (m_addValue)
		{
			addToValue(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException 
	{
		m_bEnd = true;
	}

	@Override
	public void endElement(String ns, String sLocal, String sFull) throws SAXException 
	{
		// Falls back to the qualified name when the parser reports no local name (a parser that is
		// not namespace aware gives an empty one).
		String sElement = sLocal;
		if (sElement == null || sElement.length() == 0) sElement = sFull;
		
		// The ending element must be the one on top of the stack. The hook runs while that element
		// is still on top, and the element is popped afterwards; a mismatch leaves the stack as it
		// is and marks the XML as bad.
		TagElement	te = getLastTag();
		if (te != null && te.sameAs(sElement))
		{
			if(!HandleElementEnd(ns, sElement))
			{
				m_err = EParseErr.EBadTag;
			}
			
			popName();
		}
		else
		{
			m_err = EParseErr.EBadXml;
		}
	}

	@Override
	public void endPrefixMapping(String arg0) throws SAXException 
	{
		// do nothing
	}

	protected boolean openZipEntry()
	{
		// do nothing
		return false;
	}
	
	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException 
	{
		// do nothing
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException 
	{
		// do nothing
	}

	@Override
	public void setDocumentLocator(Locator locator) 
	{
		// do nothing
	}

	@Override
	public void skippedEntity(String name) throws SAXException 
	{
		// do nothing
	}

	@Override
	public void startDocument() throws SAXException 
	{
		// do nothing
	}

	@Override
	public void startElement(String ns, String sLocal, String sFull, Attributes attrs)
			throws SAXException 
	{
		String sElement = sLocal;
		if (sElement == null || sElement.length() == 0) sElement = sFull;
		
		// The element is pushed before the hook runs, so getLastTag inside HandleElementStart
		// already returns this element.
		pushName(sElement); 
		
		if(!HandleElementStart(ns, sElement, attrs))
		{
			m_err = EParseErr.EBadTag;
		}
	}

	@Override
	public void startPrefixMapping(String arg0, String arg1)
			throws SAXException 
	{
		// do nothing
	}

	protected boolean popName()
	{
		int top = m_tags.size() - 1;
		if (top >= 0)
		{
			m_tags.remove(top);
			return true;
		}
		else
		{
			return false;
		}		
	}
	
	protected void pushName(String sElementName)
	{
		// m_hash is created in parse, so elements can be pushed only during a parse run.
		if (sElementName != null)
		{
			TagElement te = m_hash.save(sElementName);
			m_tags.add(te);
		}
	}
		
	protected void resetValue()
	{
		m_value = null;
	}

	protected boolean HandleElementStart(String ns, String sName, Attributes attrs)
	{
		// do nothing
		return true;
	}
	
	protected boolean HandleElementEnd(String ns, String sName)
	{
		// do nothing
		return true;
	}
	
	public void setParent(XlsxParser xlsxParser)
	{
		// Moves the window to start at the parent's current progress and keeps its width; for
		// example, start 0, end 2000 and parent progress 3000 give start 3000 and end 5000.
		m_parent = new WeakReference<XlsxParser>(xlsxParser);
		if (m_parent != null)
		{
			int range = m_pEnd - m_pStart;
			m_pStart  = m_parent.get().getProgress();
			setRange(range);
		}
	}

}
