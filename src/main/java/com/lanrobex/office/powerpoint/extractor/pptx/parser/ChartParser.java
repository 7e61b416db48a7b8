/*
 * Parses a chart part and that chart's relationships part, each read from the zip archive given to
 * the constructor. parse streams the named entry through a namespace-aware SAX parser into a
 * ChartHandler and returns the filled handler. parseRel builds the path of the matching
 * relationships part and fills a RelationshipsHandler the same way. The two methods share no state
 * beyond the archive, so they can be called in any order and more than once.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.ChartHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChartParser extends BaseParser
{
	public ChartParser(IZipFile zipFile)
	{
		super(zipFile);
	}

	/**
	 * A new factory and handler are made on every call, so results from one chart never leak into
	 * the next. The stream is closed in the finally block even when parsing throws.
	 */
	public DefaultHandler parse(final String path) throws ParserConfigurationException, SAXException, IOException{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		ChartHandler handler = new ChartHandler();	
    	factory.setNamespaceAware(true);
    	try{
    		// External entities are turned off where the parser supports it; one that rejects these
    		// features is used with its defaults.
    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	}
    	catch(SAXException e){
    		// the parser does not support these features; keep its defaults
    	}
    	SAXParser saxParser = factory.newSAXParser();
    	InputStream is = getZipInputStream(path);
		try{
			saxParser.parse(is, handler);
		}
		finally{
			is.close();
		}
		return handler;
	}
	
	/**
	 * The relationships part sits in a "_rels" folder next to the part, named after it plus
	 * ".rels". For example, "ppt/charts/chart1.xml" splits at index 11 into "ppt/charts/" and
	 * "chart1.xml", giving "ppt/charts/_rels/chart1.xml.rels".
	 */
	public DefaultHandler parseRel(String path) throws ParserConfigurationException, SAXException, IOException{
		
		RelationshipsHandler handlerRels = new RelationshipsHandler();
		
		// With no slash, lastIndexOf returns -1, so ind is 0 and the result is
		// "_rels/<name>.rels".
		int ind = path.lastIndexOf("/")+1;
		
		CharSequence path1 = path.subSequence(0, ind);
		CharSequence name = path.subSequence(ind, path.length());
		
		StringBuilder builder = new StringBuilder();
		builder.append(path1);
		builder.append("_rels/");
		builder.append(name);
		builder.append(".rels");
		
    	SAXParserFactory factoryRels = SAXParserFactory.newInstance();
    	factoryRels.setNamespaceAware(true);
    	SAXParser saxParserRels = factoryRels.newSAXParser();
    	
    	InputStream relStream = null;
    	try{
    		relStream = getZipInputStream(builder.toString());
			saxParserRels.parse(relStream, handlerRels);
    	}
    	catch(NullPointerException e){
    		// a missing relationships part leaves the handler empty
    	}
    	finally{
    		// The stream stays null if opening it threw, so it is only closed when it was actually
    		// obtained.
    		if(relStream != null){
    			relStream.close();
    		}
    	}
		return handlerRels;
	}
	
}
