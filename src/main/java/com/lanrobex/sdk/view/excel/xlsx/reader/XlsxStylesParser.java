/*
 * Reads the styles part of an XLSX package through SAX callbacks and turns its cell formats into
 * HSSFCellStyle objects on the given HSSFWorkbook. The int field tag works as a state machine. The
 * start and end handlers dispatch on it and switch it when a section such as fonts, fills,
 * borders, cellXfs or cellStyleXfs opens or closes. Inside a section they build one FontStyle,
 * FillData, Border or StyleXF at a time, and the matching end handler appends it to a list. Number
 * formats and indexed palette colours go straight into the workbook as they are read. When
 * styleSheet closes, up to 4000 cellXfs entries are each merged with their cellStyleXfs master and
 * the referenced font, border and fill into workbook cell styles, which getStyle returns by
 * position.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.util.ArrayList;

import org.xml.sax.Attributes;

//=====================================================================================
public class XlsxStylesParser extends XlsxBaseHandler
{
	/**
	 * Receives number formats, palette changes and the created cell styles. The constructor
	 * rejects null, so it is never null afterwards.
	 */
	protected HSSFWorkbook hssfworkbook;
	/**
	 * Finished cell styles in cellXfs order: entry i is built from the i-th cell xf element, which
	 * is how getStyle finds it. Stays null until finalizeCellStyles adds the first style.
	 */
	private ArrayList<HSSFCellStyle> styles;
	/**
	 * cellStyleXfs entries in document order. The xfId of a cell xf is an index into this list,
	 * used to find its master.
	 */
	private ArrayList<StyleXF> masterStyles;
	/**
	 * cellXfs entries in document order. They are turned into cell styles only when the styleSheet
	 * element closes.
	 */
	private ArrayList<StyleXF> styleXFs;
	/**
	 * Borders, fonts and fills are kept in file order, so the borderId, fontId and fillId of an xf
	 * are plain list indices. Each list is created on its first add and stays null if its section
	 * is empty.
	 */
	private ArrayList<Border> borders;
	private ArrayList<FontStyle> fonts;
	private ArrayList<FillData> fillDatas;
	/**
	 * Palette slot for the next rgbColor element. It is reset to 0 when indexedColors opens and
	 * again when it closes.
	 */
	protected int palleteIndex;
	/**
	 * Entry opened by openZipEntry; when it is null, opening fails.
	 */
	private String zipEntryName;
	/**
	 * Source of theme colours. It may be null, and then every theme colour resolves to 9.
	 */
	protected XlsxThemeParser xlsxthemeparser;
	
	// используется для проверки тегов построения значений типа
	private static final int TAG_STYLE_SHEET	= 1;
	private static final int TAG_FONTS 			= 2;
	private static final int TAG_FONT 			= 3;
	private static final int TAG_CELLXFS 		= 4;
	private static final int TAG_XF 			= 5;
	private static final int TAG_CELL_STYLEXFS 	= 6;
	private static final int TAG_NUMFMTS		= 7;
	private static final int TAG_FILLS			= 8;
	private static final int TAG_FILL			= 9;
	private static final int TAG_GRADIENT_FILL	= 10;
	private static final int TAG_PATTERN_FILL	= 11;
	private static final int TAG_BORDERS		= 12;
	private static final int TAG_BORDER			= 13;
	private static final int TAG_COLORS			= 14;
	private static final int TAG_INDEXED_COLORS	= 15;
	
	/**
	 * Current parse section, one of the TAG_ constants. It is 0 before the first element and again
	 * after styleSheet ends.
	 */
	private int tag;
	/**
	 * Item under construction in the current section. It is replaced on each opening font, border,
	 * xf or fill element and appended by the matching end handler.
	 */
	private FontStyle font;
	private Border border;
	private StyleXF styleXF;
	private FillData fillData;
	
	//-------------------------------------------------------------------------------------
	public XlsxStylesParser(HSSFWorkbook _hssfworkbook,XlsxThemeParser _xlsxthemeparser, String _zipEntryName)
	{
		// Only the workbook is checked. The theme parser and the entry name are stored as given
		// and may be null.
		if(null == _hssfworkbook)
		{
			throw new AssertionError();
		}
		xlsxthemeparser = _xlsxthemeparser;
		hssfworkbook = _hssfworkbook;
		zipEntryName = _zipEntryName;
	}
	//-------------------------------------------------------------------------------------
	@Override
	protected boolean openZipEntry() 
	{
		// Returns false when no zip is attached or no entry name was given. Otherwise the result
		// of opening the stream is passed through.
		if(null != m_zip)
		{
			if(null != zipEntryName)
			{
				return m_zip.openStream(zipEntryName);
			}
		}
		return false;
	}
	
	//=====================================================================================
	@Override
	protected boolean HandleElementStart(String uri, String localName, Attributes attributes)
	{
		// Only the handler for the current section sees the element. With tag still 0, the root
		// element takes the else branch and is otherwise ignored.
		if(tag == TAG_STYLE_SHEET)
		{
			handleElementStartStyleSheet(uri, localName, attributes);
		}
		else if (tag == TAG_FONTS)
		{
			handleElementStartFonts(uri, localName, attributes);
		}
		else if (tag == TAG_FONT)
		{
			handleElementStartFont(uri, localName, attributes);
		}
		else if(tag == TAG_CELLXFS)
		{
			handleElementStartCellXfs(uri, localName, attributes);
		}
		else if(tag == TAG_XF)
		{
			handleElementStartXf(uri, localName, attributes);
		}
		else if(tag == TAG_CELL_STYLEXFS)
		{
			handleElementStartCellStyleXfs(uri, localName, attributes);
		}
		else if(tag == TAG_NUMFMTS)
		{
			handleElementStartNumFmts(uri, localName, attributes);
		}
		else if(tag == TAG_FILLS)
		{
			handleElementStartFills(uri, localName, attributes);
		}
		else if(tag == TAG_FILL)
		{
			handleElementStartFill(uri, localName, attributes);
		}
		else if(tag == TAG_GRADIENT_FILL)
		{
			handleElementStartGradientFill(uri, localName, attributes);
		}
		else if(tag == TAG_PATTERN_FILL)
		{
			handleElementStartPatternFill(uri, localName, attributes);
		}
		else if(tag == TAG_BORDERS)
		{
			handleElementStartBorders(uri, localName, attributes);
		}
		else if(tag == TAG_BORDER)
		{
			handleElementStartBorder(uri, localName, attributes);
		}
		else if(tag == TAG_COLORS)
		{
			handleElementStartColors(uri, localName, attributes);
		}
		else if(tag == TAG_INDEXED_COLORS)
		{
			handleElementStartIndexedColors(uri, localName, attributes);
		}
		else
		{
			// no section active: continue at the style sheet level
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartStyleSheet(String uri, String localName, Attributes attributes)
	{
		// Names not listed here leave tag at the style sheet level. The children of other sections
		// are therefore tested again here and ignored unless they carry one of these names.
		if("fonts".equals(localName) == true)
		{
			tag = TAG_FONTS;
		}
		else if("cellXfs".equals(localName) == true)
		{
			tag = TAG_CELLXFS;
		}
		else if("cellStyleXfs".equals(localName) == true)
		{
			tag = TAG_CELL_STYLEXFS;
		}
		else if("numFmts".equals(localName) == true)
		{
			tag = TAG_NUMFMTS;
		}
		else if("fills".equals(localName) == true)
		{
			tag = TAG_FILLS;
		}
		else if("borders".equals(localName) == true)
		{
			tag = TAG_BORDERS;
		}
		else if("colors".equals(localName) == true)
		{
			tag = TAG_COLORS;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private void handleElementStartFonts(String uri, String localName, Attributes attributes)
	{
		// A fresh FontStyle is created before its children are parsed. Any element other than font
		// is ignored at this level.
		if("font".equals(localName) == true)
		{
			createNewFont();
			tag = TAG_FONT;
		}
	}
	//-------------------------------------------------------------------------------------
	private void handleElementStartCellXfs(String uri, String localName, Attributes attributes)
	{
		if("xf".equals(localName) == true)
		{
			// cellXfs and cellStyleXfs build a StyleXF the same way. handleElementEndXf decides
			// which list receives it by looking at the parent element.
			createXF(attributes);
			tag = TAG_XF; 
		}
	}
	//-------------------------------------------------------------------------------------
	private void handleElementStartCellStyleXfs(String uri, String localName, Attributes attributes)
	{
		if("xf".equals(localName) == true)
		{
			createXF(attributes);
			tag = TAG_XF; 
		}
	}
	//-------------------------------------------------------------------------------------
	private void handleElementStartNumFmts(String uri, String localName, Attributes attributes)
	{
		if("numFmt".equals(localName) == true)
		{
			// numFmt elements have no handled children, so tag stays at TAG_NUMFMTS while they are
			// read.
			createNumFmt(attributes);
		}
	}
	//-------------------------------------------------------------------------------------
	private void handleElementStartFills(String uri, String localName, Attributes attributes)
	{
		if("fill".equals(localName) == true)
		{
			createNewFill();
			tag = TAG_FILL;
		}		
	}
	//-------------------------------------------------------------------------------------
	private void handleElementStartBorders(String uri, String localName, Attributes attributes)
	{
		if("border".equals(localName) == true)
		{
			createBorder();
			tag = TAG_BORDER;
		}
	}
	//-------------------------------------------------------------------------------------
	private void handleElementStartColors(String uri, String localName, Attributes attributes)
	{
		if("indexedColors".equals(localName) == true)
		{
			// The first rgbColor inside indexedColors therefore writes palette slot 0.
			palleteIndex = 0;
			tag = TAG_INDEXED_COLORS;
		}		
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartFont(String uri, String localName, Attributes attributes)
	{
		if(true == "b".equals(localName))
		{
			parseBold(attributes);
		}
		else if(true == "family".equals(localName))
		{
			parseFontFamily(attributes);
		}
		else if(true == "i".equals(localName))
		{
			parseItalic(attributes);
		}
		else if(true == "name".equals(localName))
		{
			parseName(attributes);
		}
		else if(true == "sz".equals(localName))
		{
			parseFontSize(attributes);
		}
		else if(true == "strike".equals(localName))
		{
			parseStrike(attributes);
		}
		else if(true == "u".equals(localName))
		{
			parseUnderline(attributes);
		}
		else if(true == "color".equals(localName))
		{
			if(null != font)
			{
				// The color child of a font becomes a palette index through getColorColor, the
				// same resolution used for border and pattern colours.
				short c = getColorColor(attributes);
				font.setColor(c);
			}
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartBorder(String uri, String localName, Attributes attributes)
	{
		if(null != border)
		{
			// The left, right, top and bottom elements store a line style from getBorder. Their
			// nested color elements are matched further down, where the enclosing side is looked
			// up.
			if(true == "left".equals(localName))
			{
				border.left = getBorder(attributes);
			}
			else if(true == "right".equals(localName))
			{
				border.right = getBorder(attributes);
			}
			else if(true == "top".equals(localName))
			{
				border.top = getBorder(attributes);
			}
			else if(true == "bottom".equals(localName))
			{
				border.bottom = getBorder(attributes);
			}
			else if(true == "color".equals(localName))
			{
				TagElement te;
				
				// The entry two from the end of m_tags is taken as the element enclosing this
				// color, which names the side. With fewer than two entries the error is set to bad
				// XML and false is returned.
				int temp = m_tags.size();
				temp = temp - 2;
				if(temp < 0)
				{
					m_err = EParseErr.EBadXml;
					return false;
				}
				te = m_tags.get(temp);
				if(true == "left".equals(te.name))
				{
					border.leftColor = getColorColor(attributes);
				}
				else if(true == "right".equals(te.name))
				{
					border.rightColor = getColorColor(attributes);
				}
				else if(true == "top".equals(te.name))
				{
					border.topColor = getColorColor(attributes);
				}
				else if(true == "bottom".equals(te.name))
				{
					border.bottomColor = getColorColor(attributes);
				}
			}
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartFill(String uri, String localName, Attributes attributes)
	{
		// Every fill child first marks the fill solid. A patternFill then
		// replaces that with its own pattern type. A gradientFill stays solid, and its
		// colour children set the colours.
		if(false == "gradientFill".equals(localName))
		{
			startGradientFill();
			if(true == "patternFill".equals(localName))
			{
				startPatternFill(attributes);
				tag = TAG_PATTERN_FILL;
			}
		}
		else
		{
			startGradientFill();
			tag = TAG_GRADIENT_FILL;
		}
		
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartGradientFill(String uri, String localName, Attributes attributes)
	{
		if("color".equals(localName) == true)
		{
			setGradientColor(attributes);
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartIndexedColors(String uri, String localName, Attributes attributes)
	{
		if("rgbColor".equals(localName) == true)
		{
			parseIndexColor(attributes);
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartPatternFill(String uri, String localName, Attributes attributes)
	{
		// A bgColor child sets backColor and an fgColor child sets foreColor. Every other child of
		// patternFill is ignored.
		if(false == "bgColor".equals(localName))
		{
			if(true == "fgColor".equals(localName))
			{
				if(null != fillData)
				{
					fillData.foreColor = getColorColor(attributes);
				}
			}
		}
		else
		{
			if(null != fillData)
			{
				fillData.backColor = getColorColor(attributes);
			}
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementStartXf(String uri, String localName, Attributes attributes)
	{
		// Only the alignment child of an xf is read. Other children, such as protection, are
		// skipped.
		if("alignment".equals(localName) == true)
		{
			setAlingnment(attributes);
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	@Override
	protected boolean HandleElementEnd(String uri, String localName)
	{
		// Each end handler changes tag only when the closing element is its own section element.
		// Closing nested elements, such as a color inside a font, leaves the state unchanged.
		if(tag == TAG_INDEXED_COLORS)
		{
			handleElementEndIndexedColors(uri, localName);
		}
		else if(tag == TAG_COLORS)
		{
			handleElementEndColors(uri, localName);
		}
		else if(tag == TAG_BORDER)
		{
			handleElementEndBorder(uri, localName);
		}
		else if(tag == TAG_BORDERS)
		{
			handleElementEndBorders(uri, localName);
		}
		else if(tag == TAG_PATTERN_FILL)
		{
			handleElementEndPatternFill(uri, localName);
		}
		else if(tag == TAG_GRADIENT_FILL)
		{
			handleElementEndGradientFill(uri, localName);
		}
		else if(tag == TAG_FILL)
		{
			handleElementEndFill(uri, localName);
		}
		else if(tag == TAG_FILLS)
		{
			handleElementEndFills(uri, localName);
		}
		else if(tag == TAG_NUMFMTS)
		{
			handleElementEndNumFmts(uri, localName);
		}
		else if(tag == TAG_CELL_STYLEXFS)
		{
			handleElementEndCellStyleXfs(uri, localName);
		}
		else if(tag == TAG_XF)
		{
			handleElementEndXf(uri, localName);
		}
		else if(tag == TAG_CELLXFS)
		{
			handleElementEndCellXfs(uri, localName);
		}
		else if(tag == TAG_FONT)
		{
			handleElementEndFont(uri, localName);
		}
		else if(tag == TAG_FONTS)
		{
			handleElementEndFonts(uri, localName);
		}
		else if(tag == TAG_STYLE_SHEET)
		{
			handleElementEndStyleSheet(uri, localName);
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndBorder(String uri, String localName)
	{
		if(true == "border".equals(localName))
		{
			// The border is appended at its own closing tag, so its position in borders matches
			// the borderId that xf elements use.
			addBorder();
			tag = TAG_BORDERS;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndBorders(String uri, String localName)
	{
		if("borders".equals(localName) == true)
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndCellStyleXfs(String uri, String localName)
	{
		if("cellStyleXfs".equals(localName) == true)
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndCellXfs(String uri, String localName)
	{
		if("cellXfs".equals(localName) == true)
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndColors(String uri, String localName)
	{
		if("colors".equals(localName) == true)
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndFill(String uri, String localName)
	{
		if("fill".equals(localName) == true)
		{
			// Each fill is appended at its closing tag, whatever its child was, so positions in
			// fillDatas stay aligned with fillId.
			addFill();
			tag = TAG_FILLS;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndFills(String uri, String localName)
	{
		if("fills".equals(localName) == true)
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndFont(String uri, String localName)
	{
		if("font".equals(localName) == true)
		{
			// The font is appended at its closing tag, so its position in fonts matches fontId.
			addFont();
			tag = TAG_FONTS;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndFonts(String uri, String localName)
	{
		if("fonts".equals(localName) == true)
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndGradientFill(String uri, String localName)
	{
		if("gradientFill".equals(localName) == true)
		{
			tag = TAG_FILL;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndIndexedColors(String uri, String localName)
	{
		if("indexedColors".equals(localName) == true)
		{
			// The reset means a second indexedColors block would start again from palette slot 0.
			palleteIndex = 0;
			tag = TAG_COLORS;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndNumFmts(String uri, String localName)
	{
		if("numFmts".equals(localName) == true)
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndPatternFill(String uri, String localName)
	{
		if("patternFill".equals(localName) == true)
		{
			tag = TAG_FILL;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndStyleSheet(String uri, String localName)
	{
		if("styleSheet".equals(localName) == true)
		{
			// Styles are built only here, once every section has been read, so the font, fill,
			// border and master lists are complete whatever order the sections came in. Setting
			// tag to 0 means any later start element enters through the else branch of
			// HandleElementStart.
			finalizeCellStyles();
			tag = 0; //	reading complete
		}
		return true;
	}
	//-------------------------------------------------------------------------------------
	private boolean handleElementEndXf(String uri, String localName)
	{
		if(localName.compareTo("xf") == 0)
		{
			// The parent element decides the list. Under cellStyleXfs the xf becomes a master;
			// under any other parent it becomes a cell xf. A tag stack shorter than two entries is
			// reported as bad XML.
			int temp = m_tags.size();
			temp = temp - 2;
			if(temp < 0)
			{
				m_err = EParseErr.EBadXml;
				return false;
			}
			TagElement te = m_tags.get(temp);
			if("cellStyleXfs".equals(te.name) == false)
			{
				addCellXF();
				tag = TAG_CELLXFS; 
			}
			else
			{
				addMasterXF();
				tag = TAG_CELL_STYLEXFS; 
			}
			
		}
		return true;
	}
	//=====================================================================================
	private void createNewFont()
	{
		font = null;
		font = new FontStyle();
	}
	//-------------------------------------------------------------------------------------
	private void createBorder()
	{
		border = null;
		border = new Border();
	}
	//-------------------------------------------------------------------------------------
	private void createNewFill()
	{
		fillData = null;
		fillData = new FillData();
	}
	//-------------------------------------------------------------------------------------
	private void createXF(Attributes attributes)
	{
		// Parses the numeric ids with Integer.valueOf, which throws NumberFormatException for a
		// non-integer value. Attributes that are absent leave whatever StyleXF starts with.
		int temp;
		String val;
		
		styleXF = null;
		styleXF = new StyleXF();
		//
		temp = attributes.getIndex("borderId");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			styleXF.borderId = Integer.valueOf(val).intValue();
		}
		//
		temp = attributes.getIndex("fillId");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			styleXF.fillId = Integer.valueOf(val).intValue();
		}
		//
		temp = attributes.getIndex("fontId");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			styleXF.fontId = Integer.valueOf(val).intValue();
		}
		//
		temp = attributes.getIndex("numFmtId");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			styleXF.numFmtId = Integer.valueOf(val).intValue();
		}
		//
		temp = attributes.getIndex("applyAlignment");
		// Records whether the attribute was present, so that setAlingnment can turn alignment on
		// when only an alignment child is present.
		if(-1 == temp)
		{
			styleXF.applyAlignmentFound = false;
		}
		else
		{
			val = attributes.getValue(temp);
			styleXF.applyAlignmentFound = true;
			if(val.compareTo("1") == 0)
			{
				styleXF.applyAlignment = true;
			}
		}
		//
		temp = attributes.getIndex("applyBorder");
		// With no applyBorder attribute, the flag follows the id: borderId="0" alone gives
		// applyBorder true. When the attribute is present, only the exact text "1" sets the flag;
		// "true" or "0" leaves it as initialised. Fill, font and number format below follow the
		// same rule.
		if(-1 == temp)
		{
			if(styleXF.borderId > -1)
			{
				styleXF.applyBorder = true;
			}
		}
		else
		{
			val = attributes.getValue(temp);
			if(val.compareTo("1") == 0)
			{
				styleXF.applyBorder = true;
			}
		}
		//
		temp = attributes.getIndex("applyFill");
		if(-1 == temp)
		{
			if(styleXF.fillId > -1)
			{
				styleXF.applyFill = true;
			}
		}
		else
		{
			val = attributes.getValue(temp);
			if(val.compareTo("1") == 0)
			{
				styleXF.applyFill = true;
			}
		}
		//
		temp = attributes.getIndex("applyFont");
		if(-1 == temp)
		{	
			if(styleXF.fontId > -1)
			{
				styleXF.applyFont = true;
			}
		}
		else
		{
			val = attributes.getValue(temp);
			if(val.compareTo("1") == 0)
			{
				styleXF.applyFont = true;
			}
		}
		//
		temp = attributes.getIndex("applyNumberFormat");
		if(-1 == temp)
		{	
			if(styleXF.numFmtId > -1)
			{
				styleXF.applyNumber = true;
			}
		}
		else
		{
			val = attributes.getValue(temp);
			if(val.compareTo("1") == 0)
			{
				styleXF.applyNumber = true;
			}
		}
		//
		temp = attributes.getIndex("xfId");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			// xfId is an index into masterStyles, resolved later in createAndAddStyle.
			styleXF.xfId = Integer.valueOf(val).intValue();
		}
		//
		temp = attributes.getIndex("quotePrefix");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			if(val.compareTo("1") == 0)
			{
				styleXF.quotePrefix = true;
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void createNumFmt(Attributes attributes)
	{
		int temp;
		int id;
		String formatCode;
		
		// Both numFmtId and formatCode are needed. The pair is registered with the workbook's data
		// format under the same id that initStylebyXF later passes to setDataFormat.
		temp = attributes.getIndex("numFmtId");
		if(-1 != temp)
		{
			String svalue = attributes.getValue(temp);
			id = Integer.valueOf(svalue).intValue();
			temp = attributes.getIndex("formatCode");
			if(-1 != temp)
			{
				formatCode = attributes.getValue(temp);
				hssfworkbook.createDataFormat().addFormat(id, formatCode);
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void addBorder()
	{
		// Null items are skipped, so a section element that never created an item adds nothing.
		if(null != border)
		{
			if(null == borders)
			{
				borders = new ArrayList<Border>();
			}
			borders.add(border);
		}
	}
	//-------------------------------------------------------------------------------------
	private void addCellXF()
	{
		if(null != styleXF)
		{
			if(null == styleXFs)
			{
				styleXFs = new ArrayList<StyleXF>();
			}
			// Cell xfs are only appended here; finalizeCellStyles reads this list once at the end
			// of the style sheet.
			styleXFs.add(styleXF);
		}
	}
	//-------------------------------------------------------------------------------------
	private void addMasterXF()
	{
		if(null != styleXF)
		{
			if(null == masterStyles)
			{
				masterStyles = new ArrayList<StyleXF>();
			}
			masterStyles.add(styleXF);
		}
	}
	//-------------------------------------------------------------------------------------
	private void addFill()
	{
		if(null != fillData)
		{
			if(null == fillDatas)
			{
				fillDatas = new ArrayList<FillData>();
			}
			fillDatas.add(fillData);
		}
	}
	//-------------------------------------------------------------------------------------
	protected void addFont()
	{
		if(null != font)
		{
			if(null == fonts)
			{
				fonts = new ArrayList<FontStyle>();
			}
			fonts.add(font); 
		}
	}
	//-------------------------------------------------------------------------------------
	private void finalizeCellStyles()
	{
		if(null != styleXFs)
		{
			// Example: 4500 cell xfs give only the first 4000 styles, and getStyle(4200) returns
			// null. The loop also stops at the first failed creation, so styles stays a gapless
			// prefix of styleXFs.
			int size = styleXFs.size();
			// at most 4000 cell styles are created
			if(size > 4000)
			{
				size = 4000;
			}
			for(int i=0; i< size; ++i)
			{
				StyleXF syx = styleXFs.get(i);
				if(false == createAndAddStyle(syx))
				{
					break;
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private boolean createAndAddStyle(StyleXF _styleXF)
	{
		// The master xf is applied first and the cell xf second, so anything the cell xf writes
		// overrides the master. Returns false when the xf is null or the workbook returns no
		// style, which ends the loop in finalizeCellStyles.
		if(null != _styleXF)
		{
			HSSFCellStyle hssfcellstyle = hssfworkbook.createCellStyle();
			if(null != hssfcellstyle)
			{
				if(_styleXF.xfId >= 0)
				{
					StyleXF masterStyle = null;
					if(null != masterStyles)
					{
						int size = masterStyles.size();
						// An xfId past the end of masterStyles gives no master, and the cell xf is
						// applied alone.
						if(_styleXF.xfId < size)
						{
							masterStyle = masterStyles.get(_styleXF.xfId);
						}
					}
					if(null != masterStyle)
					{
						initStylebyXF(hssfcellstyle, masterStyle);
					}
				}
				initStylebyXF(hssfcellstyle, _styleXF);
				if(null == styles)
				{
					styles = new ArrayList<HSSFCellStyle>();
				}
				styles.add(hssfcellstyle);
				return true;
			}
		}
		return false;
	}
	//-------------------------------------------------------------------------------------
	private void initStylebyXF(HSSFCellStyle hssfcellstyle,StyleXF _styleXF)
	{
		if(null == hssfcellstyle)
		{
			throw new AssertionError();
		}
		if(null == _styleXF)
		{
			throw new AssertionError();
		}
		// Font and border are written only when both the apply flag and an in-range id are
		// present. Otherwise the style keeps what the master pass set.
		if(true == _styleXF.applyFont && _styleXF.fontId >= 0)
		{
			if(null != fonts)
			{
				int size = fonts.size();
				if(_styleXF.fontId < size)
				{
					FontStyle fontStyle = fonts.get(_styleXF.fontId);
					fontStyle.setToStyle(hssfworkbook, hssfcellstyle);
				}
			}
		}
		if(true == _styleXF.applyBorder && _styleXF.borderId >= 0)
		{
			if(null != borders)
			{
				int size = borders.size();
				if(_styleXF.borderId < size)
				{
					Border border = borders.get(_styleXF.borderId);
					border.setToStyle(hssfcellstyle);
				}
			}
		}
		if(true == _styleXF.applyNumber && _styleXF.numFmtId >= 0)
		{
			// The id is passed through as a short, matching the id that createNumFmt registered.
			hssfcellstyle.setDataFormat((short)_styleXF.numFmtId);
		}
		
		// Fill is always written. NO_FILL is used when applyFill is off or the id is out of range,
		// so a cell xf without applyFill clears any fill set by its master.
		if(true == _styleXF.applyFill && _styleXF.fillId >= 0)
		{
			if(null == fillDatas)
			{
				hssfcellstyle.setFillPattern(HSSFCellStyle.NO_FILL);
			}
			else
			{
				int size = fillDatas.size();
				if(_styleXF.fillId >= size)
				{
					hssfcellstyle.setFillPattern(HSSFCellStyle.NO_FILL);
				}
				else
				{
					// The FillData supplies the pattern type plus background and foreground
					// palette indices, which were set from patternFill children or gradientFill
					// colours.
					FillData fd = fillDatas.get(_styleXF.fillId);	
					hssfcellstyle.setFillPattern(fd.type);
					hssfcellstyle.setFillBackgroundColor((short)fd.backColor);
					hssfcellstyle.setFillForegroundColor((short)fd.foreColor);
				}
			}
		}
		else
		{
			hssfcellstyle.setFillPattern(HSSFCellStyle.NO_FILL);
		}
		
		// Without applyAlignment the horizontal alignment is reset to ALIGN_GENERAL, overriding
		// the master. Wrap and vertical alignment are written only when alignment applies.
		if(false == _styleXF.applyAlignment)
		{
			hssfcellstyle.setAlignment(HSSFCellStyle.ALIGN_GENERAL);
		}
		else
		{
			hssfcellstyle.setWrapText(_styleXF.wrap);
			hssfcellstyle.setAlignment((short)_styleXF.alignment);
			hssfcellstyle.setVerticalAlignment((short)_styleXF.alignmentV);
		}
	}
	//-------------------------------------------------------------------------------------
	private short getColorColor(Attributes attributes)
	{
		// Resolves a colour element to a palette index. Attributes are checked in the order
		// indexed, theme, auto, rgb, and the first one found wins. The result is 9 when none is
		// present.
		int temp;
		int auto;
		String val;
		double colorValue;
		
		auto = 0;
		colorValue= 9;
		
		double tint = 0;
		// tint is read before the branch but only the theme and rgb cases use it.
		temp = attributes.getIndex("tint");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			tint = Double.valueOf(val).doubleValue();
		}
		
		temp = attributes.getIndex("indexed");
		if(-1 == temp)
		{
			temp = attributes.getIndex("theme");
			if(-1 == temp)
			{
				temp = attributes.getIndex("auto");
				if(-1 == temp)
				{
					temp = attributes.getIndex("rgb");
					if(-1 == temp)
					{
						colorValue = 9;
					}
					else
					{
						String s;
						short c, r, g, b;
						
						long a;
						
						s = attributes.getValue(temp);
						// The rgb text is parsed as hexadecimal, and the masks take only the low
						// 24 bits, so an alpha byte is dropped. Example: for a value of 0xFF336699
						// after tinting, r=0x33, g=0x66 and b=0x99, and the nearest custom palette
						// entry supplies the index.
						a = Long.parseLong(s, 16);
						a = ColorMagic.tintToRGB(tint, (int)a);
						
						r = (short) (( 0x00FF0000 & a ) >>> 16);
						g = (short) (( 0x0000FF00 & a ) >>> 8 );
						b = (short) (( 0x000000FF & a ));
						
						c = hssfworkbook.getCustomPalette().findSimilarColor(r, g, b).getIndex();
						
						colorValue = c;
					}
				}
				else
				{
					// The auto value is parsed, so a non-integer throws, but the result is always
					// 64.
					val = attributes.getValue(temp);
					auto = Integer.valueOf(val).intValue();
					colorValue = (short)64;
				}
			}
			else
			{
				val = attributes.getValue(temp);
				auto = Integer.valueOf(val).intValue();
				colorValue = (short) getThemeColor((short) auto, tint);
			}
		}
		else
		{
			// The indexed value is taken directly as the palette index.
			val = attributes.getValue(temp);
			auto = Integer.valueOf(val).intValue();
			colorValue = (short) auto;
		}
		return (short)colorValue;
	}
	//-------------------------------------------------------------------------------------
	public HSSFCellStyle getStyle(int _id)
	{
		// Returns null before finalizeCellStyles has run or for an index outside the built styles.
		// Index i is the i-th cellXfs entry.
		if(null != styles)
		{
			if((_id >= 0) && (_id < styles.size()))
			{
				return styles.get(_id);
			}
		}
		return null;
	}
	//-------------------------------------------------------------------------------------
	private int getThemeColor(int _theme, double _tint)
	{
		int rgba;
		short ret;
		
		// 9 is returned unchanged when no theme parser was supplied.
		ret = (short)9;
		
		if(null != xlsxthemeparser)
		{
			int t = _theme;
			
			// swap theme indices 0<->1 and 2<->3
			switch(t)
			{
				case 0:
				{
					t = 1;
					break;
				}
				case 1:
				{
					t = 0;
					break;
				}
				case 2:
				{
					t = 3;
					break;
				}
				case 3:
				{
					t = 2;
					break;
				}
				default:
				{
					break;
				}
			}
			
			// For example, theme 1 reads theme colour 0 after the swap. The colour is tinted,
			// split into its low three bytes and matched to the nearest custom palette entry,
			// whose short index is returned as an int.
			rgba = xlsxthemeparser.getColor(t);
			rgba = ColorMagic.tintToRGB(_tint, rgba);
			
			int r,g,b;
			
			r = ( rgba & 0x00FF0000 ) >>> 16;
			g = ( rgba & 0x0000FF00 ) >>> 8;
			b = ( rgba & 0x000000FF );
			
			ret = hssfworkbook.getCustomPalette().findSimilarColor(r, g, b).getIndex();
		}	
		return (int)ret;
	}
	//-------------------------------------------------------------------------------------
	private short getBorder(Attributes attributes)
	{
		int temp;
		short border;
		String val;
		
		// With no style attribute the result is BORDER_NONE. An unlisted style value gives -1, and
		// hair and dotted use the literal values 4 and 7.
		border = HSSFCellStyle.BORDER_NONE;
		temp = attributes.getIndex("style");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			if(true == "none".equals(val))
			{
				border = HSSFCellStyle.BORDER_NONE;
			}
			else if(true == "thin".equals(val))
			{
				border = HSSFCellStyle.BORDER_THIN;
			}
			else if(true == "medium".equals(val))
			{
				border = HSSFCellStyle.BORDER_MEDIUM;
			}
			else if(true == "dashed".equals(val))
			{
				border = HSSFCellStyle.BORDER_DASHED;
			}
			else if(true == "hair".equals(val))
			{
				border = 4;
			}
			else if(true == "thick".equals(val))
			{
				border = HSSFCellStyle.BORDER_THICK;
			}
			else if(true == "double".equals(val))
			{
				border = HSSFCellStyle.BORDER_DOUBLE;
			}
			else if(true == "dotted".equals(val))
			{
				border = 7;
			}
			else if(true == "mediumDashed".equals(val))
			{
				border = HSSFCellStyle.BORDER_MEDIUM_DASHED;
			}
			else if(true == "dashDot".equals(val))
			{
				border = HSSFCellStyle.BORDER_DASH_DOT;
			}
			else if(true == "mediumDashDot".equals(val))
			{
				border = HSSFCellStyle.BORDER_MEDIUM_DASH_DOT;
			}
			else if(true == "dashDotDot".equals(val))
			{
				border = HSSFCellStyle.BORDER_DASH_DOT_DOT;
			}
			else if(true == "mediumDashDotDot".equals(val))
			{
				border = HSSFCellStyle.BORDER_MEDIUM_DASH_DOT_DOT;
			}
			else if(true == "slantDashDot".equals(val))
			{
				border = HSSFCellStyle.BORDER_SLANTED_DASH_DOT;
			}
			else
			{
				border = -1;
			}
		}
		return border;
	}
	//-------------------------------------------------------------------------------------
	private void parseBold(Attributes attributes)
	{
		// A bare b element means bold. Only val="0" clears it, so val="false" still gives bold.
		// Italic and strike follow the same rule.
		if(null != font)
		{
			int temp;
			String val;
			
			font.setBold(true);
			
			temp = attributes.getIndex("val");
			if(-1 != temp)
			{
				val = attributes.getValue(temp);
				if(val.compareTo("0") == 0)
				{
					font.setBold(false);
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void parseFontFamily(Attributes attributes)
	{
		if(null != font)
		{
			int temp;
			int n;
			String val;
			
			temp = attributes.getIndex("val");
			if(-1 != temp)
			{
				val = attributes.getValue(temp);
				n = Integer.valueOf(val).intValue();
				
				// Values 0 to 5 map to the family enum. Any other integer leaves the font's family
				// unchanged, and a non-integer throws NumberFormatException.
				switch(n)
				{
					case 0:
					{
						font.setFamily(FontStyle.EFontFamily.ENotSet);
						break;
					}
					case 1:
					{
						font.setFamily(FontStyle.EFontFamily.ERoman); 
						break;
					}
					case 2:
					{
						font.setFamily(FontStyle.EFontFamily.ESwiss); 
						break;
					}
					case 3:
					{
						font.setFamily(FontStyle.EFontFamily.EModern);
						break;
					}
					case 4:
					{
						font.setFamily(FontStyle.EFontFamily.EScript);
						break;
					}
					case 5:
					{
						font.setFamily(FontStyle.EFontFamily.EDecorative); 
						break;
					}
					default:
					{
						break;
					}
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void parseFontSize(Attributes attributes)
	{
		if(null != font)
		{
			int temp;
			String val;
			double sz;
			
			temp = attributes.getIndex("val");
			if(-1 != temp)
			{
				val = attributes.getValue(temp);
				// Parsed as a double, so fractional sizes such as 10.5 pass through.
				sz = Double.valueOf(val).doubleValue();
				font.setSize(sz);
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void parseItalic(Attributes attributes)
	{
		if(null != font)
		{
			int temp;
			String val;
			
			font.setItalic(true);
			temp = attributes.getIndex("val");
			if(-1 != temp)
			{
				val = attributes.getValue(temp);
				if(val.compareTo("0") == 0)
				{
					font.setItalic(false);
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void parseStrike(Attributes attributes)
	{
		if(null != font)
		{
			int temp;
			String val;
			
			font.setStrike(true);
			temp = attributes.getIndex("val");
			if(-1 != temp)
			{
				val = attributes.getValue(temp);
				if(val.compareTo("0") == 0)
				{
					font.setStrike(false);
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void parseUnderline(Attributes attributes)
	{
		if(null != font)
		{
			String val;
			int temp;
			// A u element with no val, or with an unlisted val, gives single underline (1). The
			// accounting variants OR in 0x20: singleAccounting becomes 0x21 (33) and
			// doubleAccounting becomes 0x22 (34).
			font.setUnderline((byte)1);
			
			temp = attributes.getIndex("val");
			if(-1 != temp)
			{
				val = attributes.getValue(temp);
				if(true == "double".equals(val))
				{
					font.setUnderline((byte)2);
				}
				else if(true == "doubleAccounting".equals(val))
				{
					int flag = 2;
					flag = flag | 0x20;
					font.setUnderline((byte)flag);
				}
				else if(true == "none".equals(val))
				{
					font.setUnderline((byte)0);
				}
				else if(true == "single".equals(val))
				{
					font.setUnderline((byte)1);
				}
				else if(true == "singleAccounting".equals(val))
				{
					int flag = 1;
					flag = flag | 0x20;
					font.setUnderline((byte)flag);
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void parseName(Attributes attributes)
	{
		if(null != font)
		{
			int temp;
			
			temp = attributes.getIndex("val");
			if(-1 != temp)
			{
				String str;
				
				str = attributes.getValue(temp);
				// The font name is stored exactly as written in the attribute.
				font.setName(str);
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void parseIndexColor(Attributes attributes)
	{
		int temp;
		
		// palleteIndex advances even when rgb is missing, so every rgbColor keeps its position.
		// The third element always targets slot 2.
		temp = attributes.getIndex("rgb");
		if(-1 != temp)
		{
			long arg;
			byte r, g, b;
			
			String sarg = attributes.getValue(temp);
			arg = Long.parseLong(sarg, 16);
			// The byte casts make values above 0x7F negative; for example 0x99 becomes -103. The
			// signed bytes are passed on as they are.
			r = (byte) (( 0x00FF0000 & arg ) >>> 16);
			g = (byte) (( 0x0000FF00 & arg ) >>> 8 );
			b = (byte) (( 0x000000FF & arg ));
			
			hssfworkbook.getCustomPalette().setColorAtIndex((short)palleteIndex, r, g, b);
		}
		palleteIndex++;
	}
	//-------------------------------------------------------------------------------------
	private void setAlingnment(Attributes attributes)
	{
		// styleXF is always set here, because TAG_XF is entered only after createXF. If the xf had
		// no applyAlignment attribute, the alignment child turns it on. If it had
		// applyAlignment="0", the parsed alignment is stored but never applied.
		if(false == styleXF.applyAlignmentFound)
		{
			if(false == styleXF.applyAlignment)
			{
				styleXF.applyAlignment = true;
			}
		}
		
		// Listed horizontal values map to alignment codes: justify, centerContinuous and
		// distributed use the literals 5, 6 and 7. An unlisted value leaves the previous
		// alignment.
		int temp = attributes.getIndex("horizontal");
		String val;
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			if(true == "general".equals(val))
			{
				styleXF.alignment = HSSFCellStyle.ALIGN_GENERAL;
			}
			else if(true == "left".equals(val))
			{
				styleXF.alignment = HSSFCellStyle.ALIGN_LEFT;
			}
			else if(true == "center".equals(val))
			{
				styleXF.alignment = HSSFCellStyle.ALIGN_CENTER;
			}
			else if(true == "right".equals(val))
			{
				styleXF.alignment = HSSFCellStyle.ALIGN_RIGHT;
			}
			else if(true == "fill".equals(val))
			{
				styleXF.alignment = HSSFCellStyle.ALIGN_FILL;
			}
			else if(true == "justify".equals(val))
			{
				styleXF.alignment = 5;
			}
			else if(true == "centerContinuous".equals(val))
			{
				styleXF.alignment = 6;
			}
			else if(true == "distributed".equals(val))
			{
				styleXF.alignment = 7;
			}
		}
		
		temp = attributes.getIndex("wrapText");
		if(-1 != temp)
		{
			// Any value other than exactly "false" or "0" turns wrapping on, including "1" and
			// "true".
			val = attributes.getValue(temp);
			// Only the exact values "false" and "0" turn wrapping off. Any other value
			// turns it on.
			if(true == "false".equals(val) || true == "0".equals(val))
			{
				styleXF.wrap = false;
			}
			else
			{
				styleXF.wrap = true;
			}
		}
		
		temp = attributes.getIndex("vertical");
		if(-1 != temp)
		{
			val = attributes.getValue(temp);
			// Vertical "distributed" is given the same code as "center". Unlisted values leave
			// alignmentV unchanged.
			if(true == "top".equals(val))
			{
				styleXF.alignmentV = HSSFCellStyle.VERTICAL_TOP;
			}
			else if(true == "center".equals(val))
			{
				styleXF.alignmentV = HSSFCellStyle.VERTICAL_CENTER;
			}
			else if(true == "distributed".equals(val))
			{
				styleXF.alignmentV = HSSFCellStyle.VERTICAL_CENTER;
			}
			else if(true == "bottom".equals(val))
			{
				styleXF.alignmentV = HSSFCellStyle.VERTICAL_BOTTOM;
			}
			else if(true == "justify".equals(val))
			{
				styleXF.alignmentV = HSSFCellStyle.VERTICAL_JUSTIFY;
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void setGradientColor(Attributes attributes)
	{
		// Uses the same attribute order as getColorColor but sets background and foreground to the
		// same index. Each color child overwrites both, so the last gradient colour wins. Tint is
		// not read here: theme colours use tint 0 and rgb colours are matched untinted.
		if(null != fillData)
		{
			int temp;
			int auto;
			String val;
			
			temp = attributes.getIndex("indexed");
			if(-1 == temp)
			{
				temp = attributes.getIndex("theme");
				if(-1 == temp)
				{
					temp = attributes.getIndex("auto");
					if(-1 == temp)
					{
						temp = attributes.getIndex("rgb");
						if(-1 != temp)
						{
							String s;
							short c;
							int r, g, b;
							
							int a;
							
							s = attributes.getValue(temp);
							// The cast to int keeps the low 32 bits of the parsed value, and the
							// masks then use only the low 24.
							a = (int)Long.parseLong(s, 16);
							
							r = ( 0x00FF0000 & a ) >>> 16;
							g = ( 0x0000FF00 & a ) >>> 8;
							b = ( 0x000000FF & a );
							
							c = hssfworkbook.getCustomPalette().findSimilarColor(r, g, b).getIndex();
							
							fillData.backColor = c;
							fillData.foreColor = fillData.backColor;
						}
					}
					else
					{
						val = attributes.getValue(temp);
						auto = Integer.valueOf(val).intValue();
						// As in getColorColor, an auto colour always becomes 64 whatever its
						// value.
						fillData.backColor = (short)64;
						fillData.foreColor = fillData.backColor;
					}
				}
				else
				{
					val = attributes.getValue(temp);
					auto = Integer.valueOf(val).intValue();
					int col = getThemeColor(auto, 0);
					fillData.backColor = (short)col;
					fillData.foreColor = fillData.backColor;
				}
			}
			else
			{
				val = attributes.getValue(temp);
				auto = Integer.valueOf(val).intValue();
				fillData.backColor = (short)auto;
				fillData.foreColor = fillData.backColor;
			}
		}
	}
	//-------------------------------------------------------------------------------------
	private void startGradientFill()
	{
		if(null != fillData)
		{
			// Does nothing until createNewFill has run for the enclosing fill element.
			fillData.type = HSSFCellStyle.SOLID_FOREGROUND;
		}
	}
	//-------------------------------------------------------------------------------------
	private void startPatternFill(Attributes attributes)
	{
		if(null != fillData)
		{
			int temp;
			String val;
			
			// Starting from NO_FILL means a missing or unlisted patternType gives no fill.
			// darkGray, gray125, lightGray and mediumGray all map to FINE_DOTS, and darkTrellis
			// uses the literal 10.
			fillData.type = HSSFCellStyle.NO_FILL;
			
			temp = attributes.getIndex("patternType");
			if(-1 != temp)
			{
				val = attributes.getValue(temp);
				if(true == "none".equals(val))
				{
					fillData.type = HSSFCellStyle.NO_FILL;
				}
				else if(true == "solid".equals(val))
				{
					fillData.type = HSSFCellStyle.SOLID_FOREGROUND;
				}
				else if(true == "darkGray".equals(val))
				{
					fillData.type = HSSFCellStyle.FINE_DOTS;
				}
				else if(true == "gray125".equals(val))
				{
					fillData.type = HSSFCellStyle.FINE_DOTS;
				}
				else if(true == "lightGray".equals(val))
				{
					fillData.type = HSSFCellStyle.FINE_DOTS;
				}
				else if(true == "mediumGray".equals(val))
				{
					fillData.type = HSSFCellStyle.FINE_DOTS;
				}
				else if(true == "darkGrid".equals(val))
				{
					fillData.type = HSSFCellStyle.ALT_BARS;
				}
				else if(true == "gray0625".equals(val))
				{
					fillData.type = HSSFCellStyle.SPARSE_DOTS;
				}
				else if(true == "darkHorizontal".equals(val))
				{
					fillData.type = HSSFCellStyle.THICK_HORZ_BANDS;
				}
				else if(true == "darkVertical".equals(val))
				{
					fillData.type = HSSFCellStyle.THICK_VERT_BANDS;
				}
				else if(true == "darkDown".equals(val))
				{
					fillData.type = HSSFCellStyle.THICK_BACKWARD_DIAG;
				}
				else if(true == "darkUp".equals(val))
				{
					fillData.type = HSSFCellStyle.THICK_FORWARD_DIAG;
				}
				else if(true == "darkTrellis".equals(val))
				{
					fillData.type = 10;
				}
				else if(true == "lightHorizontal".equals(val))
				{
					fillData.type = HSSFCellStyle.THIN_HORZ_BANDS;
				}
				else if(true == "lightVertical".equals(val))
				{
					fillData.type = HSSFCellStyle.THIN_VERT_BANDS;
				}
				else if(true == "lightDown".equals(val))
				{
					fillData.type = HSSFCellStyle.THIN_BACKWARD_DIAG;
				}
				else if(true == "lightUp".equals(val))
				{
					fillData.type = HSSFCellStyle.THIN_FORWARD_DIAG;
				}
				else if(true == "lightGrid".equals(val))
				{
					fillData.type = HSSFCellStyle.SQUARES;
				}
				else if(true == "lightTrellis".equals(val))
				{
					fillData.type = HSSFCellStyle.DIAMONDS;
				}
			}
		}
	}
}
