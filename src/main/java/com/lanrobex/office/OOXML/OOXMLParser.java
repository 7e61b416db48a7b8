package com.lanrobex.office.OOXML;

import com.lanrobex.office.OOXML.writers.XMLNamespace;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import olivejavax.oliveannotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class OOXMLParser extends DefaultHandler {
	
	private static final boolean DEBUG_PARSER = false;

    private static final String FEATURES = "http://xml.org/sax/features/";
    private static final String NS = FEATURES + "namespaces";
    private static final String NS_PREFIXES = FEATURES + "namespace-prefixes";
	
	
	/**
	 * Last internal ID assigned to a name space
	 */
	private int nameSpaceBaseIndex = 1;
	
	
	/**
	 * List of interesting name space for importer 
	 * 
	 */
	protected InterestingNameSpaces m_InterestingSpaces[] = DEFAULT_INTERSTING_NS;
	
	
	/**
	 * Last found name space, cached to avoid iterating the stack every time
	 * a name space with a certain ID or prefix is needed
	 */
	protected OOXMLNameSpace m_LastNameSpace;
	

	/**
	 * Number of unknown tags encountered as children of the current tag
	 */
	protected int m_UnknownLevel = 0;
	
    protected XMLReader parser;

    /**
     * The list must end with an entry whose name space is null; updateNameSpaceID stops at that
     * entry and has no other bound.
     */
    private static final InterestingNameSpaces DEFAULT_INTERSTING_NS[] = { new InterestingNameSpaces(null, 0) };
    
    /**
     * The stack of name spaces. Each node holds the name spaces declared on one tag level;
     * the outermost tags are at the bottom.
     */
    private Stack<OOXMLStackNode> nameSpaceStack = new Stack<OOXMLStackNode>(); 
    
    
    /**
     * Stack of tag handlers; the top one handles the current tag.
     */
    protected Stack<OOXMLTagHandler> handlersStack = new Stack<OOXMLTagHandler>();
    
    
    /**
     * For possible change of parsers - for tags, which we need to save for later use.  
     */
    protected Stack<ContentHandler> _stack = new Stack<ContentHandler>();
    
    /**
     * A weak reference, so the parser does not keep the consumer alive; getConsumer returns null
     * once it has been collected.
     */
    protected WeakReference<Object> _consumer; 
    
    protected long _streamSize;
    
    private IProgressBarInterface progressBar;
    
    public OOXMLParser ()
    {
		super();
	}
	
    public OOXMLParser(Object consumer) 
	{
		this();
		_consumer = new WeakReference<Object>(consumer);
	}

	public Object getConsumer()
    {
    	return _consumer != null ? _consumer.get() : null;
    }
	
	
	public void Push (OOXMLTagHandler operation)
	{
		handlersStack.push(operation);
	}

	
	public void Parse (InputStream stream, IProgressBarInterface progressBar) throws Exception
    {
		// A null stream is a no-op: no reader is created and no handler runs.
		if ( stream == null )
            return;
		
		this.progressBar = progressBar;		
		
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		SAXParser saxParser = parserFactory.newSAXParser();
		parser = saxParser.getXMLReader();
		// With namespace processing off and prefixes on, xmlns declarations arrive as ordinary
		// attributes and qualified names keep their prefixes; this class resolves prefixes itself
		// through the name space stack.
		parser.setFeature(NS, false);
        parser.setFeature(NS_PREFIXES, true);
		try
		{
			// External entities are turned off where the reader supports it; a reader that rejects
			// these features is used with its defaults.
			parser.setFeature(FEATURES + "external-general-entities", false);
			parser.setFeature(FEATURES + "external-parameter-entities", false);
		}
		catch (SAXException e)
		{
			// the reader does not support these features; keep its defaults
		}
		parser.setContentHandler(this);

	
		// The wrapper counts consumed bytes so progress can be reported while parsing.
		InputSource source = new InputSource(new PosInputStream(stream));
		parser.parse(source);
    }
	
	
	public OOXMLTagHandler Pop ()
	{
		return handlersStack.pop();
	}
    
	public abstract OOXMLTagHandler createBaseHandler();
		
    @Override
	public void startElement(String uri, String localName, String qname, Attributes attrs) throws SAXException 
	{		
    	if (progressBar != null) { 
    		progressBar.cancelIfNeeded(); 
    	}
		// The saver receives the raw tag before any handler runs.
		if (_saver != null)
		{
			try
			{
				_saver.saveStartTag(qname, attrs);
			}
			catch (IOException e)
			{
				throw new SAXException(e);
			}
		}

		// The root element always has its name spaces registered, and the base handler must accept
		// it or parsing stops with OOXMLException.
		if (handlersStack.isEmpty())
		{
			addNameSpaces(attrs, true);
			OOXMLTagHandler firstHandle = createBaseHandler();
			if (!firstHandle.checkTag(qname, this))
				throw new OOXMLException();
			
			firstHandle.StartParsingTag(qname, attrs, this);
			Push(firstHandle);
		}
		else
		{
			OOXMLTagHandler previousHandler = handlersStack.peek();
			
			/*
			 * Check the name spaces
			 */
			boolean expectNS = previousHandler.expectNameSpaces();
			// When the current handler expects none, xmlns attributes on this tag are not
			// registered and only the nesting level is counted.
			addNameSpaces(attrs, expectNS);

            previousHandler.handleStartElement(this, qname, attrs);				
		} 
	}

	
	/**
	 * Every start tag either pushes a node or raises the level of the top node; removeNameSpaces
	 * undoes exactly one of these, so the two must be paired once per element.
	 */
	private void addNameSpaces (Attributes attrs, boolean expect)
	{
		OOXMLStackNode currentLevelNameSpaces = null;
		if (expect)
		{
			int length = attrs.getLength();
			for (int i = 0; i < length; i++)
			{
				String key = attrs.getQName(i);
				if (key.startsWith("xmlns"))
				{
					String absoluteID = null;
					// Exactly "xmlns" declares the default name space; a key such as "xmlnsx"
					// without a colon is ignored.
					if (key.length() == 5)
					{
						// the default name space
						absoluteID = "";
					}
					else if(key.length() > 5)
					{
						if(key.charAt(5) == ':')
							absoluteID = key.substring(6);
					}
					if(absoluteID != null)
					{
						if(currentLevelNameSpaces == null)
							currentLevelNameSpaces = new OOXMLStackNode();
						OOXMLNameSpace nameSpace = new OOXMLNameSpace();
						nameSpace.m_fullName = attrs.getValue(i);
						if(nameSpace.m_fullName.equals("http://purl.oclc.org/ooxml/drawingml/main"))
						{
							// map the strict DrawingML name space to the transitional one
							nameSpace.m_fullName = "http://schemas.openxmlformats.org/drawingml/2006/main";
						}
						nameSpace.setShortcut (absoluteID);
						currentLevelNameSpaces.addNameSpace(nameSpace);
						updateNameSpaceID (nameSpace);
					}
				}
			}
			if (currentLevelNameSpaces != null)
			{
				nameSpaceStack.push(currentLevelNameSpaces);
				m_LastNameSpace = null;
			}
			else
			{
				if (nameSpaceStack.isEmpty())
				{
					currentLevelNameSpaces = new OOXMLStackNode();
					nameSpaceStack.push(currentLevelNameSpaces);
					m_LastNameSpace = null;
				}
				else
				{
					currentLevelNameSpaces = nameSpaceStack.peek();
					currentLevelNameSpaces.incrementLevel();
				}
			}			
		}
		else
		{
			if (nameSpaceStack.isEmpty())
			{
				currentLevelNameSpaces = new OOXMLStackNode();
				nameSpaceStack.push(currentLevelNameSpaces);
				m_LastNameSpace = null;
			}
			else
			{
				currentLevelNameSpaces = nameSpaceStack.peek();
				currentLevelNameSpaces.incrementLevel();
			}
		}
	}

	
	/**
	 * Updates the internal ID of the name space; name spaces that are known by the importer get their predefined id.
	 * @param nameSpace name space to update 
	 */
	private void updateNameSpaceID (OOXMLNameSpace nameSpace)
    {
		InterestingNameSpaces spaces[] = getInterestingNameSpaces();
		
		// linear search, the list ends with an entry without a name space
		for (int i =0; spaces[i].m_NameSpace != null; i++)
		{
			if (nameSpace.m_fullName.compareTo(spaces[i].m_NameSpace) == 0)
			{
				nameSpace.m_InternalID = spaces[i].m_ID;
				return;	
			}
		}
		
		// Name spaces not in the interesting list get fresh IDs: the first gets 2, the next 3.
		nameSpace.m_InternalID = ++nameSpaceBaseIndex;
    }
    

	
	// ============================================================================================
    // SAX DocumentHandler methods
    // ============================================================================================
 
    
	public void characters (char[] arg0, int arg1, int arg2) throws SAXException 
	{
		if (_saver != null)
		{
			try
			{
				_saver.saveText(arg0, arg1, arg2);
			}
			catch (IOException e)
			{
				throw new SAXException(e);
			}
		}
		
		OOXMLTagHandler operation = handlersStack.peek();
		operation.CharactersHandler(this, arg0, arg1, arg2);
	}
	
	@Override
	public void endElement (String uname, String localName, String qname) throws SAXException
    {
    	// The handler sees the end tag before this tag's name spaces are removed, so prefixes
    	// declared on it still resolve.
    	OOXMLTagHandler operation = handlersStack.peek(); 
    	operation.handleEndElement(this, qname);

        removeNameSpaces(); // Remove name spaces defined on this tag
		if (_saver != null)
		{
			try
			{
				_saver.saveEndTag(qname);
			}
			catch (IOException e)
			{
				throw new SAXException(e);
			}
		}
    }
    
    
    private void removeNameSpaces ()
    {
    	OOXMLStackNode currentLevelNameSpaces = nameSpaceStack.peek();
		// Level 0 means only the tag that pushed this node is still open, so its declarations are
		// dropped with it.
		if (currentLevelNameSpaces.getLevel() == 0)
		{
			nameSpaceStack.pop();
			m_LastNameSpace = null;
		}
		else
			currentLevelNameSpaces.decrementLevel();
    }
	
    
	/**
	 * Finds a name space by internal ID
	 * @param spaceID internal ID of the name space
	 * @return name space reference or null if none found
	 */
	public OOXMLNameSpace GetNameSpaceByID (int spaceID)
	{
		if (m_LastNameSpace != null && m_LastNameSpace.m_InternalID == spaceID)
			return m_LastNameSpace;
		
		 // Stack iteration runs from the top, so the innermost declaration of an ID wins over
		 // an outer one; a hit is cached for the next call.
		 ListIterator<OOXMLStackNode> iter = nameSpaceStack.listIterator(nameSpaceStack.size());
		 while (iter.hasPrevious())
		 {
			 OOXMLStackNode currentLevelNameSpaces = iter.previous();
			 OOXMLNameSpace ns = currentLevelNameSpaces.getNameSpaceByID(spaceID);
			 if (ns != null)
			 {
				 m_LastNameSpace = ns; 
				 return ns;
			 }
		 }
		
		 return null;
	}
	
	
	/**
	 * Extracts name space from the qualified name and returns its reference.
	 * @param name string containing qualified name
	 * @return reference to the name space or null if none found
	 */
	public OOXMLNameSpace getNameSpace (String name)
	{
		OOXMLNameSpace nullNs = null;
		int colonPos = name.lastIndexOf(':');
		if (colonPos == -1)
			return GetDefaultNameSpace();
		
		// The prefix keeps its colon and is cut at the last colon: "w:p" gives "w:", "a:b:c" gives
		// "a:b:". Names without a colon use the default name space.
		String prefix = name.substring(0, colonPos + 1);
		
		if (m_LastNameSpace != null)
		{
			if (m_LastNameSpace.getPrefix().compareTo(prefix) == 0)
				return m_LastNameSpace;
		}
		
		ListIterator<OOXMLStackNode> iter = nameSpaceStack.listIterator(nameSpaceStack.size());
		while (iter.hasPrevious())
		{
			OOXMLStackNode currntLevelNameSpaces = iter.previous();
			Iterator<OOXMLNameSpace> currentNSiter = currntLevelNameSpaces.nameSpaces.iterator();
			while (currentNSiter.hasNext())
			{
				OOXMLNameSpace ns = currentNSiter.next();
				if (ns.getPrefix().compareTo(prefix) == 0)
				{
					m_LastNameSpace = ns;
					return ns;
				}
			}
		}
		
		return nullNs;
	}
	
	
	
	/**
	 * Returns the default name space for this point in the parsed content.
	 * Searches the stack of name spaces starting from the innermost level.
	 * @return reference to the default name space of null if none found
	 */
	@Nullable
    public OOXMLNameSpace GetDefaultNameSpace()
    {
         ListIterator<OOXMLStackNode> list = nameSpaceStack.listIterator(nameSpaceStack.size());
         while (list.hasPrevious())
         {
        	 OOXMLStackNode currntLevelNameSpaces = list.previous();
             OOXMLNameSpace ns = currntLevelNameSpaces.getDefaultNameSpace();
             if (ns != null)
                 return ns;
         }
         
         return null;
    }
	
	
	public InterestingNameSpaces[] getInterestingNameSpaces ()
	{
		return m_InterestingSpaces;
	}
	
	
	public abstract OOXMLNameSpace GetMainNameSpace (); 
	
	
	public OOXMLTagHandler getHandler ()
	{
		if (handlersStack.isEmpty())
			return null;
		
		return handlersStack.peek();
	}

	
	/**
	 * The array must end with an entry whose name space is null, like the default list.
	 */
	public void SetInterestingNameSpaces (InterestingNameSpaces[] namedSpaces)
	{
		m_InterestingSpaces = namedSpaces;
	}
	
	
	// ============================================================================================
	public void endElement2(String uri, String localName, String qname) throws SAXException
	{
	}
	
	
	/**
	 * Hands the rest of the current element to UnknownHandler, which skips it while still feeding
	 * the saver; no tag handler sees any of it.
	 */
	public void StartUnknownTag()
	{
		parser.setContentHandler(new UnknownHandler());
	}

    
    protected class UnknownHandler extends DefaultHandler
    {
    	/**
    	 * Starts at 1 for the unknown tag already opened; when its end tag brings the count to 0,
    	 * control returns to the parser and that tag's name space level is removed. Inner tags
    	 * never touch the name space stack.
    	 */
    	protected int _level = 1;

		@Override
		public void characters(char[] arg0, int arg1, int arg2) throws SAXException
		{
			if (_saver != null)
			{
				try
				{
					_saver.saveText(arg0, arg1, arg2);
				}
				catch (IOException e)
				{
					throw new SAXException(e);
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException
		{
			if (_saver != null)
			{
				try
				{
					_saver.saveEndTag(qName);
				}
				catch (IOException e)
				{
					throw new SAXException(e);
				}
			}
			_level--;
			if (_level == 0)
			{
				parser.setContentHandler(OOXMLParser.this);
				removeNameSpaces();
			}
		}

		@Override
		public void startElement(String uri, String localName, String qname, Attributes attrs) throws SAXException
		{
	    	if (_saver != null)
			{
				try
				{
					_saver.saveStartTag(qname, attrs);
				}
				catch (IOException e)
				{
					throw new SAXException(e);
				}
			}
	    	_level++;
	    	if (progressBar != null)
	    		progressBar.cancelIfNeeded();
		}
    	
    }
	
    
    // ============================================================================================
    // saving XML subtrees
    
    protected ISaver _saver;
    
    
    
	public interface ISaver
	{
		public static final byte START_TAG = 0;
		public static final byte END_TAG = 1;
		public static final byte TEXT = 2;
		public static final byte ATT_VALUE = 3;
		public static final byte END_ATT_VALUE = 4;
		
		
		public void saveStartTag(String qname, org.xml.sax.Attributes attrs) throws IOException;
		public void saveEndTag(String qname) throws IOException;
		public void saveText(char[] arg0, int offset, int len) throws IOException;
		
		
		/**
		 * Marks current position. 
		 * Useful when saver inserts some special data-structures to the stream and a seek is needed.
		 * @throws IOException 
		 */
		public void markCurrentPosition() throws IOException;
		
		public long getLastMarkedPosition();
		public int getCurrentPosition() throws IOException;
	}
	
	
	public void startSaving (ISaver saver) throws IOException
	{
		// A null saver leaves any saver already set in place.
		if (saver != null)
		{
			_saver = saver;
			saver.markCurrentPosition();
		}
	}
	
	
	public void stopSaving ()
	{
		_saver = null;
	}
	
	
	/**
	 * Same prefix rules as addNameSpaces, but it reads only the given attributes and does not
	 * touch the name space stack.
	 */
	public static LinkedList<XMLNamespace> extractNamespaces(org.xml.sax.Attributes attrs) {
		LinkedList<XMLNamespace> ns = new LinkedList<XMLNamespace>();
		for(int i = 0, len = attrs.getLength(); i < len; i++) {
            String key = attrs.getQName(i);
            if(key.startsWith("xmlns")) {
				String prefix;
				if(key.length() > 5) {
					if(key.charAt(5) != ':') continue;
					prefix = key.substring(6);
				} else prefix = "";
				ns.add(new XMLNamespace(prefix, attrs.getValue(i)));
			}
        }
		return ns;
	}
	
	
	// ============================================================================================
	
	
	
	
	private class PosInputStream extends InputStream {
       
        private InputStream is;
        /**
         * Bytes consumed from the wrapped stream; end-of-stream results add nothing, and reset
         * restores the position saved by mark.
         */
        private long pos;
        private long markedPos;
        
         
        public PosInputStream(InputStream is) {
           this.is = is;
        }

        public int available() throws IOException {
            return is.available();
        }
        public void close() throws IOException {
            is.close();
        }
        public void mark(int readlimit) {
            is.mark(readlimit);
            // The position is remembered only when the stream can reset to it.
            if (is.markSupported())
            	markedPos = pos;
        }
        public boolean markSupported() {
            return is.markSupported();
        }

        protected void notifyProgressBar() { 
        		// Called after every read, including the one that hits the end; _streamSize is
        		// never assigned in this class and stays 0 unless set elsewhere.
        		if (progressBar != null) 
        			progressBar.notifyObserver(pos, _streamSize); 
        }
        
        public int read() throws IOException {
            int ret = is.read();
            if (ret != -1)
                pos += 1;
            notifyProgressBar();
            return ret;
        }
        public int read(byte[] b)  throws IOException {
           // Delegates to the three-argument read so the bytes are counted once.
           return read(b, 0, b.length);
        }
        public int read(byte[] b, int off, int len) throws IOException 
        {
        	int  i = is.read(b, off, len);
        	if (i != -1)
        		pos += i;
            notifyProgressBar();
            return i;   
        }
        public synchronized void reset() throws IOException {
            is.reset();
            pos = markedPos;
        }
        public long skip(long n)  throws IOException {
            long i = is.skip(n);
            pos += i;
            return i;
        }
   }
}
