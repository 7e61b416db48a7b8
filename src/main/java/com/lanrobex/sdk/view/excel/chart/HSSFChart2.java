/*
 * Holds one chart's settings (type, colours, titles, axis formats, bounds) together with its
 * series, its category labels and the raw records kept for output. Series are built by calling
 * addSeria, which makes the new series current; the setSeries* and addColorToSeries calls then act
 * on that current series and do nothing while there is none. Text records are grouped by calling
 * NewTextRecordsRange before a group's addTextRecord calls and getEndTextRecordsRange after them.
 * The write* methods serialize stored records into a caller-supplied buffer from offset 0 and
 * write that many bytes to the stream. A cache range is opened by startChache and closed or
 * dropped by getEndChache.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.record.Record;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class HSSFChart2 {

	public final static short LINE_CHART = 0;
	public final static short DROP_BAR = 1;
	public final static short BAR_3D = 2;
	public final static short PIE = 3;
	public final static short BAR = 4;
	public final static short AREA = 5;
	public final static short BAR_V = 6;
	
	/**
	 * Colour defaults are packed 32-bit ints with the top byte 0xff, so as Java ints they are
	 * negative; the chart default 0xffffffff equals -1, which getGridBackColor tests for.
	 */
	private final static int DEF_CHART_BACK_COLOR = 0xffffffff;
	private final static int DEF_GRID_BACK_COLOR = 0xffe7e7e7;
	private final static int DEF_TEXT_COLOR = 0xff000000;
	private final static int DEF_LINES_COLOR = 0xff000000;
	private final static int DEF_TITLE_COLOR = 0xff000000;
	private final static int DEF_TITLE_FILL_COLOR = 0xffffffff;
		
	protected short m_type = 0;
	protected int m_ChartBackColor = DEF_CHART_BACK_COLOR;
	protected int m_GridBackColor = DEF_GRID_BACK_COLOR;
	protected boolean m_GridBackColorSet = false;
	protected int m_TextColor = DEF_TEXT_COLOR;
	protected int m_LinesColor = DEF_LINES_COLOR;
	protected int m_TitleColor = DEF_TITLE_COLOR;
	protected int m_TitleFillColor = DEF_TITLE_FILL_COLOR;
	protected boolean m_bTitleFillColorSet = false;
	protected boolean m_3D = false;
	protected boolean m_stacked = false;
	protected boolean m_stacked100 = false;
	protected int m_xFormat = 0xffff;
	protected int m_yFormat = 0xffff;
	protected String m_title = new String("");
	protected String m_titleX = new String("");
	protected String m_titleY = new String("");
	protected boolean m_xls = true;
	/**
	 * Stays null until the first addSeria; m_seria is the series that the setSeries* methods
	 * change.
	 */
	protected ArrayList<HSSFChart2Seies> m_arrSeries = null;
	protected HSSFChart2Seies m_seria = null;
	protected ArrayList<HSSFChartCat> m_arrCat = null;
	protected Record _ShtRecord = null;
	protected Record _XCatSerRange = null;
	protected Record _YValRange = null;
	protected Record _axisPosRecord = null;
	/**
	 * Null while no cache range is open or after a range was rejected by getEndChache.
	 */
	ChartCache _cache = null;
	/**
	 * -1 means unset; hasEsherIds needs this and both shape ids to differ from -1.
	 */
	protected int _drawingGroup = -1;
	protected int _shape1 = -1;
	public HSSFChart2()
	{
	}
	protected Record _drawingRecord = null;
	protected Record _drawingRecord2 = null;
	protected ArrayList<Record> _frameRecords = new ArrayList<Record>();
	protected ArrayList<Record> _textRecords = new ArrayList<Record>();
	
	private HSSFClientAnchor anchor;

	        /**
	         * The offsets index _textRecords; _trOffset is where the group now being added began,
	         * and each -1 pair means that group was never recorded.
	         */
	        protected int _shape2 = -1;
	        protected int _titleOffset=-1;
	        protected int _trOffset=0;
	        protected int _xOffset=-1;
	        protected int _yOffset=-1;        
	        protected int _titleEndOffset=-1;
	        protected int _xEndOffset=-1;
	        protected int _yEndOffset=-1;
	        
	        /**
	         * Default bounds until setBounds replaces all four values.
	         */
	        float m_chartTop = 0;
	        float m_chartLeft = 0;
	        float m_chartRight = (float) 310.5;
	        float m_chartBottom = (float) 164.25;
	        
	public HSSFClientAnchor getAnchor() {
		return anchor;
	}
	
	public void setAnchor(HSSFClientAnchor anchor) {
		this.anchor = anchor;
	}
	
	/**
	 * Serializes each record in the list into the shared buffer and writes it out. Returns 0,
	 * not the byte count.
	 */
	private int writeRecordsToStream(ArrayList<Record> array, OutputStream out, byte[] buff) throws IOException
	{
		int i;
		int ires = array.size();
		int ilen = 0;
		if (ires > 0)
		for (i=0;i<ires;++i)
		{
			// The buffer must hold the largest record, since each one is serialized over the
			// previous one starting at offset 0.
			ilen = array.get(i).serialize(0, buff);
			out.write(buff,0,ilen);
		}
		return 0;
	}
	/**
	 * Writes text records start through end inclusive and returns 0; end must be below the list
	 * size. A negative start, an empty list, or a start past the end writes nothing.
	 */
	private int writeTextRecordsToStream(int start, int end, OutputStream out, byte[] buff) throws IOException{
		if (start < 0) return 0;
		int count = _textRecords.size();
		if (count <= 0 || start >= count) return 0;
		int i;
		int ilen = 0;
		// If end is below start, as when a group was closed without adding records, the loop body
		// never runs.
		for(i=start;i<=end;i++){
			ilen = _textRecords.get(i).serialize(0, buff);
			out.write(buff,0,ilen);
		}
		return 0;
	}

	public void addAxisPosRecord(Record rec) {
		_axisPosRecord = rec;
	}

	/**
	 * Grows the category list so that index exists, padding the gap with separate undefined
	 * entries, then defines the slot as a number. For example, with 2 entries and index 4, slots 2
	 * and 3 get their own pad objects and slot 4 is new. A negative index on a null list throws.
	 */
	public void addCetegory(int index, double num) {
		HSSFChartCat newCat;
		if (index>=0 && m_arrCat==null)
			m_arrCat = new ArrayList<HSSFChartCat>();
		// Each padding entry is its own object, so defining one later through the else
		// branch marks only that slot as defined.
		int i = m_arrCat.size();
		for(;i<index;++i)
			m_arrCat.add(new HSSFChartCat());
		if (i==index)
		{
			newCat = new HSSFChartCat();
			newCat.num = num;
			newCat.defined = true;
			m_arrCat.add(newCat);
		}
		else if (index<i)
		{
			newCat = m_arrCat.get(index);
			newCat.defined = true;
			newCat.num = num;
		}
	}
	/**
	 * Same padding and slot rules as the numeric overload, but the slot stores a name.
	 */
	public void addCetegory(int index, String name) {
		HSSFChartCat newCat;
		if (index>=0 && m_arrCat==null)
			m_arrCat = new ArrayList<HSSFChartCat>();
		int i = m_arrCat.size();
		for(;i<index;++i)
			m_arrCat.add(new HSSFChartCat());
		if (i==index)
		{
			newCat = new HSSFChartCat();
			newCat.setName(name);
			newCat.defined = true;
			m_arrCat.add(newCat);
		}
		else if (index<i)
		{
			newCat = m_arrCat.get(index);
			newCat.defined = true;
			newCat.setName(name);
		}
	}
	/**
	 * Same padding and slot rules, but the slot stores an index that getCategoryValue looks up as
	 * a shared string when a workbook is given.
	 */
	public void addCetegoryInt(int index, int numInd) {
		HSSFChartCat newCat;
		if (index>=0 && m_arrCat==null)
			m_arrCat = new ArrayList<HSSFChartCat>();
		int i = m_arrCat.size();
		for(;i<index;++i)
			m_arrCat.add(new HSSFChartCat());
		if (i==index)
		{
			newCat = new HSSFChartCat();
			newCat.setIndex(numInd);
			newCat.defined = true;
			m_arrCat.add(newCat);
		}
		else if (index<i)
		{
			newCat = m_arrCat.get(index);
			newCat.defined = true;
			newCat.setIndex(numInd);
		}
	}
	public void addColorToSeries(int index, int color) {
		if (m_seria!=null)
			m_seria.addColor(index, color);
	}
	public void addDrawingRecord(Record rec) {
		_drawingRecord = rec;
	}
	public void addDrawingRecord2(Record rec) {
		_drawingRecord2 = rec;
	}
	public void addFrameRecord(Record rec) {
		if (rec!=null)
			_frameRecords.add(rec);
	}
	public void addSeria() {
		m_seria = new HSSFChart2Seies();
		if (m_arrSeries==null)
			m_arrSeries = new ArrayList<HSSFChart2Seies>();
		m_arrSeries.add(m_seria);
	}
	public void addShtRecord(Record rec) {
		_ShtRecord = rec;
	}
	public void addTextRecord(Record rec) {
		if (rec!=null)
			_textRecords.add(rec);
	}
	/**
	 * The target series also becomes the current one, so later setSeries* calls act on it rather
	 * than on the last added series.
	 */
	public void addValueToSeries(int seria, int index, double value) {
		if (seria>=0 && m_arrSeries!= null && seria<m_arrSeries.size())
		{
			m_seria = m_arrSeries.get(seria);
			if (m_seria!=null)
				m_seria.addValue(index, value);
		}
	}
	public void addXCatSerRecord(Record rec) {
		_XCatSerRange = rec;
	}
	public void addYValRangeRecord(Record rec) {
		_YValRange = rec;
	}
	/**
	 * Closes the open range only when pos is past its start; otherwise the whole cache is dropped.
	 * For example, start 100 and pos 140 give getCacheLen 40, while pos 100 clears it and
	 * getCacheLen returns -1.
	 */
	public void getEndChache(int pos) {
		if (_cache!=null)
		{
			if (_cache.startPos<pos && pos>=0)
				_cache.endPos = pos;
			else
				_cache = null;
		}
	}

	/**
	 * Records the group begun at the last NewTextRecordsRange as running to the last text record
	 * added: 1 is the title, 2 the Y axis, 3 the X axis, and any other type is ignored. With
	 * offset 3 and still 3 records, the end becomes 2, so the group writes nothing.
	 */
	public void getEndTextRecordsRange(int type){
		switch(type){
			case 1: // title
				_titleOffset = _trOffset;
				_titleEndOffset = _textRecords.size()-1;
				break;
			case 2: // Y
				_yOffset = _trOffset;
				_yEndOffset = _textRecords.size()-1;
				break;
			case 3: // X
				_xOffset = _trOffset;
				_xEndOffset = _textRecords.size()-1;
				break;
		}
	}
	
	/**
	 * Label rules: no list gives the 1-based position ("3" for index 2); an index outside the list
	 * gives the 0-based index as text; an undefined slot gives the 1-based position. A defined
	 * slot gives its name, else its number when its index is negative, else the shared string at
	 * that index (or the null name when book is null).
	 */
	public String getCategoryValue(int index, HSSFWorkbook book) {
		String res = null;
		HSSFChartCat cat;
		if (m_arrCat!=null)
		{
			int count = m_arrCat.size();
			if (index>=0 && index<count)
			{
				cat = m_arrCat.get(index);
				if (!cat.defined)
					res = "" + (index+1);
				else
					if (cat.name!=null)
						res = cat.name;
				else if (cat.index<0)
					res = Double.toString(cat.num);
				else
				{
					if (book!=null)
						res = book.getSSTString(cat.index);
					else
						res = cat.name;
				}
			}
			else
				res = "" + index;
		}
		else
			res = "" + (index+1);
		return res;
	}
	public int getChartBackColor() {
		return m_ChartBackColor;
	}
	/**
	 * Unless set explicitly, the grid follows the chart background, except when that is -1. With
	 * the defaults, the chart colour is -1, so the grid gets 0xffe7e7e7; after
	 * setChartBackColor(0xff0000ff) an unset grid becomes 0xff0000ff.
	 */
	public int getGridBackColor() {
		int col = DEF_GRID_BACK_COLOR;
		if (!m_GridBackColorSet)
		{
			if (m_ChartBackColor==-1)
				col = m_GridBackColor;
			else
				col = m_ChartBackColor;
		}
		else col = m_GridBackColor;
		return col;
	}

	public int getLinesColor() {
		return m_LinesColor;
	}
	public HSSFChart2Seies getSeria(int seria) {
		if (m_arrSeries!=null && seria>=0 && seria<m_arrSeries.size())
			return m_arrSeries.get(seria);
		return null;
	}
	/**
	 * Index of the last series added, or -1 when there are none.
	 */
	public int getSeriaIndex() {
		if (m_arrSeries!=null)
			return m_arrSeries.size()-1;
		return -1;
	}
	public int getSeriesCount() {
		if (m_arrSeries!=null)
			return m_arrSeries.size();
		return 0;
	}
	public int getTextColor() {
		return m_TextColor;
	}
	public int getTitleColor() {
		return m_TitleColor;
	}
	/**
	 * Unless set explicitly, the title fill follows the chart background colour.
	 */
	public int getTitleFillColor() {
		int res = m_TitleFillColor;
		if (!m_bTitleFillColorSet)
			res = m_ChartBackColor;
		return res;
	}
	public short getType() {
		return m_type;
	}
	public int getXAxisFormat() {
		return m_xFormat;
	}
	public int getYAxisFormat() {
		return m_yFormat;
	}
	public boolean hasAxisPosRecord() {
		return (_axisPosRecord!=null);
	}
	public boolean hasDrawingRecord() {
		return (_drawingRecord!=null);
	}
	public boolean hasDrawingRecord2() {
		return (_drawingRecord2!=null);
	}
	public boolean hasFrameRecords() {
		return (_frameRecords.size()>0);
	}
	
	public boolean hasTitleRecords(){
		return (_titleOffset >= 0);
	}
	
	public boolean hasXCatSerRecord() {
		return (_XCatSerRange!=null);
	}
	public boolean hasYValRangeRecord() {
		return (_YValRange!=null);
	}
	public boolean is3D() {
		return m_3D;
	}
	public boolean isStacked() {
		return m_stacked;
	}
	public boolean isStacked100() {
		// The 100% flag only counts while stacking is also on.
		return m_stacked && m_stacked100;
	}
	public boolean isXls() {
		return m_xls;
	}
	/**
	 * Must be called before a group's records are added, so that getEndTextRecordsRange takes the
	 * group's start from here.
	 */
	public void NewTextRecordsRange(){
		_trOffset = _textRecords.size();
	}

	public void set3D(boolean bVal) {
		m_3D = bVal;
	}
	
	public void setBounds(float left, float top, float right, float bottom){
		m_chartTop = top;
		m_chartLeft = left;
		m_chartRight = right;
		m_chartBottom = bottom;
	}

	public void setChartBackColor(int color) {
		m_ChartBackColor = color;
	}
	public void setGridBackColor(int color) {
		m_GridBackColor = color;
		m_GridBackColorSet = true;
	}
	public void setLinesColor(int color) {
		m_LinesColor = color;
	}
	/**
	 * An out-of-range index, or no series at all, leaves no current series, which turns the
	 * setSeries* calls into no-ops.
	 */
	public void setSeriaIndex(int index) {
		m_seria = null;
		if (m_arrSeries!=null && index>=0 && index<m_arrSeries.size())
			m_seria = m_arrSeries.get(index);
	}
	public void setSeriesAreaColor(int color) {
		if (m_seria!=null)
			m_seria.setAreaColor(color);
	}
	public void setSeriesCategoryRange(CellRangeAddress range) {
		if (m_seria!=null)
			m_seria.setCategoryRange(range);
	}
	public void setSeriesLineColor(int color) {
		if (m_seria!=null)
			m_seria.setColor(color);
	}
	public void setSeriesMarked(boolean bMarked) {
		if (m_seria!=null)
			m_seria.setMarked(bMarked);
	}
	public void setSeriesName(String val) {
		if (m_seria!=null)
			m_seria.setName(val);
	}
	public void setSeriesNameRange(CellRangeAddress range) {
		if (m_seria!=null)
			m_seria.setNameRange(range);
	}
	public void setSeriesValueRange(CellRangeAddress range) {
		if (m_seria!=null)
			m_seria.setValueRange(range);
	}
	public void setStacked(boolean bVal) {
		m_stacked = bVal;
	}
	public void setStacked100(boolean bVal) {
		m_stacked100 = bVal;
	}
	public void setTextColor(int color) {
		m_TextColor = color;
	}
	public void setTitle(String title) {
		// A null title is stored as an empty string, so getTitle, getTitleX and getTitleY never
		// return null.
		if (title!=null)
			m_title = new String(title);
		else
			m_title = new String("");
	}
	public void setTitleColor(int color) {
		m_TitleColor = color;
	}
	public void setTitleFillColor(int color) {
		m_TitleFillColor = color;
		m_bTitleFillColorSet = true;
	}
	public void setTitleX(String title) {
		if (title!=null)
			m_titleX = new String(title);
		else
			m_titleX = new String("");
	}
	public void setTitleY(String title) {
		if (title!=null)
			m_titleY = new String(title);
		else
			m_titleY = new String("");
	}

	public void setType(short type) {
		m_type = type;
	}
	public void setXAxisFormat(int format) {
		m_xFormat = format;
	}
	public void setXls(boolean bVal) {
		m_xls = bVal;
	}
	public void setYAxisFormat(int format) {
		m_yFormat = format;
	}
	public void setseriesAreaColorIndex(int index) {
		if (m_seria!=null)
			m_seria.setAreaColorIndex(index);
	}
	/**
	 * Opens a range at pos; the file is only checked for null. A null file or a negative pos
	 * leaves any existing cache unchanged.
	 */
	public void startChache(RandomAccessFile file, int pos) {
		if (file!=null && pos>=0)
		{
			_cache = new ChartCache();
			_cache.startPos = pos;
		}
	}
	public String  getTitle(){		
		if (m_title != null) return m_title; else return "";		
	}
	public String  getTitleX(){		
		return m_titleX;	
	}
	public String  getTitleY(){		
		return m_titleY;
	}
	public void clearCache(){
		_cache = null;
	}
	public int drawingGroupID(){
		return _drawingGroup;
	}
	/**
	 * End minus start of the open range, or -1 when no cache exists.
	 */
	public int getCacheLen(){
		return (_cache != null)? _cache.endPos - _cache.startPos: -1;
	}
	public int getCacheStart(){
		return (_cache != null)? _cache.startPos : -1;
	}
	public float getChartBottom(){
		return m_chartBottom;
	}
	
	public float getChartLeft(){
		return m_chartLeft;
	}
	
	public float getChartRight(){
		return m_chartRight;
	}
	
	public float getChartTop(){
		return m_chartTop;
	}
	
	public boolean hasCache(){
		return _cache != null;
	}
	
	public boolean hasEsherIds(){		
		return (_drawingGroup != -1 && _shape1 != -1 && _shape2 != -1);
	}
	public void setEsherIds(int drawingGroup, int shape1, int shape2){
		_drawingGroup = drawingGroup;
		_shape1 = shape1;
		_shape2 = shape2;
	}	
	
	public int getShape1ID(){
		return _shape1;
	}
	public int getShape2ID(){
		return _shape2;
	}
	/**
	 * Each single-record writer returns the serialized length, or 0 when that record was never
	 * added.
	 */
	public int writeAxisPosRecord(OutputStream out, byte[] buff) throws IOException{
		int ilen = 0;
		if (_axisPosRecord!=null)
		{
			ilen = _axisPosRecord.serialize(0, buff);
			out.write(buff,0,ilen);
		}
		return ilen;
	}
	public int writeDrawingRecord(OutputStream out, byte[] buff) throws IOException{
		int ilen = 0;
		if (_drawingRecord!=null)
		{
			ilen = _drawingRecord.serialize(0, buff);
			out.write(buff,0,ilen);
		}	
		return ilen;
	}
	
	public int writeDrawingRecord2(OutputStream out, byte[] buff) throws IOException{
		int ilen = 0;		
		if (_drawingRecord2!=null)
		{
			ilen = _drawingRecord2.serialize(0, buff);
			out.write(buff,0,ilen);
		}
		return ilen;
	}
	
	/**
	 * Returns 0 even when records were written.
	 */
	public int writeFrameToStream(OutputStream out, byte[] buff) throws IOException{
		return writeRecordsToStream(_frameRecords, out, buff);
	}
	public int writeShtRecord(OutputStream out, byte[] buff) throws IOException{
		int ilen = 0;
		if (_ShtRecord!=null)
		{
			ilen = _ShtRecord.serialize(0, buff);
			out.write(buff,0,ilen);
		}
		return ilen;
	}
	/**
	 * Writes nothing unless getEndTextRecordsRange(1) has recorded a title group.
	 */
	public int writeTitleToStream(OutputStream out, byte[] buff) throws IOException{
		return writeTextRecordsToStream(_titleOffset, _titleEndOffset, out, buff);	
	}
	public int writeXCatSerRecord(OutputStream out, byte[] buff) throws IOException{
		int ilen = 0;
		if (_XCatSerRange!=null)
		{
			ilen = _XCatSerRange.serialize(0, buff);
			out.write(buff,0,ilen);
		}	
		return ilen;
	}
	public int writeYValRangeRecord(OutputStream out, byte[] buff) throws IOException{
		int ilen = 0;
		if (_YValRange!=null)
		{
			ilen = _YValRange.serialize(0, buff);
			out.write(buff,0,ilen);
		}
	
		return ilen;
	}
	
}
