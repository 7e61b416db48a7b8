/*
 * Writes the body of a run-properties element from one property set that setProperties stores and
 * writeContent reads and then clears. writeContent emits children in a fixed order: style, fonts,
 * bold, italic, caps, strike, text effects, hidden, color, spacing, scale, position, size,
 * highlight, underline, border, shading, vertical alignment, rtl and a change record. Numeric
 * codes become attribute values through lookup tables and if-chains, and codes out of range are
 * dropped. writeFonts, writeShade and writeUnderline read the stored set directly, so they need it
 * to be non-null. The writer must be a DocxStreamWriter, because writeContent casts it.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;

import java.io.IOException;

public class DocxRPrWriter extends DocxCommonTagWriter {

	protected ElementProperties _sp;

	/**
	 * Indexed by highlight code. Its 17 entries cover codes 0 to 16, so code 7 writes "yellow" and
	 * code 17 or above writes nothing.
	 */
	protected static final byte _highlights[][] = { "none".getBytes(),
			"black".getBytes(), "blue".getBytes(), "cyan".getBytes(),
			"green".getBytes(), "magenta".getBytes(), "red".getBytes(),
			"yellow".getBytes(), "white".getBytes(), "darkBlue".getBytes(),
			"darkCyan".getBytes(), "darkGreen".getBytes(),
			"darkMagenta".getBytes(), "darkRed".getBytes(),
			"darkYellow".getBytes(), "darkGray".getBytes(),
			"lightGray".getBytes() };

	/**
	 * Indexed by underline code. Its 18 entries cover codes 0 to 17; for example, 1 gives "single"
	 * and 17 gives "words".
	 */
	protected static final byte _underlines[][] = { "none".getBytes(),
			"single".getBytes(), "double".getBytes(), "thick".getBytes(),
			"dotted".getBytes(), "dash".getBytes(), "dotDash".getBytes(),
			"dotDotDash".getBytes(), "dashLong".getBytes(), "wave".getBytes(),
			"wavyDouble".getBytes(), "wavyHeavy".getBytes(),
			"dashDotDotHeavy".getBytes(), "dashDotHeavy".getBytes(),
			"dashedHeavy".getBytes(), "dashLongHeavy".getBytes(),
			"dottedHeavy".getBytes(), "words".getBytes() };

	int k = 0;

	public DocxRPrWriter(IDocxDocumentProvider docx) {
		super("rPr".getBytes(), docx);
	}

	/**
	 * A ThemeFontProperty with theme id 0 to 7 writes only the theme attribute; id 6, for example,
	 * writes themeName = minorAscii. Any other id, or a plain IntProperty, writes the plain
	 * attribute with the provider's font name for the property value.
	 */
	private void writeFontAttributes(OOXMLStreamWriter writer, byte aname[],
			byte themeName[], IntProperty prop) throws IOException {
		byte tmpName[] = null;
		if (prop instanceof ThemeFontProperty) {
			// theme font ids map to the theme font attribute values
			switch (((ThemeFontProperty) prop).getThemeFontID()) {
			case 0:
				tmpName = DocxStrings.DOCXB_majorEastAsia;
				break;
			case 1:
				tmpName = DocxStrings.DOCXB_majorBidi;
				break;
			case 2:
				tmpName = DocxStrings.DOCXB_majorAscii;
				break;
			case 3:
				tmpName = DocxStrings.DOCXB_majorHAnsi;
				break;
			case 4:
				tmpName = DocxStrings.DOCXB_minorEastAsia;
				break;
			case 5:
				tmpName = DocxStrings.DOCXB_minorBidi;
				break;
			case 6:
				tmpName = DocxStrings.DOCXB_minorAscii;
				break;
			case 7:
				tmpName = DocxStrings.DOCXB_minorHAnsi;
				break;
			}
		}

		if (tmpName != null) {
			writer.writeAttribute(themeName, tmpName);
		} else {
			writer.writeAttribute(aname,
					_docx.getDocxFontName(prop.getValue()));
		}
	}

	/**
	 * Keeps the reference as given; writeContent reads it once and clears it.
	 */
	public void setProperties(ElementProperties sp) {
		_sp = sp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		if(_sp==null){
			return;
		}
		// The stored value is a style index that the provider translates to a style id; if the id
		// is null, rStyle is omitted.
		IntProperty rStyleStyleIndex = (IntProperty)_sp.getProperty(0);
		if(rStyleStyleIndex!=null){
			String rStyleStyleId = _docx.getDocxStyleIdent(rStyleStyleIndex.getValue());
			if(rStyleStyleId != null){
				writer.writeStringValue(DocxStrings.DOCXB_rStyle, rStyleStyleId);
			}
			
		}
		
		writeFonts(writer);
		
		final DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
		// These four calls always run, and their order fixes the order of b, i, caps and smallCaps
		// in the output.
		docxWriter.writeBooleanProperty(DocxStrings.DOCXB_b, _sp, 105, false);
		docxWriter.writeBooleanProperty(DocxStrings.DOCXB_i, _sp, 104, false);
		docxWriter.writeBooleanProperty(DocxStrings.DOCXB_caps, _sp, 128, false);
		docxWriter.writeBooleanProperty(DocxStrings.DOCXB_smallCaps, _sp, 127, false);
		
		// Code 0 turns off both strike and dstrike, 1 turns on strike only, and 2 turns on dstrike
		// only; any other code writes nothing.
		IntProperty struckOut =(IntProperty)  _sp.getProperty(114);
		if (struckOut != null) {
			if(struckOut.getValue() == 0) {
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_strike,false);
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_dstrike,false);
			}
			if(struckOut.getValue() == 1)
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_strike,true);
			if(struckOut.getValue() == 2)
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_dstrike,true);
		}
		
		// Code 0 turns off all four effects, 1 gives shadow, 2 emboss, 3 imprint and 4 outline.
		// Code 5 writes outline and then shadow, and other codes write nothing.
		IntProperty attributeIntProperty = (IntProperty) _sp.getProperty(115);
		if (attributeIntProperty != null) {
			if(attributeIntProperty.getValue() == 0) {
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_outline,false);
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_shadow,false);
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_emboss,false);
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_imprint,false);	
			}
			if(attributeIntProperty.getValue() == 4)
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_outline,true);
			if(attributeIntProperty.getValue() == 2)
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_emboss,true);
			if(attributeIntProperty.getValue() == 3)
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_imprint,true);
			
			if(attributeIntProperty.getValue() == 1)
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_shadow,true);	
			if(attributeIntProperty.getValue() == 5){
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_outline,true);
				docxWriter.writeBooleanValue(DocxStrings.DOCXB_shadow,true);
			}
		}
		
		docxWriter.writeBooleanProperty(DocxStrings.DOCXB_vanish, _sp, 116, false);
		
		ColorProperty fontColor = (ColorProperty) _sp.getProperty(108);
		if (fontColor != null) {
			// The color element gets its value and theme attributes from writeColorAttributes in a
			// single attribute-only tag.
			writer.startAttributedTag(DocxStrings.DOCXB_color);
			docxWriter.writeColorAttributes(DocxStrings.VAL, DocxStrings.DOCXB_themeColor, DocxStrings.DOCXB_themeTint, DocxStrings.DOCXB_themeShade, fontColor);
			writer.endAttributesOnlyTag();
		}
		
		// Spacing, scale, position and size are written as raw integers with no conversion.
		IntProperty spacing = (IntProperty) _sp.getProperty(117);
		if(spacing!=null){
			writer.writeIntValue(DocxStrings.DOCXB_spacing, spacing.getValue());
		}
		IntProperty scale = (IntProperty) _sp.getProperty(129);
		if(scale!=null){
			writer.writeIntValue(DocxStrings.DOCXB_w, scale.getValue());
		}
		IntProperty position = (IntProperty) _sp.getProperty(130);
		if(position!=null){
			writer.writeIntValue(DocxStrings.DOCXB_position, position.getValue());
		}
		IntProperty fontSize = (IntProperty) _sp.getProperty(107);
		if(fontSize!=null){
			writer.writeIntValue(DocxStrings.DOCXB_sz, fontSize.getValue());
		}
		HighlightProperty highlight = (HighlightProperty) _sp.getProperty(119);
		if(highlight != null){
			int highlightvalue = highlight.getHighlight(); 
			if (highlightvalue >= 0 && highlightvalue < _highlights.length ) {
				writer.writeStringValue(DocxStrings.DOCXB_highlight, _highlights[highlightvalue]);
			}
		}

		writeUnderline(writer);

		// writeBorder is called even when the border property is null.
		BorderProperty border = (BorderProperty) _sp.getProperty(120);
		docxWriter.writeBorder(DocxStrings.DOCXB_bdr, border);
		writeShade(writer);

		IntProperty vertAlign = (IntProperty) _sp.getProperty(112);
		if(vertAlign != null){
			// Code 0 gives baseline, 1 superscript and 2 subscript; any other code writes no
			// vertAlign.
			if(vertAlign.getValue() == 0){
				writer.writeStringValue(DocxStrings.DOCXB_vertAlign, DocxStrings.DOCXB_baseline);
			}
			if(vertAlign.getValue() == 2){
				writer.writeStringValue(DocxStrings.DOCXB_vertAlign, DocxStrings.DOCXB_subscript);
			}
			if(vertAlign.getValue() == 1){
				writer.writeStringValue(DocxStrings.DOCXB_vertAlign, DocxStrings.DOCXB_superscript);
			}
		}
		docxWriter.writeBooleanProperty(DocxStrings.DOCXB_rtl, _sp, 123, false);
		// The change record combines the container's RevisionsProperties with the string
		// properties at ids 198 and 197.
		ContainerProperty container = (ContainerProperty) _sp.getProperty(138);
		if(container!=null){
			docxWriter.writeRPrChangePropertie((RevisionsProperties)container.getProperties(),
					(StringProperty)_sp.getProperty(198),
					(StringProperty)_sp.getProperty(197));
		}
		
		// Clearing means a later writeContent without a new setProperties writes nothing.
		_sp=null;

	}

	/**
	 * Writes a single rFonts element whose attributes follow the order ascii, cs, eastAsia, hAnsi.
	 * Only present fonts are written, and no element is written when all four are absent.
	 */
	protected void writeFonts(OOXMLStreamWriter writer) throws IOException {
		IntProperty fontName= (IntProperty)_sp.getProperty(100);
		IntProperty fontCS = (IntProperty)_sp.getProperty(101);
		IntProperty fontEA = (IntProperty)_sp.getProperty(102);
		IntProperty fontHL = (IntProperty) _sp.getProperty(103);
		if(fontName !=null || fontCS !=null || fontEA !=null || fontHL !=null){
			writer.startAttributedTag(DocxStrings.DOCXB_rFonts);
			//FontName ascii
			if(fontName != null) {
				writeFontAttributes(writer,DocxStrings.DOCXB_ascii,DocxStrings.DOCXB_asciiTheme,fontName);
			}
			//FontName complex script
			if(fontCS != null) {
				writeFontAttributes(writer,DocxStrings.DOCXB_cs,DocxStrings.DOCXB_csTheme,fontCS);
			}
			//FontName east asia
			if(fontEA != null) {
				writeFontAttributes(writer,DocxStrings.DOCXB_eastAsia,DocxStrings.DOCXB_eastAsiaTheme,fontEA);
			}
			//FontName high ANSI
			if(fontHL != null) {
				writeFontAttributes(writer,DocxStrings.DOCXB_hAnsi,DocxStrings.DOCXB_hAnsiTheme,fontHL);
			}
			writer.endAttributesOnlyTag();
		}
	}

	/**
	 * Runs even when all three shading properties are absent, leaving their handling to
	 * DocxStreamWriter.writeShade. It passes the property at id 110 before the one at id 109.
	 */
	public void writeShade(OOXMLStreamWriter writer) throws IOException{
		ColorProperty shadfill = (ColorProperty)_sp.getProperty(110);
		ColorProperty shadcolor = (ColorProperty)_sp.getProperty(109);
		IntProperty shadpattern = (IntProperty)_sp.getProperty(111);
		DocxStreamWriter docxWriter = (DocxStreamWriter) writer;
		docxWriter.writeShade(DocxStrings.DOCXB_shd, shadfill, shadcolor, shadpattern);
	}

	public void writeUnderline(OOXMLStreamWriter writer) throws IOException{
		IntProperty underline = (IntProperty)_sp.getProperty(106);
		if( underline!=null){
			int under = underline.getValue();
	
			// An out-of-range code writes no u element at all, even if an underline color is set.
			if (under < 0 || under >= _underlines.length) {
				return;
			}
	
			ColorProperty underlineColor = (ColorProperty) _sp.getProperty(113);
			writer.startAttributedTag(DocxStrings.DOCXB_u);
			writer.writeAttribute(OOXMLStrings.XMLB_val, _underlines[under]);
			// The color attributes go onto the same u element, before the tag is closed.
			if (underlineColor != null) {
				((DocxStreamWriter)writer).writeColorAttributes(DocxStrings.DOCXB_color, DocxStrings.DOCXB_themeColor, DocxStrings.DOCXB_themeTint, DocxStrings.DOCXB_themeShade, underlineColor);
			}
			writer.endAttributesOnlyTag();
		}
	}

	
}
