/*
 * Writes the body of a paragraph-properties element from three property sets: paragraph, run and
 * section. setProperties stores them, and writeContent reads them and then clears them, so each
 * setProperties call serves one write. writeContent emits children in a fixed order: style, keep
 * and page-break flags, numbering, borders, shading, tabs, bidi, spacing, indents, justification,
 * run properties, section properties and a change record. Absent properties produce no element.
 * Numeric codes become attribute values through tables and switches. Several steps cast the writer
 * to DocxStreamWriter, so any other writer fails once paragraph properties are set.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.io.IOException;

public class DocxPPrWriter extends DocxCommonTagWriter {

	/**
	 * Paragraph property set read by writeContent and the private helpers; when it is null,
	 * writeContent writes nothing.
	 */
	protected ElementProperties _pp;
	/**
	 * Run property set, handed whole to writeSpanProperties only when it is non-null and
	 * non-empty.
	 */
	protected ElementProperties _sp;
	/**
	 * Section property set, handed whole to writeSectionProperties only when it is non-null and
	 * non-empty.
	 */
	protected ElementProperties _sectp;
	
	/**
	 * Indexed by a tab's alignment code from 0 to 6. For example, code 2 writes val "center".
	 * writeTabs omits val for codes outside that range.
	 */
	private static final byte _tabAlignments[][] = { 
		DocxStrings.DOCXB_clear, 
		DocxStrings.DOCXB_left, 
		DocxStrings.DOCXB_center, 
		DocxStrings.DOCXB_right,
		"decimal".getBytes(),
		DocxStrings.DOCXB_bar, 
		DocxStrings.DOCXB_num 
	}; 
	
	/**
	 * Indexed by a tab's leader code. Entry 0 is never read because writeTabs skips leader 0; code
	 * 2, for example, writes leader "dot".
	 */
	private static final byte _tabLeaders[][] = { 
			"none".getBytes(),
			"none".getBytes(),
			"dot".getBytes(),
			"hyphen".getBytes(),
			"underscore".getBytes(),
			"heavy".getBytes(), 
			"middleDot".getBytes()
		}; 

	
	public DocxPPrWriter(IDocxDocumentProvider docx) {
		super("pPr".getBytes(), docx);
	}

	/**
	 * Writes one ind element holding only the attributes whose properties are present; with all
	 * three absent, no element is written.
	 */
	private void writeIndents(OOXMLStreamWriter writer) throws IOException{
		IntProperty leftIndent = (IntProperty)_pp.getProperty(200);
		IntProperty rightIndent = (IntProperty)_pp.getProperty(201);
		IntProperty firstLineIndent = (IntProperty)_pp.getProperty(202);
		if(leftIndent != null || rightIndent != null || firstLineIndent != null ){
			writer.startAttributedTag(DocxStrings.DOCXB_ind);
			if(leftIndent != null){
				writer.writeAttribute(DocxStrings.DOCXB_left,String.valueOf(leftIndent.getValue()).getBytes());
			}
			if(rightIndent != null){
				writer.writeAttribute(DocxStrings.DOCXB_right,String.valueOf(rightIndent.getValue()).getBytes());
			}
			if(firstLineIndent != null){
				int firstLineIndentVal = firstLineIndent.getValue();
				// The sign chooses the attribute: -360 becomes hanging="360", while 0 and positive
				// values go to firstLine unchanged.
				if(firstLineIndentVal>=0){
					writer.writeAttribute(DocxStrings.DOCXB_firstLine,String.valueOf(firstLineIndentVal).getBytes());

				}else{
					// a negative first line indent is written as a hanging indent
					writer.writeAttribute(DocxStrings.DOCXB_hanging,String.valueOf(-firstLineIndentVal).getBytes());
				}
			}
			writer.endAttributesOnlyTag();
		}
	}

	/**
	 * Writes one spacing element with before, after, line and lineRule attributes, each only if
	 * its property exists. The values are written as stored, with no unit conversion.
	 */
	private void writeSpacind(OOXMLStreamWriter writer) throws IOException{
		IntProperty spacingBefore = (IntProperty)_pp.getProperty(203);
		IntProperty spacingAfter = (IntProperty)_pp.getProperty(204);
		IntProperty lineSpacing = (IntProperty)_pp.getProperty(206);
		IntProperty lineSpacingRule = (IntProperty)_pp.getProperty(205);
		if(spacingBefore != null || spacingAfter != null || lineSpacing != null || lineSpacingRule!=null){
			writer.startAttributedTag(DocxStrings.DOCXB_spacing);
			if(spacingBefore != null){
				writer.writeAttribute(DocxStrings.DOCXB_before,String.valueOf(spacingBefore.getValue()).getBytes());
			}
			if(spacingAfter != null){
				writer.writeAttribute(DocxStrings.DOCXB_after,String.valueOf(spacingAfter.getValue()).getBytes());
			}
			if(lineSpacing != null){
				writer.writeAttribute(DocxStrings.DOCXB_line,String.valueOf(lineSpacing.getValue()).getBytes());
			}
			if(lineSpacingRule!=null){
				final int ruleValue = lineSpacingRule.getValue();
				final byte[] rule;
				// Rule codes map as 1 to atLeast and 2 to exact; 0 and any other value, such as 7,
				// fall back to auto.
				switch (ruleValue) {
				case 1:
					rule=DocxStrings.DOCXB_atLeast;
					break;
				case 2:
					rule=DocxStrings.DOCXB_exact;
					break;
				case 0:
					rule=DocxStrings.DOCXB_auto;
					break;

				default:
					 rule=DocxStrings.DOCXB_auto;
					break;
				}
				writer.writeAttribute(DocxStrings.DOCXB_lineRule,rule);
			}
			writer.endAttributesOnlyTag();
		}
	}

	/**
	 * Writes one tab child per TabElement in index order. A present but empty TabsProperty still
	 * yields an empty tabs element.
	 */
	private void writeTabs(OOXMLStreamWriter writer) throws IOException{
		TabsProperty tabsProp = (TabsProperty)_pp.getProperty(221);
		if(tabsProp != null){
			writer.startTag(DocxStrings.DOCXB_tabs);
			for(int i=0; i<tabsProp.size(); i++){
				TabElement tabElem = tabsProp.getElement(i);
				
				writer.startAttributedTag(DocxStrings.DOCXB_tab);
				int tabAlignment = tabElem.getAlignment();
				if((tabAlignment>=0)&&(tabAlignment<=6))
					writer.writeAttribute(OOXMLStrings.XMLB_val,_tabAlignments[tabAlignment]);
				int tabLeader = tabElem.getLeader();
				// Leader 0 adds no leader attribute, and codes above 6 or below 0 are also
				// dropped.
				if(tabLeader!=0){
					if((tabLeader>0)&&(tabLeader<=6))
						writer.writeAttribute(DocxStrings.DOCXB_leader,_tabLeaders[tabLeader]);
				}
				// The position is written for every tab, even when val or leader was skipped.
				writer.writeAttribute(DocxStrings.DOCXB_pos,String.valueOf(tabElem.getPosition()).getBytes() );
				writer.endAttributesOnlyTag();
			}
			writer.endTag(DocxStrings.DOCXB_tabs);
		}
	}

	/**
	 * Stores the references as given; any of them may be null. It must run before each
	 * writeContent call because writeContent clears them.
	 */
	public void setProperties(ElementProperties pp, ElementProperties sp, ElementProperties sectp) throws IOException{
		_pp=pp;
		_sp=sp;
		_sectp=sectp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		// The early return leaves the run and section sets stored, since the clearing at the end
		// is never reached.
		if(_pp==null ){
			return;
		}

		// The stored value is a style index that the provider translates to a style id; if the id
		// is null, pStyle is omitted.
		if(((IntProperty)_pp.getProperty(0))!=null){
			String pStyleStyleId = _docx.getDocxStyleIdent(((IntProperty)_pp.getProperty(0)).getValue());
			if(pStyleStyleId != null){
				writer.writeStringValue(DocxStrings.DOCXB_pStyle, pStyleStyleId);
			}

		}
		
		BooleanProperty keepNextProp = (BooleanProperty)_pp.getProperty(222);
		if(keepNextProp!=null){
			final DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
			docxWriter.writeBooleanValue(DocxStrings.DOCXB_keepNext, keepNextProp.getBooleanValue());
		}
		BooleanProperty keepLinesProp = (BooleanProperty)_pp.getProperty(223);
		if(keepLinesProp!=null){
			final DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
			docxWriter.writeBooleanValue(DocxStrings.DOCXB_keepLines, keepLinesProp.getBooleanValue());
		}
		
		BooleanProperty pageBreakBeforeProp = (BooleanProperty)_pp.getProperty(224);
		if(pageBreakBeforeProp!=null){
			DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
			docxWriter.writeBooleanValue(DocxStrings.DOCXB_pageBreakBefore, pageBreakBeforeProp.getBooleanValue());
		}
		final IntProperty numId=(IntProperty) _pp.getProperty(209);
		// A numbering value of -1 suppresses numPr. Otherwise ilvl, when present, is written
		// before numId, which is the provider-mapped id rather than the raw value.
		if(numId!=null&&!(numId.getValue()==-1)){
			int toWrite=_docx.getDocxNumID(numId.getValue());
			writer.startTag(DocxStrings.DOCXB_numPr);
			IntProperty numLvl=(IntProperty) _pp.getProperty(210);
			if(numLvl!=null){
				writer.writeIntValue(DocxStrings.DOCXB_ilvl, numLvl.getValue());
			}
			writer.writeIntValue(DocxStrings.DOCXB_numId, toWrite);
			writer.endTag(DocxStrings.DOCXB_numPr);
		}		
		
		// pBdr
		BorderProperty top = (BorderProperty) _pp.getProperty(214);
		BorderProperty left = (BorderProperty) _pp.getProperty(216);
		BorderProperty bottom = (BorderProperty) _pp.getProperty(215);
		BorderProperty right = (BorderProperty) _pp.getProperty(217);
		BorderProperty between = (BorderProperty) _pp.getProperty(218);
		BorderProperty bar = (BorderProperty) _pp.getProperty(219);
		if (top != null || left != null || bottom != null ||
				right != null || between != null || bar != null) {
			// All six slots are passed, including null ones, in the order top, left, bottom,
			// right, between, bar; writeBorderGroup decides what a null slot produces.
			DocxStreamWriter.Border[] borders = new DocxStreamWriter.Border[]{
					new DocxStreamWriter.Border(DocxStrings.DOCXB_top, top),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_left, left),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_bottom, bottom),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_right, right),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_between, between),
					new DocxStreamWriter.Border(DocxStrings.DOCXB_bar, bar)
			};

			DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
			docxWriter.writeBorderGroup(DocxStrings.DOCXB_pBdr, borders);
		}


		
		ColorProperty shadcolor = (ColorProperty)_pp.getProperty(211);
		ColorProperty shadfill = (ColorProperty)_pp.getProperty(212);
		IntProperty shadpattern = (IntProperty)_pp.getProperty(213);
		// Called whether or not any of the three shading properties exists, so the handling of
		// absent values rests with writeShade.
		DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
		docxWriter.writeShade(DocxStrings.DOCXB_shd,shadcolor, shadfill, shadpattern);
		writeTabs(writer);
		BooleanProperty bidi = (BooleanProperty)_pp.getProperty(220);
		if(bidi != null){
			DocxStreamWriter docxWriter2 = (DocxStreamWriter) writer;
			docxWriter2.writeBooleanValue(DocxStrings.DOCXB_bidi, bidi.getBooleanValue());
		}
		// These calls fix the child order in the output: spacing before indentation, and both
		// after tabs and bidi.
		writeSpacind(writer);
		writeIndents(writer);
		
		IntProperty para_justification = (IntProperty)_pp.getProperty(208);
		if(para_justification!=null){
			docxWriter.writeAlignment(DocxStrings.DOCXB_jc, para_justification.getValue());
		}
		if(_sp != null && !_sp.isEmpty()){
			docxWriter.writeSpanProperties(_sp);
		}
		if(_sectp != null && !_sectp.isEmpty()){
			docxWriter.writeSectionProperties(_sectp);
		}
		
		
		// The change record combines the container's RevisionsProperties with the string
		// properties at ids 298 and 297.
		ContainerProperty container = (ContainerProperty) _pp.getProperty(296);
		if(container!=null){
			docxWriter.writePPrChangeProperties((RevisionsProperties)container.getProperties(),
												(StringProperty)_pp.getProperty(298),
												(StringProperty)_pp.getProperty(297));
		}
		// Clearing means a second writeContent without a new setProperties writes nothing.
		_pp =null;
		_sp =null;
		_sectp = null;
	}
	

}
